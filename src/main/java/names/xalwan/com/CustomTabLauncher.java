package names.xalwan.com;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabLauncher implements Launchable {

    /**
     * This changes customTabsIntent by pinning its intent to the found package. With a null
     * fallback and no package found, nothing opens.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     FallbackHandler fallback) {



        String packageName = BrowserResolver.findPackageName(activity);

        // If we cant find a package name, there is no browser that supports
        // Custom Tabs, so we hand the uri to the fallback.

        if (packageName == null) {
            if (fallback != null) {
                fallback.onFallback(activity, uri);
            }
        } else {
            // setPackage limits resolution to the found browser, so no other app handles the uri.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }


    public interface FallbackHandler {
        void onFallback(Activity activity, Uri uri);
    }

}
