/*
 * Looks up the four views RFIDListActivity marks with BindView by their ids in the given root view
 * and assigns them to its fields, then nulls those fields on unbind.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class RFIDListActivity_ViewBinding implements Unbinder {
  private RFIDListActivity target;

  @UiThread
  public RFIDListActivity_ViewBinding(RFIDListActivity target) {
    // Uses the activity window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFIDListActivity_ViewBinding(RFIDListActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rfidIncrease = Utils.findRequiredViewAsType(source, R.id.rfid_increase, "field 'rfidIncrease'", TextView.class);
    target.rfidTabLayout = Utils.findRequiredViewAsType(source, R.id.rfid_tabLayout, "field 'rfidTabLayout'", TabLayout.class);
    target.rfidViewpager = Utils.findRequiredViewAsType(source, R.id.rfid_viewpager, "field 'rfidViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFIDListActivity target = this.target;
    // A second unbind throws because the target reference was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rfidIncrease = null;
    target.rfidTabLayout = null;
    target.rfidViewpager = null;
  }
}
