/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which is not served as a jar here: a plain
 * android.app.Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
