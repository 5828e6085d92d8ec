/*
 * Routes user-facing messages, the progress dialog and keyboard hiding to the hosting activity,
 * which is cast to BaseActivity. Subclasses may override the empty initViews and setViewData
 * hooks, and a static helper logs a Firebase Analytics event.
 */
package com.galrifen.universal.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrifen.universal.BaseActivity;

public abstract class BaseFragment extends Fragment {

    protected void initViews(View root) {

    }

    protected void setViewData() {

    }

    /**
     * When the fragment is detached, getActivity returns null and the message is dropped.
     * Otherwise the host is assumed to be a BaseActivity.
     */
    protected void showMessage(int msgResId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).showMessage(msgResId);
        }
    }

    /**
     * A null message is ignored. Any exception from the cast or a detached activity is swallowed,
     * so nothing is shown.
     */
    protected void showMessage(String msg) {
        if (msg != null)
            try {
                ((BaseActivity) getActivity()).showMessage(msg);
            } catch (Exception e) {
            }
    }

    // Show the progress dialog
    protected void showProgressDialog() {
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    // Hide the progress dialog
    protected void hideProgressDialog() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    protected void hideKeyBoard() {
        ((BaseActivity) getActivity()).hideKeyBoard();
    }


    /**
     * Puts the id as an int under the key itemId and logs the bundle under the event name.
     */
    public static void onClickButtonFirebaseAnalytics(FirebaseAnalytics analytics, String itemId, int id, String event) {
        Bundle bundle = new Bundle();
        bundle.putInt(itemId, id);
        analytics.logEvent(event, bundle);
    }
}
