package com.galrifen.universal.parseprofile;

/**
 * Qe member under key "wpn"; nothing reads it, so it has no fields and Gson skips the keys of that
 * object.
 */
public class Wpn {
}
