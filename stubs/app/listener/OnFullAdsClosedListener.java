// Stand-in for the ad library's callback run when a launch or exit full-screen ad is closed
// (the app passes it as a lambda to AHandler.handle_launch_For_FullAds / handle_exit_fullads).
package app.listener;

public interface OnFullAdsClosedListener {
    void onClosedFullAds();
}
