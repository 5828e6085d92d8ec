package com.galrifen.universal.helper;

/**
 * One entry of the download list: the downloader's id, the link and the file it is saved to, when
 * it started, its progress in percent, the bytes received so far and in total as the download
 * service reports them, the size once finished, and whether it is completed or paused. The list is
 * stored with Gson, and two entries are the same download when their download ids are equal.
 */
public class DownloadingMediaInfo {

    private int downloadingId;
    private String url;
    private String downloadFilePath;
    private long date;
    private int progress;
    private long currentbitService;
    private long totalbitService;
    private long totalbitAfterDownload;
    private boolean completed;
    private boolean ispause;

    public int getDownloadingId() {
        return downloadingId;
    }

    public void setDownloadingId(int downloadingId) {
        this.downloadingId = downloadingId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentbitService() {
        return currentbitService;
    }

    public void setCurrentbitService(long currentbitService) {
        this.currentbitService = currentbitService;
    }

    public long getTotalbitService() {
        return totalbitService;
    }

    public void setTotalbitService(long totalbitService) {
        this.totalbitService = totalbitService;
    }

    public long getTotalbitAfterDownload() {
        return totalbitAfterDownload;
    }

    public void setTotalbitAfterDownload(long totalbitAfterDownload) {
        this.totalbitAfterDownload = totalbitAfterDownload;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isIspause() {
        return ispause;
    }

    public void setIspause(boolean ispause) {
        this.ispause = ispause;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadingMediaInfo && ((DownloadingMediaInfo) o).downloadingId == downloadingId;
    }

    @Override
    public int hashCode() {
        return downloadingId;
    }
}
