package g;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base activity.
 */
public class a_2 extends AppCompatActivity {

    /** The screen width in pixels. */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
