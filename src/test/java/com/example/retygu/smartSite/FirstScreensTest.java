/*
 * Robolectric tests for two screens that fill themselves from an HTTP answer: the project detail
 * screen and the work-remind list. Each test logs in through TestSupport.loginAs, builds the
 * activity, then polls with waitFor until the asynchronous answer has filled a view, and only then
 * asserts on texts or row counts. One test destroys the detail screen right after create and
 * drains the pending answers with waitForAnswers, checking that the late answer writes nothing
 * into the destroyed screen.
 */
package com.example.retygu.smartSite;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.projectDetail.ProjectDetailActivity;
import com.example.retygu.smartSite.activity.workRemind.WorkRemindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.example.retygu.TestSupport.loginAs;
import static com.example.retygu.TestSupport.server;
import static com.example.retygu.TestSupport.waitFor;
import static com.example.retygu.TestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    /**
     * Runs before every test so each one starts from the same server() setup; logging in is left
     * to each test because the tests pass different arguments to loginAs.
     */
    @Before
    public void setUp() {
        server();
    }

    @Test
    public void projectDetailShowsTheStoredProjectsOverview() {
        loginAs(1, "zhangwei", 1, 1, 2);
        ProjectDetailActivity activity = Robolectric.setupActivity(ProjectDetailActivity.class);
        TextView name = activity.findViewById(R.id.detail_project_name);
        // The detail fields are filled only when the answer arrives, so the test polls for a
        // non-empty name; the other fields are read without waiting, so they must be set in the
        // same pass as the name.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("港闸实验学校", name.getText().toString());
        assertEquals("2026-05-20", ((TextView) activity.findViewById(R.id.detail_contract_date)).getText().toString());
        assertEquals("365天", ((TextView) activity.findViewById(R.id.detail_project_time)).getText().toString());
        assertEquals("新建教学楼、实验楼及风雨操场。",
                ((TextView) activity.findViewById(R.id.detail_project_abstract)).getText().toString().trim());

        // a project just started has no contract date yet
        loginAs(1, "zhangwei", 1, 1, 3);
        // A second activity is built after loginAs with last argument 3 instead of 2, so it loads
        // a different answer, one whose contract date must show as an empty string.
        ProjectDetailActivity started = Robolectric.setupActivity(ProjectDetailActivity.class);
        TextView duration = started.findViewById(R.id.detail_project_time);
        waitFor(() -> duration.getText().length() > 0);
        assertEquals("300天", duration.getText().toString());
        assertEquals("", ((TextView) started.findViewById(R.id.detail_contract_date)).getText().toString());
        assertEquals("东南建筑设计院", ((TextView) started.findViewById(R.id.detail_design)).getText().toString());
    }

    @Test
    public void projectDetailLeftBeforeItsAnswerLoadsNoPicture() {
        loginAs(1, "zhangwei", 1, 1, 2);
        // create() sends the request and destroy() follows at once, before any answer is handled;
        // get() still returns the activity so its views can be read afterwards.
        ProjectDetailActivity activity = Robolectric.buildActivity(ProjectDetailActivity.class).create().destroy().get();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Lets the pending request finish, so its answer reaches the screen only after destroy;
        // the name staying empty shows that the answer was dropped.
        waitForAnswers();
        assertEquals("", ((TextView) activity.findViewById(R.id.detail_project_name)).getText().toString());
    }

    @Test
    public void workRemindListsTheProjectsHazardsWithTheirStatus() {
        loginAs(1, "zhangwei", 1, 1, 1);
        WorkRemindActivity activity = Robolectric.setupActivity(WorkRemindActivity.class);
        ListView list = activity.findViewById(R.id.work_remind_homeListView);
        // The adapter is set only once the answer arrives, so a non-null adapter marks the load as
        // done.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is inflated through the adapter with no convertView, so its texts can be checked
        // without relying on the ListView's layout.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("电箱未接地", ((TextView) row.findViewById(R.id.work_remind_item_name)).getText().toString());
        assertEquals("李娜", ((TextView) row.findViewById(R.id.work_remind_item_amend)).getText().toString());
        assertEquals("已整改", ((TextView) row.findViewById(R.id.work_remind_item_amend_status)).getText().toString());
    }

    @Test
    public void workRemindOfAProjectWithoutHazardsShowsTheEmptyView() {
        // A different user and a different last loginAs argument select a project whose answer
        // holds no hazards.
        loginAs(3, "wangqiang", 1, 2, 2);
        WorkRemindActivity activity = Robolectric.setupActivity(WorkRemindActivity.class);
        ListView list = activity.findViewById(R.id.work_remind_homeListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        // With zero rows the screen must make empty_layout VISIBLE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }
}
