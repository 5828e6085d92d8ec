// Stand-in for the ad library's listener told when a full-screen ad is cached and ready.
package app.listener;

public interface OnCacheFullAdLoaded {
    void onCacheFullAd();
}
