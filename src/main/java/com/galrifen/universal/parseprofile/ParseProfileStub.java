/*
 * An empty class, so an instance of it has no state of its own.
 */
package com.galrifen.universal.parseprofile;

public class ParseProfileStub {
}
