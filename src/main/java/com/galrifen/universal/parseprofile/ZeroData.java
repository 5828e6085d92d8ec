/*
 * Declares a class with an empty body, so an instance holds no data.
 */
package com.galrifen.universal.parseprofile;

public class ZeroData {

}
