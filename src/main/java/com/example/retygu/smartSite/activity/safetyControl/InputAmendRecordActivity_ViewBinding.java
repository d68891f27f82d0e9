/*
 * Wires the activity's annotated view fields to views found by id under a root view, and clears
 * them again on unbind. The single-argument constructor uses the window's decor view as that root.
 * Each lookup passes a field description that ButterKnife uses in its error message when a view is
 * missing or has the wrong type. unbind nulls every bound field and drops the stored target.
 */
package com.example.retygu.smartSite.activity.safetyControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.example.retygu.smartSite.view.projectProgress.CustomButtonImageView;

public class InputAmendRecordActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which nulls it so the binding no longer references the activity.
   */
  private InputAmendRecordActivity target;

  @UiThread
  public InputAmendRecordActivity_ViewBinding(InputAmendRecordActivity target) {
    // Delegates to the two-argument form, with the window decor view as the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAmendRecordActivity_ViewBinding(InputAmendRecordActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent or the view is not the
    // requested type, so a layout without any of these ids fails here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.input_amend_record_status, "field 'status'", Switch.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.input_amend_record_submit, "field 'submit'", Button.class);
    target.photo1 = Utils.findRequiredViewAsType(source, R.id.input_amend_safety_upload_photo_1, "field 'photo1'", CustomButtonImageView.class);
    target.photo2 = Utils.findRequiredViewAsType(source, R.id.input_amend_safety_upload_photo_2, "field 'photo2'", CustomButtonImageView.class);
    target.photo3 = Utils.findRequiredViewAsType(source, R.id.input_amend_safety_upload_photo_3, "field 'photo3'", CustomButtonImageView.class);
    target.photo4 = Utils.findRequiredViewAsType(source, R.id.input_amend_safety_upload_photo_4, "field 'photo4'", CustomButtonImageView.class);
    target.photo5 = Utils.findRequiredViewAsType(source, R.id.input_amend_safety_upload_photo_5, "field 'photo5'", CustomButtonImageView.class);
    target.photo6 = Utils.findRequiredViewAsType(source, R.id.input_amend_safety_upload_photo_6, "field 'photo6'", CustomButtonImageView.class);
    target.photo7 = Utils.findRequiredViewAsType(source, R.id.input_amend_safety_upload_photo_7, "field 'photo7'", CustomButtonImageView.class);
    target.photo8 = Utils.findRequiredViewAsType(source, R.id.input_amend_safety_upload_photo_8, "field 'photo8'", CustomButtonImageView.class);
    target.photo9 = Utils.findRequiredViewAsType(source, R.id.input_amend_safety_upload_photo_9, "field 'photo9'", CustomButtonImageView.class);
    target.photoRl = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo, "field 'photoRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAmendRecordActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.status = null;
    target.submit = null;
    target.photo1 = null;
    target.photo2 = null;
    target.photo3 = null;
    target.photo4 = null;
    target.photo5 = null;
    target.photo6 = null;
    target.photo7 = null;
    target.photo8 = null;
    target.photo9 = null;
    target.photoRl = null;
  }
}
