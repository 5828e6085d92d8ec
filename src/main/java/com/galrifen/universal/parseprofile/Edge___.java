/*
 * Gson wrapper holding the Node___ parsed from JSON key "node", left null when the input has no
 * such key.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Edge___ {

    @SerializedName("node")
    @Expose
    private Node___ node;

    public Node___ getNode() {
        return node;
    }

    public void setNode(Node___ node) {
        this.node = node;
    }

}
