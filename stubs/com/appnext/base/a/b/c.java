// Stand-in for the ad SDK's operation config: a key and the operation name that scheduling hashes.
package com.appnext.base.a.b;

public class c {
    private final String key;
    private final String operation;

    public c(String key, String operation) {
        this.key = key;
        this.operation = operation;
    }

    public String getKey() {
        return key;
    }

    public String ap() {
        return operation;
    }
}
