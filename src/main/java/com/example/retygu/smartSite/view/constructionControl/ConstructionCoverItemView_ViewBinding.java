/*
 * Fills ConstructionCoverItemView's titleView with the TextView that has id tower_cover_title,
 * found in a source view. unbind clears both that field and this binder's own reference.
 */
package com.example.retygu.smartSite.view.constructionControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class ConstructionCoverItemView_ViewBinding implements Unbinder {
  private ConstructionCoverItemView target;

  @UiThread
  public ConstructionCoverItemView_ViewBinding(ConstructionCoverItemView target) {
    // The one-argument form searches the target itself, which works because the item view inflates
    // its layout into itself.
    this(target, target);
  }

  @UiThread
  public ConstructionCoverItemView_ViewBinding(ConstructionCoverItemView target, View source) {
    this.target = target;

    // The call fails if the id is missing or is not a TextView, and the quoted field name appears
    // in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tower_cover_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionCoverItemView target = this.target;
    // Since target is set to null just below, a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
