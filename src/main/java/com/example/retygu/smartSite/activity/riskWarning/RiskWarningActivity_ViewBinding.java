/*
 * ButterKnife view binder for RiskWarningActivity: it puts the title and the expandable list into
 * the activity's fields and clears them on unbind.
 */
package com.example.retygu.smartSite.activity.riskWarning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class RiskWarningActivity_ViewBinding implements Unbinder {
  private RiskWarningActivity target;

  @UiThread
  public RiskWarningActivity_ViewBinding(RiskWarningActivity target) {
    // Delegates with the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskWarningActivity_ViewBinding(RiskWarningActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view with this id must be an ExpandableListView, or the lookup throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.risk_warning_homeListView, "field 'listView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskWarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind fails at once.
    this.target = null;

    target.title = null;
    target.listView = null;
  }
}
