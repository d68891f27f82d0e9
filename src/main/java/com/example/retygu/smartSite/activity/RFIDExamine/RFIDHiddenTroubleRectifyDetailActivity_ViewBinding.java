/*
 * Connects each annotated field of RFIDHiddenTroubleRectifyDetailActivity to its view and later
 * disconnects it. The constructors look up every view by resource id under a root view and store
 * it directly in the activity's fields, and unbind sets all of them back to null. Construction
 * must happen after the layout is set, because each lookup requires the view to exist. unbind may
 * run only once per binding.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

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
import com.example.retygu.smartSite.view.RFIDExamine.RfidCustomList;

public class RFIDHiddenTroubleRectifyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private RFIDHiddenTroubleRectifyDetailActivity target;

  @UiThread
  public RFIDHiddenTroubleRectifyDetailActivity_ViewBinding(
      RFIDHiddenTroubleRectifyDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFIDHiddenTroubleRectifyDetailActivity_ViewBinding(
      RFIDHiddenTroubleRectifyDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, ends binding with an
    // exception whose message includes the quoted field description.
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
    // requireView, photoView and hiddenTroubleView are typed as plain View, so the lookup without
    // a class check is used for them.
    target.requireView = Utils.findRequiredView(source, R.id.hidden_trouble_require_view, "field 'requireView'");
    target.require = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_require, "field 'require'", TextView.class);
    target.photoView = Utils.findRequiredView(source, R.id.hidden_trouble_photo_view, "field 'photoView'");
    // These nine photo views are the ones onCreate gathers into its photos list, in this same
    // order.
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
    target.hiddenTroubleView = Utils.findRequiredView(source, R.id.hidden_trouble_view, "field 'hiddenTroubleView'");
    // The item list is bound as RfidCustomList, so the layout must declare that class for this id
    // or the typed lookup fails.
    target.contentList = Utils.findRequiredViewAsType(source, R.id.rfid_examine_detail_content_list, "field 'contentList'", RfidCustomList.class);
    target.reviewText = Utils.findRequiredViewAsType(source, R.id.rfid_hidden_trouble_review_text, "field 'reviewText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFIDHiddenTroubleRectifyDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; the lines below then drop the activity's
    // references to its views.
    this.target = null;

    // Once this has run, any code that reads these fields gets null; the detail response callback
    // avoids this by returning early after the activity is destroyed.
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
    target.hiddenTroubleView = null;
    target.contentList = null;
    target.reviewText = null;
  }
}
