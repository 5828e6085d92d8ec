/*
 * Fills ViewAllStories' recyclerView and tv_no_status from a view tree and clears them again on
 * unbind. A binding holds its target until unbind, which can run only once.
 */
package com.galrifen.universal.whatsappstatus.activity.splash;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.micro.vidownloader.R;

public class ViewAllStories_ViewBinding implements Unbinder {
  private ViewAllStories target;

  @UiThread
  public ViewAllStories_ViewBinding(ViewAllStories target) {
    // Uses the window's decor view as the source, so the layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAllStories_ViewBinding(ViewAllStories target, View source) {
    this.target = target;

    // Throws if the id is missing or has another type; the quoted field name goes into that error
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_post, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_status = Utils.findRequiredViewAsType(source, R.id.tv_no_status, "field 'tv_no_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllStories target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_status = null;
  }
}
