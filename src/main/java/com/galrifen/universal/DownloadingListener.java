/*
 * Receives per-item download progress, the completed list, and a progress-dialog dismiss request.
 */
package com.galrifen.universal;

import com.galrifen.universal.helper.DownloadingMediaInfo;

import java.util.List;

public interface DownloadingListener {

    void onProgress(DownloadingMediaInfo info);
    void onComplete(List<DownloadingMediaInfo> infos);
    void dismissProgressDialog();
}
