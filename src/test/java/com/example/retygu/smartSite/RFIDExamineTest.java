/*
 * Robolectric tests that drive the RFID inspection screens end to end, from the counted tabs of
 * the list screen through an NFC scan, the check items, the hazard form, rectification and review.
 * Each step clicks a view, follows the activity it starts with next or getNextStartedActivity, and
 * idles so the server's answers reach the views before they are read. Roles change through login
 * in the middle of a test while the same RFIDListActivity instance stays open, so its tab counts
 * must follow every submission. The TABS pattern and the inspect and mark helpers are shared by
 * the tests.
 */
package com.example.retygu.smartSite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.RFIDExamine.InputAmendRFIDActivity;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDAmendRecordActivity;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDAmendRectifyRecordActivity;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDAmendReviewActivity;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDExamineDetailsActivity;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDExamineInspectActivity;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDExaminePromptTwoActivity;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDHiddenTroubleDetailActivity;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDHiddenTroubleRectifyDetailActivity;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDListActivity;

import com.example.retygu.smartSite.model.RFIDExamine.RFIDListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static com.example.retygu.TestSupport.enableNfc;
import static com.example.retygu.TestSupport.scan;
import static com.example.retygu.TestSupport.server;
import static com.example.retygu.smartSite.HazardSteps.INSPECTOR;
import static com.example.retygu.smartSite.HazardSteps.RECTIFIER;
import static com.example.retygu.smartSite.HazardSteps.addAlbumPhoto;
import static com.example.retygu.smartSite.HazardSteps.answered;
import static com.example.retygu.smartSite.HazardSteps.assertTabs;
import static com.example.retygu.smartSite.HazardSteps.deadline;
import static com.example.retygu.smartSite.HazardSteps.idle;
import static com.example.retygu.smartSite.HazardSteps.login;
import static com.example.retygu.smartSite.HazardSteps.next;
import static com.example.retygu.smartSite.HazardSteps.notifier;
import static com.example.retygu.smartSite.HazardSteps.pagesHoldEveryRecord;
import static com.example.retygu.smartSite.HazardSteps.photosUnsaved;
import static com.example.retygu.smartSite.HazardSteps.pick;
import static com.example.retygu.smartSite.HazardSteps.post;
import static com.example.retygu.smartSite.HazardSteps.rows;
import static com.example.retygu.smartSite.HazardSteps.submit;
import static com.example.retygu.smartSite.HazardSteps.submitFailing;
import static com.example.retygu.smartSite.HazardSteps.tab;
import static com.example.retygu.smartSite.HazardSteps.tapRow;
import static com.example.retygu.smartSite.HazardSteps.text;
import static com.example.retygu.smartSite.HazardSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RFID巡检: inspecting a scanned label, the hazard of its failed items, its rectification and review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RFIDExamineTest {

    /**
     * Five tab labels, with four of the five counts filled by String.format and 复查不通过 fixed at 0;
     * for example, String.format(TABS, 3, 1, 0, 1) gives "巡查履历(3) 待整改(1) 待复查(0) 复查不通过(0) 复查通过(1)",
     * the counts both list tests expect at the start.
     */
    private static final String TABS = "巡查履历(%d) 待整改(%d) 待复查(%d) 复查不通过(0) 复查通过(%d)";

    @Before
    public void setUp() {
        // Each test starts with the server running, NFC enabled and the inspector logged in, and
        // individual tests switch roles later.
        server();
        enableNfc();
        login(INSPECTOR);
    }

    /** 巡检 → the label is scanned → the device's check items. */
    private static RFIDExamineDetailsActivity inspect(RFIDListActivity list, String labelNo) {
        list.findViewById(R.id.rfid_increase).performClick();
        // The prompt is built from the intent that the list screen actually started, so its extras
        // match what the app passes.
        ActivityController<RFIDExaminePromptTwoActivity> prompt =
                Robolectric.buildActivity(RFIDExaminePromptTwoActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        scan(prompt, labelNo);
        // After a scan, the prompt must close itself and hand over to the details screen.
        assertTrue(prompt.get().isFinishing());
        RFIDExamineDetailsActivity details = next(prompt.get());
        // Lets the details screen's answer, which carries the device name and check items, arrive
        // before the caller reads them.
        idle();
        return details;
    }

    /** Gives the check item its result. */
    private static void mark(ListView items, int item, String result) {
        // Pending main-looper work runs first, because getChildAt only returns rows the ListView
        // has already attached; the class's 1600dp-high qualifier gives the lists room to attach
        // them.
        shadowOf(getMainLooper()).idle();
        items.getChildAt(item).findViewById(R.id.rfid_examine_choose_view).performClick();
        // Picks the result by its text from the chooser that the click opened.
        pick(result);
    }

    @Test
    public void failedItemIsFiledThenRectifiedAndReviewed() throws Exception {
        RFIDListActivity list = Robolectric.setupActivity(RFIDListActivity.class);
        // This is the seeded starting state: three inspections in the history, one hazard to
        // rectify and one that passed review.
        assertTabs(list, R.id.rfid_tabLayout, String.format(TABS, 3, 1, 0, 1));
        RFIDExamineDetailsActivity details = inspect(list, "04A1B2C3D4E5F6");
        assertEquals("1号塔吊", text(details, R.id.rfid_receive_device_name_text_view));
        // The label's device has three check items; the test marks only the first two and leaves
        // the third unmarked.
        ListView items = rows(details.findViewById(R.id.rfid_examine_content_list), 3);
        mark(items, 0, "合格");
        mark(items, 1, "不合格");
        // Because an item failed, this click opens the hazard form instead of filing the
        // inspection directly.
        details.findViewById(R.id.rfid_receive_button).performClick();

        // the hazard form of the failed item
        RFIDExamineInspectActivity form = next(details);
        idle();
        // The form lists one row, only the failed item, so row 0 must carry that item's text.
        assertEquals("标准节连接螺栓紧固", ((TextView) rows(form.findViewById(R.id.rfid_examine_content_list), 1)
                .getAdapter().getView(0, null, null).findViewById(R.id.rfid_examine_content_view)).getText().toString());
        form.findViewById(R.id.hidden_trouble_increase_submit).performClick();
        // With nothing filled in, the form refuses the submit before it checks for photos.
        assertEquals("请将信息填写完整", toast());
        form.findViewById(R.id.hidden_trouble_increase_amend).performClick();
        pick("李娜");
        deadline(form);
        notifier(form, "张伟");
        ((TextView) form.findViewById(R.id.hidden_trouble_increase_require)).setText("2号螺栓松动");
        form.findViewById(R.id.hidden_trouble_increase_submit).performClick();
        idle();
        // With every field filled but no photo, the form asks for at least one photo.
        assertEquals("请至少选择一张照片", toast());
        addAlbumPhoto(form, R.id.hidden_trouble_increase_upload_photo_1);
        addAlbumPhoto(form, R.id.hidden_trouble_increase_upload_photo_2);
        // the hazard's post fails, then an upload: the user is told and the form stays, and the third
        // submit files the one inspection with its two photos
        submitFailing(form, R.id.hidden_trouble_increase_submit, "addRfidCheckInfo");
        submitFailing(form, R.id.hidden_trouble_increase_submit, "fileUpload");
        submit(form, R.id.hidden_trouble_increase_submit);
        assertEquals("提交成功", toast());
        // Filing a failed inspection adds one row to the history (3 to 4) and one hazard to 待整改 (1
        // to 2).
        assertTabs(list, R.id.rfid_tabLayout, String.format(TABS, 4, 2, 0, 1));

        // the rectifier opens it under 待整改, once the tab has been left and rebuilt, and rectifies it
        login(RECTIFIER);
        tab(list, R.id.rfid_viewpager, 4);
        // Tab 4 is visited first so that tab 1's list is rebuilt and shows the newly filed hazard.
        ListView notAmended = tab(list, R.id.rfid_viewpager, 1);
        // The row count 2 matches 待整改(2), and row 0 is the hazard just filed, as its requirement
        // text below shows.
        tapRow(notAmended, 2, 0);
        RFIDHiddenTroubleDetailActivity hazard = next(list);
        idle();
        assertEquals("待整改", text(hazard, R.id.hidden_trouble_status));
        assertEquals("2号螺栓松动", text(hazard, R.id.hidden_trouble_require));
        assertEquals("张伟", text(hazard, R.id.hidden_trouble_notifier));
        // The hazard was filed with two photos, so the second photo slot shows and the third stays
        // hidden.
        assertEquals(View.VISIBLE, hazard.findViewById(R.id.hidden_trouble_photo_2).getVisibility());
        assertEquals(View.GONE, hazard.findViewById(R.id.hidden_trouble_photo_3).getVisibility());
        hazard.findViewById(R.id.hidden_trouble_review).performClick();
        InputAmendRFIDActivity rectify = next(hazard);
        ((Switch) rectify.findViewById(R.id.input_amend_record_status)).setChecked(true);
        addAlbumPhoto(rectify, R.id.input_amend_safety_upload_photo_1);
        addAlbumPhoto(rectify, R.id.input_amend_safety_upload_photo_2);
        submitFailing(rectify, R.id.input_amend_record_submit, "fileUpload");
        submit(rectify, R.id.input_amend_record_submit);
        assertEquals("整改成功", toast());
        // A saved rectification closes the hazard detail that opened it.
        assertTrue(hazard.isFinishing());
        // Rectifying moves the hazard from 待整改 (2 to 1) to 待复查 (0 to 1).
        assertTabs(list, R.id.rfid_tabLayout, String.format(TABS, 4, 1, 1, 1));
        tapRow(tab(list, R.id.rfid_viewpager, 1), 1, 0);
        RFIDHiddenTroubleDetailActivity pending = next(list);
        idle();
        // The one row left under 待整改 is the seeded hazard, not the one just rectified.
        assertEquals("力矩限位器失灵", text(pending, R.id.hidden_trouble_require));

        // the inspector reviews the rectification from 待复查
        login(INSPECTOR);
        tapRow(tab(list, R.id.rfid_viewpager, 2), 1, 0);
        RFIDHiddenTroubleRectifyDetailActivity rectified = next(list);
        idle();
        // Opened from 待复查, the hazard shows the rectified-but-not-reviewed status.
        assertEquals("已整改未复查", text(rectified, R.id.hidden_trouble_status));
        rectified.findViewById(R.id.hidden_trouble_record).performClick();
        RFIDAmendRectifyRecordActivity records = next(rectified);
        idle();
        tapRow(records.findViewById(R.id.record_homeListView), 1, 0);
        RFIDAmendReviewActivity review = next(records);
        addAlbumPhoto(review, R.id.review_upload_photo_1);
        addAlbumPhoto(review, R.id.review_upload_photo_2);
        submitFailing(review, R.id.review_submit, "addRfidReviewInfo");
        submitFailing(review, R.id.review_submit, "fileUpload");
        submit(review, R.id.review_submit);
        assertEquals("提交成功", toast());
        // Passing the review moves the hazard from 待复查 (1 to 0) to 复查通过 (1 to 2).
        assertTabs(list, R.id.rfid_tabLayout, String.format(TABS, 4, 1, 0, 2));
        // Row 0 of the two 复查通过 rows is the hazard just passed; its id is used for the extra
        // review below.
        tapRow(tab(list, R.id.rfid_viewpager, 4), 2, 0);
        RFIDHiddenTroubleDetailActivity passed = next(list);
        idle();
        // a later review that judged no rectification, listed first
        post("addRfidReviewInfo", "checkId", passed.getIntent().getStringExtra("id"), "userId", "3", "status", "4",
                "isPunish", "0", "illustrate", "", "photoPath", "", "rectifyId", "-1");
        passed.findViewById(R.id.hidden_trouble_record).performClick();
        RFIDAmendRecordActivity reviews = next(passed);
        idle();
        ListView reviewed = rows(reviews.findViewById(R.id.record_homeListView), 2);
        // the row recycled from the one without a rectification
        View record = reviewed.getAdapter().getView(1, reviewed.getAdapter().getView(0, null, reviewed), reviewed);
        assertEquals("王强", ((TextView) record.findViewById(R.id.amend_record_item_name)).getText().toString());
        assertEquals(View.VISIBLE, record.findViewById(R.id.amend_record_item_rectifyRl).getVisibility());
        assertEquals("李娜", ((TextView) record.findViewById(R.id.amend_record_item_rectify_name)).getText().toString());
        // Both the review and its rectification had two photos, so in each group slot 2 shows and
        // slot 3 is hidden.
        for (int[] photos : new int[][]{{R.id.amend_record_item_photo_2, R.id.amend_record_item_photo_3},
                {R.id.amend_record_item_rectify_photo_2, R.id.amend_record_item_rectify_photo_3}}) {
            assertEquals(View.VISIBLE, record.findViewById(photos[0]).getVisibility());
            assertEquals(View.GONE, record.findViewById(photos[1]).getVisibility());
        }
    }

    /** Taps before a screen's answers have come do nothing; answers that come once it is gone are dropped. */
    @Test
    public void tapsBeforeTheAnswersAndAnswersAfterLeavingAreHarmless() {
        // hazards the server doesn't know: their details never come
        RFIDHiddenTroubleDetailActivity unknown = Robolectric.buildActivity(RFIDHiddenTroubleDetailActivity.class,
                new Intent().putExtra("id", "99")).setup().get();
        // Both detail screens open with id 99, which the server has no record for.
        RFIDHiddenTroubleRectifyDetailActivity unknownRectified = Robolectric.buildActivity(RFIDHiddenTroubleRectifyDetailActivity.class,
                new Intent().putExtra("id", "99")).setup().get();
        // answered waits out the requests, so the taps below act on screens whose details never
        // arrived.
        answered();
        unknown.findViewById(R.id.hidden_trouble_record).performClick();
        unknownRectified.findViewById(R.id.hidden_trouble_record).performClick();
        // Neither record tap may start another screen while the details are missing.
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertNull(shadowOf(unknownRectified).getNextStartedActivity());

        // the check items and the hazard form, tapped as they open, before their lists come
        ActivityController<RFIDExamineDetailsActivity> details = Robolectric.buildActivity(RFIDExamineDetailsActivity.class,
                new Intent().putExtra("deviceId", "04A1B2C3D4E5F6")).create();
        // The details screen is only created, not started, so this tap comes before its check
        // items have loaded.
        details.get().findViewById(R.id.rfid_receive_button).performClick();
        ActivityController<RFIDExamineInspectActivity> form = Robolectric.buildActivity(RFIDExamineInspectActivity.class,
                new Intent().putExtra("deviceId", "04A1B2C3D4E5F6")).create();
        // Both the rectifier chooser and the notifier chooser are tapped before the form's lists
        // have loaded.
        form.get().findViewById(R.id.hidden_trouble_increase_amend).performClick();
        form.get().findViewById(R.id.hidden_trouble_increase_notifier).performClick();
        // The two screens are started only after the taps, and their answers then arrive.
        details.start().resume().visible();
        form.start().resume().visible();
        answered();
        // The early submit tap must not have started the hazard form.
        assertNull(shadowOf(details.get()).getNextStartedActivity());
        // The early tap chose no rectifier, so the field keeps its placeholder.
        assertEquals("请选择", text(form.get(), R.id.hidden_trouble_increase_amend));

        // hazards with a photo, left as they open, before their details come
        Robolectric.buildActivity(RFIDHiddenTroubleDetailActivity.class, new Intent().putExtra("id", "2")).create().destroy();
        // These screens are created and destroyed at once; answered then delivers their details to
        // screens that are gone, and the test passes only if nothing fails.
        Robolectric.buildActivity(RFIDHiddenTroubleRectifyDetailActivity.class, new Intent().putExtra("id", "1")).create().destroy();
        answered();
    }

    @Test
    public void passedInspectionLandsInTheHistoryAndOpensReadOnly() {
        RFIDListActivity list = Robolectric.setupActivity(RFIDListActivity.class);
        // This test starts from the same seeded counts as the hazard test.
        assertTabs(list, R.id.rfid_tabLayout, String.format(TABS, 3, 1, 0, 1));
        RFIDExamineDetailsActivity details = inspect(list, "A1B2C3D4");
        // This label's device has two check items, and only the first is marked.
        ListView items = rows(details.findViewById(R.id.rfid_examine_content_list), 2);
        mark(items, 0, "合格");
        // With no failed item, submitting files the inspection directly and no hazard form opens.
        details.findViewById(R.id.rfid_receive_button).performClick();
        idle();
        assertEquals("提交成功", toast());
        assertTrue(details.isFinishing());
        // A passed inspection adds one history row (3 to 4) but leaves 待整改 at 1.
        assertTabs(list, R.id.rfid_tabLayout, String.format(TABS, 4, 1, 0, 1));

        ListView history = tab(list, R.id.rfid_viewpager, 0);
        // Row 0 of the four history rows is the inspection just filed.
        tapRow(history, 4, 0);
        assertEquals("合格", ((TextView) history.getAdapter().getView(0, null, history)
                .findViewById(R.id.rfid_list_item_result)).getText().toString());
        RFIDExamineDetailsActivity past = next(list);
        idle();
        assertEquals("东门岗亭", text(past, R.id.rfid_receive_device_name_text_view));
        // An inspection opened from the history hides its submit button, so it cannot be changed.
        assertEquals(View.GONE, past.findViewById(R.id.rfid_receive_button).getVisibility());
        ListView checked = rows(past.findViewById(R.id.rfid_examine_content_list), 2);
        assertEquals("合格", ((TextView) checked.getAdapter().getView(0, null, checked)
                .findViewById(R.id.rfid_examine_choose_view)).getText().toString());
        // The item left unmarked is shown as 无此项.
        assertEquals("无此项", ((TextView) checked.getAdapter().getView(1, null, checked)
                .findViewById(R.id.rfid_examine_choose_view)).getText().toString());
    }

    @Test
    public void historyPastTenRowsShowsEachInspectionOnce() throws Exception {
        // Nine more inspections on top of the three seeded ones make twelve, more than the ten
        // rows the test name refers to.
        for (int i = 0; i < 9; i++) {
            post("addRfidInspect", "labelNo", "04A1B2C3D4E5F6", "pid", "1", "checkUser", "3", "rStatus", "2", "area", "", "detailStr", "[]");
        }
        ActivityController<RFIDListActivity> screen = Robolectric.buildActivity(RFIDListActivity.class).setup();
        assertTabs(screen.get(), R.id.rfid_tabLayout, String.format(TABS, 12, 1, 0, 1));
        // Each row's identity is taken from its DataBean id, so the history must show every one of
        // the twelve inspections across its pages, each once.
        pagesHoldEveryRecord(screen, tab(screen.get(), R.id.rfid_viewpager, 0), 12, "getRfidDeviceCheckList", "com.example.rfid.updata",
                row -> ((RFIDListModel.DataBean) row).getId());
    }

    @Test
    public void unboundLabelCannotBeInspected() {
        // This label is bound to no device, so the details screen offers binding instead of
        // inspection.
        RFIDExamineDetailsActivity details = inspect(Robolectric.setupActivity(RFIDListActivity.class), "0A0B0C0D");
        assertEquals(View.VISIBLE, details.findViewById(R.id.rfid_device_bind_text_view).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.rfid_receive_button).getVisibility());
    }

    @Test
    public void photoWithoutACacheFileOrAPictureIsReportedUnsaved() throws Exception {
        login(INSPECTOR);
        // The check runs against the photo-saving methods of both the hazard form and the review
        // screen.
        photosUnsaved(RFIDExamineInspectActivity::saveBitmap2file, RFIDAmendReviewActivity::saveBitmap2file);
    }
}
