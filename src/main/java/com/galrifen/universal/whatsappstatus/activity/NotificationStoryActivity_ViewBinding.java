/*
 * Looks up each view that NotificationStoryActivity needs by id in a root view and assigns it,
 * cast to the declared type, to the matching @BindView field. ButterKnife.bind(this) in the
 * activity creates this binding, and unbind sets the same fields back to null so the activity no
 * longer holds the views.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.micro.vidownloader.R;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class NotificationStoryActivity_ViewBinding implements Unbinder {
    /**
     * The binding's only state; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private NotificationStoryActivity target;

    @UiThread
    public NotificationStoryActivity_ViewBinding(NotificationStoryActivity target) {
        // The one-argument form searches the window's decor view, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationStoryActivity_ViewBinding(NotificationStoryActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field when the id is missing or the view has
        // another type; skip and reverse are plain View fields, so any view type fits them.
        target.spv = Utils.findRequiredViewAsType(source, R.id.stories, "field 'spv'", StoriesProgressView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", XuanImageView.class);
        target.skip = Utils.findRequiredView(source, R.id.skip, "field 'skip'");
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.reverse = Utils.findRequiredView(source, R.id.reverse, "field 'reverse'");
        target.videoViews = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoViews'", VideoView.class);
        target.fab_save = Utils.findRequiredViewAsType(source, R.id.fab_save, "field 'fab_save'", ImageView.class);
        target.fab_share = Utils.findRequiredViewAsType(source, R.id.fab_share, "field 'fab_share'", ImageView.class);
        target.fab_story = Utils.findRequiredViewAsType(source, R.id.fab_story, "field 'fab_story'", ImageView.class);
        target.btnsaved = Utils.findRequiredViewAsType(source, R.id.btnsaved, "field 'btnsaved'", Button.class);
        target.rl_toplayout = Utils.findRequiredViewAsType(source, R.id.rl_toplayout, "field 'rl_toplayout'", RelativeLayout.class);
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", RelativeLayout.class);
        target.privious = Utils.findRequiredViewAsType(source, R.id.privious, "field 'privious'", ImageView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
        target.adsBanner = Utils.findRequiredViewAsType(source, R.id.adsBanner, "field 'adsBanner'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationStoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so the binding keeps no reference to the
        // activity afterwards.
        this.target = null;

        // Fields are nulled in the same order they were bound.
        target.spv = null;
        target.image = null;
        target.skip = null;
        target.date = null;
        target.reverse = null;
        target.videoViews = null;
        target.fab_save = null;
        target.fab_share = null;
        target.fab_story = null;
        target.btnsaved = null;
        target.rl_toplayout = null;
        target.ll_parent = null;
        target.privious = null;
        target.next = null;
        target.adsBanner = null;
    }
}
