/*
 * Mutable holder for one progress reading tied to a url: current and total counts as longs, with
 * getters and setters.
 */
package com.galrifen.universal.helper;

public class SimpleEventProgress {

    private long currentbit;
    private long totalbit;

    /**
     * The constructor takes the total before the current value, the reverse of the field order;
     * both are long, so swapped arguments still compile.
     */
    public SimpleEventProgress(long totalbit, long currentbit, String url) {
        this.totalbit = totalbit;
        this.currentbit = currentbit;
        this.url = url;
    }

    public long getCurrentbit() {
        return currentbit;
    }

    public void setCurrentbit(long currentbit) {
        this.currentbit = currentbit;
    }

    public long getTotalbit() {
        return totalbit;
    }

    public void setTotalbit(long totalbit) {
        this.totalbit = totalbit;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
