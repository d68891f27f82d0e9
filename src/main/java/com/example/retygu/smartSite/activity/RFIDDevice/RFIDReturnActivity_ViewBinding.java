/*
 * Binds RFIDReturnActivity's views into its fields and routes clicks on the receive-button id to
 * the activity's no-argument onViewClicked, undoing both on unbind. The constructor looks up every
 * required view under the source root and casts each to its field's type. The button view is also
 * kept so unbind can detach its debouncing listener. unbind clears the target first, so a second
 * call throws, then nulls the fields and removes the listener.
 */
package com.example.retygu.smartSite.activity.RFIDDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class RFIDReturnActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to reject a repeat call.
   */
  private RFIDReturnActivity target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View view7f08017b;

  @UiThread
  public RFIDReturnActivity_ViewBinding(RFIDReturnActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFIDReturnActivity_ViewBinding(final RFIDReturnActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // deviceTextView uses the return-specific label id while the other fields reuse the receive
    // ids, so the return layout must define all of them or binding fails.
    target.deviceTextView = Utils.findRequiredViewAsType(source, R.id.rfid_return_label_text_view, "field 'deviceTextView'", TextView.class);
    target.rfidReceiveDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_device_name_text_view, "field 'rfidReceiveDeviceNameTextView'", TextView.class);
    target.rfidReceiveProjectNameTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_project_name_text_view, "field 'rfidReceiveProjectNameTextView'", TextView.class);
    target.rfidReceiveProjectAddressTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_project_address_text_view, "field 'rfidReceiveProjectAddressTextView'", TextView.class);
    target.rfidReceiveUseUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_use_unit_text_view, "field 'rfidReceiveUseUnitTextView'", TextView.class);
    target.rfidReceiveRentUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_rent_unit_text_view, "field 'rfidReceiveRentUnitTextView'", TextView.class);
    target.rfidReceiveConstructionUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_construction_unit_text_view, "field 'rfidReceiveConstructionUnitTextView'", TextView.class);
    target.rfidReceiveInstallUnitTextView = Utils.findRequiredViewAsType(source, R.id.rfid_receive_install_unit_text_view, "field 'rfidReceiveInstallUnitTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rfid_receive_button, "field 'rfidReceiveButton' and method 'onViewClicked'");
    target.rfidReceiveButton = Utils.castView(view, R.id.rfid_receive_button, "field 'rfidReceiveButton'", Button.class);
    view7f08017b = view;
    // The debouncing listener suppresses rapid repeat taps, so one quick double tap sends a single
    // return request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed because the activity's handler takes none, matching its single
        // clickable button.
        target.onViewClicked();
      }
    });
    target.rfidDeviceBindTextView = Utils.findRequiredViewAsType(source, R.id.rfid_device_bind_text_view, "field 'rfidDeviceBindTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFIDReturnActivity target = this.target;
    // Guard against a second unbind, which would otherwise null the fields of an activity that is
    // no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listener drops its captured reference to the activity.
    view7f08017b.setOnClickListener(null);
    view7f08017b = null;
  }
}
