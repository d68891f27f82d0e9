/*
 * Connects the photo-picker screen's fields to the views in its layout, and later releases them.
 * The one-argument constructor takes the window's decor view as the search root and hands off to
 * the two-argument constructor. That constructor looks up six ids and assigns each one to a field.
 * unbind() releases those references and may run only once per binding.
 */
package com.example.retygu.smartSite.activity.projectProgress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class SelectLocationPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. It is set to null in unbind(), and that null is
   * how a second unbind() call is detected.
   */
  private SelectLocationPhotoActivity target;

  @UiThread
  public SelectLocationPhotoActivity_ViewBinding(SelectLocationPhotoActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationPhotoActivity_ViewBinding(SelectLocationPhotoActivity target, View source) {
    this.target = target;

    // Each lookup either returns the view cast to the given class or fails with an error that
    // names the field from the quoted description; no field is ever left null.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.select_photo_gridView, "field 'gridView'", GridView.class);
    target.dirName = Utils.findRequiredViewAsType(source, R.id.select_photo_dir_name, "field 'dirName'", TextView.class);
    target.dirNum = Utils.findRequiredViewAsType(source, R.id.select_photo_dir_num, "field 'dirNum'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.select_photo_confirm, "field 'confirm'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.select_photo_bottom, "field 'bottom'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationPhotoActivity target = this.target;
    // A second call lands here because the reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once the bindings are
    // released.
    target.gridView = null;
    target.dirName = null;
    target.dirNum = null;
    target.confirm = null;
    target.bottom = null;
    target.title = null;
  }
}
