/*
 * Builds one title-less dialog from the push_dialog layout and reuses it for every notification.
 * showNotification fills in the title and message, and shows the open button only when there is a
 * URL. The close button's listener is set once in the constructor. The open button's listener is
 * replaced on every call, so it always loads the latest URL into the web view passed with that
 * call.
 */
package names.xalwan.com.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import names.xalwan.com.R;

/**
 * Shows a received notification: its title and message, a button that loads its URL in the web
 * view when it has one, and a close button.
 */
public class PushDialog {
    private final Dialog dialog;

    public PushDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.push_dialog);
        dialog.findViewById(R.id.pushClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showNotification(String title, String message, final String openUrl, String campaignId,
                                 final WebView webView) {
        ((TextView) dialog.findViewById(R.id.pushTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.pushMessage)).setText(message);
        View openButton = dialog.findViewById(R.id.pushOpen);
        // A null or empty URL hides the button, so its listener can only fire with a non-empty
        // URL.
        openButton.setVisibility(openUrl == null || openUrl.isEmpty() ? View.GONE : View.VISIBLE);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the load starts, so the page appears with nothing
                // over it.
                dialog.dismiss();
                webView.loadUrl(openUrl);
            }
        });
        dialog.show();
    }
}
