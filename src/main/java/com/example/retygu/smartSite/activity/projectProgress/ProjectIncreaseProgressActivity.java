/*
 * Runs a form that records a project progress entry: a chosen building and floor, weather,
 * temperature, wind, a description and up to nine photos. onCreate reads the user and project ids,
 * asks for permissions and starts a one-shot location fix. onReceiveLocation maps the city to a
 * code through getCityCode, and requestWeather then fills the wind, weather and temperature
 * fields. Each photo from the camera or the picker is watermarked, saved under picCachePath, shown
 * in a slot and appended to photoPaths, and the code relies on slot i showing entry i. On submit,
 * every photo is uploaded at once, and when all succeed the handler calls increaseInfo to post the
 * form.
 */
package com.example.retygu.smartSite.activity.projectProgress;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.common.activity.EditPhotoActivity;
import com.example.retygu.common.logic.CommonLogic;
import com.example.retygu.common.logic.PhotoBitmapUtil;
import com.example.retygu.smartSite.adapter.projectProgress.DialogDeviceNameListAdapter;
import com.example.retygu.smartSite.adapter.safetyControl.DialogFloorListAdapter;
import com.example.retygu.smartSite.adapter.safetyControl.DialogFloorListRadioAdapter;
import com.example.retygu.smartSite.model.projectProgress.AllFloorModel;
import com.example.retygu.smartSite.model.projectProgress.FileUpLoadModel;
import com.example.retygu.smartSite.model.projectProgress.ProjectIncreaseProgressModel;
import com.example.retygu.smartSite.model.projectProgress.ProjectScheduleNewTreeModel;
import com.example.retygu.smartSite.model.projectProgress.Weather2Model;
import com.example.retygu.smartSite.model.projectProgress.WeatherModel;
import com.example.retygu.smartSite.model.safetyControl.CityModel;
import com.example.retygu.smartSite.view.projectProgress.CustomButtonImageView;
import com.example.retygu.smartSite.view.projectProgress.CustomDeviceNameListDialog;
import com.example.retygu.smartSite.view.safetyControl.CustomFloorListDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectIncreaseProgressActivity extends BaseActivity implements BDLocationListener {

    @BindView(R.id.title)
    TextView title;
    /**
     * Tapping it opens the building and floor picker, which writes "building floor" here. Submit
     * treats the text 请选择 as nothing chosen.
     */
    @BindView(R.id.increase_task_name)
    TextView taskName;
    /**
     * Filled from temp1 of the second weather response; the user can still edit it.
     */
    @BindView(R.id.increase_temperature)
    EditText temperature;
    /**
     * Shows only the date part of timeStr.
     */
    @BindView(R.id.increase_upload_time)
    TextView uploadTime;

    /**
     * The nine photo slots; onCreate puts them into photos in this order, which fixes each slot's
     * index.
     */
    @BindView(R.id.increase_progress_upload_photo_1)
    CustomButtonImageView uploadPhoto1;
    @BindView(R.id.increase_progress_upload_photo_2)
    CustomButtonImageView uploadPhoto2;
    @BindView(R.id.increase_progress_upload_photo_3)
    CustomButtonImageView uploadPhoto3;
    @BindView(R.id.increase_progress_upload_photo_4)
    CustomButtonImageView uploadPhoto4;
    @BindView(R.id.increase_progress_upload_photo_5)
    CustomButtonImageView uploadPhoto5;
    @BindView(R.id.increase_progress_upload_photo_6)
    CustomButtonImageView uploadPhoto6;
    @BindView(R.id.increase_progress_upload_photo_7)
    CustomButtonImageView uploadPhoto7;
    @BindView(R.id.increase_progress_upload_photo_8)
    CustomButtonImageView uploadPhoto8;
    @BindView(R.id.increase_progress_upload_photo_9)
    CustomButtonImageView uploadPhoto9;

    @BindView(R.id.increase_content_description)
    EditText description;
    /**
     * Updated on every change to the current length followed by "/500".
     */
    @BindView(R.id.increase_content_description_count)
    TextView descriptionCount;

    /**
     * Filled from the WS value of the first weather response.
     */
    @BindView(R.id.increase_wind_power)
    EditText windPower;

    /**
     * Filled from the weather value of the second weather response.
     */
    @BindView(R.id.increase_weather)
    EditText weather;

    @BindView(R.id.increase_submit)
    Button submit;

    /**
     * Creation time as "yyyy-MM-dd HH:mm:ss", sent as photoTime. The date label shows its first 10
     * characters.
     */
    private String timeStr;
    /**
     * Time text stamped into each watermark as "yyyy.MM.dd HH:mm", fixed when the activity is
     * created.
     */
    private String waterTime;
    /**
     * City code inserted into both weather URLs. It keeps its default unless getCityCode finds an
     * exact city-name match.
     */
    private String cityCodeStr;

    /**
     * Task tree dialog. It is created on the first non-empty tree response and reused for every
     * deeper level.
     */
    private CustomDeviceNameListDialog nameDialog;
    /**
     * Set only when the task tree reaches a node with no children. increaseInfo logs it but sends
     * floorStr under the taskId parameter.
     */
    private int taskId;
    private int projectId;
    /**
     * Both ids come from the userInfo preferences and are -1 when absent; they are sent as text.
     */
    private int userId;

    //请求权限部分
    private String[] requestedPermissions;
    /**
     * Set to false when a denied permission no longer shows a rationale.
     */
    private boolean mShowRequestPermission = true;

    //上传照片部分
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    /**
     * Same value as REQ_CODE, so results of the crop started by startPhotoZoom land in the
     * PHOTO_CLIP branch.
     */
    private static final int PHOTO_CLIP = 3;
    /**
     * Request code for EditPhotoActivity; camera photos join photoPaths only when it returns
     * RESULT_OK.
     */
    private static final int EDIT_PHOTO = 9;
    /**
     * External storage root. It builds picCachePath and is also checked for free space before each
     * save.
     */
    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    /**
     * Directory for every saved, watermarked photo; saveBitmap2file creates it on first use.
     */
    private static String picCachePath = SDCardRoot + "/SmartSite/imageCache/";

    //保存已选择图片的路径
    private ArrayList<CustomButtonImageView> photos;
    /**
     * Local paths of the kept photos, in slot order. Zoom, delete and upload all index it by slot
     * position.
     */
    private ArrayList<String> photoPaths;
    /**
     * A separate inflation of the layout; the bound views come from setContentView, not from this
     * view.
     */
    private View rootView;

    /**
     * Message code that the handler turns into increaseInfo once every upload has succeeded.
     */
    private static final int SUCCESS = 5;

    /**
     * Server results joined as "r1,r2,"; increaseInfo removes the trailing comma, so two uploads
     * give "r1,r2".
     */
    private String successPhoto = "";
    private ProjectScheduleNewTreeModel projectScheduleTreeModel;
    /**
     * Last floors response. showListDialog and its listeners read buildings and floors from it by
     * position.
     */
    private AllFloorModel allFloorModel;
    /**
     * Id of the chosen floor, sent to the server as taskId. It stays empty until requestFloor or
     * the picker sets it.
     */
    private String floorStr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This inflated copy is never shown; setContentView below inflates the layout again for
        // the screen.
        rootView = View.inflate(this, R.layout.project_increase_progress_layout, null);
        setContentView(R.layout.project_increase_progress_layout);
        // Must follow setContentView so the @BindView fields resolve; the photos list below reads
        // them.
        ButterKnife.bind(this);
        title.setText("新增进度");

        // Ids stored under userInfo; either one falls back to -1 when missing.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sharedPreferences.getInt("userId", -1);
        projectId = sharedPreferences.getInt("projectId", -1);

        // The add order defines slot indexes 0 to 8, which must match the indexes in photoPaths.
        photos = new ArrayList<CustomButtonImageView>();
        photos.add(uploadPhoto1);
        photos.add(uploadPhoto2);
        photos.add(uploadPhoto3);
        photos.add(uploadPhoto4);
        photos.add(uploadPhoto5);
        photos.add(uploadPhoto6);
        photos.add(uploadPhoto7);
        photos.add(uploadPhoto8);
        photos.add(uploadPhoto9);

        photoPaths = new ArrayList<String>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        timeStr = nowTime;
        // substring(0, 10) keeps exactly the "yyyy-MM-dd" part of timeStr.
        uploadTime.setText(timeStr.substring(0, 10));

        // Default city code. It is used when location gives no city, the city lacks the 市 suffix,
        // or the lookup finds no match.
        cityCodeStr = "101190501";
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        waterTime = simpleDateFormat2.format(new Date(System.currentTimeMillis()));

        // Weather is not requested here; it waits for the location callback, which always ends in
        // requestWeather.
        requestPermission();
        getLocation();
        initEvent();
    }

    /**
     * Sends two independent GETs, each built as a string resource plus the city code plus ".html".
     * They can complete in either order, and each shows and closes its own progress dialog. The
     * first response sets the wind field and the second sets weather and temperature, so the two
     * never overwrite each other.
     */
    private void requestWeather() {
        String url = getResources().getString(R.string.getWeather) + cityCodeStr + ".html";
        Log.e(TAG, url);
        showDialog();
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                Gson gson = new Gson();
                // Gson maps the body onto WeatherModel; only the WS value of weatherinfo is used.
                WeatherModel weatherModel = gson.fromJson(response, WeatherModel.class);
                weatherModel.getWeatherinfo().getTemp();
                String ws = weatherModel.getWeatherinfo().getWS();
                windPower.setText(ws);
            }
        });

        // The second endpoint supplies the weather text and temp1, which is shown as the
        // temperature.
        String url2 = getResources().getString(R.string.getWeather2) + cityCodeStr + ".html";
        Log.e(TAG, url2);
        showDialog();
        OkHttpUtils.get().url(url2).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                Gson gson = new Gson();
                Weather2Model weather2Model = gson.fromJson(response, Weather2Model.class);
                String weatherStr = weather2Model.getWeatherinfo().getWeather();
                weather.setText(weatherStr);
                temperature.setText(weather2Model.getWeatherinfo().getTemp1());
            }
        });

    }

    private void initEvent() {
        // The task label opens the building and floor picker through requestFloor;
        // requestProjectScheduleTree is not reached from here.
        taskName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestFloor();

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, photoPaths.toString());
                Log.e(TAG, "floorStr:" + floorStr);
                // Rejects the submit when no task is chosen or any of the four text fields is
                // blank after trimming.
                if (taskName.getText().toString().trim().equals("请选择")
                        || TextUtils.isEmpty(weather.getText().toString().trim())
                        || TextUtils.isEmpty(temperature.getText().toString().trim())
                        || TextUtils.isEmpty(windPower.getText().toString().trim())
                        || TextUtils.isEmpty(description.getText().toString().trim()))

                {
                    Toast.makeText(ProjectIncreaseProgressActivity.this, "信息填写不全，提交失败", Toast.LENGTH_SHORT).show();
                } else {
                    // At least one photo is required, which also keeps increaseInfo from trimming
                    // an empty successPhoto.
                    if (photoPaths.size() == 0) {
                        Toast.makeText(getApplicationContext(), "请至少选择一张照片", Toast.LENGTH_SHORT).show();
                    } else {
                        // Resetting both before starting makes a repeated submit count and collect
                        // only its own uploads. All uploads start together and complete
                        // asynchronously.
                        uploadCount = 0;
                        successPhoto = "";
                        for (int count = 0; count < photoPaths.size(); count++) {
                            upLoadPhoto(count);
                        }
                    }
                }
            }
        });
        description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after each edit, so pasted text updates the label the same way
                // typing does.
                int num = s.length();
                descriptionCount.setText(num + "/500");
            }
        });

        // finalCount captures this slot's index for the listeners below, because the loop variable
        // cannot be used inside them.
        for (int count = 0; count < photos.size(); count++) {
            final int finalCount = count;
            photos.get(count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty slot offers camera or album; a filled slot opens the photo at the
                    // same index in photoPaths.
                    if (photos.get(finalCount).getImageViewDrawable() == null) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(ProjectIncreaseProgressActivity.this);
                        dialog.setTitle(getResources().getString(R.string.add_photo));
                        dialog.setItems(new String[]{getResources().getString(R.string.camera), getResources().getString(R.string.album)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case 0://相机
                                        //创建File对象，用于存储拍照后的图片
                                        File image = new File(activity.getExternalCacheDir(), "image.jpg");
                                        if (image.exists()) {
                                            image.delete();
                                        }
                                        try {
                                            image.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (Build.VERSION.SDK_INT < 24) {
                                            imageUri = Uri.fromFile(image);
                                        } else {
                                            // The authority string must match the file provider
                                            // the app declares, or getUriForFile throws.
                                            imageUri = FileProvider.getUriForFile(activity, "com.example.retygu.fileprovider", image);
                                        }
                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        // onActivityResult reads the captured image back through
                                        // imageUri, so imageUri must stay set until the result
                                        // arrives.
                                        startActivityForResult(intent, TAKE_PHOTO);
                                        dialogInterface.dismiss();
                                        break;
                                    case 1://相册
                                        // The picker returns an imagePath list, and only its first
                                        // entry is used.
                                        Intent intentFromGallery = new Intent(ProjectIncreaseProgressActivity.this, SelectLocationPhotoActivity.class);
                                        startActivityForResult(intentFromGallery, CHOOSE_PHOTO);
                                        dialogInterface.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        //查看大图
                        Intent intent = new Intent(ProjectIncreaseProgressActivity.this, ZoomImageViewActivity.class);
                        intent.putExtra("photoPath", photoPaths.get(finalCount));
                        startActivity(intent);
                    }

                    // The delete listener is attached when the slot is clicked and captures that
                    // slot's index.
                    photos.get(finalCount).setDeleteClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ProjectIncreaseProgressActivity.this);
                            dialog.setMessage(getResources().getString(R.string.delete_photo_tip));
                            dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Removes the path and then redraws every slot from
                                    // photoPaths, because the remaining photos shift down one
                                    // index.
                                    photoPaths.remove(finalCount);
                                    // First clears and hides all nine slots, so no stale image
                                    // stays in a slot past the new end of the list.
                                    for (int count = 0; count < photos.size(); count++) {
                                        photos.get(count).deleteImageDrawable(R.mipmap.camera);
                                        photos.get(count).setVisibility(View.GONE);
                                    }
                                    // Shows size + 1 slots: the first size get their decoded
                                    // photos and the extra one stays empty as the add slot.
                                    // Example: three photos with index 1 deleted leaves two, so
                                    // slots 0 and 1 show them, slot 2 is empty and slots 3 to 8
                                    // stay hidden.
                                    for (int count = 0; count < photoPaths.size() + 1; count++) {
                                        photos.get(count).setVisibility(View.VISIBLE);

                                        if (photoPaths.size() != count) {
                                            Bitmap bitmap2 = BitmapFactory.decodeFile(photoPaths.get(count));
                                            photos.get(count).setImageBitmap(bitmap2);
                                        }


                                    }
                                    dialogInterface.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Posts the entry once the handler reports that every photo has uploaded. It sends the form
     * fields, timeStr and the comma-joined server results. A response with status 1 shows success
     * or failure and finishes the activity either way. Any other status is only logged and the
     * form stays open.
     */
    private void increaseInfo() {

        if (photoPaths.size() > 0) {
            // Drops the trailing comma the upload callbacks add after each result. The size guard
            // keeps substring from running on an empty string.
            successPhoto = successPhoto.substring(0, successPhoto.length() - 1);
        }
        Log.e(TAG, "taskId:" + taskId);
        Log.e(TAG, "floorStr" + floorStr);
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL)
                        + getResources().getString(R.string.addProjectScheduleInfo))
                .addParams("projectId", "" + projectId)
                .addParams("taskId", "" + floorStr)
                .addParams("describe", description.getText().toString().trim())
                .addParams("weather", weather.getText().toString().trim())
                .addParams("temperature", temperature.getText().toString().trim())
                .addParams("wind", windPower.getText().toString().trim())
                .addParams("photoTime", timeStr)
                .addParams("photoPath", successPhoto)
                .addParams("userId", "" + userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        Gson gson = new Gson();
                        ProjectIncreaseProgressModel projectIncreaseProgressModel =
                                gson.fromJson(response, ProjectIncreaseProgressModel.class);
                        if (projectIncreaseProgressModel.getStatus() == 1) {
                            if (projectIncreaseProgressModel.getIsSuccess() == 1) {
                                Toast.makeText(ProjectIncreaseProgressActivity.this, "新增成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ProjectIncreaseProgressActivity.this, "新增失败", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            Log.e(TAG, "Status:" + projectIncreaseProgressModel.getStatus());
                        }
                    }
                });
    }

    /**
     * Walks the task tree one level per request. Children returned for parentId are listed in
     * nameDialog, and tapping an item requests that item's children. When a request returns no
     * children, parentId is treated as the chosen leaf: its name is looked up among the items on
     * screen and becomes the label. Example: tapping the item with id 12 returns an empty list, so
     * taskId becomes 12 and the label becomes that item's name.
     */
    private void requestProjectScheduleTree(final String parentId) {
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL)
                        + getResources().getString(R.string.getProjectScheduleTree))
                .addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
                .addParams("parentId", parentId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        Gson gson = new Gson();
                        projectScheduleTreeModel = gson.fromJson(response, ProjectScheduleNewTreeModel.class);
                        if (projectScheduleTreeModel.getStatus() == 1) {
                            if (projectScheduleTreeModel.getData() != null &&
                                    projectScheduleTreeModel.getData().size() > 0) {
                                // The first non-empty level creates the dialog and its item
                                // listener, which recurses with the tapped item's id.
                                if (nameDialog == null) {
                                    nameDialog = new CustomDeviceNameListDialog(
                                            ProjectIncreaseProgressActivity.this,
                                            projectScheduleTreeModel.getData());
                                    nameDialog.setTitleText("任务名称选择");
                                    nameDialog.setLeftButtonVisibility(View.GONE);
                                    nameDialog.setRightButtonVisibility(View.GONE);
                                    nameDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            requestProjectScheduleTree(String.valueOf(nameDialog.
                                                    getAdapter().
                                                    getDataList().
                                                    get(i).
                                                    getId()));
                                        }
                                    });
                                    nameDialog.show();
                                } else {
                                    // Later levels swap in a new adapter; a dismissed dialog is
                                    // shown again.
                                    if (nameDialog.isShowing()) {
                                        DialogDeviceNameListAdapter listAdapter =
                                                new DialogDeviceNameListAdapter(ProjectIncreaseProgressActivity.this,
                                                        projectScheduleTreeModel.getData());
                                        nameDialog.setAdapter(listAdapter);
                                    } else {
                                        DialogDeviceNameListAdapter listAdapter =
                                                new DialogDeviceNameListAdapter(ProjectIncreaseProgressActivity.this,
                                                        projectScheduleTreeModel.getData());
                                        nameDialog.setAdapter(listAdapter);
                                        nameDialog.show();
                                    }
                                }
                            } else {
                                // An empty level with no visible dialog changes nothing.
                                if (nameDialog != null) {
                                    if (nameDialog.isShowing()) {
                                        // parentId comes from an item id through String.valueOf,
                                        // so it parses back to the same int.
                                        taskId = Integer.parseInt(parentId);
                                        for (int count = 0; count < nameDialog.getAdapter().getDataList().size(); count++) {
                                            // Matching by id against the list on screen works
                                            // because the tapped leaf is an item of that list.
                                            if (nameDialog.getAdapter().getDataList().get(count).getId() == taskId) {
                                                taskName.setText(nameDialog.getAdapter().getDataList().get(count).getName());
                                            }
                                        }
                                        Log.e(TAG, "dismiss:  " + taskId);
                                        nameDialog.dismiss();
                                    }
                                }
                            }
                        } else {
                            Log.e(TAG, "Status:" + projectScheduleTreeModel.getStatus());
                        }
                    }
                });
    }

    //请求权限
    private void requestPermission() {
        // Only the permissions not yet granted are requested, in a single call with request code
        // 1. If all four are granted, no prompt appears.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.CAMERA
        };
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (!mPermissionList.isEmpty()) {
            requestedPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, requestedPermissions, 1);
        }
    }

    /**
     * For request code 1, each result is checked in order. The first denial that still has a
     * rationale ends the loop. A denial without one clears mShowRequestPermission. Nothing is
     * re-requested and no action is blocked here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (showRequestPermission) {
                            break;
                        } else {
                            mShowRequestPermission = false;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared between the launcher and the result: camera capture and startPhotoZoom set it, and
     * the TAKE_PHOTO and PHOTO_CLIP branches read it.
     */
    private Uri imageUri;
    /**
     * Name of the last saved photo in the picker, crop and edit branches; the camera branch uses a
     * local variable of the same name instead.
     */
    private String picName;

    /**
     * Each branch that keeps a photo watermarks it, saves it under a new name in picCachePath,
     * puts it in the first empty visible slot, reveals the next hidden slot and then appends the
     * path. Appending last keeps photoPaths in step with the slot that was just filled.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = null;
                    try {
                        // The captured image is scaled through PhotoBitmapUtil with 480 and 800 as
                        // the target size.
                        bitmap = PhotoBitmapUtil.compressByResolution(this, imageUri, 480, 800);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The file name is the MD5 text of the current millisecond time plus ".jpg".
                    // Two saves in the same millisecond would get the same name.
                    String picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    saveBitmap2file(bitmap, picName);


                    //跳转到图片编辑界面
                    Intent intent = new Intent(ProjectIncreaseProgressActivity.this, EditPhotoActivity.class);
                    intent.putExtra("photoPath", picName);
                    startActivityForResult(intent, EDIT_PHOTO);
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> imagePath = data.getStringArrayListExtra("imagePath");
                    Log.e(TAG, imagePath.toString());

                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";

                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = false;
                    // inSampleSize 2 halves width and height, so a 4000x3000 image decodes as
                    // 2000x1500, a quarter of the pixels.
                    opt.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath.get(0), opt);
                    // Watermark text is 智慧工地 followed by waterTime.
                    Bitmap bitmap2 = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);

                    saveBitmap2file(bitmap2,
                            picName);
                    // The source bitmap is recycled once the watermarked one is saved; the slot
                    // shows a fresh decode of the saved file instead.
                    bitmap.recycle();

                    Bitmap bitmap3 = BitmapFactory.decodeFile(picName);

                    setImageBitmap(bitmap3);

                    // Reveals the next hidden empty slot so there is somewhere to add the next
                    // photo.
                    changeImageViewVisibility();

                    photoPaths.add(picName);
                }
                break;
            // Reached through startPhotoZoom, whose REQ_CODE equals PHOTO_CLIP. The cropped image
            // is read back from imageUri.
            case PHOTO_CLIP://剪切图片
                picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e:" + e.getMessage());
                }
                Bitmap bitmap2 = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);

                // Here the slot gets the in-memory watermarked bitmap, not a decode of the saved
                // file.
                setImageBitmap(bitmap2);

                saveBitmap2file(bitmap2, picName);
                changeImageViewVisibility();
                photoPaths.add(picName);

                break;
            case EDIT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The data extra holds the path of the edited image file.
                    Log.e(TAG, "" + data.getStringExtra("data"));
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    Bitmap bm = BitmapFactory.decodeFile(data.getStringExtra("data"));
                    Log.e(TAG, "" + bm.toString());
                    Bitmap bitmap3 = PhotoBitmapUtil.createWatermark(this, bm, "智慧工地 " + waterTime);

                    setImageBitmap(bitmap3);
                    // The edited file is deleted once its watermarked copy is in memory; the copy
                    // is then saved under picName.
                    PhotoBitmapUtil.deleteFolderFile(data.getStringExtra("data"), true);

                    saveBitmap2file(bitmap3, picName);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the image in the first slot that is both visible and empty. Example: slots 0 and 1
     * filled and slot 2 visible gives slot 2. With no such slot, the image is not shown.
     */
    private void setImageBitmap(Bitmap image) {
        for (int count = 0; count < photos.size(); count++) {
            if ((photos.get(count).getImageViewDrawable() == null) &&
                    (photos.get(count).getVisibility() == View.VISIBLE)) {
                photos.get(count).setImageBitmap(image);
                break;
            }
        }
    }

    /**
     * Makes the first hidden empty slot visible; once all nine are in use, it finds none and
     * changes nothing.
     */
    private void changeImageViewVisibility() {
        for (int count = 0; count < photos.size(); count++) {
            if ((photos.get(count).getImageViewDrawable() == null) &&
                    (photos.get(count).getVisibility() == View.GONE)) {
                photos.get(count).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    //保存文件
    public static boolean saveBitmap2file(Bitmap bmp, String name) {
        // Saves bmp as JPEG at quality 80 to the given path and returns what compress returns. It
        // returns false at once for a null bitmap, unmounted external storage, or under 10000
        // bytes free on the storage root.
        boolean flag = false;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 80;
        OutputStream stream = null;
        try {
            if (bmp == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || SDCardRoot.getFreeSpace() < 10000) {
                return flag;
            } else {
                File bitmapFile = new File(name);
                // Creates missing parent folders, so the first save makes the cache directory.
                bitmapFile.getParentFile().mkdirs();
                stream = new FileOutputStream(name);
                flag = bmp.compress(format, quality, stream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }

    private int uploadCount;
    /**
     * Equal to PHOTO_CLIP, which is how crop results reach that branch.
     */
    private static final int REQ_CODE = 3;
    private static final int RESULT_CODE = 4;

    /**
     * Created with the no-argument constructor while the activity is built, so SUCCESS is handled
     * on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    increaseInfo();
                    break;
            }
        }
    };

    /**
     * Uploads the photo at index pos on its own. Each success appends the server's result plus a
     * comma to successPhoto and increments uploadCount. When uploadCount reaches
     * photoPaths.size(), SUCCESS is posted and increaseInfo runs. An error or a status other than
     * 1 does not increment the count, so that submission never reaches increaseInfo; it says
     * 新增失败, and the form stays to submit again.
     */
    public void upLoadPhoto(final int pos) {
        // Each call shows its own progress dialog. The uploaded part is named file, with the
        // current millis plus ".jpg" as its file name. Uploads run concurrently, so results are
        // appended to successPhoto in completion order, which need not match pos.
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL)
                        + getResources().getString(R.string.fileUpload))
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(photoPaths.get(pos)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(ProjectIncreaseProgressActivity.this, "新增失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        Gson gson = new Gson();
                        FileUpLoadModel fileUpLoadModel = gson.fromJson(response, FileUpLoadModel.class);
                        if (fileUpLoadModel.getStatus() == 1) {
                            // Example: results x and then y make successPhoto "x,y,", which
                            // increaseInfo trims to "x,y".
                            successPhoto = successPhoto + fileUpLoadModel.getResultData() + ",";
                            uploadCount++;
                            // Equality is reached exactly once per submit, when the last upload
                            // succeeds, so increaseInfo is not posted twice.
                            if (uploadCount == photoPaths.size()) {
                                Message message = Message.obtain();
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }
                        } else {
                            Log.e(TAG, "Status:" + fileUpLoadModel.getStatus());
                            Toast.makeText(ProjectIncreaseProgressActivity.this, "新增失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Left empty; this activity does its setup in onCreate and initEvent.
     */
    @Override
    protected void initEvents() {

    }

    /**
     * Left empty; the ids and time values are read in onCreate.
     */
    @Override
    protected void initData() {

    }

    //-----------位置相关---------------
    private LocationClient mLocationClient;

    /**
     * Starts a location client with address lookup enabled, so the result carries a city name.
     * This activity is the listener.
     */
    public void getLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Handles a single fix. A city ending in 市 loses that character and goes to getCityCode; any
     * other city, or none, requests weather with the current code. Example: a city "X市" is looked
     * up as "X". The listener is then removed and the client stopped, so later fixes are not
     * delivered.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        String addr = bdLocation.getAddrStr();    //获取详细地址信息
        String country = bdLocation.getCountry();    //获取国家
        String province = bdLocation.getProvince();    //获取省份
        String city = bdLocation.getCity();    //获取城市
        String cityCode = bdLocation.getCityCode();
        Log.e(TAG, "onReceiveLocation");
        Log.e(TAG, "addr:" + addr);
        Log.e(TAG, "city:" + city + " cityCode:" + cityCode);
        if (city != null) {
            Log.e(TAG, "city: ==null");
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
                getCityCode(city);
            } else {
                requestWeather();
            }
        }else {
            Log.e(TAG, "city: ==null");
            requestWeather();

        }
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
    }

    /**
     * Reads code_city.json from assets into one string and parses the 城市代码 array. Each element has
     * a 省 name and a 市 array of 市名 and 编码 pairs. Every city with an exactly equal name overwrites
     * cityCodeStr, and requestWeather runs at the end whether or not a match was found.
     */
    private void getCityCode(String city) {
        Log.e(TAG, "getCityCode");
        InputStream inputStream = null;
        ArrayList<CityModel> cityModels = new ArrayList<CityModel>();
        try {
            inputStream = getAssets().open("code_city.json");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "not find code_city.json");
        }
        StringBuffer stringBuffer = new StringBuffer();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String str = null;
        try {
            // readLine removes line breaks, which does not matter for JSON parsing.
            while ((str = bufferedReader.readLine()) != null) {
                stringBuffer = stringBuffer.append(str);
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();

            String cityJson = stringBuffer.toString();
            JSONObject cityObject = new JSONObject(cityJson);
            //得到省份的json数组
            JSONArray provinceArray = cityObject.getJSONArray("城市代码");
            //遍历省份
            for (int a = 0; a < provinceArray.length(); a++) {
                JSONObject provinceObject = provinceArray.getJSONObject(a);
                CityModel cityModel = new CityModel();
                cityModel.setProvince(provinceObject.getString("省"));
                JSONArray jsonArray = provinceObject.getJSONArray("市");
                ArrayList<CityModel.City> cities = new ArrayList<CityModel.City>();
                for (int b = 0; b < jsonArray.length(); b++) {
                    CityModel.City city1 = new CityModel.City();
                    city1.setCityName(jsonArray.getJSONObject(b).getString("市名"));
                    city1.setCityCode(jsonArray.getJSONObject(b).getString("编码"));
                    cities.add(city1);
                }
                cityModel.setCities(cities);
                cityModels.add(cityModel);
            }
            Log.e(TAG, cityModels.toString());
            for (int count = 0; count < cityModels.size(); count++) {
                ArrayList<CityModel.City> citiesModels = cityModels.get(count).getCities();
                for (int count2 = 0; count2 < citiesModels.size(); count2++) {
                    CityModel.City city1 = citiesModels.get(count2);
                    // The match must be exact; with duplicate names, the last one in the file
                    // wins.
                    if (city1.getCityName().equals(city)) {
                        cityCodeStr = city1.getCityCode();
                        Log.e(TAG, city1.getCityCode());
                    }
                }
            }
            // 匹配不到城市时沿用默认城市编码
            requestWeather();


        } catch (Exception e) {
            // A read or parse failure still requests weather, using the code held at that point.
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
            requestWeather();
        }
    }


    /**
     * Opens the system crop with a 2:3 aspect ratio and a 600x900 output, asking for a file
     * instead of returned data. The result comes back under REQ_CODE, which the PHOTO_CLIP branch
     * handles by reading imageUri.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 900);
        // From Android N on, read and write grants plus ClipData let the crop app use the content
        // URI, and the output is written back into that same URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("output", uri));
            imageUri = uri;
        } else {
            // Older builds write the crop to a new file URI under picCachePath, kept in imageUri
            // for the result.
            imageUri = Uri.parse("file://" + picCachePath + System.currentTimeMillis() + "/.jpg");
        }
        //带有output则设置了输出的URI
        intent.putExtra("output", imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQ_CODE);
    }

    /**
     * Fetches the project's buildings and their floors. On status 1 it preselects the first floor
     * of the first building as floorStr and label, then opens the picker list in both cases.
     */
    private void requestFloor() {
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getAllFloor))
                .addParams("projectId", "" + projectId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        Gson gson = new Gson();
                        allFloorModel = gson.fromJson(response, AllFloorModel.class);
                        if (allFloorModel.getStatus() == 1) {
                            // Preselecting means a user who closes the picker still has a floor
                            // chosen and the label no longer reads 请选择.
                            floorStr = String.valueOf(allFloorModel.getList().get(0).getFloors().get(0).getId());
                            taskName.setText(allFloorModel.getList().get(0).getName() + " " + allFloorModel.getList().get(0).getFloors().get(0).getName());
                        } else {
                            Log.e(TAG, "Status:" + allFloorModel.getStatus());
                        }
                        closeDialog();
                        showListDialog();
                    }
                });
    }

    /**
     * Two-level picker over allFloorModel. The dialog first lists buildings, and tapping one swaps
     * in a radio list of its floors and shows both buttons. The left button goes back to the
     * building list. The right button takes the checked floor, sets floorStr and the label, and
     * dismisses. Example: building position 1 with index 2 checked sends the id of floor 2 of
     * building 1.
     */
    private void showListDialog() {

        final CustomFloorListDialog dialog = new CustomFloorListDialog(this, allFloorModel.getList());
        dialog.setLeftButtonVisibility(View.GONE);
        dialog.setRightButtonVisibility(View.GONE);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Replaced on every building tap, so the right button always reads the radio list
            // currently shown.
            private DialogFloorListRadioAdapter radioAdapter;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                radioAdapter = new DialogFloorListRadioAdapter(
                        ProjectIncreaseProgressActivity.this,
                        allFloorModel.getList().get(position).getFloors());
                dialog.setAdapter(radioAdapter);
                dialog.setLeftButtonVisibility(View.VISIBLE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setLeftButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogFloorListAdapter listAdapter = new DialogFloorListAdapter(
                                ProjectIncreaseProgressActivity.this, allFloorModel.getList());
                        dialog.setAdapter(listAdapter);
                        dialog.setLeftButtonVisibility(View.GONE);
                        dialog.setRightButtonVisibility(View.GONE);
                    }
                });
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index of the checked radio row, used into the floors list of the
                        // building that was tapped.
                        int checked = radioAdapter.getChecked();
                        floorStr = String.valueOf(allFloorModel.getList().get(position).getFloors().get(checked).getId());
                        Log.e(TAG, "floorStr:" + floorStr);
                        taskName.setText(allFloorModel.getList()
                                .get(position).getName()
                                + " " + allFloorModel.getList().get(position).getFloors().get(checked).getName());
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }
}
