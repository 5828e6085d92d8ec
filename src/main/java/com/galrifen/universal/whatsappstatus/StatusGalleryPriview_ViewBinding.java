/*
 * Connects StatusGalleryPriview's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each id under a root view, casts it and stores it in the target's
 * field. The clickable views get listeners that forward to the matching handler method, and the
 * class keeps its own references to them so unbind() can detach those listeners. unbind() is
 * one-shot: it clears the target's fields and the listeners, and a second call throws.
 */
package com.galrifen.universal.whatsappstatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.micro.vidownloader.R;

public class StatusGalleryPriview_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); that null is what makes a repeated unbind detectable.
     */
    private StatusGalleryPriview target;

    /**
     * Kept only so unbind() can remove the click listeners; the target has no field for the back
     * or download views.
     */
    private View deleteView;
    private View shareView;
    private View setAsStatusView;
    private View backView;
    private View downloadView;


    @UiThread
    public StatusGalleryPriview_ViewBinding(StatusGalleryPriview target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout,
        // not one sub-tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatusGalleryPriview_ViewBinding(final StatusGalleryPriview target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when the id is missing or the view has the
        // wrong type, and the description string names the field in that error.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", XuanImageView.class);
        target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textViewHeader'", TextView.class);
        target.saved = Utils.findRequiredViewAsType(source, R.id.saved, "field 'saved'", ImageView.class);
        // When a view is both a field and a click target, it is found once, then cast for the
        // field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDelete'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
        deleteView = view;
        // The debouncing listener filters out rapid repeat taps, so one quick double tap cannot
        // run onDelete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete(p0);
            }
        });
        target.adsbanner = Utils.findRequiredViewAsType(source, R.id.adsbanner, "field 'adsbanner'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.share, "field 'imageViewShare' and method 'onShareClick'");
        target.imageViewShare = Utils.castView(view, R.id.share, "field 'imageViewShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_as_status, "field 'imageViewSetAsStatus' and method 'onSetAsStatus'");
        target.imageViewSetAsStatus = Utils.castView(view, R.id.set_as_status, "field 'imageViewSetAsStatus'", ImageView.class);
        setAsStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetAsStatus(p0);
            }
        });
        // pri_back has no field, only a handler, so the view is looked up just to attach the
        // listener.
        view = Utils.findRequiredView(source, R.id.pri_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.download, "method 'onDownload'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownload(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StatusGalleryPriview target = this.target;
        // Clearing target before the fields are nulled means a re-entrant or repeated call fails
        // at once instead of half-clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.textViewHeader = null;
        target.saved = null;
        target.delete = null;
        target.adsbanner = null;
        target.imageViewShare = null;
        target.imageViewSetAsStatus = null;

        // Removing listeners breaks the view-to-activity reference held by each anonymous
        // listener, which would otherwise keep the destroyed activity reachable from the views.
        deleteView.setOnClickListener(null);
        deleteView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        setAsStatusView.setOnClickListener(null);
        setAsStatusView = null;
        backView.setOnClickListener(null);
        backView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
