/*
 * Shows feedback to the user as one of three short custom toasts (error, info, success) or as a
 * dialog anchored to the bottom with a title, a text and an OK button. The three toast methods run
 * the same steps: inflate a layout, put the message into that layout's text view, then show it for
 * LENGTH_SHORT. They differ only in the layout and the text-view id. showDialog builds a new
 * dialog on each call.
 */
package names.xalwan.com;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The toast views live in static fields that every call overwrites. Each dialog keeps its own
 * views, so its OK button dismisses that dialog.
 */
public class MessageHelper {
    private static LayoutInflater inflater;
    private static View toastView;
    private static TextView toastText;
    private static Toast toast;
    public static void showErrorToast (Context mContext ,String errMsg) {

        inflater = LayoutInflater.from(mContext);
        // Inflated with a null root, so the toast layout is not attached to a parent.
        toastView = inflater.inflate(R.layout.toast_error, null);
        toastText = toastView.findViewById(R.id.textToast2);
        toastText.setText(errMsg);
        // Each call wraps the newly inflated view in a new Toast rather than reusing the previous
        // one.
        toast = new Toast(mContext);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }
    public static void showDialog(Context mContext, String title, String text){

        final Dialog dialog = new Dialog(mContext,R.style.DialogSlideAnim);

        // The font is loaded from assets on every call and is then applied to the title, the text
        // and the button.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/stc.otf");
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Cancelable, so the back key closes the dialog as well as the OK button.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.ok_dialog);

        TextView dialogTitle = dialog.findViewById(R.id.titledialog);
        dialogTitle.setTypeface(typeface);
        dialogTitle.setText(title);

        TextView dialogText = dialog.findViewById(R.id.textdialog);
        dialogText.setTypeface(typeface);
        dialogText.setText(text);

        Button dialogButton = dialog.findViewById(R.id.btndialog);
        dialogButton.setTypeface(typeface);


        // Setting gravity on the dialog's window places it at the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the dialog that this call created, which the listener captures as final.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public static void showInfoToast (Context mContext ,String infoMsg) {

        inflater = LayoutInflater.from(mContext);
        toastView = inflater.inflate(R.layout.toast_info, null);
        toastText = toastView.findViewById(R.id.textToast);
        toastText.setText(infoMsg);
        toast = new Toast(mContext);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }
    public static void showSuccessToast (Context mContext ,String successMsg) {

        inflater = LayoutInflater.from(mContext);
        toastView = inflater.inflate(R.layout.toast_success, null);
        toastText = toastView.findViewById(R.id.textToast3);
        toastText.setText(successMsg);
        toast = new Toast(mContext);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }

}
