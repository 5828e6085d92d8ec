package com.galrifen.universal.whatsappstatus.helper;

/**
 * Details of one saved image. The saved-picture screens only keep a list of these; nothing reads a
 * member of it yet.
 */
public class ImagesDetails {
}
