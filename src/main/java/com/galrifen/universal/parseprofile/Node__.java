package com.galrifen.universal.parseprofile;

/**
 * The "node" object of Edge__; nothing reads it, so it has no fields and Gson skips its keys.
 */
public class Node__ {
}
