/*
 * ButterKnife binding for StoryFragmentV2. The constructor looks up fourteen views under the given
 * source view and stores them into the fragment's fields: a settings icon, an empty-status label,
 * nine CircleImageView slots, a view-all label, a LinearLayout and a remove-ads icon. unbind sets
 * all of those fields back to null and detaches the binding from the fragment. The fragment must
 * not touch these views after unbind, or it will get null.
 */
package com.galrifen.universal.whatsappstatus.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.micro.vidownloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryFragmentV2_ViewBinding implements Unbinder {
  private StoryFragmentV2 target;

  @UiThread
  public StoryFragmentV2_ViewBinding(StoryFragmentV2 target, View source) {
    // Unlike the activity binding, there is no single-argument constructor; the caller must supply
    // the fragment's root view as source.
    this.target = target;

    // Each lookup fails fast: a missing id or a view of the wrong type throws at bind time instead
    // of leaving a null field.
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.tv_no_status = Utils.findRequiredViewAsType(source, R.id.tv_no_status, "field 'tv_no_status'", TextView.class);
    // main_circular1 through main_circular9 are nine separate fields bound one by one. Adding or
    // removing a slot means changing both the layout ids and the matching lines in the constructor
    // and in unbind.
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
    target.removeads = Utils.findRequiredViewAsType(source, R.id.removeads, "field 'removeads'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryFragmentV2 target = this.target;
    // Guards against a double unbind. target is cleared first, so a repeated call throws
    // IllegalStateException instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so this list must stay in step with the
    // constructor.
    target.setting = null;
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
    target.removeads = null;
  }
}
