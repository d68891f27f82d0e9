/*
 * Connects the seven view fields of IncreaseSecurityExamineActivity to views found by id, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails
 * with a message naming the field when the id is missing or the view has another type. Unbinding
 * nulls the stored target first, so a second call throws.
 */
package com.example.retygu.smartSite.activity.securityExamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class IncreaseSecurityExamineActivity_ViewBinding implements Unbinder {
  private IncreaseSecurityExamineActivity target;

  @UiThread
  public IncreaseSecurityExamineActivity_ViewBinding(IncreaseSecurityExamineActivity target) {
    // Uses the window's decor view as the search root, so binding only works after setContentView
    // has inflated the layout, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncreaseSecurityExamineActivity_ViewBinding(IncreaseSecurityExamineActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.checkUser = Utils.findRequiredViewAsType(source, R.id.security_examine_checkUser, "field 'checkUser'", TextView.class);
    target.labelNo = Utils.findRequiredViewAsType(source, R.id.security_examine_labelNo, "field 'labelNo'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.security_examine_address, "field 'address'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.security_examine_time, "field 'time'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.security_examine_submit, "field 'submit'", Button.class);
    target.deviceBind = Utils.findRequiredViewAsType(source, R.id.security_examine_device_bind, "field 'deviceBind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncreaseSecurityExamineActivity target = this.target;
    // The target is cleared before the fields are, marking the binding as spent. Then every field
    // is nulled, so the activity keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.checkUser = null;
    target.labelNo = null;
    target.address = null;
    target.time = null;
    target.submit = null;
    target.deviceBind = null;
  }
}
