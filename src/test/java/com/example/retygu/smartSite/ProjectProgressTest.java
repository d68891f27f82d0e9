/*
 * Robolectric tests for project progress: the list with its building and month filters and its
 * pages, a record's detail with zoomable photos, the form that adds a record with a camera photo
 * and an album photo, the album picker, and the date popups. setUp registers Images, an in-memory
 * MediaStore provider whose query returns every path inserted so far, so a test that inserts a
 * JPEG path can find it in the album picker. The helpers act the way a user would: pick opens a
 * filter popup and taps a row by its text, drag sends a series of touch events used both for pulls
 * and for drawing, addPhoto picks the camera or the album, and jpeg writes a real picture file.
 */
package com.example.retygu.smartSite;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.common.activity.EditPhotoActivity;
import com.example.retygu.smartSite.activity.projectProgress.ProjectIncreaseProgressActivity;
import com.example.retygu.smartSite.activity.projectProgress.ProjectProgressActivity;
import com.example.retygu.smartSite.activity.projectProgress.ProjectProgressDetailActivity;
import com.example.retygu.smartSite.activity.projectProgress.SelectLocationPhotoActivity;
import com.example.retygu.smartSite.activity.projectProgress.ZoomImageViewActivity;
import com.example.retygu.smartSite.adapter.projectProgress.ProjectProgressAdapter;
import com.example.retygu.smartSite.model.projectProgress.ProjectScheduleModel;
import com.example.retygu.smartSite.view.projectProgress.DatePickerPopWindow;
import com.example.retygu.smartSite.view.projectProgress.OnlyDatePickerPopWindow;
import com.example.retygu.smartSite.view.projectProgress.ZoomImageView;
import com.example.retygu.smartSite.view.safetyControl.CustomFloorListDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.example.retygu.TestSupport.loginAs;
import static com.example.retygu.TestSupport.server;
import static com.example.retygu.TestSupport.waitFor;
import static com.example.retygu.TestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 项目进展: the list with its filters and pages, a record's detail and its photos, a new record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProjectProgressTest {

    /**
     * Runs before every test: server() first, then Images registered under MediaStore.AUTHORITY,
     * so the app's media store queries reach that provider.
     */
    @Before
    public void setUp() {
        server();
        // setupContentProvider creates a new Images instance here, so each test starts with an
        // empty album.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
    }

    @Test
    public void listFiltersByBuildingAndMonthAndLoadsMorePages() {
        // The building filter shows 1号楼 once the list's first answer arrives.
        loginAs(1, "zhangwei", 1, 1, 1);
        ProjectProgressActivity activity = Robolectric.setupActivity(ProjectProgressActivity.class);
        TextView building = activity.findViewById(R.id.progress_building_type);
        ListView list = activity.findViewById(R.id.progress_homeListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("1号楼", building.getText().toString());

        // Picking 2026年11月 brings a first page of exactly 10 rows, which the pull-up checks below
        // build on.
        pick(activity.findViewById(R.id.progress_time), "2026年11月");
        waitFor(() -> list.getCount() == 10);
        // a pull-up that fails is asked for again by the next one
        StubServer.failNext("getProjectSchedule");
        // Dragging from y=1200 up to y=600 is a pull-up that asks for the next page; failNext
        // makes that request fail, so the list keeps its 10 rows.
        drag(activity.findViewById(R.id.progress_refreshLayout), 1200, 600);
        waitForAnswers();
        // The second pull-up must ask for the same page again and bring in the 11th record; a page
        // wrongly counted as loaded would leave the count at 10.
        drag(activity.findViewById(R.id.progress_refreshLayout), 1200, 600);
        waitFor(() -> list.getCount() == 11);

        // The month is still 2026年11月 when 2号楼 is picked, so the list empties; moving the month to
        // 2026年10月 then brings one row, which shows that both filters apply together.
        pick(building, "2号楼");
        waitFor(() -> list.getCount() == 0);
        pick(activity.findViewById(R.id.progress_time), "2026年10月");
        waitFor(() -> list.getCount() == 1);
        // The status column joins the building name and the floor, and the time column shows the
        // record's date.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2号楼基础回填完成", text(row, R.id.progress_list_item_name));
        assertEquals("2号楼1层", text(row, R.id.progress_list_item_progress_status));
        assertEquals("2026-10-20", text(row, R.id.progress_list_item_progress_time));

        // a project with no buildings yet lists nothing
        loginAs(1, "zhangwei", 1, 1, 3);
        // After loginAs with last argument 3, the building filter stays empty, no rows load and
        // empty_layout is shown.
        ProjectProgressActivity started = Robolectric.setupActivity(ProjectProgressActivity.class);
        ListView none = started.findViewById(R.id.progress_homeListView);
        waitFor(() -> none.getAdapter() != null);
        assertEquals(0, none.getCount());
        assertEquals("", text(started.getWindow().getDecorView(), R.id.progress_building_type));
        assertEquals(View.VISIBLE, started.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void aRecordWithoutAPhotoTimeShowsNoDate() {
        // Builds a record from JSON that has no photo time field, so the adapter can be tested on
        // its own.
        ArrayList<ProjectScheduleModel.DataBean> records = new ArrayList<>();
        records.add(new Gson().fromJson("{\"taskId\": 9, \"describe\": \"基坑开挖\", \"name\": \"1号楼\", \"floor\": \"1层\"}",
                ProjectScheduleModel.DataBean.class));
        // getView is called with a null convertView and a null parent on the application context,
        // so the row is inflated with no list around it.
        View row = new ProjectProgressAdapter(RuntimeEnvironment.getApplication(), records).getView(0, null, null);
        // The status joins name and floor with no space, as 1号楼 plus 1层 gives 1号楼1层, and the
        // missing time shows as an empty string.
        assertEquals("1号楼1层", text(row, R.id.progress_list_item_progress_status));
        assertEquals("", text(row, R.id.progress_list_item_progress_time));
    }

    @Test
    public void detailShowsTheRecordAndItsPhotosOpenZoomed() {
        loginAs(1, "zhangwei", 1, 1, 1);
        ProjectProgressActivity activity = Robolectric.setupActivity(ProjectProgressActivity.class);
        ListView list = activity.findViewById(R.id.progress_homeListView);
        waitFor(() -> list.getAdapter() != null);
        pick(activity.findViewById(R.id.progress_time), "2026年11月");
        waitFor(() -> list.getCount() == 10);
        // Tapping row 0 only records the intent for the detail screen, so the same intent can be
        // used for two detail screens below.
        list.performItemClick(list, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // a detail left before its answer loads no photo
        Robolectric.buildActivity(ProjectProgressDetailActivity.class, open).create().destroy();
        // Lets the request from the detail that was destroyed right after create finish; its
        // answer must not load a photo into the dead screen.
        waitForAnswers();

        // A second detail built from the same intent goes through the whole lifecycle and loads
        // normally.
        ProjectProgressDetailActivity detail = Robolectric.buildActivity(ProjectProgressDetailActivity.class, open).setup().get();
        TextView taskName = detail.findViewById(R.id.progress_task_name);
        waitFor(() -> taskName.length() > 0);
        assertEquals("1号楼2层主体结构", taskName.getText().toString());
        assertEquals("张伟", text(detail.getWindow().getDecorView(), R.id.progress_upload_name));
        assertEquals("8℃", text(detail.getWindow().getDecorView(), R.id.progress_temperature));
        // This record has two photos, so the third photo slot stays GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.upload_photo_3).getVisibility());

        detail.findViewById(R.id.upload_photo_2).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        // Tapping the second photo hands its full URL to the zoom screen as the photoPath extra.
        assertEquals("http://127.0.0.1:18089/photo/progress/3.png", zoom.getStringExtra("photoPath"));
        ZoomImageViewActivity zoomed = Robolectric.buildActivity(ZoomImageViewActivity.class, zoom).setup().get();
        ZoomImageView image = zoomed.findViewById(R.id.illegal_zoomImageView);
        // The drawable appears only after the picture is fetched asynchronously, so the test polls
        // for it.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void newRecordWithACameraAndAnAlbumPhotoShowsInTheList() throws Exception {
        loginAs(3, "wangqiang", 1, 2, 2);
        // External storage is mounted before the form opens, because the photo steps below write
        // into the external cache directory and the storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProjectProgressActivity list = Robolectric.setupActivity(ProjectProgressActivity.class);
        ListView rows = list.findViewById(R.id.progress_homeListView);
        waitFor(() -> rows.getAdapter() != null);
        list.findViewById(R.id.progress_increase).performClick();
        ProjectIncreaseProgressActivity form = Robolectric.buildActivity(ProjectIncreaseProgressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText weather = form.findViewById(R.id.increase_weather);
        // Weather and wind are filled asynchronously when the form opens, so both are polled
        // before any assertion.
        waitFor(() -> weather.length() > 0 && ((EditText) form.findViewById(R.id.increase_wind_power)).length() > 0);
        assertEquals("多云", weather.getText().toString());
        assertEquals("15", ((EditText) form.findViewById(R.id.increase_temperature)).getText().toString());

        // 任务名称: the second floor of the first building
        form.findViewById(R.id.increase_task_name).performClick();
        // The floor dialog opens only after its list is fetched, so the test waits until the
        // latest dialog is a CustomFloorListDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomFloorListDialog);
        ListView floors = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_list);
        // Clicking row 0 picks the first building; the row 1 view is then clicked directly to pick
        // its second floor, and confirm writes the choice into the field.
        floors.performItemClick(floors, 0, 0);
        floors.getAdapter().getView(1, null, floors).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // The task field shows building and floor separated by a space, unlike the list's status
        // column, which joins them.
        assertEquals("教学楼 2层", ((TextView) form.findViewById(R.id.increase_task_name)).getText().toString());
        ((EditText) form.findViewById(R.id.increase_content_description)).setText("二层楼板浇筑完成");

        // 拍照, then a mark drawn on it
        addPhoto(form, R.id.increase_progress_upload_photo_1, 0);
        // Choosing item 0 must start the camera for a result with ACTION_IMAGE_CAPTURE.
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test writes the picture itself to image.jpg in the external cache directory, the
        // file the form reads after the camera, and then answers RESULT_OK with no data intent.
        jpeg(new File(form.getExternalCacheDir(), "image.jpg"));
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The camera result opens the photo editor for a result; the editor's result code and
        // intent are passed back to the form unchanged.
        Intent edit = shadowOf(form).getNextStartedActivityForResult().intent;
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, edit).setup().get();
        // A drag across the image draws a mark before the edit is confirmed.
        drag(editor.findViewById(R.id.edit_photo_image), 700, 800);
        editor.findViewById(R.id.edit_photo_confirm).performClick();
        shadowOf(form).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // 相册
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/site.jpg");
        // The album picture is written to DCIM and its path is inserted into Images, so the
        // picker's query can list it.
        jpeg(album);
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, album.getPath());
        form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        addPhoto(form, R.id.increase_progress_upload_photo_2, 1);
        // Choosing 相册 starts the picker for a result; the test builds it from that same intent so
        // that its answer can be returned to the form.
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectLocationPhotoActivity picker = Robolectric.buildActivity(SelectLocationPhotoActivity.class, choose).setup().get();
        GridView grid = picker.findViewById(R.id.select_photo_gridView);
        waitFor(() -> grid.getAdapter() != null);
        // Clicking the image inside the first grid cell marks it selected, and confirm sets the
        // result that is handed back to the form.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_list_item_image).performClick();
        picker.findViewById(R.id.select_photo_confirm).performClick();
        shadowOf(form).receiveResult(choose, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // With two photos filled in, the third slot must become VISIBLE as the next empty one.
        assertEquals(View.VISIBLE, form.findViewById(R.id.increase_progress_upload_photo_3).getVisibility());

        // an upload that fails is told, and the form stays to submit again
        StubServer.failNext("fileUpload");
        // fileUpload fails once, so this submit shows 新增失败 and leaves the form open; the second
        // submit then uploads, posts and finishes the form.
        form.findViewById(R.id.increase_submit).performClick();
        waitFor(() -> "新增失败".equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.increase_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());

        // back in the list (教学楼, this month), a pull brings the record in
        drag(list.findViewById(R.id.progress_refreshLayout), 100, 700);
        // The drag before this goes downward from 100 to 700, a pull that refreshes the list, and
        // the new record is then the only row under the list's current filters.
        waitFor(() -> rows.getCount() == 1);
        // The list joins building and floor without a space, as 教学楼 plus 2层 gives 教学楼2层.
        assertEquals("教学楼2层", text(rows.getAdapter().getView(0, null, rows), R.id.progress_list_item_progress_status));
        rows.performItemClick(rows, 0, 0);
        // The detail is built from the intent that the list started when row 0 was tapped.
        ProjectProgressDetailActivity detail = Robolectric.buildActivity(ProjectProgressDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView description = detail.findViewById(R.id.progress_content_description);
        waitFor(() -> description.length() > 0);
        // The detail must show the description typed into the form, and it must show only the two
        // photos attached: slot 2 VISIBLE, slot 3 GONE.
        assertEquals("二层楼板浇筑完成", description.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.upload_photo_2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.upload_photo_3).getVisibility());
    }

    @Test
    public void submitNeedsEveryFieldAndAPhoto() {
        loginAs(3, "wangqiang", 1, 2, 2);
        ProjectIncreaseProgressActivity form = Robolectric.setupActivity(ProjectIncreaseProgressActivity.class);
        waitFor(() -> ((EditText) form.findViewById(R.id.increase_weather)).length() > 0);
        // An empty form fails the field check synchronously, with no request, so the toast can be
        // read without waiting.
        form.findViewById(R.id.increase_submit).performClick();
        assertEquals("信息填写不全，提交失败", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.increase_task_name).performClick();
        // Opening the task dialog without confirming it, plus a description, passes the field
        // check, which leaves only the check that at least one photo is picked.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomFloorListDialog);
        ((EditText) form.findViewById(R.id.increase_content_description)).setText("外墙脚手架搭设");
        form.findViewById(R.id.increase_submit).performClick();
        assertEquals("请至少选择一张照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumPickerListsUpperCaseNamesAndItsFolderBarWaitsForAScan() throws Exception {
        // The picker is built before storage is mounted, so tapping its folder bar must show the
        // toast that the card is unavailable.
        SelectLocationPhotoActivity unmounted = Robolectric.setupActivity(SelectLocationPhotoActivity.class);
        unmounted.findViewById(R.id.select_photo_bottom).performClick();
        assertEquals("当前存储卡不可用！", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file name uses an upper-case .JPG extension, and the picker must still list it.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/IMG_0001.JPG");
        jpeg(photo);
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, photo.getPath());
        unmounted.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        // A new picker, built after mounting and after the insert, must find exactly the one
        // image.
        SelectLocationPhotoActivity picker = Robolectric.setupActivity(SelectLocationPhotoActivity.class);
        GridView grid = picker.findViewById(R.id.select_photo_gridView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getCount());
        picker.findViewById(R.id.select_photo_bottom).performClick();
        ListView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_image_dir);
        // The folder popup lists the scanned folder with a count of 1张, and picking it keeps the
        // grid at that one image.
        assertEquals("1张", text(folders.getAdapter().getView(0, null, folders), R.id.list_image_dir_item_count));
        folders.performItemClick(folders, 0, 0);
        assertEquals(1, grid.getCount());
    }

    @Test
    public void datePopupsLightTheWindowAgainWhenTheyClose() {
        // Any activity can host the popups; both change the alpha of the host window.
        SelectLocationPhotoActivity host = Robolectric.setupActivity(SelectLocationPhotoActivity.class);
        DatePickerPopWindow dateTime = new DatePickerPopWindow(host, host);
        dateTime.showPopWindow(host.getWindow().getDecorView());
        // Showing the popup dims the host window to 0.7, and cancel must restore exactly 1.0
        // (delta 0).
        assertEquals(0.7f, host.getWindow().getAttributes().alpha, 0);
        dateTime.getContentView().findViewById(R.id.date_popWindow_cancel).performClick();
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0);

        OnlyDatePickerPopWindow date = new OnlyDatePickerPopWindow(host, host);
        date.showPopWindow(host.getWindow().getDecorView());
        // The date-only popup must restore full alpha on confirm as well.
        date.getContentView().findViewById(R.id.only_date_popWindow_confirm).performClick();
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0);
    }

    /** Taps the empty photo slot and picks 拍照 (0) or 相册 (1). */
    private static void addPhoto(Activity form, int slot, int item) {
        // The slot's inner content_imageView takes the click, and it opens an AlertDialog whose
        // item 0 is 拍照 and item 1 is 相册.
        form.findViewById(slot).findViewById(R.id.content_imageView).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** A photo as a camera or the album leaves it. */
    private static void jpeg(File file) throws Exception {
        // Creates missing parent folders such as DCIM before writing.
        file.getParentFile().mkdirs();
        // A grey 640x480 bitmap compressed as JPEG at quality 90 gives a real, decodable picture
        // file.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The album's MediaStore: the images inserted into it. */
    public static class Images extends ContentProvider {
        /**
         * One shared cursor with only the DATA column: insert appends a row and query returns this
         * same cursor, so every query sees every path inserted so far.
         */
        private final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection, arguments and order are ignored, so callers always get
            // the DATA column and rows in insertion order.
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.addRow(new Object[]{values.getAsString(MediaStore.Images.Media.DATA)});
            // Returns the URI it was given rather than a URI for the new row.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as image/jpeg.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing can be removed, and 0 rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing can be changed, and 0 rows are reported.
            return 0;
        }
    }

    /** Opens the popup of the filter and taps the row showing the text. */
    private static void pick(TextView filter, String row) {
        filter.performClick();
        // The click opens a PopupWindow, which is read back as the application's latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.popwindow_listview);
        // Builds a fresh view for each row, compares its item_content text and clicks the first
        // match; if no row matches, an AssertionError names the missing row.
        for (int i = 0; i < rows.getCount(); i++) {
            if (text(rows.getAdapter().getView(i, null, rows), R.id.item_content).equals(row)) {
                rows.performItemClick(rows, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger drag over the view, from one height to another. */
    static void drag(View view, float fromY, float toY) {
        // Every event reuses one timestamp t as both its down time and its event time.
        long t = SystemClock.uptimeMillis();
        // ACTION_DOWN at x=10, y=fromY; ten ACTION_MOVE events follow, each a tenth of the way,
        // and ACTION_UP lands at toY.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // From 1200 to 600 the moves land at 1140, 1080 and so on down to 600; the float
            // arithmetic keeps the steps exact with no integer rounding.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
