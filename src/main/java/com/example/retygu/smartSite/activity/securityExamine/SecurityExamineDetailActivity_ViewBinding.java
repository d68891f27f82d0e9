/*
 * Connects the five text view fields of SecurityExamineDetailActivity to views found by id, and
 * clears them on unbind. Utils.findRequiredViewAsType fails with a message naming the field when
 * an id is missing or the view has another type. Because unbind nulls the stored target first,
 * calling it twice throws.
 */
package com.example.retygu.smartSite.activity.securityExamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class SecurityExamineDetailActivity_ViewBinding implements Unbinder {
  private SecurityExamineDetailActivity target;

  @UiThread
  public SecurityExamineDetailActivity_ViewBinding(SecurityExamineDetailActivity target) {
    // The decor view is searched, so the layout must already be set, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityExamineDetailActivity_ViewBinding(SecurityExamineDetailActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.security_examine_address, "field 'address'", TextView.class);
    target.checkUser = Utils.findRequiredViewAsType(source, R.id.security_examine_checkUser, "field 'checkUser'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.security_examine_time, "field 'time'", TextView.class);
    target.labelNo = Utils.findRequiredViewAsType(source, R.id.security_examine_labelNo, "field 'labelNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityExamineDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled after the target is cleared, so the activity holds no view references
    // afterward.
    target.title = null;
    target.address = null;
    target.checkUser = null;
    target.time = null;
    target.labelNo = null;
  }
}
