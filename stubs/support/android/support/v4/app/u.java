/*
 * Stands in for the support library's FragmentPagerAdapter (android.support.v4.app.u in the
 * obfuscated code): the pages as fragments, shown through its fragment manager.
 */
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class u {
    private final p fragmentManager;

    public u(p fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** getItem */
    public abstract Fragment a(int position);

    /** getCount */
    public abstract int b();

    /** getPageTitle */
    public abstract CharSequence c(int position);

    /** Shows the page at position in the pager, in place of the page shown before. */
    public void showPage(ViewGroup pager, int position) {
        fragmentManager.a().b(pager.getId(), a(position),
                "android:switcher:" + pager.getId() + ":" + position).a();
    }
}
