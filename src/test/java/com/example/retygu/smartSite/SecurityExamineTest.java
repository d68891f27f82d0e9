/*
 * Robolectric tests of the security-patrol history: the count in its title, paging by pull-up with
 * a retry after a failed page, opening a row, and adding a patrol by scanning an NFC label. setUp
 * logs in, opens the history and waits until both the list and the counted title have arrived, so
 * every test starts from the first loaded page. The row and openRow helpers read the shared list
 * field, and pullUp drives the refresh layout with raw touch events.
 */
package com.example.retygu.smartSite;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.securityExamine.IncreaseSecurityExamineActivity;
import com.example.retygu.smartSite.activity.securityExamine.SecurityExamineActivity;
import com.example.retygu.smartSite.activity.securityExamine.SecurityExamineDetailActivity;
import com.example.retygu.smartSite.activity.securityExamine.SecurityExaminePromptTwoActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.example.retygu.TestSupport.enableNfc;
import static com.example.retygu.TestSupport.loginAs;
import static com.example.retygu.TestSupport.scan;
import static com.example.retygu.TestSupport.server;
import static com.example.retygu.TestSupport.waitFor;
import static com.example.retygu.TestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityExamineTest {

    private SecurityExamineActivity history;
    private ListView list;

    @Before
    public void setUp() {
        server();
        loginAs(1, "张伟", 1, 1, 1);
        history = Robolectric.setupActivity(SecurityExamineActivity.class);
        list = history.findViewById(R.id.security_examine_title_listView);
        // The title gains its "(" only once the count has arrived.
        waitFor(() -> list.getAdapter() != null && text(history, R.id.security_examine_title).contains("("));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String row(int position, int id) {
        // Each row is built fresh with a null convertView, so it reflects only its own data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Taps the row and opens the detail screen it starts. */
    private SecurityExamineDetailActivity openRow(int position) {
        // A null view is passed with the position doubling as the item id, which is enough to
        // trigger the list's item click.
        list.performItemClick(null, position, position);
        SecurityExamineDetailActivity detail = Robolectric.buildActivity(SecurityExamineDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        waitForAnswers();
        return detail;
    }

    /** Scrolls the list to its end, drags it further up and lets go. */
    private void pullUp() {
        list.setSelection(list.getCount() - 1);
        // Idling 100 ms lets the jump to the last row settle before the drag starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View layout = history.findViewById(R.id.security_examine_refreshLayout);
        long t = SystemClock.uptimeMillis();
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            // The finger goes down at y 300, moves to 250 and then to 0, and lifts, an upward drag
            // of 300 px at x 100, all stamped with the same time.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
        }
    }

    @Test
    public void theHistoryCountsThePatrolsPagesThemAndOpensOne() {
        assertEquals("巡检履历(12)", text(history, R.id.security_examine_title));
        // The first page holds 10 of the 12 patrols.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("材料仓库", row(0, R.id.security_examine_item_addr));
        assertEquals("张伟", row(0, R.id.security_examine_item_checkUser));
        // A further page that fails is asked for again by the next pull-up.
        StubServer.failNext("showInspectRfidList");
        pullUp();
        HazardSteps.answered();
        // The failed page adds nothing, so the list still holds 10 rows.
        assertEquals(10, list.getAdapter().getCount());
        pullUp();
        // The second pull-up asks again and brings the remaining 2 rows.
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("2026-12-01 21:11:00", row(11, R.id.security_examine_item_time));

        SecurityExamineDetailActivity detail = openRow(1);
        assertEquals("A1B2C3D4", text(detail, R.id.security_examine_labelNo));
        assertEquals("东门岗亭", text(detail, R.id.security_examine_address));
        assertEquals("2026-12-11 21:21:00", text(detail, R.id.security_examine_time));
        assertEquals("张伟", text(detail, R.id.security_examine_checkUser));
    }

    @Test
    public void aScannedLabelsPatrolJoinsTheHistory() {
        enableNfc();
        history.findViewById(R.id.security_examine_increase).performClick();
        ActivityController<SecurityExaminePromptTwoActivity> prompt = Robolectric.buildActivity(
                SecurityExaminePromptTwoActivity.class, shadowOf(history).getNextStartedActivity()).setup();
        scan(prompt, "A1B2C3D4");
        assertTrue(prompt.get().isFinishing());
        IncreaseSecurityExamineActivity increase = Robolectric.buildActivity(IncreaseSecurityExamineActivity.class,
                shadowOf(prompt.get()).getNextStartedActivity()).setup().get();
        waitForAnswers();
        assertEquals("东门岗亭", text(increase, R.id.security_examine_address));
        assertEquals("张伟", text(increase, R.id.security_examine_checkUser));
        // The time shown before submitting is kept to find the new patrol in the history.
        String time = text(increase, R.id.security_examine_time);
        increase.findViewById(R.id.security_examine_submit).performClick();
        waitFor(increase::isFinishing);
        assertEquals("新增成功！", ShadowToast.getTextOfLatestToast());

        // The history refreshes on its own, raising the count from 12 to 13, and lists the new
        // patrol first.
        waitFor(() -> text(history, R.id.security_examine_title).equals("巡检履历(13)") && time.equals(row(0, R.id.security_examine_item_time)));
        assertEquals(time, text(openRow(0), R.id.security_examine_time));
    }

    @Test
    public void aLabelTheServerDoesNotKnowCannotBePatrolled() {
        IncreaseSecurityExamineActivity increase = Robolectric.buildActivity(IncreaseSecurityExamineActivity.class,
                new Intent().putExtra("deviceId", "DEADBEEF")).setup().get();
        waitForAnswers();
        // For an unknown label, the screen offers binding and hides the submit button.
        assertEquals(View.VISIBLE, increase.findViewById(R.id.security_examine_device_bind).getVisibility());
        assertEquals(View.GONE, increase.findViewById(R.id.security_examine_submit).getVisibility());
    }
}
