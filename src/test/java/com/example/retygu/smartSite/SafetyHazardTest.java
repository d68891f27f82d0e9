/*
 * Robolectric tests of the safety-management screens: a hazard is reported, then rectified, then
 * reviewed, while the tab counts on SafetyControlActivity follow each step. Tests log in as
 * inspector or rectifier, and the same home instance is kept so its counts are checked after every
 * submission. Answers arrive asynchronously, so reads wait on the expected text with waitFor. The
 * StubServer kept by setUp is also used as a lock to hold answers back until screens have been
 * left, and rectify is shared by both detail screens.
 */
package com.example.retygu.smartSite;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.safetyControl.AmendRecordActivity;
import com.example.retygu.smartSite.activity.safetyControl.AmendRectifyRecordActivity;
import com.example.retygu.smartSite.activity.safetyControl.AmendReviewActivity;
import com.example.retygu.smartSite.activity.safetyControl.HiddenTroubleDetailActivity;
import com.example.retygu.smartSite.activity.safetyControl.HiddenTroubleDetailRectifyActivity;
import com.example.retygu.smartSite.activity.safetyControl.IncreaseHiddenTroubleActivity;
import com.example.retygu.smartSite.activity.safetyControl.InputAmendRecordActivity;
import com.example.retygu.smartSite.activity.safetyControl.SafetyControlActivity;
import com.example.retygu.smartSite.activity.safetyControl.SafetyHiddenTroubleActivity;
import com.example.retygu.smartSite.view.safetyControl.DatePickerPopWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.example.retygu.TestSupport.server;
import static com.example.retygu.TestSupport.waitFor;
import static com.example.retygu.smartSite.HazardSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 安全管理: a hazard reported, rectified and reviewed through the app's screens, the tabs following.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyHazardTest {

    private StubServer stub;

    @Before
    public void setUp() {
        // The server handle is kept so that a test can synchronize on it.
        stub = server();
    }

    @Test
    public void reportedDeviceHazardIsRectifiedAndPassesReview() throws Exception {
        login(INSPECTOR);
        SafetyControlActivity home = Robolectric.setupActivity(SafetyControlActivity.class);
        // These are the seeded counts as seen by the inspector.
        assertTabs(home, R.id.safety_tabLayout, "待整改(1) 待复查(1) 复查不通过(0) 复查通过(1)");
        home.findViewById(R.id.safety_increase).performClick();

        IncreaseHiddenTroubleActivity report = next(home);
        report.findViewById(R.id.hidden_trouble_increase_building_number).performClick();
        // The building is picked first and its floor second; the dialog's confirm then fills the
        // field with both.
        pick("2号楼");
        pick("2层");
        listDialog().findViewById(R.id.dialog_confirm).performClick();
        // Choosing the 设备 type is what makes the device-type and device fields below apply.
        choose(report, R.id.hidden_trouble_increase_type, "设备");
        report.findViewById(R.id.hidden_trouble_increase_deviceType).performClick();
        pick("塔吊");
        report.findViewById(R.id.hidden_trouble_increase_device).performClick();
        pick("2号塔吊");
        report.findViewById(R.id.hidden_trouble_increase_classes).performClick();
        // The hazard class is picked in two levels, a category and then the class inside it.
        pick("高处作业");
        pick("临边防护缺失");
        // The field fills asynchronously, so the test waits for the chosen class before
        // continuing.
        waitFor(() -> "临边防护缺失".equals(text(report, R.id.hidden_trouble_increase_classes)));
        deadline(report);
        report.findViewById(R.id.hidden_trouble_increase_amend).performClick();
        pick("李娜");
        ((TextView) report.findViewById(R.id.hidden_trouble_increase_require)).setText("塔吊标准节螺栓松动");
        addAlbumPhoto(report, R.id.hidden_trouble_increase_upload_photo_1);
        addAlbumPhoto(report, R.id.hidden_trouble_increase_upload_photo_2);
        // One photo's upload fails: the form says so and stays, and the next submit files each photo once.
        submitFailing(report, R.id.hidden_trouble_increase_submit, "fileUpload");
        // Retried after one failed upload, the submit must send each photo once.
        submit(report, R.id.hidden_trouble_increase_submit);
        assertEquals("提交成功", toast());
        // A reported hazard adds one row to 待整改 (1 to 2).
        assertTabs(home, R.id.safety_tabLayout, "待整改(2) 待复查(1) 复查不通过(0) 复查通过(1)");
        tapRow(tab(home, R.id.safety_viewpager, 0), 2, 0);
        HiddenTroubleDetailActivity detail = next(home);
        // For a device hazard, the area field shows the device name; waiting on it also confirms
        // the details have loaded.
        waitFor(() -> "2号塔吊".equals(text(detail, R.id.hidden_trouble_area)));
        assertEquals("设备", text(detail, R.id.hidden_trouble_type));
        // The building and the floor are joined with a single space.
        assertEquals("2号楼 2层", text(detail, R.id.hidden_trouble_building_number));
        assertEquals("临边防护缺失", text(detail, R.id.hidden_trouble_classes));
        // An inspector viewing a hazard that is waiting for rectification gets no rectify button.
        assertEquals(View.GONE, detail.findViewById(R.id.hidden_trouble_review).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.hidden_trouble_photo_3).getVisibility());

        // The rectifier enters the rectification from the hazard's detail.
        login(RECTIFIER);
        SafetyControlActivity rectifierHome = Robolectric.setupActivity(SafetyControlActivity.class);
        // The rectifier sees 已整改 where the inspector sees 待复查, with the same hazards counted.
        assertTabs(rectifierHome, R.id.safety_tabLayout, "待整改(2) 已整改(1) 复查不通过(0) 复查通过(1)");
        tapRow(tab(rectifierHome, R.id.safety_viewpager, 0), 2, 0);
        HiddenTroubleDetailActivity toRectify = next(rectifierHome);
        rectify(toRectify);
        // After the rectification, 待整改 drops from 2 to 1 and 已整改 rises from 1 to 2.
        assertTabs(rectifierHome, R.id.safety_tabLayout, "待整改(1) 已整改(2) 复查不通过(0) 复查通过(1)");

        // The inspector reviews it from the 待复查 tab and passes it.
        login(INSPECTOR);
        // Back as inspector, the same home screen shows the hazard under 待复查, now 2.
        assertTabs(home, R.id.safety_tabLayout, "待整改(1) 待复查(2) 复查不通过(0) 复查通过(1)");
        tapRow(tab(home, R.id.safety_viewpager, 1), 2, 0);
        HiddenTroubleDetailRectifyActivity rectified = next(home);
        // The status text ends with a space, and the comparison is exact.
        waitFor(() -> "已整改未复查 ".equals(text(rectified, R.id.hidden_trouble_status)));
        rectified.findViewById(R.id.hidden_trouble_record).performClick();
        AmendRectifyRecordActivity records = next(rectified);
        tapRow(records.findViewById(R.id.record_homeListView), 1, 0);
        AmendReviewActivity review = next(records);
        ((TextView) review.findViewById(R.id.review_des)).setText("螺栓已紧固");
        addAlbumPhoto(review, R.id.review_upload_photo_1);
        addAlbumPhoto(review, R.id.review_upload_photo_2);
        submitFailing(review, R.id.review_submit, "fileUpload");
        // After the failed upload the submit button is enabled again, so the user can retry.
        assertTrue(review.findViewById(R.id.review_submit).isEnabled());
        submit(review, R.id.review_submit);
        assertEquals("提交成功", toast());
        // Passing the review moves one hazard from 待复查 (2 to 1) to 复查通过 (1 to 2).
        assertTabs(home, R.id.safety_tabLayout, "待整改(1) 待复查(1) 复查不通过(0) 复查通过(2)");
        tapRow(tab(home, R.id.safety_viewpager, 3), 2, 0);
        HiddenTroubleDetailActivity passed = next(home);
        waitFor(() -> "复查通过".equals(text(passed, R.id.hidden_trouble_status)));
        passed.findViewById(R.id.hidden_trouble_record).performClick();
        AmendRecordActivity reviews = next(passed);
        ListView reviewList = reviews.findViewById(R.id.record_homeListView);
        // The list's adapter is set only when the records arrive, so the test waits for it before
        // reading row 0.
        waitFor(() -> reviewList.getAdapter() != null);
        View row = reviewList.getAdapter().getView(0, null, reviewList);
        assertEquals("螺栓已紧固", ((TextView) row.findViewById(R.id.amend_record_item_des)).getText().toString());
        assertEquals("李娜", ((TextView) row.findViewById(R.id.amend_record_item_rectify_name)).getText().toString());
        // The review had two photos, so the third slot is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.amend_record_item_photo_3).getVisibility());
    }

    @Test
    public void hazardFailsReviewFromTheRecordsAndIsRectifiedAgain() throws Exception {
        login(INSPECTOR);
        SafetyHiddenTroubleActivity hazards = Robolectric.setupActivity(SafetyHiddenTroubleActivity.class);
        // This hazard list has three uncounted tabs.
        assertTabs(hazards, R.id.safety_tabLayout, "全部 未整改 已整改");
        // Of the three rows under 全部, the second is a hazard that has been rectified but not yet
        // reviewed.
        tapRow(tab(hazards, R.id.safety_viewpager, 0), 3, 1);
        HiddenTroubleDetailActivity detail = next(hazards);
        waitFor(() -> "2号配电箱".equals(text(detail, R.id.hidden_trouble_area)));
        assertEquals("已整改未复查 ", text(detail, R.id.hidden_trouble_status));
        detail.findViewById(R.id.hidden_trouble_record).performClick();
        AmendRecordActivity records = next(detail);
        // The inspector can add a review from the records screen.
        assertEquals(View.VISIBLE, records.findViewById(R.id.amend_increase).getVisibility());
        records.findViewById(R.id.amend_increase).performClick();
        AmendReviewActivity review = next(records);
        choose(review, R.id.review_status, "不合格");
        addAlbumPhoto(review, R.id.review_upload_photo_1);
        submit(review, R.id.review_submit);
        assertEquals("提交成功", toast());
        SafetyControlActivity home = Robolectric.setupActivity(SafetyControlActivity.class);
        // Failing the review moves the hazard from 待复查 (1 to 0) to 复查不通过 (0 to 1).
        assertTabs(home, R.id.safety_tabLayout, "待整改(1) 待复查(0) 复查不通过(1) 复查通过(1)");
        rows(tab(home, R.id.safety_viewpager, 2), 1);

        // A rectifier whose 已整改 list still holds the hazard rectifies it again from there.
        login(RECTIFIER);
        // The static field is cleared so this screen opens without content that an earlier
        // HiddenTroubleDetailActivity left in it.
        HiddenTroubleDetailActivity.content = null;
        HiddenTroubleDetailRectifyActivity stale = Robolectric.buildActivity(HiddenTroubleDetailRectifyActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        rectify(stale);
        // Rectifying again moves the hazard from 复查不通过 back to 待复查, and the home screen created
        // earlier shows the change.
        assertTabs(home, R.id.safety_tabLayout, "待整改(1) 待复查(1) 复查不通过(0) 复查通过(1)");
    }

    @Test
    public void reportWithoutTheRequiredFieldsShowsTheMessage() {
        login(INSPECTOR);
        IncreaseHiddenTroubleActivity report = Robolectric.setupActivity(IncreaseHiddenTroubleActivity.class);
        report.findViewById(R.id.hidden_trouble_increase_submit).performClick();
        assertEquals("请将信息填写完整", toast());
    }

    @Test
    public void aHazardTheServerDoesNotKnowKeepsItsScreens() throws Exception {
        login(INSPECTOR);
        // Both extras carry id 99, which the server does not know, so every screen below gets a
        // refusal or no data.
        Intent unknown = new Intent().putExtra("id", "99").putExtra("securityId", "99");
        HiddenTroubleDetailActivity detail = Robolectric.buildActivity(HiddenTroubleDetailActivity.class, unknown).setup().get();
        HiddenTroubleDetailRectifyActivity rectified = Robolectric.buildActivity(HiddenTroubleDetailRectifyActivity.class, unknown).setup().get();
        answered();
        detail.findViewById(R.id.hidden_trouble_record).performClick();
        rectified.findViewById(R.id.hidden_trouble_record).performClick();
        // Tapping the records without data must leave both screens open.
        assertFalse(detail.isFinishing() || rectified.isFinishing());

        // Its review is refused: the screen says so and keeps what the user entered, to submit again.
        AmendReviewActivity review = Robolectric.buildActivity(AmendReviewActivity.class, unknown).setup().get();
        ((TextView) review.findViewById(R.id.review_des)).setText("螺栓已紧固");
        addAlbumPhoto(review, R.id.review_upload_photo_1);
        review.findViewById(R.id.review_submit).performClick();
        // The refusal arrives asynchronously, so the test waits for its toast.
        waitFor(() -> "提交失败".equals(toast()));
        assertFalse(review.isFinishing());
        assertTrue(review.findViewById(R.id.review_submit).isEnabled());
        assertEquals("螺栓已紧固", text(review, R.id.review_des));
    }

    @Test
    public void screensTappedOrLeftBeforeTheirAnswersStayQuiet() {
        login(INSPECTOR);
        // With the stand-in held, the answers come only after the screens are left.
        synchronized (stub) {
            IncreaseHiddenTroubleActivity report = Robolectric.setupActivity(IncreaseHiddenTroubleActivity.class);
            report.findViewById(R.id.hidden_trouble_increase_amend).performClick();
            report.findViewById(R.id.hidden_trouble_increase_notifier).performClick();
            Robolectric.buildActivity(HiddenTroubleDetailActivity.class, new Intent().putExtra("id", "2")).setup().pause().stop().destroy();
            Robolectric.buildActivity(HiddenTroubleDetailRectifyActivity.class, new Intent().putExtra("id", "2")).setup().pause().stop().destroy();
        }
        answered();
    }

    @Test
    public void theDatePopupBrightensItsScreenAgainWhenClosed() {
        login(INSPECTOR);
        IncreaseHiddenTroubleActivity report = Robolectric.setupActivity(IncreaseHiddenTroubleActivity.class);
        DatePickerPopWindow popup = new DatePickerPopWindow(report, report);
        popup.showPopWindow(report.findViewById(R.id.title));
        popup.getContentView().findViewById(R.id.date_popWindow_confirm).performClick();
        // Closing the popup must set the window alpha back to exactly 1.
        assertEquals(1f, report.getWindow().getAttributes().alpha, 0f);
    }

    /** Enters a rectification from the detail screen, which closes when it is saved. */
    private static void rectify(android.app.Activity detail) throws Exception {
        // The rectify button appears only once the details have loaded for the rectifier, so the
        // test waits for it.
        waitFor(() -> detail.findViewById(R.id.hidden_trouble_review).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.hidden_trouble_review).performClick();
        InputAmendRecordActivity rectify = next(detail);
        ((Switch) rectify.findViewById(R.id.input_amend_record_status)).setChecked(true);
        addAlbumPhoto(rectify, R.id.input_amend_safety_upload_photo_1);
        submit(rectify, R.id.input_amend_record_submit);
        // Saving the rectification closes the detail screen that started it.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void photoWithoutACacheFileOrAPictureIsReportedUnsaved() throws Exception {
        login(INSPECTOR);
        // The check covers the photo-saving methods of both the report and review screens.
        photosUnsaved(IncreaseHiddenTroubleActivity::saveBitmap2file, AmendReviewActivity::saveBitmap2file);
    }
}
