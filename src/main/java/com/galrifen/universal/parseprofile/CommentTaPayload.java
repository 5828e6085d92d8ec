/*
 * Has no fields, so Gson drops every key of the parsed object.
 */
package com.galrifen.universal.parseprofile;

public class CommentTaPayload {
}
