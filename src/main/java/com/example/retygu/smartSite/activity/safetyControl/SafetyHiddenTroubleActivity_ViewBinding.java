/*
 * Connects SafetyHiddenTroubleActivity's four view fields to the views with matching ids and
 * clears them on unbind. It uses the same ids as the safety control binding, because both screens
 * inflate the same layout.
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

public class SafetyHiddenTroubleActivity_ViewBinding implements Unbinder {
  private SafetyHiddenTroubleActivity target;

  @UiThread
  public SafetyHiddenTroubleActivity_ViewBinding(SafetyHiddenTroubleActivity target) {
    // Falls back to the window's decor view as the root for the search, so the content view must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyHiddenTroubleActivity_ViewBinding(SafetyHiddenTroubleActivity target, View source) {
    this.target = target;

    // The lookups are required, so a missing id or a view of the wrong type fails here at once.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.increase = Utils.findRequiredViewAsType(source, R.id.safety_increase, "field 'increase'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.safety_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.safety_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyHiddenTroubleActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.increase = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
