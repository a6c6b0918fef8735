/*
 * Stands in for the support library's AppCompatActivity (android.support.v7.app.b in the obfuscated
 * code), on the framework's Activity: its Toolbar action bar and its fragment manager.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.p;
import android.widget.Toolbar;

public class b extends Activity {

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar */
    public a g() {
        return new a(getActionBar());
    }

    /** getSupportFragmentManager */
    public p f() {
        return new p(this::getFragmentManager);
    }
}
