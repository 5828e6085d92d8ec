// Stand-in for the ad library's handler (app.adshandler.AHandler). It shows no ads: banner and
// native slots are empty views, full-ad requests do nothing, and the callbacks the app passes are
// run on the main thread after the call returns, as they are once an ad is cached or closed.
// It keeps the app launch count and opens the app's own exit prompt, app.ui.ExitAdsActivity.
package app.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.listener.OnCacheFullAdLoaded;
import app.listener.OnFullAdsClosedListener;
import app.server.v2.DataHubConstant;

public class AHandler {
    private static final AHandler INSTANCE = new AHandler();

    public static AHandler getInstance() {
        return INSTANCE;
    }

    public void v2CallOnSplash(Activity activity, final OnCacheFullAdLoaded listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCacheFullAd();
            }
        });
    }

    /** Counts this launch; the count is kept across runs. */
    public void v2CallonAppLaunch(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("AHandler", Context.MODE_PRIVATE);
        int count = preferences.getInt("app_launch_count", 0) + 1;
        preferences.edit().putInt("app_launch_count", count).apply();
        DataHubConstant.APP_LAUNCH_COUNT = count;
    }

    public void v2CallOnBGLaunch(Activity activity) {
    }

    public void v2ManageAppExit(Activity activity) {
    }

    public void v2CallOnExitPrompt(Activity activity, Class<?> cls, String key, String value) {
        activity.startActivity(new Intent(activity, cls).putExtra(key, value));
    }

    public void handle_launch_For_FullAds(Activity activity, OnFullAdsClosedListener listener) {
        closed(listener);
    }

    public void handle_exit_fullads(Activity activity, OnFullAdsClosedListener listener) {
        closed(listener);
    }

    private void closed(final OnFullAdsClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onClosedFullAds();
            }
        });
    }

    public void showFullAds(Activity activity, boolean removePromptAdded) {
    }

    public void showExitPrompt(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "app.ui.ExitAdsActivity"));
    }

    /** Shows the app's name and version. */
    public void showAboutUs(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle("About us")
                .setMessage(activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + "\nVersion " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** No billing here, so there is nothing to offer. */
    public void showRemoveAdsPrompt(Activity activity) {
    }

    public void onAHandlerDestroy() {
    }

    public View getBannerHeader(Activity activity) {
        return new LinearLayout(activity);
    }

    public View getBannerFooter(Activity activity) {
        return new LinearLayout(activity);
    }

    public View getBannerRectangle(Activity activity) {
        return new LinearLayout(activity);
    }

    public View getNativeLarge(Activity activity) {
        return new LinearLayout(activity);
    }

    public View getNativeGrid(Activity activity) {
        return new LinearLayout(activity);
    }
}
