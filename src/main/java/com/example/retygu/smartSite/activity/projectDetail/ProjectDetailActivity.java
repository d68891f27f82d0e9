/*
 * Shows one project's overview: after binding the layout it reads the user and project ids from
 * the "userInfo" preferences and posts both to the overview endpoint. The JSON reply is parsed
 * into ProjectInfoModel and, when its status is 1, every data field goes into its own view, the
 * abstract is rendered from HTML and the photo is loaded by Glide. A progress dialog covers the
 * request until either callback runs, and a reply arriving after the activity is destroyed is
 * ignored.
 */
package com.example.retygu.smartSite.activity.projectDetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.model.projectDetail.ProjectInfoModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ProjectDetailActivity extends BaseActivity {

    /**
     * Each view field is filled by ButterKnife.bind from the id in its annotation, so it stays
     * null until onCreate has bound the layout.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.detail_project_name)
    TextView projectName;
    @BindView(R.id.detail_project_picture)
    ImageView picture;
    @BindView(R.id.detail_construction_address)
    TextView constructionAddress;
    @BindView(R.id.detail_invest_type)
    TextView investType;
    @BindView(R.id.detail_project_professional)
    TextView professional;
    @BindView(R.id.detail_contract_date)
    TextView contractDate;
    @BindView(R.id.detail_work_date)
    TextView workDate;
    @BindView(R.id.detail_project_time)
    TextView projectTime;
    @BindView(R.id.detail_struct_type)
    TextView structType;
    @BindView(R.id.detail_projects_area)
    TextView projectsArea;
    @BindView(R.id.detail_scale)
    TextView scale;
    @BindView(R.id.detail_industry_constitute)
    TextView industryConstitute;
    @BindView(R.id.detail_project_price)
    TextView projectPrice;
    @BindView(R.id.detail_build_area)
    TextView buildArea;
    @BindView(R.id.detail_supervisor)
    TextView supervisor;
    @BindView(R.id.detail_construction)
    TextView construction;
    @BindView(R.id.detail_design)
    TextView design;
    @BindView(R.id.detail_project_abstract)
    TextView projectAbstract;

    /**
     * Read from preferences in onCreate; each is -1 when its key is absent, and that -1 is still
     * posted, for example projectId=-1.
     */
    private int userId, projectId;

    /**
     * The order matters: the layout must be set before binding, and the ids must be loaded before
     * requestEngine builds its parameters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_detail_layout);
        ButterKnife.bind(this);
        title.setText("工程概述");
        SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = preferences.getInt("userId", -1);
        projectId = preferences.getInt("projectId", -1);
        requestEngine();
    }

    /**
     * Posts projectId and userId as form parameters and fills the screen from the callback; it
     * returns before the reply arrives.
     */
    private void requestEngine() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectOverview))
                .addParams("projectId", projectId + "")
                .addParams("userId", userId + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // String.valueOf turns a null exception message into the text "null", so the log
                // call gets a string; the dialog is then closed since no response will follow.
                Log.e(TAG, String.valueOf(e.getMessage()));
                closeDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is closed before the destroyed check, so it is dismissed even when
                // the reply is discarded.
                closeDialog();
                Log.e(TAG, response);
                // Skips view updates once the activity is destroyed, since its views are no longer
                // on screen.
                if (isDestroyed()) {
                    return;
                }
                ProjectInfoModel projectInfoModel = new Gson().fromJson(response, ProjectInfoModel.class);
                // Only status 1 fills the views; any other status is just logged and the screen
                // keeps its layout defaults.
                if (projectInfoModel.getStatus() == 1) {
                    projectName.setText(projectInfoModel.getData().getName());
                    constructionAddress.setText(projectInfoModel.getData().getAddr());
                    investType.setText(projectInfoModel.getData().getInvest());
                    professional.setText(projectInfoModel.getData().getQualification());
                    // Keeps only the first ten characters of the contract date, the length of a
                    // yyyy-MM-dd date. A missing date leaves the field empty, a shorter one is shown whole.
                    String contract = projectInfoModel.getData().getContract_date();
                    contractDate.setText(contract != null && contract.length() > 10 ? contract.substring(0, 10) : contract);
                    workDate.setText(projectInfoModel.getData().getBegin_date());
                    // The duration is shown with a unit suffix appended, so a duration of 30
                    // displays as 30 followed by that suffix.
                    projectTime.setText(projectInfoModel.getData().getDuration() + "天");
                    structType.setText(projectInfoModel.getData().getStructure_type());
                    projectsArea.setText(projectInfoModel.getData().getArea());
                    scale.setText(projectInfoModel.getData().getScale());
                    industryConstitute.setText(projectInfoModel.getData().getStructure() + "");
                    projectPrice.setText(projectInfoModel.getData().getCost());
                    // Construction area is followed by the square-metre sign, so 1200 shows as
                    // 1200㎡.
                    buildArea.setText(projectInfoModel.getData().getConstruction_area() + "㎡");
                    supervisor.setText(projectInfoModel.getData().getSupervision_unit());
                    construction.setText(projectInfoModel.getData().getBulider_unit() + "");
                    design.setText(projectInfoModel.getData().getDesign_unit());
                    // The comments value is parsed as HTML, so markup in it is rendered as styled
                    // text rather than shown as tags.
                    projectAbstract.setText(Html.fromHtml(projectInfoModel.getData().getComments()));
                    // The photo address is the photoHead resource plus the photo path from the
                    // reply; if loading fails, default_pic is shown instead.
                    Glide.with(ProjectDetailActivity.this).load(getResources().getString(R.string.photoHead) + projectInfoModel.getData().getPhoto()).
                            error(R.mipmap.default_pic).into(picture);
                } else
                    Log.e(TAG, "Status:" + projectInfoModel.getStatus());
            }
        });
    }

    /**
     * No event wiring or extra data loading is done through these base hooks; all setup happens in
     * onCreate.
     */
    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }
}
