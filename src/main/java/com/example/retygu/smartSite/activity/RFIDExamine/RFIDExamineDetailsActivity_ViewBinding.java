/*
 * Binds RFIDExamineDetailsActivity's views and button click, then releases them. The constructor
 * looks up each view by id under the given root and casts it to the field's type. It also wires
 * the button to onViewClicked through a debouncing listener. unbind nulls every bound field,
 * detaches that listener, and may run only once per binding.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.example.retygu.smartSite.view.RFIDExamine.RfidCustomList;

public class RFIDExamineDetailsActivity_ViewBinding implements Unbinder {
  private RFIDExamineDetailsActivity target;

  /**
   * Holds the button view so unbind can detach its listener after the target's fields are nulled.
   */
  private View view2131624565;

  @UiThread
  public RFIDExamineDetailsActivity_ViewBinding(RFIDExamineDetailsActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFIDExamineDetailsActivity_ViewBinding(final RFIDExamineDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with the given description when the id is absent or its view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.deviceTextView = Utils.findRequiredViewAsType(source, R.id.rfid_return_label_text_view, "field 'deviceTextView'", TextView.class);
    target.rfidReceiveDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_device_name_text_view, "field 'rfidReceiveDeviceNameTextView'", TextView.class);
    target.rfidReceiveProjectNameTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_project_name_text_view, "field 'rfidReceiveProjectNameTextView'", TextView.class);
    target.rfidReceiveProjectAddressTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_project_address_text_view, "field 'rfidReceiveProjectAddressTextView'", TextView.class);
    target.rfidReceiveUseUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_use_unit_text_view, "field 'rfidReceiveUseUnitTextView'", TextView.class);
    target.rfidReceiveRentUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_rent_unit_text_view, "field 'rfidReceiveRentUnitTextView'", TextView.class);
    target.rfidReceiveConstructionUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_construction_unit_text_view, "field 'rfidReceiveConstructionUnitTextView'", TextView.class);
    target.rfidReceiveInstallUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_install_unit_text_view, "field 'rfidReceiveInstallUnitTextView'", TextView.class);
    // Fetched as a plain View first because the same view serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rfid_receive_button, "field 'rfidReceiveButton' and method 'onViewClicked'");
    target.rfidReceiveButton = Utils.castView(view, R.id.rfid_receive_button, "field 'rfidReceiveButton'", Button.class);
    view2131624565 = view;
    // The debouncing listener drops further clicks until its posted reset runs on the main thread,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rfidDeviceBindTextView = Utils.findRequiredViewAsType(source, R.id.rfid_device_bind_text_view, "field 'rfidDeviceBindTextView'", TextView.class);
    target.rfidExamineContentList = Utils.findRequiredViewAsType(source, R.id.rfid_examine_content_list, "field 'rfidExamineContentList'", RfidCustomList.class);
    target.hiddenTroubleIncreaseArea = Utils.findRequiredViewAsType(source, R.id.hidden_trouble_increase_area, "field 'hiddenTroubleIncreaseArea'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFIDExamineDetailsActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so later calls see the bindings as gone.
    this.target = null;

    target.title = null;
    target.deviceTextView = null;
    target.rfidReceiveDeviceNameTextView = null;
    target.rfidReceiveProjectNameTextView = null;
    target.rfidReceiveProjectAddressTextView = null;
    target.rfidReceiveUseUnitTextView = null;
    target.rfidReceiveRentUnitTextView = null;
    target.rfidReceiveConstructionUnitTextView = null;
    target.rfidReceiveInstallUnitTextView = null;
    target.rfidReceiveButton = null;
    target.rfidDeviceBindTextView = null;
    target.rfidExamineContentList = null;
    target.hiddenTroubleIncreaseArea = null;

    // Detaching the listener stops it from calling onViewClicked on an unbound activity.
    view2131624565.setOnClickListener(null);
    view2131624565 = null;
  }
}
