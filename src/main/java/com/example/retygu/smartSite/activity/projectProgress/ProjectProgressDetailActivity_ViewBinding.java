/*
 * Connects ProjectProgressDetailActivity's annotated fields to the views of its layout. The
 * constructor looks up each id under the source view and assigns the typed result to the matching
 * field, and unbind clears those fields again. ButterKnife.bind(this) in the activity's onCreate
 * builds this object with the window's decor view as the source, so setContentView must run first.
 * The object holds the activity in target until unbind, which works only once.
 */
package com.example.retygu.smartSite.activity.projectProgress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;

public class ProjectProgressDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null and checks it to reject a second call.
   */
  private ProjectProgressDetailActivity target;

  @UiThread
  public ProjectProgressDetailActivity_ViewBinding(ProjectProgressDetailActivity target) {
    // Uses the window's decor view as the search root, so any view placed by setContentView can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectProgressDetailActivity_ViewBinding(ProjectProgressDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, with the field named in the message, when the id is missing from the
    // source view or the view is not of the requested class. A layout change that drops or retypes
    // one of these ids therefore stops the activity at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.progress_task_name, "field 'taskName'", TextView.class);
    target.uploadName = Utils.findRequiredViewAsType(source, R.id.progress_upload_name, "field 'uploadName'", TextView.class);
    target.taskStatus = Utils.findRequiredViewAsType(source, R.id.progress_task_status, "field 'taskStatus'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.progress_start_time, "field 'startTime'", TextView.class);
    target.finishTime = Utils.findRequiredViewAsType(source, R.id.progress_finish_time, "field 'finishTime'", TextView.class);
    target.realStartTime = Utils.findRequiredViewAsType(source, R.id.progress_real_start_time, "field 'realStartTime'", TextView.class);
    target.realFinishTime = Utils.findRequiredViewAsType(source, R.id.progress_real_finish_time, "field 'realFinishTime'", TextView.class);
    target.progressStatus = Utils.findRequiredViewAsType(source, R.id.progress_progress_status, "field 'progressStatus'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.progress_reason, "field 'reason'", TextView.class);
    target.deviationAnalyze = Utils.findRequiredViewAsType(source, R.id.progress_deviation_analyze, "field 'deviationAnalyze'", TextView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.progress_weather, "field 'weather'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.progress_temperature, "field 'temperature'", TextView.class);
    target.windPower = Utils.findRequiredViewAsType(source, R.id.progress_wind_power, "field 'windPower'", TextView.class);
    target.contentDescription = Utils.findRequiredViewAsType(source, R.id.progress_content_description, "field 'contentDescription'", TextView.class);
    // The nine photo views are bound one by one, and the activity then collects them into its own
    // list in this same order.
    target.uploadPhoto1 = Utils.findRequiredViewAsType(source, R.id.upload_photo_1, "field 'uploadPhoto1'", ImageView.class);
    target.uploadPhoto2 = Utils.findRequiredViewAsType(source, R.id.upload_photo_2, "field 'uploadPhoto2'", ImageView.class);
    target.uploadPhoto3 = Utils.findRequiredViewAsType(source, R.id.upload_photo_3, "field 'uploadPhoto3'", ImageView.class);
    target.uploadPhoto4 = Utils.findRequiredViewAsType(source, R.id.upload_photo_4, "field 'uploadPhoto4'", ImageView.class);
    target.uploadPhoto5 = Utils.findRequiredViewAsType(source, R.id.upload_photo_5, "field 'uploadPhoto5'", ImageView.class);
    target.uploadPhoto6 = Utils.findRequiredViewAsType(source, R.id.upload_photo_6, "field 'uploadPhoto6'", ImageView.class);
    target.uploadPhoto7 = Utils.findRequiredViewAsType(source, R.id.upload_photo_7, "field 'uploadPhoto7'", ImageView.class);
    target.uploadPhoto8 = Utils.findRequiredViewAsType(source, R.id.upload_photo_8, "field 'uploadPhoto8'", ImageView.class);
    target.uploadPhoto9 = Utils.findRequiredViewAsType(source, R.id.upload_photo_9, "field 'uploadPhoto9'", ImageView.class);
  }

  /**
   * CallSuper means any subclass that overrides unbind has to call this version, so these fields
   * are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field cleared before the views are released. A
    // second call then finds null and throws instead of running again.
    ProjectProgressDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, and any later use of these
    // fields meets null.
    target.title = null;
    target.taskName = null;
    target.uploadName = null;
    target.taskStatus = null;
    target.startTime = null;
    target.finishTime = null;
    target.realStartTime = null;
    target.realFinishTime = null;
    target.progressStatus = null;
    target.reason = null;
    target.deviationAnalyze = null;
    target.weather = null;
    target.temperature = null;
    target.windPower = null;
    target.contentDescription = null;
    target.uploadPhoto1 = null;
    target.uploadPhoto2 = null;
    target.uploadPhoto3 = null;
    target.uploadPhoto4 = null;
    target.uploadPhoto5 = null;
    target.uploadPhoto6 = null;
    target.uploadPhoto7 = null;
    target.uploadPhoto8 = null;
    target.uploadPhoto9 = null;
  }
}
