/*
 * Connects SafetyControlActivity's four view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root.
 */
package com.example.retygu.smartSite.activity.safetyControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class SafetyControlActivity_ViewBinding implements Unbinder {
  private SafetyControlActivity target;

  @UiThread
  public SafetyControlActivity_ViewBinding(SafetyControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyControlActivity_ViewBinding(SafetyControlActivity target, View source) {
    this.target = target;

    // Each lookup is a required one, so a layout without one of these ids fails here at bind time
    // and does not leave a null field behind.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.increase = Utils.findRequiredViewAsType(source, R.id.safety_increase, "field 'increase'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.safety_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.safety_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyControlActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.increase = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
