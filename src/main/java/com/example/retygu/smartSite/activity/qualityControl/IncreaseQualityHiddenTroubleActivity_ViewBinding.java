/*
 * Connects the new quality hidden-trouble form's fields to the views in its layout, and later
 * releases them. The form's views include text fields, two editable inputs, a switch, nine photo
 * slots and several row containers. The one-argument constructor takes the window's decor view as
 * the search root and hands off to the two-argument constructor, which looks up 35 ids and assigns
 * each to a field. unbind() nulls the same 35 fields and may run only once.
 */
package com.example.retygu.smartSite.activity.qualityControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.example.retygu.smartSite.view.projectProgress.CustomButtonImageView;

public class IncreaseQualityHiddenTroubleActivity_ViewBinding implements Unbinder {
  /**
   * This is the form activity whose fields are filled. A null here means the bindings were already
   * released.
   */
  private IncreaseQualityHiddenTroubleActivity target;

  @UiThread
  public IncreaseQualityHiddenTroubleActivity_ViewBinding(IncreaseQualityHiddenTroubleActivity target) {
    // Searching from the decor view covers the whole window, so any id in the activity's content
    // view is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncreaseQualityHiddenTroubleActivity_ViewBinding(IncreaseQualityHiddenTroubleActivity target, View source) {
    // The target is stored before the lookups so that unbind() can find the activity later.
    this.target = target;

    // Every lookup either returns the view cast to the stated class or fails with an error that
    // names the quoted field. So after the constructor finishes, each field refers to a view of
    // the expected type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.checkUp = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_check_up, "field 'checkUp'", TextView.class);
    target.buildingNumber = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_building_number, "field 'buildingNumber'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_type, "field 'type'", TextView.class);
    target.device = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_device, "field 'device'", TextView.class);
    // Area and require are bound as EditText, so they are the two free-text inputs. The other
    // value fields are plain TextViews.
    target.area = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_area, "field 'area'", EditText.class);
    target.classes = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_classes, "field 'classes'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_level, "field 'level'", TextView.class);
    target.effectLevel = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_effect_level, "field 'effectLevel'", TextView.class);
    target.checkTime = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_check_time, "field 'checkTime'", TextView.class);
    target.deadline = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_deadline, "field 'deadline'", TextView.class);
    target.amend = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_amend, "field 'amend'", TextView.class);
    target.notifier = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_notifier, "field 'notifier'", TextView.class);
    // Punish is bound as a Switch, so it holds an on/off choice rather than text.
    target.punish = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_punish, "field 'punish'", Switch.class);
    target.require = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_require, "field 'require'", EditText.class);
    target.descriptionCount = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_description_count, "field 'descriptionCount'", TextView.class);
    // Photo slot 1 is bound before the submit button, and slots 2 to 9 follow later. The order of
    // the lookups does not change the result, because each lookup is independent.
    target.uploadPhoto1 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_1, "field 'uploadPhoto1'", CustomButtonImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_submit, "field 'submit'", Button.class);
    target.itemLlLayout = Utils.findRequiredViewAsType(source, R.id.item_ll_layout, "field 'itemLlLayout'", LinearLayout.class);
    target.selectedLl = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_selected_ll, "field 'selectedLl'", LinearLayout.class);
    // This is the RelativeLayout around the photo area. It is separate from the nine
    // CustomButtonImageView slots inside it.
    target.hiddenTroubleIncreaseUploadPhoto = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo, "field 'hiddenTroubleIncreaseUploadPhoto'", RelativeLayout.class);
    target.uploadPhoto2 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_2, "field 'uploadPhoto2'", CustomButtonImageView.class);
    target.uploadPhoto3 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_3, "field 'uploadPhoto3'", CustomButtonImageView.class);
    target.uploadPhoto4 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_4, "field 'uploadPhoto4'", CustomButtonImageView.class);
    target.uploadPhoto5 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_5, "field 'uploadPhoto5'", CustomButtonImageView.class);
    target.uploadPhoto6 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_6, "field 'uploadPhoto6'", CustomButtonImageView.class);
    target.uploadPhoto7 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_7, "field 'uploadPhoto7'", CustomButtonImageView.class);
    target.uploadPhoto8 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_8, "field 'uploadPhoto8'", CustomButtonImageView.class);
    target.uploadPhoto9 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_9, "field 'uploadPhoto9'", CustomButtonImageView.class);
    // The device, area and device-type rows are bound as LinearLayouts, separately from their text
    // fields, so a whole row can be handled apart from its value.
    target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_device_ll, "field 'deviceLayout'", LinearLayout.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_area_ll, "field 'areaLayout'", LinearLayout.class);
    target.deviceType = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_deviceType, "field 'deviceType'", TextView.class);
    target.deviceTypeLayout = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_deviceType_ll, "field 'deviceTypeLayout'", LinearLayout.class);
    target.classGroup = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_classGroup, "field 'classGroup'", TextView.class);
    // This is the last of the 35 lookups. If any id in this list is missing from the layout,
    // construction stops with an error.
    target.hiddenTroubleCheckUpTxt = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_check_up_txt, "field 'hiddenTroubleCheckUpTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncreaseQualityHiddenTroubleActivity target = this.target;
    // A second unbind() call is caught here because the reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a repeated call fails at once
    // instead of running twice.
    this.target = null;

    // Every field assigned in the constructor is nulled here, which leaves the activity with no
    // view references.
    target.title = null;
    target.checkUp = null;
    target.buildingNumber = null;
    target.type = null;
    target.device = null;
    target.area = null;
    target.classes = null;
    target.level = null;
    target.effectLevel = null;
    target.checkTime = null;
    target.deadline = null;
    target.amend = null;
    target.notifier = null;
    target.punish = null;
    target.require = null;
    target.descriptionCount = null;
    // The photo slots are nulled in the same mixed order as they were bound; the order makes no
    // difference to the outcome.
    target.uploadPhoto1 = null;
    target.submit = null;
    target.itemLlLayout = null;
    target.selectedLl = null;
    target.hiddenTroubleIncreaseUploadPhoto = null;
    target.uploadPhoto2 = null;
    target.uploadPhoto3 = null;
    target.uploadPhoto4 = null;
    target.uploadPhoto5 = null;
    target.uploadPhoto6 = null;
    target.uploadPhoto7 = null;
    target.uploadPhoto8 = null;
    target.uploadPhoto9 = null;
    target.deviceLayout = null;
    target.areaLayout = null;
    target.deviceType = null;
    target.deviceTypeLayout = null;
    target.classGroup = null;
    target.hiddenTroubleCheckUpTxt = null;
  }
}
