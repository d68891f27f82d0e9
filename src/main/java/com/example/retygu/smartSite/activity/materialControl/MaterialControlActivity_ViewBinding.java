/*
 * Looks up the five views MaterialControlActivity marks with BindView by their ids in the given
 * root view and assigns them to its fields, then nulls those fields on unbind.
 */
package com.example.retygu.smartSite.activity.materialControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class MaterialControlActivity_ViewBinding implements Unbinder {
  private MaterialControlActivity target;

  @UiThread
  public MaterialControlActivity_ViewBinding(MaterialControlActivity target) {
    // Uses the activity window's decor view as the root, so setContentView must have run before
    // this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialControlActivity_ViewBinding(MaterialControlActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.allNumber = Utils.findRequiredViewAsType(source, R.id.material_all_number, "field 'allNumber'", TextView.class);
    target.todayNumber = Utils.findRequiredViewAsType(source, R.id.material_today_number, "field 'todayNumber'", TextView.class);
    target.monthNumber = Utils.findRequiredViewAsType(source, R.id.material_month_number, "field 'monthNumber'", TextView.class);
    target.homeListView = Utils.findRequiredViewAsType(source, R.id.material_homeListView, "field 'homeListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialControlActivity target = this.target;
    // A second unbind throws because the target reference was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.allNumber = null;
    target.todayNumber = null;
    target.monthNumber = null;
    target.homeListView = null;
  }
}
