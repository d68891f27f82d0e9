/*
 * Binds the title, add button, tab strip and pager of the hidden-trouble screen to fields of a
 * QualityHiddenTroubleActivity and clears them on unbind. Each view is found by id under a root
 * view, and unbind can run only once.
 */
package com.example.retygu.smartSite.activity.qualityControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class QualityHiddenTroubleActivity_ViewBinding implements Unbinder {
  private QualityHiddenTroubleActivity target;

  @UiThread
  public QualityHiddenTroubleActivity_ViewBinding(QualityHiddenTroubleActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityHiddenTroubleActivity_ViewBinding(QualityHiddenTroubleActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // These ids are the safety-named ones from the shared layout that the activity inflates; a
    // lookup throws if any is missing or of another class.
    target.increase = Utils.findRequiredViewAsType(source, R.id.safety_increase, "field 'increase'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.safety_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.safety_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityHiddenTroubleActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.increase = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
