/*
 * A RelativeLayout that lays a VideoView over its whole area, pins an inflated control bar to the
 * bottom, and wires the bar to playback. Both constructors run init, which builds the views and
 * makes this object the listener for clicks, seek bar changes, preparation and completion.
 * Preparation sets the seek range and total time and may start playback. start and pause swap the
 * icon and run or stop a once-a-second progress loop on the main thread. setActivity must be
 * called before the full-screen button is tapped, since the toggle uses that activity.
 */
package com.galrifen.universal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.micro.vidownloader.R;

import java.io.IOException;
import java.util.Locale;

/**
 * The video view of both players: a VideoView with the controls of view_videocontrols over its
 * bottom edge (play/pause, elapsed time, seek bar, total time, full screen). The players put it in
 * their layouts as R.id.videoview and look the vcv_* controls up from the activity.
 */
public class FullscreenVideoLayout extends RelativeLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private VideoView videoView;
    private SeekBar seekBar;
    private ImageButton imgPlay, imgFullscreen;
    private TextView txtElapsed, txtTotal;
    private Activity activity;
    private boolean shouldAutoplay;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * Bound to the main looper so the progress loop updates the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * While playing, moves the seek bar and the elapsed time once a second.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            int position = videoView.getCurrentPosition();
            seekBar.setProgress(position);
            txtElapsed.setText(formatTime(position));
            // The loop reposts itself only while playing, so it ends on its own after a pause or
            // the end of the video.
            if (videoView.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public FullscreenVideoLayout(Context context) {
        super(context);
        init();
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        videoView = new VideoView(getContext());
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);

        // Not attached here so the params built below apply when the bar is added; passing this as
        // parent still lets the inflater resolve the bar's layout attributes.
        View controls = LayoutInflater.from(getContext()).inflate(R.layout.view_videocontrols, this, false);
        LayoutParams controlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controlParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(controls, controlParams);

        seekBar = controls.findViewById(R.id.vcv_seekbar);
        imgPlay = controls.findViewById(R.id.vcv_img_play);
        imgFullscreen = controls.findViewById(R.id.vcv_img_fullscreen);
        txtElapsed = controls.findViewById(R.id.vcv_txt_elapsed);
        txtTotal = controls.findViewById(R.id.vcv_txt_total);

        imgPlay.setOnClickListener(this);
        imgFullscreen.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // The VideoView reports to this layout, so outside code sets its completion listener
        // through setOnCompletionListener, which onCompletion forwards to.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
    }

    /**
     * The screen whose orientation and status bar the full-screen button switches.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * When true, playback starts as soon as the video is prepared.
     */
    public void setShouldAutoplay(boolean shouldAutoplay) {
        this.shouldAutoplay = shouldAutoplay;
    }

    public void setVideoURI(Uri uri) throws IOException {
        videoView.setVideoURI(uri);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void start() {
        videoView.start();
        imgPlay.setImageResource(android.R.drawable.ic_media_pause);
        // Clearing any pending tick first keeps repeated start calls from running two loops that
        // tick twice a second.
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    public void pause() {
        videoView.pause();
        imgPlay.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(updateProgress);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        int duration = videoView.getDuration();
        // The max is in milliseconds, so a progress value is a playback position and
        // onProgressChanged can pass it straight to seekTo.
        seekBar.setMax(duration);
        txtTotal.setText(formatTime(duration));
        if (shouldAutoplay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        imgPlay.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(updateProgress);
        // The progress loop is already stopped and would not show the last position, so the bar is
        // set full and elapsed copies the total text.
        seekBar.setProgress(seekBar.getMax());
        txtElapsed.setText(txtTotal.getText());
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mediaPlayer);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgPlay) {
            if (videoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (v == imgFullscreen) {
            toggleFullscreen();
        }
    }

    /**
     * Landscape without the status bar, or back to portrait with it.
     */
    private void toggleFullscreen() {
        // Decides by the current configuration, so any orientation other than landscape switches
        // to landscape.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from the progress loop also land here; without this check, each tick
        // would seek the video to where it already is.
        if (fromUser) {
            videoView.seekTo(progress);
            txtElapsed.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so the handler no longer posts updates to a view that has left the
        // window.
        handler.removeCallbacks(updateProgress);
    }

    /**
     * Milliseconds as mm:ss text, e.g. 75000 gives "01:15".
     */
    private static String formatTime(int millis) {
        // Integer division drops the remainder, so 75999 gives 75 seconds and "01:15". Minutes are
        // not capped at 59: 3725000 gives "62:05". Locale.US keeps the digits ASCII.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
