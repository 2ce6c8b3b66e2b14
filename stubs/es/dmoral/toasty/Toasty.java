package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for the Toasty library, which is not served: error(...) and success(...) toasts are
 * plain Toasts with the text.
 */
public class Toasty {

    /**
     * withIcon is ignored here, while Toasty shows its error icon when it is true.
     */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, int message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
