/*
 * ButterKnife view binder for ZoomImageViewActivity: it fills the title and zoomImageView fields
 * from the view tree and nulls them on unbind.
 */
package com.example.retygu.smartSite.activity.projectProgress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.example.retygu.smartSite.view.projectProgress.ZoomImageView;

public class ZoomImageViewActivity_ViewBinding implements Unbinder {
  private ZoomImageViewActivity target;

  @UiThread
  public ZoomImageViewActivity_ViewBinding(ZoomImageViewActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZoomImageViewActivity_ViewBinding(ZoomImageViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.zoomImageView = Utils.findRequiredViewAsType(source, R.id.illegal_zoomImageView, "field 'zoomImageView'", ZoomImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoomImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.zoomImageView = null;
  }
}
