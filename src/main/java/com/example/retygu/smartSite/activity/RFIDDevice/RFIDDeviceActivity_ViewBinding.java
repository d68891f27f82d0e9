/*
 * Binds RFIDDeviceActivity's title and its two device buttons to views found under a root view,
 * and clears them again. The one-argument constructor searches the activity window's decor view.
 * unbind nulls the three fields and may run once; a second call throws.
 */
package com.example.retygu.smartSite.activity.RFIDDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class RFIDDeviceActivity_ViewBinding implements Unbinder {
  private RFIDDeviceActivity target;

  @UiThread
  public RFIDDeviceActivity_ViewBinding(RFIDDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFIDDeviceActivity_ViewBinding(RFIDDeviceActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view is not of
    // the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.deviceInButton = Utils.findRequiredViewAsType(source, R.id.device_in_button, "field 'deviceInButton'", Button.class);
    target.deviceOutButton = Utils.findRequiredViewAsType(source, R.id.device_out_button, "field 'deviceOutButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFIDDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.deviceInButton = null;
    target.deviceOutButton = null;
  }
}
