/*
 * Binds the rectify-detail activity's layout views to that activity's fields, and releases them
 * again. The one-argument constructor uses the window's decor view as the search root and passes
 * it to the two-argument constructor. That constructor looks up each id under the root and assigns
 * the result to the matching field, cast to the field's widget type. unbind later nulls every one
 * of those fields and may run only once per binding. The activity's content view must be set
 * before construction, because every lookup is required.
 */
package com.example.retygu.smartSite.activity.qualityControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class QualityHiddenTroubleRectifyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards, which doubles as the "already
   * cleared" marker.
   */
  private QualityHiddenTroubleRectifyDetailActivity target;

  @UiThread
  public QualityHiddenTroubleRectifyDetailActivity_ViewBinding(QualityHiddenTroubleRectifyDetailActivity target) {
    // The decor view is the top of the window's view tree, so lookups reach every view of the
    // activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityHiddenTroubleRectifyDetailActivity_ViewBinding(QualityHiddenTroubleRectifyDetailActivity target,
      View source) {
    // Kept so that unbind can clear the fields of this same activity.
    this.target = target;

    // Each required lookup searches under source by id and throws if the id is absent or the view
    // has a different type; the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_status, "field 'status'", TextView.class);
    target.checkUp = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_check_up, "field 'checkUp'", TextView.class);
    target.buildingNumber = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_building_number, "field 'buildingNumber'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_type, "field 'type'", TextView.class);
    target.device = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_device, "field 'device'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_area, "field 'area'", TextView.class);
    target.classes = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_classes, "field 'classes'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_level, "field 'level'", TextView.class);
    target.checkUpTime = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_check_up_time, "field 'checkUpTime'", TextView.class);
    target.deadline = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_deadline, "field 'deadline'", TextView.class);
    target.amend = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_amend, "field 'amend'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_group, "field 'group'", TextView.class);
    target.notifier = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_notifier, "field 'notifier'", TextView.class);
    target.punish = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_punish, "field 'punish'", TextView.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_record, "field 'record'", RelativeLayout.class);
    // requireView, photoView and hiddenTroubleView are bound as plain View with no cast, so any
    // widget type with these ids is accepted.
    target.requireView = Utils.findRequiredView(source, R.id.hidden_trouble_require_view, "field 'requireView'");
    target.require = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_require, "field 'require'", TextView.class);
    target.photoView = Utils.findRequiredView(source, R.id.hidden_trouble_photo_view, "field 'photoView'");
    // The nine photo slots are bound one by one, so the layout must contain all nine ids or
    // binding fails at the first missing one.
    target.photo1 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_photo_1, "field 'photo1'", ImageView.class);
    target.photo2 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_photo_2, "field 'photo2'", ImageView.class);
    target.photo3 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_photo_3, "field 'photo3'", ImageView.class);
    target.photo4 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_photo_4, "field 'photo4'", ImageView.class);
    target.photo5 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_photo_5, "field 'photo5'", ImageView.class);
    target.photo6 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_photo_6, "field 'photo6'", ImageView.class);
    target.photo7 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_photo_7, "field 'photo7'", ImageView.class);
    target.photo8 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_photo_8, "field 'photo8'", ImageView.class);
    target.photo9 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_photo_9, "field 'photo9'", ImageView.class);
    target.hiddenTroubleLevels = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_levels, "field 'hiddenTroubleLevels'", TextView.class);
    target.hiddenTroubleView = Utils.findRequiredView(source, R.id.hidden_trouble_view, "field 'hiddenTroubleView'");
    // review is the only field bound as a Button; a layout view with this id that is not a Button
    // makes the lookup throw.
    target.review = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_review, "field 'review'", Button.class);
    target.areaTxt = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_area_txt, "field 'areaTxt'", TextView.class);
    target.reviewText = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_review_text, "field 'reviewText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared at once while the fields below are still reached
    // through the copy.
    QualityHiddenTroubleRectifyDetailActivity target = this.target;
    // A second unbind call throws here, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding no longer keeps the activity reachable.
    this.target = null;

    // Every field assigned in the constructor is nulled here; a new bound field needs a line in
    // both places, or its view stays referenced after unbind.
    target.title = null;
    target.status = null;
    target.checkUp = null;
    target.buildingNumber = null;
    target.type = null;
    target.device = null;
    target.area = null;
    target.classes = null;
    target.level = null;
    target.checkUpTime = null;
    target.deadline = null;
    target.amend = null;
    target.group = null;
    target.notifier = null;
    target.punish = null;
    target.record = null;
    target.requireView = null;
    target.require = null;
    target.photoView = null;
    target.photo1 = null;
    target.photo2 = null;
    target.photo3 = null;
    target.photo4 = null;
    target.photo5 = null;
    target.photo6 = null;
    target.photo7 = null;
    target.photo8 = null;
    target.photo9 = null;
    target.hiddenTroubleLevels = null;
    target.hiddenTroubleView = null;
    target.review = null;
    target.areaTxt = null;
    target.reviewText = null;
  }
}
