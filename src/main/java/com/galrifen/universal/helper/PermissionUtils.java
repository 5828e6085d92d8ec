/*
 * Starts PermissionActivity with the given text in the TAG_PERMISSION_TITLE extra;
 * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context such as a service.
 */
package com.galrifen.universal.helper;

import android.content.Context;
import android.content.Intent;

import com.galrifen.universal.gallery.PermissionActivity;

public class PermissionUtils {
    public static final String TAG_PERMISSION_TITLE="_permission_title";
    public static void showPermission(Context context, String permission){
        context.startActivity(new Intent(context,PermissionActivity.class).putExtra(TAG_PERMISSION_TITLE,permission).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
