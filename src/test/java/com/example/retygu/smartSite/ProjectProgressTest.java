package com.example.retygu.smartSite;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.projectProgress.ProjectProgressActivity;
import com.example.retygu.smartSite.activity.projectProgress.ProjectProgressDetailActivity;
import com.example.retygu.smartSite.activity.projectProgress.ZoomImageViewActivity;
import com.example.retygu.smartSite.view.projectProgress.ZoomImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.example.retygu.TestSupport.loginAs;
import static com.example.retygu.TestSupport.server;
import static com.example.retygu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 项目进展: the list with its filters and pages, a record's detail and its photos, a new record.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
public class ProjectProgressTest {

    @Before
    public void setUp() {
        server();
    }

    @Test
    public void listFiltersByBuildingAndMonthAndLoadsMorePages() {
        loginAs(1, "zhangwei", 1, 1, 1);
        ProjectProgressActivity activity = Robolectric.setupActivity(ProjectProgressActivity.class);
        TextView building = activity.findViewById(R.id.progress_building_type);
        ListView list = activity.findViewById(R.id.progress_homeListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("1号楼", building.getText().toString());

        pick(activity.findViewById(R.id.progress_time), "2026年11月");
        waitFor(() -> list.getCount() == 10);
        drag(activity.findViewById(R.id.progress_refreshLayout), 1200, 600);
        waitFor(() -> list.getCount() == 11);

        pick(building, "2号楼");
        waitFor(() -> list.getCount() == 0);
        pick(activity.findViewById(R.id.progress_time), "2026年10月");
        waitFor(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2号楼基础回填完成", text(row, R.id.progress_list_item_name));
        assertEquals("2号楼1层", text(row, R.id.progress_list_item_progress_status));
        assertEquals("2026-10-20", text(row, R.id.progress_list_item_progress_time));
    }

    @Test
    public void detailShowsTheRecordAndItsPhotosOpenZoomed() {
        loginAs(1, "zhangwei", 1, 1, 1);
        ProjectProgressActivity activity = Robolectric.setupActivity(ProjectProgressActivity.class);
        ListView list = activity.findViewById(R.id.progress_homeListView);
        waitFor(() -> list.getAdapter() != null);
        pick(activity.findViewById(R.id.progress_time), "2026年11月");
        waitFor(() -> list.getCount() == 10);
        list.performItemClick(list, 0, 0);

        ProjectProgressDetailActivity detail = Robolectric.buildActivity(ProjectProgressDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView taskName = detail.findViewById(R.id.progress_task_name);
        waitFor(() -> taskName.length() > 0);
        assertEquals("1号楼2层主体结构", taskName.getText().toString());
        assertEquals("张伟", text(detail.getWindow().getDecorView(), R.id.progress_upload_name));
        assertEquals("8℃", text(detail.getWindow().getDecorView(), R.id.progress_temperature));
        assertEquals(View.GONE, detail.findViewById(R.id.upload_photo_3).getVisibility());

        detail.findViewById(R.id.upload_photo_2).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18089/photo/progress/3.png", zoom.getStringExtra("photoPath"));
        ZoomImageViewActivity zoomed = Robolectric.buildActivity(ZoomImageViewActivity.class, zoom).setup().get();
        ZoomImageView image = zoomed.findViewById(R.id.illegal_zoomImageView);
        waitFor(() -> image.getDrawable() != null);
    }

    /** Opens the popup of the filter and taps the row showing the text. */
    private static void pick(TextView filter, String row) {
        filter.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.popwindow_listview);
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
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
