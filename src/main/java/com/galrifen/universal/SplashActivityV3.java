/*
 * Splash screen that reads notification and download-prompt flags from its intent, shows an
 * animated logo, and then hands off once to TransLaunchFullAdsActivity with those flags. On first
 * run the user must tap the start layout to continue, which also clears the first-time preference.
 * On later runs the app continues when the ad handler reports a cached full-screen ad or when a 6
 * second fallback timer fires, whichever comes first. The appLaunch flag ensures that only the
 * first of these paths starts the next screen and finishes this one.
 */
package com.galrifen.universal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.adshandler.AHandler;
import app.campaign.CampaignHandler;
import app.fcm.GCMPreferences;
import app.listener.OnCacheFullAdLoaded;
import app.serviceprovider.Utils;

import com.micro.vidownloader.R;
import com.galrifen.universal.engine.TransLaunchFullAdsActivity;
import com.galrifen.universal.gallery.AppUtils;

public class SplashActivityV3 extends AppCompatActivity {
    /**
     * Copied from the launching intent in onCreate and forwarded unchanged by appLaunch, so the
     * next screen receives the same keys.
     */
    private boolean fromAutoDownloadNotification,onDownloadFrom,onEditImage,onEditVideo,onViewGallary;
    private String onCreateDate,onFileUri,jpgPathDate;
    /**
     * Guard that makes launchApp act at most once, even if the ad callback, the timer and the
     * start tap all fire.
     */
    private boolean appLaunch = false;
    private Handler handler;
    private GCMPreferences mPreference;
    RelativeLayout layoutStart;

    /**
     * Fallback that is posted with a 6000 ms delay only on non-first runs; the ad callback removes
     * it once it has launched first, and onDestroy removes it when the splash is left before.
     */
    private Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            launchApp();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_firebase);

        appLaunch = false;
        ImageView imageView = findViewById(R.id.imageView);

        // Boolean extras default to false and string extras to null when missing, and the nulls
        // are forwarded as they are.
        if(getIntent() != null) {
            fromAutoDownloadNotification = getIntent().getBooleanExtra("Notification_Seting", false);
            onDownloadFrom = getIntent().getBooleanExtra("trans flow setting key", false);
            onEditImage = getIntent().getBooleanExtra("view image from download complete prompt", false);
            onEditVideo = getIntent().getBooleanExtra("view video from download complete prompt", false);
            onViewGallary = getIntent().getBooleanExtra("video gallary", false);
            onCreateDate = getIntent().getStringExtra("date creation");
            onFileUri = getIntent().getStringExtra("file uri");
            jpgPathDate = getIntent().getStringExtra("jpgpath_date");
            Log.d("SplashActivityV3","Flow..111..."+onDownloadFrom+"  "+onEditImage + "  " + onEditVideo +"  "+onViewGallary+"  "+onCreateDate+"  "+onFileUri);
        }

        // On non-first runs, a cached full ad triggers the launch at once and cancels the pending
        // timer. On first run the callback does nothing, so the tap on layoutStart is the only way
        // forward.
        mPreference = new GCMPreferences(this);
        AHandler.getInstance().v2CallOnSplash(this, new OnCacheFullAdLoaded() {
            @Override
            public void onCacheFullAd() {
                if (!mPreference.isFirsttime()) {
                    launchApp();
                    try
                    {
                        if (handler != null)
                        {
                            // handler is created only on non-first runs, so it can be null here.
                            handler.removeCallbacks(launchRunnable);
                        }
                    } catch (
                            Exception e) {
                        System.out.println("exception splash 1 "+e);
                    }

                }

            }
        });

        CampaignHandler.getInstance().initCampaign(SplashActivityV3.this,null);

        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_splash);
        layoutStart = findViewById(R.id.layoutStart);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On first run the start layout appears only after the fade-in ends, so the user
                // cannot tap through during the animation.
                if(mPreference.isFirsttime()){
                    layoutStart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launchApp runs before the preference is cleared; after this tap, later launches
                // take the timer and ad path.
                launchApp();
                mPreference.setFirstTime(false);
            }
        });

        // First run animates the main image and waits for a tap. Later runs hide that image,
        // animate the Logo view instead, keep the start layout hidden and start the 6 second
        // fallback.
        if(mPreference.isFirsttime()){
            imageView.setAnimation(fadeInAnimation);
        }else {
            findViewById(R.id.imageView).setVisibility(View.GONE);
            ImageView logo = findViewById(R.id.Logo);
            logo.setVisibility(View.VISIBLE);
            logo.setAnimation(fadeInAnimation);
            layoutStart.setVisibility(View.GONE);
            handler = new Handler();
            handler.postDelayed(launchRunnable, 6000);

        }

        LinearLayout showPrivacy = findViewById(R.id.layout_tnc);
        Utils utils = new Utils();
        // Utils.showPrivacyPolicy receives the layout_tnc container and the current first-time
        // flag.
        utils.showPrivacyPolicy(this, showPrivacy, mPreference.isFirsttime());

        LinearLayout adsbanner = findViewById(R.id.adsbanner);
        // A banner view from AppUtils is added to the adsbanner container.
        View bannerView = AppUtils.getBanner(this);
        adsbanner.addView(bannerView);

    }
    /**
     * appLaunch is set before the next screen starts, so a second call from another path stops at
     * the check; finish removes the splash from the back stack.
     */
    private void launchApp() {
        if (!appLaunch) {
            appLaunch = true;
            appLaunch(TransLaunchFullAdsActivity.class, true);
            finish();
        }

    }

    /**
     * Reads click_type and click_value from the launching intent. When both are present, only
     * those two plus the ad type and splashBoolean are passed on; otherwise every stored flag and
     * string is forwarded. For example, an intent carrying both click keys goes through
     * launchAppWithMapper, and the download-prompt flags are not sent.
     */
    private void appLaunch(Class<?> cls, boolean isSplash) {
        Intent intent = getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        try {
            if (clickType != null && clickValue != null) {
                launchAppWithMapper(cls, clickType, clickValue, isSplash);
            } else {
                startActivity(
                        new Intent(SplashActivityV3.this, cls)
                                .putExtra("Notification_Seting", fromAutoDownloadNotification)
                                .putExtra("splashBoolean", isSplash)
                                .putExtra("trans flow setting key", onDownloadFrom)
                                .putExtra("view video from download complete prompt", onEditVideo)
                                .putExtra("view image from download complete prompt", onEditImage)
                                .putExtra("video gallary", onViewGallary)
                                .putExtra("date creation", onCreateDate)
                                .putExtra("file uri", onFileUri)
                                .putExtra("full_ads_type", "Launch")
                                .putExtra("jpgpath_date", jpgPathDate)
                );
            }
        } catch (Exception e) {
            // If starting the activity throws, the same full set of extras is sent once more; an
            // exception from this retry is not caught here.
            startActivity(
                    new Intent(SplashActivityV3.this, cls)
                            .putExtra("splashBoolean", isSplash)
                            .putExtra("Notification_Seting", fromAutoDownloadNotification)
                            .putExtra("trans flow setting key", onDownloadFrom)
                            .putExtra("view video from download complete prompt", onEditVideo)
                            .putExtra("view image from download complete prompt", onEditImage)
                            .putExtra("video gallary", onViewGallary)
                            .putExtra("date creation", onCreateDate)
                            .putExtra("file uri", onFileUri)
                            .putExtra("full_ads_type", "Launch")
                            .putExtra("jpgpath_date", jpgPathDate)
            );
        }
    }

    /**
     * Sets full_ads_type to Launch and passes splashBoolean, the same as the other branch, but
     * adds none of the stored notification or file extras.
     */
    private void launchAppWithMapper(Class<?> cls, String clickType, String clickValue, boolean isSplash) {
        startActivity(
                new Intent(SplashActivityV3.this, cls)
                        .putExtra("click_type", clickType)
                        .putExtra("click_value", clickValue)
                        .putExtra("full_ads_type", "Launch")
                        .putExtra("splashBoolean", isSplash));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the 6 second fallback fires neither launches nor stays held by it.
        if (handler != null) {
            handler.removeCallbacks(launchRunnable);
        }
    }
}
