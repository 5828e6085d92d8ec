package com.galrifen.universal.parseprofile;

/**
 * Qe member under key "wfvu"; nothing reads it, so it has no fields and Gson skips the keys of
 * that object.
 */
public class Wfvu {
}
