/*
 * Opens the uri with a plain ACTION_VIEW intent when CustomTabLauncher finds no Custom Tabs
 * browser.
 */
package names.xalwan.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ViewIntentFallback implements CustomTabLauncher.FallbackHandler {

    @Override
    public void onFallback(Activity activity, Uri uri) {

        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(viewIntent);
    }
}
