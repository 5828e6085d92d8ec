/*
 * Base activity whose helpers subclasses call for common UI chores: hiding the soft keyboard,
 * showing and hiding a single blocking progress dialog, adding or replacing fragments, toasts and
 * simple alert dialogs, an exit prompt, and logging a one-parameter analytics event. The progress
 * dialog is the only state kept here, so showProgressDialog and hideProgressDialog share it. Every
 * other helper is independent and builds its own dialog or transaction on each call.
 */
package com.galrifen.universal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.serviceprovider.Utils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.micro.vidownloader.R;

public abstract class BaseActivity extends AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Finds any view attached to this window, because hiding the keyboard only needs its window
     * token. It tries the focused view, then the content root, then the decor root, and returns
     * quietly if none is found.
     */
    public void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = findViewById(android.R.id.content);
        }
        if (view == null) {
            view = getWindow().getDecorView().getRootView();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 requests no special hide behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Holds at most one progress dialog; showProgressDialog replaces it and hideProgressDialog
     * closes it.
     */
    private Dialog mProgressDialog;

    public void showProgressDialog() {

        // Dismisses any earlier dialog first, so repeated calls do not stack several overlays;
        // failures such as a window that is already gone are printed and ignored.
        try {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mProgressDialog = new Dialog(this, R.style.TransDialog);
            mProgressDialog.setContentView(R.layout.view_progress_dialog);
            // Not cancelable, so Back or an outside touch cannot close it; only hideProgressDialog
            // does.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {
            // Does nothing when no dialog was ever shown or it is already hidden.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog.cancel();
            }
        } catch (Exception e) {
            Log.d("BaseActivity", "Hello hideProgressDialog  " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The fragment tag is the class name, for example "com.x.Foo", while the back stack entry name
     * comes from toString, which gives "class com.x.Foo". Lookups by tag and pops by name
     * therefore need different strings.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, @IdRes int containerViewId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().toString());
        }
        fragmentTransaction.add(containerViewId, fragment, fragment.getClass().getName());
        // commit() runs the transaction asynchronously, and the fragment framework rejects it once
        // the activity's state has been saved.
        fragmentTransaction.commit();
    }

    /**
     * Removes whatever fragments are in the container and adds this one. The change is not put on
     * the back stack, so Back does not restore the earlier fragment.
     */
    public void replaceFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment, fragment.getClass().getName());
        fragmentTransaction.commit();
    }


    public void showMessage(@StringRes int resId) {
        Resources resources = getResources();
        // Returns without a toast if resources are unavailable.
        if (resources == null) {
            return;
        }

        Toast.makeText(getApplicationContext(), resources.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the message with one OK button, which only closes the dialog.
     */
    protected void showDialogMessage(String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(message);
        builder1.setPositiveButton(
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * The dialog is built with the given context, but both buttons act on this activity. MORE APPS
     * closes the dialog and calls Utils.moreApps with it, and EXIT closes the dialog and finishes
     * it. Back or an outside touch just closes the dialog.
     */
    protected void showExitPrompt(final Context context) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alertDialog.setTitle(context.getResources().getString(R.string.app_name));
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.app_icon);
        // Setting Dialog Message
        alertDialog.setMessage("Want to exit from app?");
        // Setting Positive "MORE APPS" Btn
        alertDialog.setPositiveButton("MORE APPS",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        new Utils().moreApps(BaseActivity.this);
                    }
                });
        // Setting Negative "EXIT" Btn
        alertDialog.setNegativeButton("EXIT",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });
        // Showing Alert Dialog
        alertDialog.create().show();
    }

    /**
     * This logs one event whose only parameter is id, under the given key.
     */
    public static void onClickButtonFirebaseAnalytics(FirebaseAnalytics analytics, String key, int id, String eventName) {
        // The caller's key becomes the only parameter name. For example, key "btn" with id 3 logs
        // eventName with the bundle {btn: 3}.
        Bundle bundle = new Bundle();
        bundle.putInt(key, id);
        analytics.logEvent(eventName, bundle);
    }


}
