package com.galrifen.universal.parseprofile;

/**
 * Qe member under key "wss2"; nothing reads it, so it has no fields and Gson skips the keys of
 * that object.
 */
public class Wss2 {
}
