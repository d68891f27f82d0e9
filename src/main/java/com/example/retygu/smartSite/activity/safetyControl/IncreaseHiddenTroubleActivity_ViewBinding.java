/*
 * Finds the views of an IncreaseHiddenTroubleActivity screen and stores them in that activity's
 * fields, then clears those fields again on request. The constructors search a root view by
 * resource id, check each view's class, and assign it to the matching field on the target. unbind
 * nulls every field the constructor set and drops the target reference. A binding must be created
 * after the activity's layout is in place, and it can be unbound only once.
 */
package com.example.retygu.smartSite.activity.safetyControl;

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

/**
 * Implements Unbinder so that whoever holds this object can release every bound view reference
 * with a single unbind call.
 */
public class IncreaseHiddenTroubleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the views are bound; unbind sets it to null and later uses that null to
     * detect a repeated call.
     */
    private IncreaseHiddenTroubleActivity target;

    @UiThread
    public IncreaseHiddenTroubleActivity_ViewBinding(IncreaseHiddenTroubleActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set; otherwise the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Both constructors are marked for the UI thread because they walk the view hierarchy.
     */
    @UiThread
    public IncreaseHiddenTroubleActivity_ViewBinding(IncreaseHiddenTroubleActivity target, View source) {
        // The target is stored before any lookup, but if a lookup throws, the caller never
        // receives this binding object.
        this.target = target;

        // Each call finds the view with the given id under source and casts it to the given class.
        // It throws an exception naming the quoted field if the id is missing or the view has
        // another class, so layout ids and field types must stay in step.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.checkUp = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_check_up, "field 'checkUp'", TextView.class);
        target.buildingNumber = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_building_number, "field 'buildingNumber'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_type, "field 'type'", TextView.class);
        target.device = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_device, "field 'device'", TextView.class);
        // area and require are bound as EditText and punish as Switch, unlike the plain TextView
        // fields; changing one of these widgets in the layout means changing its class here.
        target.area = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_area, "field 'area'", EditText.class);
        target.classes = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_classes, "field 'classes'", TextView.class);
        target.level = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_level, "field 'level'", TextView.class);
        target.effectLevel = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_effect_level, "field 'effectLevel'", TextView.class);
        target.checkTime = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_check_time, "field 'checkTime'", TextView.class);
        target.deadline = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_deadline, "field 'deadline'", TextView.class);
        target.amend = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_amend, "field 'amend'", TextView.class);
        target.notifier = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_notifier, "field 'notifier'", TextView.class);
        target.punish = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_punish, "field 'punish'", Switch.class);
        target.require = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_require, "field 'require'", EditText.class);
        target.descriptionCount = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_description_count, "field 'descriptionCount'", TextView.class);
        // Photo slots 1 to 9 are separate fields. Slot 1 is bound here and slots 2 to 9 after the
        // RelativeLayout container; the lookups are independent, so their order has no effect.
        target.uploadPhoto1 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_1, "field 'uploadPhoto1'", CustomButtonImageView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_submit, "field 'submit'", Button.class);
        target.itemLlLayout = Utils.findRequiredViewAsType(source, R.id.item_ll_layout, "field 'itemLlLayout'", LinearLayout.class);
        target.selectedLl = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_selected_ll, "field 'selectedLl'", LinearLayout.class);
        target.hiddenTroubleIncreaseUploadPhoto = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo, "field 'hiddenTroubleIncreaseUploadPhoto'", RelativeLayout.class);
        target.uploadPhoto2 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_2, "field 'uploadPhoto2'", CustomButtonImageView.class);
        target.uploadPhoto3 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_3, "field 'uploadPhoto3'", CustomButtonImageView.class);
        target.uploadPhoto4 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_4, "field 'uploadPhoto4'", CustomButtonImageView.class);
        target.uploadPhoto5 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_5, "field 'uploadPhoto5'", CustomButtonImageView.class);
        target.uploadPhoto6 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_6, "field 'uploadPhoto6'", CustomButtonImageView.class);
        target.uploadPhoto7 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_7, "field 'uploadPhoto7'", CustomButtonImageView.class);
        target.uploadPhoto8 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_8, "field 'uploadPhoto8'", CustomButtonImageView.class);
        target.uploadPhoto9 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_9, "field 'uploadPhoto9'", CustomButtonImageView.class);
        // The device, area and device-type rows are bound as LinearLayout containers, apart from
        // the views that show their values.
        target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_device_ll, "field 'deviceLayout'", LinearLayout.class);
        target.areaLayout = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_area_ll, "field 'areaLayout'", LinearLayout.class);
        target.deviceType = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_deviceType, "field 'deviceType'", TextView.class);
        target.deviceTypeLayout = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_deviceType_ll, "field 'deviceTypeLayout'", LinearLayout.class);
        target.classGroup = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_classGroup, "field 'classGroup'", TextView.class);
        target.hiddenTroubleCheckUpTxt = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_check_up_txt, "field 'hiddenTroubleCheckUpTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local first so the fields below can still be cleared after
        // this.target is reset.
        IncreaseHiddenTroubleActivity target = this.target;
        // A second unbind, or an unbind on a binding that never completed, fails here instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means this object no longer holds the activity
        // once unbind returns.
        this.target = null;

        // Every one of the 35 fields assigned in the constructor is nulled here; a field added to
        // the constructor must also be cleared in this list, or it will keep its view after
        // unbind.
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
