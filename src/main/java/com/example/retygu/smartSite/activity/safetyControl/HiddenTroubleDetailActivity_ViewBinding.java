/*
 * Connects HiddenTroubleDetailActivity's view fields to its layout. The constructor looks up each
 * id under a root view and stores the result in the matching field, and unbind sets the same
 * fields back to null. The one-argument constructor uses the activity window's decor view as that
 * root. unbind works once per instance: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.example.retygu.smartSite.activity.safetyControl;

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

public class HiddenTroubleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which is how a repeat call
   * is detected.
   */
  private HiddenTroubleDetailActivity target;

  @UiThread
  public HiddenTroubleDetailActivity_ViewBinding(HiddenTroubleDetailActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiddenTroubleDetailActivity_ViewBinding(HiddenTroubleDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an IllegalStateException if the id is absent or the view
    // is not of the given class. The quoted field name goes into that message, so binding needs
    // every one of these ids in the layout.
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
    // requireView and photoView are declared as plain View, so they are looked up without a type
    // check.
    target.requireView = Utils.findRequiredView(source, R.id.hidden_trouble_require_view, "field 'requireView'");
    target.require = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_require, "field 'require'", TextView.class);
    target.photoView = Utils.findRequiredView(source, R.id.hidden_trouble_photo_view, "field 'photoView'");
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
    target.review = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_review, "field 'review'", Button.class);
    target.areaTxt = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_area_txt, "field 'areaTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local reference so the fields can still be cleared after target is nulled.
    HiddenTroubleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    // After these assignments the activity no longer holds references to any of the bound views.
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
    target.review = null;
    target.areaTxt = null;
  }
}
