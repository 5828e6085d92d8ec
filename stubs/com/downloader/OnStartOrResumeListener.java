// Stand-in for PRDownloader's OnStartOrResumeListener. Told when a download starts or resumes.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
