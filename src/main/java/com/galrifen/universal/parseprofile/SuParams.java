package com.galrifen.universal.parseprofile;

/**
 * This is the target of Su's "p" key; it has no fields, so that nested content is dropped.
 */
public class SuParams {
}
