/*
 * Base class for the app's activities, with a static helper that reads the display's width in
 * pixels from the context's resources.
 */
package names.xalwan.com;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base activity.
 */
public class BaseActivity extends AppCompatActivity {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
