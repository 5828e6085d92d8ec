/*
 * Fieldless Gson target, so every key in the JSON object it receives is dropped.
 */
package com.galrifen.universal.parseprofile;

public class PEditTarget {
}
