/*
 * Looks up each bound view by id in the given root and stores it in the activity's field; unbind
 * nulls every field and detaches the target. The activity's onCreate reads these fields, so
 * binding has to happen before they are used.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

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

public class InputAmendRFIDActivity_ViewBinding implements Unbinder {
  private InputAmendRFIDActivity target;

  @UiThread
  public InputAmendRFIDActivity_ViewBinding(InputAmendRFIDActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAmendRFIDActivity_ViewBinding(InputAmendRFIDActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // the wrong type.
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
    InputAmendRFIDActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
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
