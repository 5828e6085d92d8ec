/*
 * Shows a floating, shaking chat-head icon over other apps through FloatingViewManager, created on
 * the first start command. The icon goes away in three ways: a tap, which also opens
 * MainActivityLauncher; a five-second timer; or the library's finish callback. Each calls
 * stopSelf, and onDestroy then removes the view. mFloatingViewManager is the only state: while it
 * is non-null the icon is showing, so repeat start commands return at once.
 */
package com.galrifen.universal.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.micro.vidownloader.R;
import com.galrifen.universal.launcher.MainActivityLauncher;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

public class ChatHeadService extends Service implements FloatingViewListener {

    /**
     * Key of a parcelable extra that callers fill with the screen's cutout safe area; it is passed
     * to setSafeInsetRect.
     */
    public static final String EXTRA_CUTOUT_SAFE_AREA = "cutout_safe_area";
    private static final String TAG = "ChatHeadService";
    private static final int NOTIFICATION_ID = 9083150;

    /**
     * Set in onStartCommand and cleared only by removeChatHead.
     */
    private FloatingViewManager mFloatingViewManager;


    @Override
    public void onCreate() {
        super.onCreate();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while the icon is up adds no second icon.
        if (mFloatingViewManager != null) {
            return START_STICKY;
        }
        // Only density is used, to turn 16 dp into pixels, for example 16 × 2.0 = 32 px.
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);


        // Inflated with no parent because it is attached straight to a window, not to a view tree.
        final ImageView iconView = (ImageView) LayoutInflater.from(this).inflate(R.layout.widget_chathead, null, false);


        Animation shakeAnimation = AnimationUtils.loadAnimation(ChatHeadService.this, R.anim.shake_anim);
        iconView.setAnimation(shakeAnimation);


        // The chat head removes itself after five seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Hello run chathead delay");
                stopSelf();
            }
        }, 5000);

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, getString(R.string.chathead_click_message));
                // NEW_TASK is required to start an activity from a service context; CLEAR_TASK
                // replaces any existing task for it.
                Intent intent = new Intent(getApplicationContext(), MainActivityLauncher.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("boolean_from_chathead", true);
                startActivity(intent);
                stopSelf();
            }
        });


        mFloatingViewManager = new FloatingViewManager(this, this);
        // A restart with no intent has no cutout area.
        mFloatingViewManager.setSafeInsetRect(intent != null ? intent.getParcelableExtra(EXTRA_CUTOUT_SAFE_AREA) : null);
        final FloatingViewManager.Options options = new FloatingViewManager.Options();
        // How far, in pixels, the icon may be dragged past the screen edge.
        options.overMargin = (int) (16 * metrics.density);


        // Adding an overlay window fails without overlay permission; the toast reports this, and
        // the service stays up with the manager set until the timer stops it.
        try {
            mFloatingViewManager.addViewToWindow(iconView, options);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Please take overlay permission first for showing downloading progress", Toast.LENGTH_LONG).show();
        }


        // If the process is killed, the service restarts with the last intent, so the cutout extra
        // is delivered again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {

        // Detaches the window view before the service is torn down, so no overlay outlives it.
        removeChatHead();
        super.onDestroy();
    }


    @Override
    public void onFinishFloatingView() {
        // The library calls this once its floating view is finished, so the service stops along
        // with it.
        stopSelf();
        Log.d(TAG, getString(R.string.finish_deleted));
    }

    @Override
    public void onTouchFinished(boolean isFinishing, int x, int y) {
        if (isFinishing) {
            Log.d(TAG, getString(R.string.deleted_soon));
        } else {
            Log.d(TAG, getString(R.string.touch_finished_position, x, y));
        }
    }

    /**
     * The null check lets this run more than once without harm, and clearing the field lets a
     * later start create a new icon.
     */
    private void removeChatHead() {
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllViewToWindow();
            mFloatingViewManager = null;
        }
    }


}
