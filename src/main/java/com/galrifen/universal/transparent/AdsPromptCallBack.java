/*
 * Callback an ads prompt uses to report which button code was clicked.
 */
package com.galrifen.universal.transparent;

public interface AdsPromptCallBack {
    void onAdsPromptClick(int clickCode);
}
