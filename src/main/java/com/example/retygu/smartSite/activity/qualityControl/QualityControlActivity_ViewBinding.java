/*
 * Binds the four views of the quality-control home screen to fields of a QualityControlActivity
 * and clears them on unbind. Lookup is by id under a root view, and unbind can run only once per
 * binding.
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

public class QualityControlActivity_ViewBinding implements Unbinder {
  private QualityControlActivity target;

  @UiThread
  public QualityControlActivity_ViewBinding(QualityControlActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityControlActivity_ViewBinding(QualityControlActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.increase = Utils.findRequiredViewAsType(source, R.id.quality_increase, "field 'increase'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.quality_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.quality_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityControlActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.increase = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
