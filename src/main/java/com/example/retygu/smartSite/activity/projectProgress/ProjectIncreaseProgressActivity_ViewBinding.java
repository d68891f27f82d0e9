/*
 * Connects ProjectIncreaseProgressActivity's view fields to its layout and clears them on unbind.
 * The constructor resolves, under the window's decor view or a given source, the title, the submit
 * button, task name and upload time labels, text inputs for weather, temperature, wind power and a
 * description with its count label, and nine photo slots of CustomButtonImageView. unbind then
 * resets every one of those fields to null and refuses a second call.
 */
package com.example.retygu.smartSite.activity.projectProgress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.retygu.R;
import com.example.retygu.smartSite.view.projectProgress.CustomButtonImageView;

public class ProjectIncreaseProgressActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its being null is how a repeated unbind is
   * detected.
   */
  private ProjectIncreaseProgressActivity target;

  /**
   * Defaults the search root to the activity's decor view, which requires the content view to be
   * set already.
   */
  @UiThread
  public ProjectIncreaseProgressActivity_ViewBinding(ProjectIncreaseProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectIncreaseProgressActivity_ViewBinding(ProjectIncreaseProgressActivity target,
      View source) {
    this.target = target;

    // Lookups throw when an id is missing or its view is not of the requested class; the quoted
    // field name labels that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.increase_submit, "field 'submit'", Button.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.increase_task_name, "field 'taskName'", TextView.class);
    target.uploadTime = Utils.findRequiredViewAsType(source, R.id.increase_upload_time, "field 'uploadTime'", TextView.class);
    // Weather, temperature, wind power and description are bound as EditText, so these fields must
    // be declared with that type in the activity.
    target.weather = Utils.findRequiredViewAsType(source, R.id.increase_weather, "field 'weather'", EditText.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.increase_temperature, "field 'temperature'", EditText.class);
    target.windPower = Utils.findRequiredViewAsType(source, R.id.increase_wind_power, "field 'windPower'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.increase_content_description, "field 'description'", EditText.class);
    target.descriptionCount = Utils.findRequiredViewAsType(source, R.id.increase_content_description_count, "field 'descriptionCount'", TextView.class);
    // The nine photo slots are numbered 1 to 9 in both id and field name; each must be a
    // CustomButtonImageView in the layout.
    target.uploadPhoto1 = Utils.findRequiredViewAsType(source, R.id.increase_progress_upload_photo_1, "field 'uploadPhoto1'", CustomButtonImageView.class);
    target.uploadPhoto2 = Utils.findRequiredViewAsType(source, R.id.increase_progress_upload_photo_2, "field 'uploadPhoto2'", CustomButtonImageView.class);
    target.uploadPhoto3 = Utils.findRequiredViewAsType(source, R.id.increase_progress_upload_photo_3, "field 'uploadPhoto3'", CustomButtonImageView.class);
    target.uploadPhoto4 = Utils.findRequiredViewAsType(source, R.id.increase_progress_upload_photo_4, "field 'uploadPhoto4'", CustomButtonImageView.class);
    target.uploadPhoto5 = Utils.findRequiredViewAsType(source, R.id.increase_progress_upload_photo_5, "field 'uploadPhoto5'", CustomButtonImageView.class);
    target.uploadPhoto6 = Utils.findRequiredViewAsType(source, R.id.increase_progress_upload_photo_6, "field 'uploadPhoto6'", CustomButtonImageView.class);
    target.uploadPhoto7 = Utils.findRequiredViewAsType(source, R.id.increase_progress_upload_photo_7, "field 'uploadPhoto7'", CustomButtonImageView.class);
    target.uploadPhoto8 = Utils.findRequiredViewAsType(source, R.id.increase_progress_upload_photo_8, "field 'uploadPhoto8'", CustomButtonImageView.class);
    target.uploadPhoto9 = Utils.findRequiredViewAsType(source, R.id.increase_progress_upload_photo_9, "field 'uploadPhoto9'", CustomButtonImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectIncreaseProgressActivity target = this.target;
    // Guards against a second unbind: the first call leaves target null, so the next one throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the eighteen fields bound above is set back to null so the activity stops
    // referencing its views.
    target.title = null;
    target.submit = null;
    target.taskName = null;
    target.uploadTime = null;
    target.weather = null;
    target.temperature = null;
    target.windPower = null;
    target.description = null;
    target.descriptionCount = null;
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
