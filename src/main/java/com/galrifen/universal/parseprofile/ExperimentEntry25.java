package com.galrifen.universal.parseprofile;

/**
 * Qe entry under key "25"; nothing reads it, so it has no fields and Gson skips the keys of that
 * object.
 */
public class ExperimentEntry25 {
}
