/*
 * Binds RFIDAmendRecordActivity's increase and title text views and its record list to views found
 * under a root view, and clears them again. The one-argument constructor searches the activity
 * window's decor view. unbind nulls all three fields and may run once; a second call throws.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class RFIDAmendRecordActivity_ViewBinding implements Unbinder {
  private RFIDAmendRecordActivity target;

  @UiThread
  public RFIDAmendRecordActivity_ViewBinding(RFIDAmendRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFIDAmendRecordActivity_ViewBinding(RFIDAmendRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view is not of
    // the given class.
    target.increase = Utils.findRequiredViewAsType(source, R.id.amend_increase, "field 'increase'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.record_homeListView, "field 'recordListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFIDAmendRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.increase = null;
    target.title = null;
    target.recordListView = null;
  }
}
