/*
 * Callbacks for acting on one download, each identifying it by list position.
 */
package com.galrifen.universal;

public interface ActionListener {
    void onPlayDownload(int position);

    void onPauseDownload(int position);

    void onResumeDownload(int position);

    void onRemoveDownload(int position);

    void onViewDownload(int position);
}
