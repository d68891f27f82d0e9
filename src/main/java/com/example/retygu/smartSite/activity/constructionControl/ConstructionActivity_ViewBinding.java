/*
 * ButterKnife view binder for ConstructionActivity. The constructor looks up the title, the cover
 * layout and the view layout by id and stores them in the activity's fields. unbind clears those
 * fields and drops the activity.
 */
package com.example.retygu.smartSite.activity.constructionControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class ConstructionActivity_ViewBinding implements Unbinder {
  private ConstructionActivity target;

  @UiThread
  public ConstructionActivity_ViewBinding(ConstructionActivity target) {
    // The search starts at the window's decor view, so this only works once setContentView has
    // run; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionActivity_ViewBinding(ConstructionActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.construction_cover_layout, "field 'coverLayout'", LinearLayout.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.construction_view_layout, "field 'viewLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionActivity target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.coverLayout = null;
    target.viewLayout = null;
  }
}
