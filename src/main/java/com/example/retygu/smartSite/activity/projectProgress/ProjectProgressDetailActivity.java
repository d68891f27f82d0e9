/*
 * Shows the details of one progress task. onCreate reads the task id from the launching intent and
 * the user and project ids from the "userInfo" preferences, collects the nine photo views into a
 * list, then posts taskId and userId to the schedule detail endpoint. Gson parses the reply into
 * ProjectScheduleDetailModel. When its status is 1, each field is copied into the bound text views
 * and up to nine photo paths are loaded into the image views with Glide. Tapping a loaded photo
 * opens ZoomImageViewActivity with its full address, and tapping the title opens
 * ProjectProgressActivity.
 */
package com.example.retygu.smartSite.activity.projectProgress;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.model.projectProgress.ProjectScheduleDetailModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProjectProgressDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.progress_task_name)
    TextView taskName;

    @BindView(R.id.progress_upload_name)
    TextView uploadName;

    @BindView(R.id.progress_task_status)
    TextView taskStatus;

    @BindView(R.id.progress_start_time)
    TextView startTime;

    @BindView(R.id.progress_finish_time)
    TextView finishTime;

    @BindView(R.id.progress_real_start_time)
    TextView realStartTime;

    @BindView(R.id.progress_real_finish_time)
    TextView realFinishTime;

    @BindView(R.id.progress_progress_status)
    TextView progressStatus;

    @BindView(R.id.progress_reason)
    TextView reason;

    @BindView(R.id.progress_deviation_analyze)
    TextView deviationAnalyze;

    @BindView(R.id.progress_weather)
    TextView weather;

    @BindView(R.id.progress_temperature)
    TextView temperature;

    @BindView(R.id.progress_wind_power)
    TextView windPower;

    @BindView(R.id.progress_content_description)
    TextView contentDescription;

    @BindView(R.id.upload_photo_1)
    ImageView uploadPhoto1;

    @BindView(R.id.upload_photo_2)
    ImageView uploadPhoto2;

    @BindView(R.id.upload_photo_3)
    ImageView uploadPhoto3;

    @BindView(R.id.upload_photo_4)
    ImageView uploadPhoto4;

    @BindView(R.id.upload_photo_5)
    ImageView uploadPhoto5;

    @BindView(R.id.upload_photo_6)
    ImageView uploadPhoto6;

    @BindView(R.id.upload_photo_7)
    ImageView uploadPhoto7;

    @BindView(R.id.upload_photo_8)
    ImageView uploadPhoto8;

    @BindView(R.id.upload_photo_9)
    ImageView uploadPhoto9;

    /**
     * Read in onCreate and falls back to -1 when the intent has no "taskId" extra; the request
     * would then send the text "-1".
     */
    private int taskId;             //任务ID

    /**
     * This and projectId are loaded from the "userInfo" preferences in onCreate, and each is -1
     * when its key has never been stored.
     */
    private int userId;         //用户ID

    private int projectId;      //项目ID

    /**
     * Holds the nine photo views in display order, so entry i of this list shows entry i of the
     * server's photo list.
     */
    private ArrayList<ImageView> photos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.project_progress_detail_layout);

        // Binding must happen before any annotated field is used, because those fields stay null
        // until it runs.
        ButterKnife.bind(this);

        title.setText("进度详情");

        Intent intent = getIntent();

        taskId = intent.getIntExtra("taskId", -1);

        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);

        userId = sp.getInt("userId", -1);

        projectId = sp.getInt("projectId", -1);

        // The order of the add calls decides which view shows which photo. The list is filled
        // before the request starts, so the response handler can index it.
        photos = new ArrayList<>();

        photos.add(uploadPhoto1);

        photos.add(uploadPhoto2);

        photos.add(uploadPhoto3);

        photos.add(uploadPhoto4);

        photos.add(uploadPhoto5);

        photos.add(uploadPhoto6);

        photos.add(uploadPhoto7);

        photos.add(uploadPhoto8);

        photos.add(uploadPhoto9);

        // The request is asynchronous, so nothing here changes the detail views until the response
        // callback runs.
        requestProjectSchedule();

        initEvent();
    }

    /**
     * Left empty; the listener this screen needs is set up by the private initEvent, which
     * onCreate calls.
     */
    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Only the title gets a listener here. Photo listeners are attached later in the response
     * handler, one for each loaded photo.
     */
    private void initEvent(){
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent progressIntent = new Intent(ProjectProgressDetailActivity.this, ProjectProgressActivity.class);
                startActivity(progressIntent);
            }
        });
    }

    /**
     * Shows the progress dialog and builds the address from the requestURL and
     * getProjectScheduleDetail string resources. It posts taskId and userId as form fields, and
     * both callbacks close the dialog first.
     */
    private void requestProjectSchedule(){
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectScheduleDetail))
                .addParams("taskId", taskId + "")
                .addParams("userId", userId+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                // String.valueOf gives the log call the text "null" rather than a null message
                // when the exception carries none.
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                // The reply can arrive after the user has left this screen. Returning here keeps
                // the code below from updating views of a destroyed activity.
                if (isDestroyed()) {
                    return;
                }

                ProjectScheduleDetailModel projectScheduleDetailModel = new Gson().fromJson(response,
                        ProjectScheduleDetailModel.class);

                // Only status 1 fills the screen; any other status is just logged.
                if (projectScheduleDetailModel.getStatus() == 1){

                    taskName.setText(projectScheduleDetailModel.getData().getTask_name());
                    uploadName.setText(projectScheduleDetailModel.getData().getPhoto_user());
                    taskStatus.setText(projectScheduleDetailModel.getData().getStatus_name());
                    startTime.setText(projectScheduleDetailModel.getData().getBegin_date_plan());
                    finishTime.setText(projectScheduleDetailModel.getData().getEnd_date_plan());
                    realStartTime.setText(projectScheduleDetailModel.getData().getBegin_date_actual());
                    realFinishTime.setText(projectScheduleDetailModel.getData().getEnd_date_actual());
                    progressStatus.setText(projectScheduleDetailModel.getData().getProcess_status());
                    reason.setText(projectScheduleDetailModel.getData().getReason());
                    // Joining with "" turns the deviation value into a string, so it is displayed
                    // as text whatever type the getter returns.
                    deviationAnalyze.setText("" + projectScheduleDetailModel.getData().getDeviation());
                    weather.setText(projectScheduleDetailModel.getData().getWeather());
                    // The degree sign is appended after the value, so 25 becomes "25℃".
                    temperature.setText(projectScheduleDetailModel.getData().getTemperature() + "℃");
                    windPower.setText(projectScheduleDetailModel.getData().getWind());
                    contentDescription.setText(projectScheduleDetailModel.getData().getDescribe());

                    // Declared final so the click listeners created inside the loop can read it.
                    final List<String> allPhoto = projectScheduleDetailModel.getData().getAll_photo();

                    // The loop stops at nine, the number of photo views. With 12 paths the first 9
                    // are shown; with 3 paths views 0 to 2 are filled and the other six are left
                    // untouched.
                    for (int i = 0; i < (allPhoto.size() > 9 ? 9 : allPhoto.size()); i++) {
                        photos.get(i).setVisibility(View.VISIBLE);

                        // Each image address is the photoHead string resource followed by the path
                        // sent by the server.
                        Log.e(TAG, getResources().getString(R.string.photoHead) + allPhoto.get(i));
                        // If loading the address fails, Glide puts default_pic into the view.
                        Glide.with(ProjectProgressDetailActivity.this).load(getResources().getString(R.string.photoHead) + allPhoto.get(i))
                                .error(R.mipmap.default_pic).into(photos.get(i));
                        // The loop variable keeps changing, so the listener captures a final copy
                        // of it, and each view opens its own photo.
                        final int finalI = i;
                        photos.get(finalI).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ProjectProgressDetailActivity.this, ZoomImageViewActivity.class);
                                intent.putExtra("photoPath", getResources().getString(R.string.photoHead) + allPhoto.get(finalI));
                                startActivity(intent);
                            }
                        });
                    }
                }else {
                    Log.e(TAG, "Status:" + projectScheduleDetailModel.getStatus());
                }

            }
        });
    }
}
