/*
 * Stands in for the support library's Fragment, on the framework's android.app.Fragment, under the
 * obfuscated names the app calls: b() [getActivity], j() [onResume], a(Intent) [startActivity],
 * d() [getChildFragmentManager].
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class Fragment extends android.app.Fragment {

    /** getActivity */
    public Activity b() {
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        j();
    }

    /** onResume, as the app overrides it */
    public void j() {
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** getChildFragmentManager */
    public p d() {
        return new p(this::getChildFragmentManager);
    }
}
