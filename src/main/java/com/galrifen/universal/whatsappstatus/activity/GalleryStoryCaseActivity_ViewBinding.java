/*
 * Binds the views of GalleryStoryCaseActivity's layout into that activity's fields by resource id,
 * and clears them again in unbind. The single-argument constructor searches the window's decor
 * view, so it must run after the activity has set its content view. Each lookup throws an
 * exception naming the field if its view is absent or of another type.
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

public class GalleryStoryCaseActivity_ViewBinding implements Unbinder {
  private GalleryStoryCaseActivity target;

  @UiThread
  public GalleryStoryCaseActivity_ViewBinding(GalleryStoryCaseActivity target) {
    // Passes on the decor view as root, so every id below is searched within the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryStoryCaseActivity_ViewBinding(GalleryStoryCaseActivity target, View source) {
    this.target = target;

    target.spv = Utils.findRequiredViewAsType(source, R.id.stories, "field 'spv'", StoriesProgressView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", XuanImageView.class);
    // skip and reverse are bound with findRequiredView, without a type check, as plain views.
    target.skip = Utils.findRequiredView(source, R.id.skip, "field 'skip'");
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.reverse = Utils.findRequiredView(source, R.id.reverse, "field 'reverse'");
    target.videoViews = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoViews'", VideoView.class);
    target.fab_save = Utils.findRequiredViewAsType(source, R.id.fab_save, "field 'fab_save'", LinearLayout.class);
    target.fab_share = Utils.findRequiredViewAsType(source, R.id.fab_share, "field 'fab_share'", LinearLayout.class);
    target.fab_story = Utils.findRequiredViewAsType(source, R.id.fab_story, "field 'fab_story'", LinearLayout.class);
    target.privious = Utils.findRequiredViewAsType(source, R.id.privious, "field 'privious'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.btnsaved = Utils.findRequiredViewAsType(source, R.id.btnsaved, "field 'btnsaved'", Button.class);
    target.rl_toplayout = Utils.findRequiredViewAsType(source, R.id.rl_toplayout, "field 'rl_toplayout'", RelativeLayout.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", RelativeLayout.class);
    target.adsBanner = Utils.findRequiredViewAsType(source, R.id.adsBanner, "field 'adsBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryStoryCaseActivity target = this.target;
    // Because target is cleared first, a second unbind call fails this check instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.spv = null;
    target.image = null;
    target.skip = null;
    target.date = null;
    target.reverse = null;
    target.videoViews = null;
    target.fab_save = null;
    target.fab_share = null;
    target.fab_story = null;
    target.privious = null;
    target.next = null;
    target.btnsaved = null;
    target.rl_toplayout = null;
    target.ll_parent = null;
    target.adsBanner = null;
  }
}
