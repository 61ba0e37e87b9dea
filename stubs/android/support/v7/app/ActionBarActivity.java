// Stand-in for the support library's ActionBarActivity. The served support AARs need an AppCompat
// theme, under which getActionBar() returns null; the screens here use the framework action bar,
// so this is a plain framework Activity.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
