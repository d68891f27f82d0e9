/*
 * Robolectric tests for the monitoring screens of one logged-in project: material weighings, risk
 * alarms, tower cranes and construction points. setUp logs in the same way for every test. Each
 * test builds its activity, polls with waitFor until the asynchronous answer has filled the views,
 * and then compares the displayed texts. The alarm test also posts directly to getProjectRiskNum
 * before and after reading two records, and it counts local broadcasts of
 * com.example.retygu.warning, so the server's unread count and the app's notifications are checked
 * together. The tower and construction tests tap the second cover view and read the values again,
 * to check that the readings switch to the picked item.
 */
package com.example.retygu.smartSite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.common.model.ProjectRiskNumModel;
import com.example.retygu.smartSite.activity.constructionControl.ConstructionActivity;
import com.example.retygu.smartSite.activity.materialControl.MaterialControlActivity;
import com.example.retygu.smartSite.activity.riskWarning.RiskWarningActivity;
import com.example.retygu.smartSite.activity.towerControl.TowerControlActivity;
import com.example.retygu.smartSite.model.riskWarning.RiskWarningInfoModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.example.retygu.TestSupport.loginAs;
import static com.example.retygu.TestSupport.server;
import static com.example.retygu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MonitorScreensTest {

    @Before
    public void setUp() {
        server();
        // Every test here runs as the same user and project, so one login in setUp serves them
        // all.
        loginAs(1, "zhangwei", 1, 1, 1);
    }

    @Test
    public void materialControlShowsTheProjectsWeighings() {
        MaterialControlActivity activity = Robolectric.setupActivity(MaterialControlActivity.class);
        ListView list = activity.findViewById(R.id.material_homeListView);
        waitFor(() -> list.getAdapter() != null);
        // The total is read from the decor view, not the list, and it must agree with the 3 list
        // rows checked next.
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.material_all_number));
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is built through the adapter with no convertView, so its texts do not depend on
        // the list's layout.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("苏F·7M035", text(row, R.id.material_item_car_number));
        assertEquals("商品混凝土", text(row, R.id.material_item_name));
        assertEquals("28.40吨", text(row, R.id.material_item_weight));
        assertEquals("2026-12-12 10:05:33", text(row, R.id.material_item_time));
    }

    @Test
    public void expandingTwoAlarmRecordsInTurnMarksEachReadAndLowersTheUnreadCount() throws IOException {
        // The unread count is 3 before the screen opens; the same request must return 0 once both
        // records have been read.
        assertEquals(3, riskNum());
        // A one-element array lets the anonymous receiver increment a count that it captures,
        // since captured locals must be effectively final.
        int[] broadcasts = {0};
        // The receiver is registered before the activity is created, so no broadcast sent during
        // loading is missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("com.example.retygu.warning"));
        RiskWarningActivity activity = Robolectric.setupActivity(RiskWarningActivity.class);
        ExpandableListView list = activity.findViewById(R.id.risk_warning_homeListView);
        // Two visible children mean that both records are shown as collapsed groups.
        waitFor(() -> list.getChildCount() == 2);
        RiskWarningInfoModel.DataBean first = (RiskWarningInfoModel.DataBean) list.getExpandableListAdapter().getGroup(0);
        RiskWarningInfoModel.DataBean second = (RiskWarningInfoModel.DataBean) list.getExpandableListAdapter().getGroup(1);
        assertEquals(0, second.getIsRead());

        // Clicking flat position 0 expands the first group; once the record is read it shows its
        // two alarms, which makes four visible rows.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> first.getIsRead() == 1 && list.getChildCount() == 4);
        // the second record's row now follows the first record's two alarms
        list.performItemClick(list.getChildAt(3), 3, 1);
        waitFor(() -> second.getIsRead() == 1);
        // getChildAt takes an index among the visible children, so the flat position is offset by
        // the first visible position in case the list scrolled.
        View secondRow = list.getChildAt(3 - list.getFirstVisiblePosition());
        assertEquals(View.GONE, secondRow.findViewById(R.id.risk_warning_item_new).getVisibility());
        // Exactly one broadcast per record read, so two in total.
        assertEquals(2, broadcasts[0]);
        assertEquals(0, riskNum());
    }

    @Test
    public void towerControlShowsThePickedCranesReadings() {
        TowerControlActivity activity = Robolectric.setupActivity(TowerControlActivity.class);
        View screen = activity.getWindow().getDecorView();
        LinearLayout covers = activity.findViewById(R.id.tower_cover_layout);
        // Cover views are added only when the answer arrives, so any child marks the load as done.
        waitFor(() -> covers.getChildCount() > 0);
        assertEquals(2, covers.getChildCount());
        assertEquals("TC-02", text(covers.getChildAt(1), R.id.tower_cover_title));
        // Before any tap the readings shown belong to the first cover, while cover 1 already
        // carries its own title.
        assertEquals("60%", text(screen, R.id.progress_percent_1));
        assertEquals("45.0米", text(screen, R.id.tower_content_3));

        // No wait follows the tap, so selecting cover 1 and swapping every reading must happen
        // synchronously, with cover 0 deselected.
        covers.getChildAt(1).performClick();
        assertTrue(covers.getChildAt(1).isSelected() && !covers.getChildAt(0).isSelected());
        assertEquals("25%", text(screen, R.id.progress_percent_1));
        assertEquals("90%", text(screen, R.id.progress_percent_3));
        assertEquals("30.0米", text(screen, R.id.tower_content_3));
    }

    @Test
    public void constructionShowsThePickedPointsSevenReadings() {
        ConstructionActivity activity = Robolectric.setupActivity(ConstructionActivity.class);
        LinearLayout covers = activity.findViewById(R.id.construction_cover_layout);
        waitFor(() -> covers.getChildCount() > 0);
        assertEquals("2号监测点", text(covers.getChildAt(1), R.id.tower_cover_title));
        // The seven readings are listed in a fixed order, from PM2.5 to 湿度, and the expected
        // values are given in that same order.
        assertReadings(activity, "35μg/m³", "68μg/m³", "12℃", "东北", "3.2m/s", "58dB", "65%");

        covers.getChildAt(1).performClick();
        assertReadings(activity, "48μg/m³", "91μg/m³", "13℃", "东", "2.5m/s", "66dB", "61%");
    }

    /**
     * Waits until the RecyclerView has laid out all seven items, checks the first and last names,
     * then compares each value by index; values must hold at least seven entries.
     */
    private static void assertReadings(ConstructionActivity activity, String... values) {
        RecyclerView readings = activity.findViewById(R.id.construction_content);
        waitFor(() -> readings.getChildCount() == 7);
        assertEquals("PM2.5", text(readings.getChildAt(0), R.id.construction_content_name));
        assertEquals("湿度", text(readings.getChildAt(6), R.id.construction_content_name));
        for (int i = 0; i < 7; i++) {
            assertEquals(values[i], text(readings.getChildAt(i), R.id.construction_content_value));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The home badge's count, as the stand-in answers it for project 1. */
    private static int riskNum() throws IOException {
        // Sends projectId 1 and userId 1 as form fields, the same numbers that setUp passes to
        // loginAs.
        Request request = new Request.Builder()
                .url(RuntimeEnvironment.getApplication().getString(R.string.requestURL) + "getProjectRiskNum")
                .post(new FormBody.Builder().add("projectId", "1").add("userId", "1").build()).build();
        // A separate OkHttpClient sends the request, and Gson parses the body into
        // ProjectRiskNumModel to read riskNum.
        return new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(),
                ProjectRiskNumModel.class).getRiskNum();
    }
}
