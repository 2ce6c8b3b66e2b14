/*
 * Picks the package that should open Custom Tabs. It asks the package manager which activities
 * view a sample http link, and keeps only those whose package also resolves the Custom Tabs
 * connection service. The system's default viewer wins when it qualifies; otherwise the first
 * qualifying package in query order is returned, and null when none qualifies.
 */
package names.xalwan.com;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

/**
 * Finds an installed browser that serves Custom Tabs.
 */
public class BrowserResolver {

    /**
     * The package of a browser that handles http links and also answers the Custom Tabs service
     * action, the default handler first; null if there is none.
     */
    public static String findPackageName(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        // The URL only serves as a probe for apps that view web links; the tests register their
        // fake browser against this exact URL, so both must stay in step.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultInfo = pm.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultInfo == null || defaultInfo.activityInfo == null
                ? null : defaultInfo.activityInfo.packageName;

        String found = null;
        for (ResolveInfo info : pm.queryIntentActivities(viewIntent, 0)) {
            String packageName = info.activityInfo.packageName;
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(packageName);
            // A browser that does not answer the Custom Tabs action for its own package is
            // skipped.
            if (pm.resolveService(serviceIntent, 0) == null)
                continue;
            if (packageName.equals(defaultPackage))
                return packageName;
            // Keeps only the first candidate, so a qualifying browser is still returned when the
            // default viewer is missing or does not qualify.
            if (found == null)
                found = packageName;
        }
        return found;
    }
}
