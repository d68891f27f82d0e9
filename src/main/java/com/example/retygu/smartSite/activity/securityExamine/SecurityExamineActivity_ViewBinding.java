/*
 * Connects the five view fields of SecurityExamineActivity, including the list and the refresh
 * layout, to views found by id, and clears them on unbind. Utils.findRequiredViewAsType fails with
 * a message naming the field when an id is missing or the view has another type. The stored target
 * is nulled first, so unbinding twice throws IllegalStateException.
 */
package com.example.retygu.smartSite.activity.securityExamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SecurityExamineActivity_ViewBinding implements Unbinder {
  private SecurityExamineActivity target;

  @UiThread
  public SecurityExamineActivity_ViewBinding(SecurityExamineActivity target) {
    // The decor view is the search root, which is why ButterKnife.bind runs after setContentView
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityExamineActivity_ViewBinding(SecurityExamineActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.securityExamineTitle = Utils.findRequiredViewAsType(source, R.id.security_examine_title, "field 'securityExamineTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.security_examine_title_listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.security_examine_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.increase = Utils.findRequiredViewAsType(source, R.id.security_examine_increase, "field 'increase'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityExamineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds its views once the bindings are
    // cleared.
    target.title = null;
    target.securityExamineTitle = null;
    target.listView = null;
    target.refreshLayout = null;
    target.increase = null;
  }
}
