/*
 * Fills CoverFlowItemView's title field from the view tree and clears it again on unbind; each
 * instance can be unbound only once.
 */
package com.example.retygu.smartSite.view.towerControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class CoverFlowItemView_ViewBinding implements Unbinder {
  private CoverFlowItemView target;

  @UiThread
  public CoverFlowItemView_ViewBinding(CoverFlowItemView target) {
    // Uses the item view itself as the tree to search, since its children were inflated into it.
    this(target, target);
  }

  @UiThread
  public CoverFlowItemView_ViewBinding(CoverFlowItemView target, View source) {
    this.target = target;

    target.towerCoverTitle = Utils.findRequiredViewAsType(source, R.id.tower_cover_title, "field 'towerCoverTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverFlowItemView target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.towerCoverTitle = null;
  }
}
