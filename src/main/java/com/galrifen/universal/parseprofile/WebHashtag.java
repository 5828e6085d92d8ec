package com.galrifen.universal.parseprofile;

/**
 * Qe member under key "web_hashtag"; nothing reads it, so it has no fields and Gson skips the keys
 * of that object.
 */
public class WebHashtag {
}
