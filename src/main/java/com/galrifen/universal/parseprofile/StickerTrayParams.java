package com.galrifen.universal.parseprofile;

/**
 * This is the target of StickerTray's "p" key; it has no fields, so that nested content is dropped.
 */
public class StickerTrayParams {
}
