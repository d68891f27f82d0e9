/*
 * Finds each bound view of ProjectProgressActivity by its id and stores it in the matching field,
 * then clears those fields again in unbind. The one-argument constructor looks for the views under
 * the activity window's decor view.
 */
package com.example.retygu.smartSite.activity.projectProgress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectProgressActivity_ViewBinding implements Unbinder {
  private ProjectProgressActivity target;

  @UiThread
  public ProjectProgressActivity_ViewBinding(ProjectProgressActivity target) {
    // The views are searched for under the whole window, so setContentView must run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectProgressActivity_ViewBinding(ProjectProgressActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.buildingType = Utils.findRequiredViewAsType(source, R.id.progress_building_type, "field 'buildingType'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.progress_time, "field 'time'", TextView.class);
    target.contentListView = Utils.findRequiredViewAsType(source, R.id.progress_homeListView, "field 'contentListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.progress_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.increase = Utils.findRequiredViewAsType(source, R.id.progress_increase, "field 'increase'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectProgressActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is set to null, so the activity no longer holds references to its views.
    target.title = null;
    target.buildingType = null;
    target.time = null;
    target.contentListView = null;
    target.refreshLayout = null;
    target.increase = null;
  }
}
