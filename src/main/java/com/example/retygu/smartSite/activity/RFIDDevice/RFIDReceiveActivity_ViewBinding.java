/*
 * Binds the views of RFIDReceiveActivity's layout into the activity's fields and wires two click
 * handlers, then undoes all of it on unbind. The constructor looks up each required view by id
 * under the source view and casts it to the field's type. For the device-choose text and the
 * receive button, it also keeps the view in a field and attaches a debouncing listener that
 * forwards the clicked view to target.onViewClicked. unbind clears the target reference, nulls
 * every bound field and detaches both listeners, so it can succeed only once per binding.
 */
package com.example.retygu.smartSite.activity.RFIDDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class RFIDReceiveActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared, which unbind uses to
   * reject a second call.
   */
  private RFIDReceiveActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to the device-choose text view.
   */
  private View view7f080182;

  /**
   * Kept only so unbind can remove the click listener attached to the receive button.
   */
  private View view7f08017b;

  @UiThread
  public RFIDReceiveActivity_ViewBinding(RFIDReceiveActivity target) {
    // Uses the window's decor view as the root, so every id below is searched for across the whole
    // activity window; the activity must have set its content view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFIDReceiveActivity_ViewBinding(final RFIDReceiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error quoting the description string if the id is
    // absent or the view has another type, so a layout missing any of these ids cannot bind
    // silently.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.deviceTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_label_text_view, "field 'deviceTextView'", TextView.class);
    // Fetched untyped first because the same view is both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rfid_device_choose_text_view, "field 'rfidDeviceChooseTextView' and method 'onViewClicked'");
    target.rfidDeviceChooseTextView = Utils.castView(view, R.id.rfid_device_choose_text_view, "field 'rfidDeviceChooseTextView'", TextView.class);
    view7f080182 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this one handler, so onViewClicked must tell them apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.rfidReceiveProjectNameTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_project_name_text_view, "field 'rfidReceiveProjectNameTextView'", TextView.class);
    target.rfidReceiveProjectAddressTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_project_address_text_view, "field 'rfidReceiveProjectAddressTextView'", TextView.class);
    target.rfidReceiveUseUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_use_unit_text_view, "field 'rfidReceiveUseUnitTextView'", TextView.class);
    target.rfidReceiveRentUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_rent_unit_text_view, "field 'rfidReceiveRentUnitTextView'", TextView.class);
    target.rfidReceiveConstructionUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_construction_unit_text_view, "field 'rfidReceiveConstructionUnitTextView'", TextView.class);
    target.rfidReceiveInstallUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_install_unit_text_view, "field 'rfidReceiveInstallUnitTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rfid_receive_button, "field 'rfidReceiveButton' and method 'onViewClicked'");
    target.rfidReceiveButton = Utils.castView(view, R.id.rfid_receive_button, "field 'rfidReceiveButton'", Button.class);
    view7f08017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rfidDeviceBindTextView = Utils.findRequiredViewAsType(source, R.id.rfid_device_bind_text_view, "field 'rfidDeviceBindTextView'", TextView.class);
    target.rfidReceiveDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_device_name_text_view, "field 'rfidReceiveDeviceNameTextView'", TextView.class);
    target.llRfidReceiveDeviceChoose = Utils.findRequiredViewAsType(source, R.id.ll_rfid_receive_device_choose, "field 'llRfidReceiveDeviceChoose'", LinearLayout.class);
    target.llRfidReceiveDeviceName = Utils.findRequiredViewAsType(source, R.id.ll_rfid_receive_device_name, "field 'llRfidReceiveDeviceName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFIDReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that any repeat call hits the guard above instead of
    // touching the activity again.
    this.target = null;

    target.title = null;
    target.deviceTextView = null;
    target.rfidDeviceChooseTextView = null;
    target.rfidReceiveProjectNameTextView = null;
    target.rfidReceiveProjectAddressTextView = null;
    target.rfidReceiveUseUnitTextView = null;
    target.rfidReceiveRentUnitTextView = null;
    target.rfidReceiveConstructionUnitTextView = null;
    target.rfidReceiveInstallUnitTextView = null;
    target.rfidReceiveButton = null;
    target.rfidDeviceBindTextView = null;
    target.rfidReceiveDeviceNameTextView = null;
    target.llRfidReceiveDeviceChoose = null;
    target.llRfidReceiveDeviceName = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable after unbind.
    view7f080182.setOnClickListener(null);
    view7f080182 = null;
    view7f08017b.setOnClickListener(null);
    view7f08017b = null;
  }
}
