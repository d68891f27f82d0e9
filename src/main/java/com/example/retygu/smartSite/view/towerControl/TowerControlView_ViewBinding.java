/*
 * Connects the sixteen view fields of TowerControlView to their views and clears them on unbind.
 * For each of the four gauge rows, it looks up the indicator layout, percent text, progress bar
 * and rated-value text by id, checking each view's type. The binding keeps its target only until
 * unbind, which may run once.
 */
package com.example.retygu.smartSite.view.towerControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class TowerControlView_ViewBinding implements Unbinder {
  private TowerControlView target;

  @UiThread
  public TowerControlView_ViewBinding(TowerControlView target) {
    // The view binds against itself, since its children were inflated into it.
    this(target, target);
  }

  @UiThread
  public TowerControlView_ViewBinding(TowerControlView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from
    // source, and also when the found view is not the requested class. A layout change therefore
    // shows up here at construction rather than later as a null field.
    target.tower_content_picture_1 = Utils.findRequiredViewAsType(source, R.id.tower_content_picture_1, "field 'tower_content_picture_1'", RelativeLayout.class);
    target.progress_percent_1 = Utils.findRequiredViewAsType(source, R.id.progress_percent_1, "field 'progress_percent_1'", TextView.class);
    target.progressBar_1 = Utils.findRequiredViewAsType(source, R.id.progressBar_1, "field 'progressBar_1'", ProgressBar.class);
    target.tower_content_1 = Utils.findRequiredViewAsType(source, R.id.tower_content_1, "field 'tower_content_1'", TextView.class);
    target.tower_content_picture_2 = Utils.findRequiredViewAsType(source, R.id.tower_content_picture_2, "field 'tower_content_picture_2'", RelativeLayout.class);
    target.progress_percent_2 = Utils.findRequiredViewAsType(source, R.id.progress_percent_2, "field 'progress_percent_2'", TextView.class);
    target.progressBar_2 = Utils.findRequiredViewAsType(source, R.id.progressBar_2, "field 'progressBar_2'", ProgressBar.class);
    target.tower_content_2 = Utils.findRequiredViewAsType(source, R.id.tower_content_2, "field 'tower_content_2'", TextView.class);
    target.tower_content_picture_3 = Utils.findRequiredViewAsType(source, R.id.tower_content_picture_3, "field 'tower_content_picture_3'", RelativeLayout.class);
    target.progress_percent_3 = Utils.findRequiredViewAsType(source, R.id.progress_percent_3, "field 'progress_percent_3'", TextView.class);
    target.progressBar_3 = Utils.findRequiredViewAsType(source, R.id.progressBar_3, "field 'progressBar_3'", ProgressBar.class);
    target.tower_content_3 = Utils.findRequiredViewAsType(source, R.id.tower_content_3, "field 'tower_content_3'", TextView.class);
    target.tower_content_picture_4 = Utils.findRequiredViewAsType(source, R.id.tower_content_picture_4, "field 'tower_content_picture_4'", RelativeLayout.class);
    target.progress_percent_4 = Utils.findRequiredViewAsType(source, R.id.progress_percent_4, "field 'progress_percent_4'", TextView.class);
    target.progressBar_4 = Utils.findRequiredViewAsType(source, R.id.progressBar_4, "field 'progressBar_4'", ProgressBar.class);
    target.tower_content_4 = Utils.findRequiredViewAsType(source, R.id.tower_content_4, "field 'tower_content_4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TowerControlView target = this.target;
    // Guards against a second unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the references to the views, so a setCont call after this would
    // hit null fields.
    target.tower_content_picture_1 = null;
    target.progress_percent_1 = null;
    target.progressBar_1 = null;
    target.tower_content_1 = null;
    target.tower_content_picture_2 = null;
    target.progress_percent_2 = null;
    target.progressBar_2 = null;
    target.tower_content_2 = null;
    target.tower_content_picture_3 = null;
    target.progress_percent_3 = null;
    target.progressBar_3 = null;
    target.tower_content_3 = null;
    target.tower_content_picture_4 = null;
    target.progress_percent_4 = null;
    target.progressBar_4 = null;
    target.tower_content_4 = null;
  }
}
