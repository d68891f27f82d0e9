/*
 * Binds RFIDExaminePromptTwoActivity's nfcInfo and title text views to views found under a root
 * view, and clears them again. The one-argument constructor searches the activity window's decor
 * view. unbind may run once; a second call throws.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class RFIDExaminePromptTwoActivity_ViewBinding implements Unbinder {
  private RFIDExaminePromptTwoActivity target;

  @UiThread
  public RFIDExaminePromptTwoActivity_ViewBinding(RFIDExaminePromptTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFIDExaminePromptTwoActivity_ViewBinding(RFIDExaminePromptTwoActivity target, View source) {
    this.target = target;

    // The nfcInfo field is bound to the view with id nec_text, and the lookup throws if that view
    // is missing.
    target.nfcInfo = Utils.findRequiredViewAsType(source, R.id.nec_text, "field 'nfcInfo'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFIDExaminePromptTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nfcInfo = null;
    target.title = null;
  }
}
