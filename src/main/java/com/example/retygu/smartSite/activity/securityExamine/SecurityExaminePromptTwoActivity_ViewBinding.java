/*
 * ButterKnife view binder for SecurityExaminePromptTwoActivity: it binds the title and the nfcInfo
 * text view and clears both on unbind.
 */
package com.example.retygu.smartSite.activity.securityExamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class SecurityExaminePromptTwoActivity_ViewBinding implements Unbinder {
  private SecurityExaminePromptTwoActivity target;

  @UiThread
  public SecurityExaminePromptTwoActivity_ViewBinding(SecurityExaminePromptTwoActivity target) {
    // Binding from the decor view works only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityExaminePromptTwoActivity_ViewBinding(SecurityExaminePromptTwoActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The nfcInfo field is filled from the view with id nec_text; that view must be a TextView, or
    // the lookup throws.
    target.nfcInfo = Utils.findRequiredViewAsType(source, R.id.nec_text, "field 'nfcInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityExaminePromptTwoActivity target = this.target;
    // Stops the fields from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.nfcInfo = null;
  }
}
