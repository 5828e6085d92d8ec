// Stand-in for the ad library's service helpers: the connectivity check, and the share, feedback,
// more-apps and FAQ actions as plain Android intents, and the splash screen's privacy-policy row.
package app.serviceprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Utils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void shareUrl(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName(context));
        intent.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + appName(context));
        context.startActivity(Intent.createChooser(intent, "Send feedback").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void moreApps(Context context) {
        open(context, "https://play.google.com/store/search?q=" + Uri.encode(appName(context)) + "&c=apps");
    }

    public void showFAQs(Context context) {
        open(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    /** On first run the row shows the policy line; later runs hide it. */
    public void showPrivacyPolicy(Activity activity, LinearLayout layout, boolean isFirstTime) {
        layout.removeAllViews();
        if (isFirstTime) {
            TextView text = new TextView(activity);
            text.setText("By continuing you accept the Privacy Policy and Terms of Use");
            layout.addView(text);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
