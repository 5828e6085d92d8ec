/*
 * Binds the views of MainActivity's layout into that activity's fields by resource id, and clears
 * them in unbind. The caller must supply the root view to search, since no constructor takes it
 * from the window. The layout provides three numbered sets of nine views: circle images
 * main_circular1 to 9, linear layouts video_bg1 to 9 and relative layouts lin_bg_1 to 9. It also
 * provides a no-status label, a view-all label, a container and a removeads image. Every lookup is
 * required, so a missing view or one of another class throws, with the field named in the message.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.micro.vidownloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Runs on the UI thread, and source must already hold every id below, so it runs after the
   * layout is inflated. The first failing lookup aborts the constructor and leaves the later
   * fields unset.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tv_no_status = Utils.findRequiredViewAsType(source, R.id.tv_no_status, "field 'tv_no_status'", TextView.class);
    // The nine circle image slots are bound in number order, and the number in each field name
    // matches the number in its id.
    target.main_circular1 = Utils.findRequiredViewAsType(source, R.id.main_circular1, "field 'main_circular1'", CircleImageView.class);
    target.main_circular2 = Utils.findRequiredViewAsType(source, R.id.main_circular2, "field 'main_circular2'", CircleImageView.class);
    target.main_circular3 = Utils.findRequiredViewAsType(source, R.id.main_circular3, "field 'main_circular3'", CircleImageView.class);
    target.main_circular4 = Utils.findRequiredViewAsType(source, R.id.main_circular4, "field 'main_circular4'", CircleImageView.class);
    target.main_circular5 = Utils.findRequiredViewAsType(source, R.id.main_circular5, "field 'main_circular5'", CircleImageView.class);
    target.main_circular6 = Utils.findRequiredViewAsType(source, R.id.main_circular6, "field 'main_circular6'", CircleImageView.class);
    target.main_circular7 = Utils.findRequiredViewAsType(source, R.id.main_circular7, "field 'main_circular7'", CircleImageView.class);
    target.main_circular8 = Utils.findRequiredViewAsType(source, R.id.main_circular8, "field 'main_circular8'", CircleImageView.class);
    target.main_circular9 = Utils.findRequiredViewAsType(source, R.id.main_circular9, "field 'main_circular9'", CircleImageView.class);
    target.tv_viewAll = Utils.findRequiredViewAsType(source, R.id.tv_viewAll, "field 'tv_viewAll'", TextView.class);
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.mLinear, "field 'mLinear'", LinearLayout.class);
    // The video_bg slots share the same 1 to 9 numbering as the circle images.
    target.video_bg1 = Utils.findRequiredViewAsType(source, R.id.video_bg1, "field 'video_bg1'", LinearLayout.class);
    target.video_bg2 = Utils.findRequiredViewAsType(source, R.id.video_bg2, "field 'video_bg2'", LinearLayout.class);
    target.video_bg3 = Utils.findRequiredViewAsType(source, R.id.video_bg3, "field 'video_bg3'", LinearLayout.class);
    target.video_bg4 = Utils.findRequiredViewAsType(source, R.id.video_bg4, "field 'video_bg4'", LinearLayout.class);
    target.video_bg5 = Utils.findRequiredViewAsType(source, R.id.video_bg5, "field 'video_bg5'", LinearLayout.class);
    target.video_bg6 = Utils.findRequiredViewAsType(source, R.id.video_bg6, "field 'video_bg6'", LinearLayout.class);
    target.video_bg7 = Utils.findRequiredViewAsType(source, R.id.video_bg7, "field 'video_bg7'", LinearLayout.class);
    target.video_bg8 = Utils.findRequiredViewAsType(source, R.id.video_bg8, "field 'video_bg8'", LinearLayout.class);
    target.video_bg9 = Utils.findRequiredViewAsType(source, R.id.video_bg9, "field 'video_bg9'", LinearLayout.class);
    // removeads is cast to ImageView, so a different view class under that id throws at bind time.
    target.removeads = Utils.findRequiredViewAsType(source, R.id.removeads, "field 'removeads'", ImageView.class);
    target.lin_bg_1 = Utils.findRequiredViewAsType(source, R.id.lin_bg_1, "field 'lin_bg_1'", RelativeLayout.class);
    target.lin_bg_2 = Utils.findRequiredViewAsType(source, R.id.lin_bg_2, "field 'lin_bg_2'", RelativeLayout.class);
    target.lin_bg_3 = Utils.findRequiredViewAsType(source, R.id.lin_bg_3, "field 'lin_bg_3'", RelativeLayout.class);
    target.lin_bg_4 = Utils.findRequiredViewAsType(source, R.id.lin_bg_4, "field 'lin_bg_4'", RelativeLayout.class);
    target.lin_bg_5 = Utils.findRequiredViewAsType(source, R.id.lin_bg_5, "field 'lin_bg_5'", RelativeLayout.class);
    target.lin_bg_6 = Utils.findRequiredViewAsType(source, R.id.lin_bg_6, "field 'lin_bg_6'", RelativeLayout.class);
    target.lin_bg_7 = Utils.findRequiredViewAsType(source, R.id.lin_bg_7, "field 'lin_bg_7'", RelativeLayout.class);
    target.lin_bg_8 = Utils.findRequiredViewAsType(source, R.id.lin_bg_8, "field 'lin_bg_8'", RelativeLayout.class);
    target.lin_bg_9 = Utils.findRequiredViewAsType(source, R.id.lin_bg_9, "field 'lin_bg_9'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before the fields, so a second call throws IllegalStateException instead
    // of running again on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled here in the same order, so the activity stops
    // holding its views. A field added to the constructor needs a matching line here.
    target.tv_no_status = null;
    target.main_circular1 = null;
    target.main_circular2 = null;
    target.main_circular3 = null;
    target.main_circular4 = null;
    target.main_circular5 = null;
    target.main_circular6 = null;
    target.main_circular7 = null;
    target.main_circular8 = null;
    target.main_circular9 = null;
    target.tv_viewAll = null;
    target.mLinear = null;
    target.video_bg1 = null;
    target.video_bg2 = null;
    target.video_bg3 = null;
    target.video_bg4 = null;
    target.video_bg5 = null;
    target.video_bg6 = null;
    target.video_bg7 = null;
    target.video_bg8 = null;
    target.video_bg9 = null;
    target.removeads = null;
    target.lin_bg_1 = null;
    target.lin_bg_2 = null;
    target.lin_bg_3 = null;
    target.lin_bg_4 = null;
    target.lin_bg_5 = null;
    target.lin_bg_6 = null;
    target.lin_bg_7 = null;
    target.lin_bg_8 = null;
    target.lin_bg_9 = null;
  }
}
