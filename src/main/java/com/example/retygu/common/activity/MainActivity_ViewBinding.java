/*
 * Binds MainActivity's view fields to views found under a root view and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one takes
 * any root. Each lookup throws when the id is missing or the view has another type. unbind nulls
 * the fields so the activity no longer holds its views; it may run once, and a second call throws.
 */
package com.example.retygu.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when this lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.home_layout_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.home_layout_name, "field 'name'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.home_layout_setting, "field 'setting'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_header_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.headImage = null;
    target.name = null;
    target.setting = null;
    target.refreshLayout = null;
  }
}
