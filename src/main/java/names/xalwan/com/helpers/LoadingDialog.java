/*
 * Wraps a title-less Dialog built from the loading_dialog layout. showLoading sets its text and
 * shows it, and hideLoading dismisses it.
 */
package names.xalwan.com.helpers;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import names.xalwan.com.R;

/**
 * A dialog with a spinner and a text that the user cannot cancel.
 */
public class LoadingDialog {
    private final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_dialog);
        // Back presses and outside taps cannot close it, so it stays up until hideLoading is
        // called.
        dialog.setCancelable(false);
    }

    public void showLoading(String text) {
        ((TextView) dialog.findViewById(R.id.loadingText)).setText(text);
        dialog.show();
    }

    public void hideLoading() {
        // The guard makes hiding a dialog that is not showing do nothing.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
