/*
 * Binds the activity's views by id into its fields and clears them again on unbind. The
 * single-argument constructor looks the views up in the window's decor view, so the layout must
 * already be set; the activity calls ButterKnife.bind only after setContentView.
 */
package com.example.retygu.smartSite.activity.qualityControl;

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

public class InputAmendQualityActivity_ViewBinding implements Unbinder {
	/**
	 * Null after unbind; its null state is how a second unbind is detected.
	 */
	private InputAmendQualityActivity target;

	@UiThread
	public InputAmendQualityActivity_ViewBinding(InputAmendQualityActivity target) {
		// Searches the whole window, so every id below must exist in the layout set by
		// setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public InputAmendQualityActivity_ViewBinding(InputAmendQualityActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when a view is missing or has another type; the quoted
		// field name appears in that error.
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.inputAmendQualityStatus = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_status, "field 'inputAmendQualityStatus'", Switch.class);
		target.inputAmendQualitySubmit = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_submit, "field 'inputAmendQualitySubmit'", Button.class);
		target.photo1 = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo_1, "field 'photo1'", CustomButtonImageView.class);
		target.photo2 = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo_2, "field 'photo2'", CustomButtonImageView.class);
		target.photo3 = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo_3, "field 'photo3'", CustomButtonImageView.class);
		target.photo4 = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo_4, "field 'photo4'", CustomButtonImageView.class);
		target.photo5 = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo_5, "field 'photo5'", CustomButtonImageView.class);
		target.photo6 = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo_6, "field 'photo6'", CustomButtonImageView.class);
		target.photo7 = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo_7, "field 'photo7'", CustomButtonImageView.class);
		target.photo8 = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo_8, "field 'photo8'", CustomButtonImageView.class);
		target.photo9 = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo_9, "field 'photo9'", CustomButtonImageView.class);
		target.photoRl = Utils.findRequiredViewAsType(source, R.id.input_amend_quality_upload_photo, "field 'photoRl'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		InputAmendQualityActivity target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields stops the activity from holding view references after unbinding.
		target.title = null;
		target.inputAmendQualityStatus = null;
		target.inputAmendQualitySubmit = null;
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
