/*
 * Robolectric tests of MainActivity, built on ScreenTest's start, idle, dialog and lookup helpers.
 * They cover the toolbar title and progress bar, URLs taken from intents, and the headers sent
 * with each load. They also cover the interstitial shown on refresh, the drawer and heart-dialog
 * actions, cache clearing, the order in which back is handled, and the banner's retry after a
 * failure.
 */
package names.xalwan.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import names.xalwan.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ScreenTest {

    /**
     * Passes the drawer item straight to the activity's handler, as a tap would, then idles so
     * that any posted work runs.
     */
    private void select(int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        idle();
    }

    @Test
    public void mainScreenShowsAppNameThenPageTitleAndLoadsMainUrl() {
        start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
        // The first page loaded is the URL for the main app key.
        assertEquals(key(MainActivity.MainAppKey()), loaded());
        assertTrue(loaded().startsWith("http://localhost"));

        // A page title reported to the chrome client replaces the app name in the toolbar.
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "Page title");
        assertEquals("Page title", toolbar.getTitle());

        View progress = activity.findViewById(R.id.progressBar);
        // Calling the web view client by hand shows that the progress bar follows page start and
        // finish.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, loaded(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, loaded());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void openUrlExtraIsLoadedAndNewIntentLoadsItsUrl() {
        // An "openURL" extra replaces the main URL at start, and a later intent carrying one loads
        // its URL into the running screen.
        start(new Intent().putExtra("openURL", "http://localhost:8080/news"));
        assertEquals("http://localhost:8080/news", loaded());
        controller.newIntent(new Intent().putExtra("openURL", "http://localhost:8080/later"));
        assertEquals("http://localhost:8080/later", loaded());
    }

    @Test
    public void pageLoadsSendLanguagePackageAndVersionHeaders() {
        start();
        // The headers come from the last load: package names.xalwan.com, version 44 and language
        // en.
        Map<String, String> headers = shadowOf(activity.webView).getLastAdditionalHttpHeaders();
        assertEquals("names.xalwan.com", headers.get("pkg"));
        assertEquals("44", headers.get("version"));
        assertEquals("en", headers.get("lang"));
    }

    @Test
    public void everyThirdRefreshShowsTheLoadedInterstitial() throws Exception {
        start();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.MainActivity_SwipeContainer);
        // The refresh listener and the interstitial are private, so the test reads them by field
        // name.
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener");
        InterstitialAd interstitial = (InterstitialAd) field(activity, "interstitialAd");
        activity.webView.loadUrl("http://localhost:8080/page");
        // Two refreshes leave the loaded ad unshown.
        refresh.onRefresh();
        refresh.onRefresh();
        assertTrue(interstitial.isLoaded());
        // The third refresh shows the ad, so it is no longer loaded, and the page URL stays the
        // same.
        refresh.onRefresh();
        assertFalse("shown on the 3rd refresh", interstitial.isLoaded());
        assertEquals("http://localhost:8080/page", loaded());
        // Once the ad has closed, a new one loads for the next count.
        idle();
        assertTrue("reloaded after it closed", interstitial.isLoaded());
    }

    @Test
    public void drawerItems() {
        start();
        // Each content item loads the URL for its key, and the main item returns to the start URL.
        select(R.id.nav_contactus);
        assertEquals(key(activity.ContactKey()), loaded());
        select(R.id.nav_moreapp);
        assertEquals(key(activity.MoreAppKey()), loaded());
        select(R.id.nav_pravicy);
        assertEquals(key(activity.PravicyKey()), loaded());
        select(R.id.nav_main);
        assertEquals(key(MainActivity.MainAppKey()), loaded());

        // Rating opens the store listing for the app's package through ACTION_VIEW.
        select(R.id.nav_rateapp);
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=names.xalwan.com", rate.getDataString());
        // Sharing wraps a text intent in a chooser, and the text ends with the store's id
        // parameter.
        select(R.id.nav_share);
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=names.xalwan.com"));

        // Exit asks for confirmation in a dialog instead of closing at once.
        select(R.id.nav_exit);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void deleteCacheClearsFilesAndToastsTheFreedSize() throws Exception {
        start();
        File dir = new File(activity.getCacheDir(), "pages");
        dir.mkdirs();
        // Writing 1536 bytes into a cache subdirectory gives a known size to report: 1536 / 1024 =
        // 1.5 kilobytes.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[1536]);
        }
        select(R.id.deletCache);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.textToast3);
        // The success toast adds the freed size and its unit word; the directory must be gone and
        // the web view's cache cleared as well.
        assertEquals(activity.getString(R.string.ClearSuccess) + "1.5 كيلوبايت", text.getText().toString());
        assertFalse(dir.exists());
        assertTrue(shadowOf(activity.webView).wasClearCacheCalled());

        // formatBytes pads the zero case with spaces and shows 1024 * 1024 bytes as 1 of the next
        // unit up; deleteRecursive returns false for a file that does not exist.
        assertEquals(" 0 بايت ", MainActivity.formatBytes(0));
        assertEquals("1 ميغابايت", MainActivity.formatBytes(1024 * 1024));
        assertFalse(MainActivity.deleteRecursive(new File(dir, "missing")));
    }

    @Test
    public void heartDialogButtons() {
        start();
        // The heart icon in the options menu opens the heart dialog.
        shadowOf(activity).clickMenuItem(R.id.heartIcon);
        Dialog heart = dialog();
        assertTrue(heart.isShowing());

        // The more-apps button closes the dialog and loads the more-apps URL.
        heart.findViewById(R.id.HeartDialog_MoreApp).performClick();
        assertFalse(heart.isShowing());
        assertEquals(key(activity.MoreAppKey()), loaded());

        heart.show();
        heart.findViewById(R.id.HeartDialog_LikeApp).performClick();
        assertEquals("fb://page/" + activity.getString(R.string.facebookID), started().getDataString());
        heart.show();
        heart.findViewById(R.id.HeartDialog_RateApp).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=names.xalwan.com", started().getDataString());
        heart.show();
        heart.findViewById(R.id.HeartDialog_ShareApp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());

        heart.show();
        // The dismiss button only hides the dialog, while the close button finishes the activity.
        heart.findViewById(R.id.HeartDialog_dismaseDialog).performClick();
        assertFalse(heart.isShowing());
        assertFalse(activity.isFinishing());
        heart.findViewById(R.id.HeartDialog_closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likeFallsBackToTheWebPageWithoutTheFacebookApp() {
        start();
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/xalwan")), browser);
        activity.openFacebookPage("xalwan");
        assertEquals("http://www.facebook.com/xalwan", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void backGoesBackThenShowsHeartDialogAndClosesAnOpenDrawerFirst() {
        start();
        // With history present, back steps the web view back once and shows no dialog.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertNull(dialog());

        // With no history left, back shows the heart dialog.
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(dialog().isShowing());
        dialog().dismiss();

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // An open drawer comes first: back starts closing it, the settling state, without going
        // back in the web view or showing the dialog, even though history exists.
        drawer.openDrawer(GravityCompat.START, false);
        final int[] drawerState = {-1};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals("closing", DrawerLayout.STATE_SETTLING, drawerState[0]);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void bannerShownWhenLoadedHiddenAndRetriedWhenItFails() {
        start();
        AdView banner = activity.findViewById(R.id.AdBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A failed load hides the banner, and after 5000 ms of looper time it has loaded again and
        // is visible.
        banner.getAdListener().onAdFailedToLoad(3);
        assertEquals(View.GONE, banner.getVisibility());
        idleFor(5000);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
