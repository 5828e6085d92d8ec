/*
 * Fills StoryViewActivity's tabs and pager from a view tree and clears them again on unbind. A binding
 * holds its target until unbind, which can run only once.
 */
package com.galrifen.universal.whatsappstatus.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.micro.vidownloader.R;

public class StoryViewActivity_ViewBinding implements Unbinder {
  private StoryViewActivity target;

  @UiThread
  public StoryViewActivity_ViewBinding(StoryViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryViewActivity_ViewBinding(StoryViewActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
