/*
 * Connects the views of the inspection form's layout to the matching fields of
 * RFIDExamineInspectActivity, and later clears them again. The one-argument constructor uses the
 * activity window's decor view as the root and hands off to the two-argument constructor. That
 * constructor looks up each required id under the root and casts the view to the field's declared
 * type. unbind nulls the stored target and every bound field, so it works at most once. The
 * constructors need the activity's content view to be set already, or the lookups find nothing.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.example.retygu.smartSite.view.RFIDExamine.RfidCustomList;
import com.example.retygu.smartSite.view.projectProgress.CustomButtonImageView;

public class RFIDExamineInspectActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are filled in. unbind sets it to null, and that null is how a second
	 * unbind call is detected.
	 */
	private RFIDExamineInspectActivity target;

	/**
	 * The decor view is the root of the whole window, so every id in the layout set by
	 * setContentView can be reached from it.
	 */
	@UiThread
	public RFIDExamineInspectActivity_ViewBinding(RFIDExamineInspectActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each field is filled from source in a fixed order. If an id is missing, the lookup fails
	 * with an exception, so the layout must contain every id listed here.
	 */
	@UiThread
	public RFIDExamineInspectActivity_ViewBinding(RFIDExamineInspectActivity target, View source) {
		this.target = target;

		// The quoted text names the field and appears in the lookup's failure message. The class
		// argument is the type the found view is cast to, and a mismatch fails at bind time rather
		// than later.
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.checkUp = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_check_up, "field 'checkUp'", TextView.class);
		target.labelno = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_labelno_up, "field 'labelno'", TextView.class);
		target.devicename = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_devicename_up, "field 'devicename'", TextView.class);
		// area and require are the only EditText fields here, so they are the only editable
		// inputs. The other plain labels are TextView.
		target.area = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_area, "field 'area'", EditText.class);
		target.type = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_type, "field 'type'", TextView.class);
		target.device = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_device, "field 'device'", TextView.class);
		target.classes = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_classes, "field 'classes'", TextView.class);
		target.level = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_level, "field 'level'", TextView.class);
		target.effectLevel = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_effect_level, "field 'effectLevel'", TextView.class);
		target.checkTime = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_check_time, "field 'checkTime'", TextView.class);
		target.deadline = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_deadline, "field 'deadline'", TextView.class);
		target.amend = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_amend, "field 'amend'", TextView.class);
		target.notifier = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_notifier, "field 'notifier'", TextView.class);
		// itemLlLayout and selectedLl are the two container LinearLayouts bound here.
		target.itemLlLayout = Utils.findRequiredViewAsType(source, R.id.item_ll_layout, "field 'itemLlLayout'", LinearLayout.class);
		target.selectedLl = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_selected_ll, "field 'selectedLl'", LinearLayout.class);
		// punish is bound as a Switch, so the activity reads a checked state from it rather than
		// text.
		target.punish = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_punish, "field 'punish'", Switch.class);
		target.contentList = Utils.findRequiredViewAsType(source, R.id.rfid_examine_content_list, "field 'contentList'", RfidCustomList.class);
		target.require = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_require, "field 'require'", EditText.class);
		target.descriptionCount = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_description_count, "field 'descriptionCount'", TextView.class);
		// Nine photo slots are bound in order, from upload_photo_1 to upload_photo_9, each as a
		// CustomButtonImageView.
		target.uploadPhoto1 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_1, "field 'uploadPhoto1'", CustomButtonImageView.class);
		target.uploadPhoto2 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_2, "field 'uploadPhoto2'", CustomButtonImageView.class);
		target.uploadPhoto3 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_3, "field 'uploadPhoto3'", CustomButtonImageView.class);
		target.uploadPhoto4 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_4, "field 'uploadPhoto4'", CustomButtonImageView.class);
		target.uploadPhoto5 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_5, "field 'uploadPhoto5'", CustomButtonImageView.class);
		target.uploadPhoto6 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_6, "field 'uploadPhoto6'", CustomButtonImageView.class);
		target.uploadPhoto7 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_7, "field 'uploadPhoto7'", CustomButtonImageView.class);
		target.uploadPhoto8 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_8, "field 'uploadPhoto8'", CustomButtonImageView.class);
		target.uploadPhoto9 = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_upload_photo_9, "field 'uploadPhoto9'", CustomButtonImageView.class);
		// The submit button is bound as a plain Button.
		target.submit = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_submit, "field 'submit'", Button.class);
		target.hiddenTroubleDevicenameTxt = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_devicename_txt, "field 'hiddenTroubleDevicenameTxt'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RFIDExamineInspectActivity target = this.target;
		// A second call finds target already null and throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The stored reference is cleared before the fields, so the guard above catches any later
		// call.
		this.target = null;

		// Fields are nulled in the same order they were bound, which covers all thirty-one fields.
		target.title = null;
		target.checkUp = null;
		target.labelno = null;
		target.devicename = null;
		target.area = null;
		target.type = null;
		target.device = null;
		target.classes = null;
		target.level = null;
		target.effectLevel = null;
		target.checkTime = null;
		target.deadline = null;
		target.amend = null;
		target.notifier = null;
		target.itemLlLayout = null;
		target.selectedLl = null;
		target.punish = null;
		target.contentList = null;
		target.require = null;
		target.descriptionCount = null;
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
		target.hiddenTroubleDevicenameTxt = null;
	}
}
