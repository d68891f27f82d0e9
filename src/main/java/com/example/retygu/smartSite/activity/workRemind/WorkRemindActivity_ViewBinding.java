/*
 * ButterKnife view binder for WorkRemindActivity: it fills the title and home list fields and
 * clears them when unbound.
 */
package com.example.retygu.smartSite.activity.workRemind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class WorkRemindActivity_ViewBinding implements Unbinder {
  private WorkRemindActivity target;

  @UiThread
  public WorkRemindActivity_ViewBinding(WorkRemindActivity target) {
    // Uses the decor view as the search root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkRemindActivity_ViewBinding(WorkRemindActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Throws if the layout lacks this id or the view is not a ListView.
    target.homeListView = Utils.findRequiredViewAsType(source, R.id.work_remind_homeListView, "field 'homeListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated unbind throws.
    this.target = null;

    target.title = null;
    target.homeListView = null;
  }
}
