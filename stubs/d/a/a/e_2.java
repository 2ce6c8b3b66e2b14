package d.a.a;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for the Toasty library (shrunk name e_2), which is not served: a(...) error toasts
 * and c(...) success toasts are plain Toasts with the text.
 */
public class e_2 {

    public static Toast a(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast a(Context context, int message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast c(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
