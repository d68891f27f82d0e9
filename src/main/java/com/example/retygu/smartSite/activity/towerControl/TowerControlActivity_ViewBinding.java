/*
 * ButterKnife view binder for TowerControlActivity. It binds the title, the cover layout that
 * holds the crane items, and the TowerControlView that shows their readings. unbind nulls all
 * three.
 */
package com.example.retygu.smartSite.activity.towerControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.example.retygu.smartSite.view.towerControl.TowerControlView;

public class TowerControlActivity_ViewBinding implements Unbinder {
  private TowerControlActivity target;

  @UiThread
  public TowerControlActivity_ViewBinding(TowerControlActivity target) {
    // Searches from the decor view, so ButterKnife.bind must come after setContentView, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TowerControlActivity_ViewBinding(TowerControlActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.tower_cover_layout, "field 'coverLayout'", LinearLayout.class);
    // If the view with this id is not a TowerControlView, the lookup throws.
    target.towerControlView = Utils.findRequiredViewAsType(source, R.id.tower_control_view, "field 'towerControlView'", TowerControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TowerControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is null, a second unbind throws.
    this.target = null;

    target.title = null;
    target.coverLayout = null;
    target.towerControlView = null;
  }
}
