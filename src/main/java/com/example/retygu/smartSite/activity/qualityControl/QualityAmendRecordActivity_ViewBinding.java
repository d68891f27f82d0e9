/*
 * ButterKnife view binder for QualityAmendRecordActivity. It resolves the increase text, the
 * record list and the title by id into the activity's fields. It keeps the activity until unbind,
 * which then clears those fields.
 */
package com.example.retygu.smartSite.activity.qualityControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class QualityAmendRecordActivity_ViewBinding implements Unbinder {
  private QualityAmendRecordActivity target;

  @UiThread
  public QualityAmendRecordActivity_ViewBinding(QualityAmendRecordActivity target) {
    // The decor view is the search root, so binding must come after setContentView, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityAmendRecordActivity_ViewBinding(QualityAmendRecordActivity target, View source) {
    this.target = target;

    target.increase = Utils.findRequiredViewAsType(source, R.id.amend_increase, "field 'increase'", TextView.class);
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.record_homeListView, "field 'recordListView'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityAmendRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of running the
    // clean-up twice.
    this.target = null;

    target.increase = null;
    target.recordListView = null;
    target.title = null;
  }
}
