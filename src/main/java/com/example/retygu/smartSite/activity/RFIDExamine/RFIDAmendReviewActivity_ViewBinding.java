/*
 * Connects the review screen's views to the activity's fields and releases them again. Each field
 * is looked up by its view id under a root view and checked against the expected widget type.
 * unbind clears the stored activity first and then nulls every bound field, so it can run only
 * once.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.example.retygu.smartSite.view.projectProgress.CustomButtonImageView;

public class RFIDAmendReviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private RFIDAmendReviewActivity target;

  @UiThread
  public RFIDAmendReviewActivity_ViewBinding(RFIDAmendReviewActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFIDAmendReviewActivity_ViewBinding(RFIDAmendReviewActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when a required view is missing or has
    // the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.review_status, "field 'status'", TextView.class);
    target.punish = Utils.findRequiredViewAsType(source, R.id.review_punish, "field 'punish'", Switch.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.review_des, "field 'des'", EditText.class);
    target.desCount = Utils.findRequiredViewAsType(source, R.id.amend_review_des_count, "field 'desCount'", TextView.class);
    // The nine photo slots map one to one onto the ids review_upload_photo_1 to
    // review_upload_photo_9.
    target.uploadPhoto1 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_1, "field 'uploadPhoto1'", CustomButtonImageView.class);
    target.uploadPhoto2 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_2, "field 'uploadPhoto2'", CustomButtonImageView.class);
    target.uploadPhoto3 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_3, "field 'uploadPhoto3'", CustomButtonImageView.class);
    target.uploadPhoto4 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_4, "field 'uploadPhoto4'", CustomButtonImageView.class);
    target.uploadPhoto5 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_5, "field 'uploadPhoto5'", CustomButtonImageView.class);
    target.uploadPhoto6 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_6, "field 'uploadPhoto6'", CustomButtonImageView.class);
    target.uploadPhoto7 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_7, "field 'uploadPhoto7'", CustomButtonImageView.class);
    target.uploadPhoto8 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_8, "field 'uploadPhoto8'", CustomButtonImageView.class);
    target.uploadPhoto9 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_9, "field 'uploadPhoto9'", CustomButtonImageView.class);
    // The submit button is bound last; binding order carries no meaning, but every view listed
    // must be present in the layout.
    target.submit = Utils.findRequiredViewAsType(source, R.id.review_submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFIDAmendReviewActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its reference to the activity.
    this.target = null;

    // Nulling each field drops the activity's references to the views; any later use of these
    // fields in the activity sees null.
    target.title = null;
    target.status = null;
    target.punish = null;
    target.des = null;
    target.desCount = null;
    target.uploadPhoto1 = null;
    target.uploadPhoto2 = null;
    target.uploadPhoto3 = null;
    target.uploadPhoto4 = null;
    target.uploadPhoto5 = null;
    target.uploadPhoto6 = null;
    target.uploadPhoto7 = null;
    target.uploadPhoto8 = null;
    target.uploadPhoto9 = null;
    target.submit = null;
  }
}
