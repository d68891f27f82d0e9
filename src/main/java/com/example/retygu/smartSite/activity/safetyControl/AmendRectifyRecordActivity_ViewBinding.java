/*
 * ButterKnife view binder for AmendRectifyRecordActivity. The record list, title and increase text
 * found under the source view fill the activity's fields, and unbind sets them back to null.
 */
package com.example.retygu.smartSite.activity.safetyControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class AmendRectifyRecordActivity_ViewBinding implements Unbinder {
  private AmendRectifyRecordActivity target;

  @UiThread
  public AmendRectifyRecordActivity_ViewBinding(AmendRectifyRecordActivity target) {
    // The decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmendRectifyRecordActivity_ViewBinding(AmendRectifyRecordActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is not the
    // named class.
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.record_homeListView, "field 'recordListView'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.increase = Utils.findRequiredViewAsType(source, R.id.amend_increase, "field 'increase'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmendRectifyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on a second unbind call throws.
    this.target = null;

    target.recordListView = null;
    target.title = null;
    target.increase = null;
  }
}
