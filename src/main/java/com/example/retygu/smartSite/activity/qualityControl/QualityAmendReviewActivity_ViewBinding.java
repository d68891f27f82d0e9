/*
 * Binds the review screen's widgets to fields of a QualityAmendReviewActivity and later clears
 * them. The constructor looks up each view by id under a root view and stores it on the activity.
 * unbind drops the activity reference and sets the same fields back to null, so it only works
 * after the constructor has run, and only once.
 */
package com.example.retygu.smartSite.activity.qualityControl;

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

public class QualityAmendReviewActivity_ViewBinding implements Unbinder {
  private QualityAmendReviewActivity target;

  @UiThread
  public QualityAmendReviewActivity_ViewBinding(QualityAmendReviewActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity window; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityAmendReviewActivity_ViewBinding(QualityAmendReviewActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, if the id is missing
    // under source or the view is not of the given class, so the layout and the activity fields
    // must stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.review_status, "field 'status'", TextView.class);
    target.punish = Utils.findRequiredViewAsType(source, R.id.review_punish, "field 'punish'", Switch.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.review_des, "field 'des'", EditText.class);
    target.desCount = Utils.findRequiredViewAsType(source, R.id.amend_review_des_count, "field 'desCount'", TextView.class);
    // The nine photo slots are bound one by one to ids numbered 1 to 9; adding a slot needs a new
    // field, a new id, a line here and a matching line in unbind.
    target.uploadPhoto1 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_1, "field 'uploadPhoto1'", CustomButtonImageView.class);
    target.uploadPhoto2 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_2, "field 'uploadPhoto2'", CustomButtonImageView.class);
    target.uploadPhoto3 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_3, "field 'uploadPhoto3'", CustomButtonImageView.class);
    target.uploadPhoto4 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_4, "field 'uploadPhoto4'", CustomButtonImageView.class);
    target.uploadPhoto5 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_5, "field 'uploadPhoto5'", CustomButtonImageView.class);
    target.uploadPhoto6 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_6, "field 'uploadPhoto6'", CustomButtonImageView.class);
    target.uploadPhoto7 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_7, "field 'uploadPhoto7'", CustomButtonImageView.class);
    target.uploadPhoto8 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_8, "field 'uploadPhoto8'", CustomButtonImageView.class);
    target.uploadPhoto9 = Utils.findRequiredViewAsType(source, R.id.review_upload_photo_9, "field 'uploadPhoto9'", CustomButtonImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.review_submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityAmendReviewActivity target = this.target;
    // Clearing target before the fields are nulled means a second call finds null and throws, so
    // each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null removes the activity's references to the views looked up
    // in the constructor.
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
