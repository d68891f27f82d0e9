/*
 * Fills ConstructionView's recyclerView with the RecyclerView that has id construction_content,
 * found in a source view. unbind clears both that field and the binder's own reference.
 */
package com.example.retygu.smartSite.view.constructionControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class ConstructionView_ViewBinding implements Unbinder {
  private ConstructionView target;

  @UiThread
  public ConstructionView_ViewBinding(ConstructionView target) {
    // Searching the target itself works only after ConstructionView.initView has inflated its
    // layout into the view.
    this(target, target);
  }

  @UiThread
  public ConstructionView_ViewBinding(ConstructionView target, View source) {
    this.target = target;

    // Fails if construction_content is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.construction_content, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionView target = this.target;
    // A second unbind throws, since target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
