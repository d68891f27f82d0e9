/*
 * Drives the quality-control screens under Robolectric against the server from TestSupport,
 * following one quality hazard through report, rectification, failed review, a second
 * rectification and a passed review, and checking the four counters on the quality home tabs after
 * each step. Shared steps come in through static imports from HazardSteps and TestSupport: login
 * switches the acting user between INSPECTOR and RECTIFIER, and next(x) yields the screen that x
 * started. The other tests post records straight to the server and then check paging, resubmitting
 * after a named call fails, taps before data arrives, screens destroyed before their answers, and
 * photos that cannot be saved.
 */
package com.example.retygu.smartSite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.qualityControl.IncreaseQualityHiddenTroubleActivity;
import com.example.retygu.smartSite.activity.qualityControl.InputAmendQualityActivity;
import com.example.retygu.smartSite.activity.qualityControl.QualityAmendRecordActivity;
import com.example.retygu.smartSite.activity.qualityControl.QualityAmendRectifyRecordActivity;
import com.example.retygu.smartSite.activity.qualityControl.QualityAmendReviewActivity;
import com.example.retygu.smartSite.activity.qualityControl.QualityControlActivity;
import com.example.retygu.smartSite.activity.qualityControl.QualityHiddenTroubleActivity;
import com.example.retygu.smartSite.activity.qualityControl.QualityHiddenTroubleDetailActivity;
import com.example.retygu.smartSite.activity.qualityControl.QualityHiddenTroubleRectifyDetailActivity;
import com.example.retygu.smartSite.model.qualityControl.QualityControlModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;

import stubserver.StubServer;

import static com.example.retygu.TestSupport.server;
import static com.example.retygu.TestSupport.waitFor;
import static com.example.retygu.smartSite.HazardSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 质量管理: a quality hazard reported, failed at review, rectified again and passed, the tabs
 * following; the three-tab hazard screen lists it. Lost uploads and posts, taps before the data
 * and screens left before their answers.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityHazardTest {

    /**
     * Kept as a field so that one test can synchronize on the server object and hold back its
     * answers.
     */
    private StubServer stub;

    @Before
    public void setUp() {
        // Runs before every test, so the zero counters at the start of the first test and the
        // hazard id 4 looked up later depend on the state server() returns here.
        stub = server();
    }

    @Test
    public void reportedHazardFailsReviewIsRectifiedAgainAndPasses() throws Exception {
        // The inspector files the hazard and later reviews it; the rectifier only enters
        // rectifications.
        login(INSPECTOR);
        QualityControlActivity home = Robolectric.setupActivity(QualityControlActivity.class);
        // The tab titles are joined by single spaces, and each carries its count in brackets.
        assertTabs(home, R.id.quality_tabLayout, "待整改(0) 待复查(0) 复查不通过(0) 复查通过(0)");
        home.findViewById(R.id.quality_increase).performClick();

        IncreaseQualityHiddenTroubleActivity report = next(home);
        // Building and then floor are picked one after the other in the same list dialog, which
        // needs its own confirm tap before the form takes the pair.
        report.findViewById(R.id.hidden_trouble_increase_building_number).performClick();
        pick("1号楼");
        pick("3层");
        listDialog().findViewById(R.id.dialog_confirm).performClick();
        // Type 设备 is chosen before the device-type and device pickers are opened below.
        choose(report, R.id.hidden_trouble_increase_type, "设备");
        report.findViewById(R.id.hidden_trouble_increase_deviceType).performClick();
        pick("配电箱");
        report.findViewById(R.id.hidden_trouble_increase_device).performClick();
        pick("2号配电箱");
        report.findViewById(R.id.hidden_trouble_increase_classes).performClick();
        // Two picks in sequence, category then item; the detail later shows only the item, 钢筋间距超差.
        pick("钢筋工程");
        pick("钢筋间距超差");
        choose(report, R.id.hidden_trouble_increase_level, "二级");
        choose(report, R.id.hidden_trouble_increase_effect_level, "一般");
        deadline(report);
        report.findViewById(R.id.hidden_trouble_increase_classGroup).performClick();
        pick("钢筋班");
        report.findViewById(R.id.hidden_trouble_increase_amend).performClick();
        pick("李娜");
        notifier(report, "张伟");
        ((Switch) report.findViewById(R.id.hidden_trouble_increase_punish)).setChecked(true);
        addAlbumPhoto(report, R.id.hidden_trouble_increase_upload_photo_1);
        submit(report, R.id.hidden_trouble_increase_submit);
        assertEquals("提交成功", toast());
        // The home screen was created before the report, so this counter change shows that home
        // picks up the new hazard after the report screen closes.
        assertTabs(home, R.id.quality_tabLayout, "待整改(1) 待复查(0) 复查不通过(0) 复查通过(0)");

        // This screen reuses the safety_* view ids for its tabs and pager.
        QualityHiddenTroubleActivity hazards = Robolectric.setupActivity(QualityHiddenTroubleActivity.class);
        assertEquals("质量隐患", text(hazards, R.id.title));
        assertTabs(hazards, R.id.safety_tabLayout, "全部 待整改 已整改");
        // Tab 1 is 待整改, which must list the new hazard once.
        rows(tab(hazards, R.id.safety_viewpager, 1), 1);
        // A refresh that fails keeps the rows shown.
        ListView all = rows(tab(hazards, R.id.safety_viewpager, 0), 1);
        // Only the next retrievalByCategory call fails, so the pull-down below gets an error and
        // the adapter must still hold its one row.
        StubServer.failNext("retrievalByCategory");
        pullDown(all);
        assertEquals(1, all.getAdapter().getCount());
        tapRow(all, 1, 0);
        QualityHiddenTroubleDetailActivity detail = next(hazards);
        // The detail loads asynchronously, so the status and area are awaited before the other
        // fields are read without waiting.
        waitFor(() -> "待整改".equals(text(detail, R.id.hidden_trouble_status)));
        waitFor(() -> "2号配电箱".equals(text(detail, R.id.hidden_trouble_area)));
        assertEquals("设备", text(detail, R.id.hidden_trouble_type));
        // Building and floor appear as one text, joined by a space.
        assertEquals("1号楼 3层", text(detail, R.id.hidden_trouble_building_number));
        assertEquals("钢筋间距超差", text(detail, R.id.hidden_trouble_classes));
        // Six fields are read in a single assertion: level, influence level, group, rectifier,
        // notifier and the punish flag.
        assertEquals("二级 一般 钢筋班 李娜 张伟 是", text(detail, R.id.hidden_trouble_levels) + " " + text(detail, R.id.hidden_trouble_level)
                + " " + text(detail, R.id.hidden_trouble_group) + " " + text(detail, R.id.hidden_trouble_amend)
                + " " + text(detail, R.id.hidden_trouble_notifier) + " " + text(detail, R.id.hidden_trouble_punish));

        // The rectifier rectifies it from the detail; the inspector fails it from the review records.
        login(RECTIFIER);
        // A fresh detail screen is built from the first one's intent, so it loads the same hazard
        // while the rectifier is logged in.
        QualityHiddenTroubleDetailActivity toRectify = Robolectric.buildActivity(QualityHiddenTroubleDetailActivity.class,
                detail.getIntent()).setup().get();
        rectify(toRectify);
        // After the rectification the hazard moves from 待整改 to 待复查.
        assertTabs(home, R.id.quality_tabLayout, "待整改(0) 待复查(1) 复查不通过(0) 复查通过(0)");
        login(INSPECTOR);
        QualityHiddenTroubleDetailActivity rectified = Robolectric.buildActivity(QualityHiddenTroubleDetailActivity.class,
                detail.getIntent()).setup().get();
        // The expected status text ends in a space and is matched exactly.
        waitFor(() -> "已整改未复查 ".equals(text(rectified, R.id.hidden_trouble_status)));
        rectified.findViewById(R.id.hidden_trouble_record).performClick();
        QualityAmendRecordActivity reviews = next(rectified);
        reviews.findViewById(R.id.amend_increase).performClick();
        QualityAmendReviewActivity fail = next(reviews);
        // Choosing 不合格 is what sends the hazard to 复查不通过 rather than 复查通过.
        choose(fail, R.id.review_status, "不合格");
        ((TextView) fail.findViewById(R.id.review_des)).setText("间距仍超差");
        addAlbumPhoto(fail, R.id.review_upload_photo_1);
        submit(fail, R.id.review_submit);
        assertTabs(home, R.id.quality_tabLayout, "待整改(0) 待复查(0) 复查不通过(1) 复查通过(0)");
        // Tab 2 of the home pager is 复查不通过 and must now list the hazard.
        rows(tab(home, R.id.quality_viewpager, 2), 1);

        // A rectifier whose 已整改 list still holds it rectifies it again from there.
        login(RECTIFIER);
        // content is a static field of QualityHiddenTroubleDetailActivity; setting it to null
        // keeps the rectify-detail screen built next from relying on what the earlier detail
        // screens left there.
        QualityHiddenTroubleDetailActivity.content = null;
        QualityHiddenTroubleRectifyDetailActivity stale = Robolectric.buildActivity(QualityHiddenTroubleRectifyDetailActivity.class,
                detail.getIntent()).setup().get();
        rectify(stale);
        // The second rectification takes the hazard out of 复查不通过 and back into 待复查.
        assertTabs(home, R.id.quality_tabLayout, "待整改(0) 待复查(1) 复查不通过(0) 复查通过(0)");

        // The inspector passes the new rectification from the 待复查 tab.
        login(INSPECTOR);
        // Tab 1 of the home pager is 待复查, where the rectified hazard now waits.
        tapRow(tab(home, R.id.quality_viewpager, 1), 1, 0);
        QualityHiddenTroubleRectifyDetailActivity toReview = next(home);
        waitFor(() -> "2号配电箱".equals(text(toReview, R.id.hidden_trouble_area)));
        toReview.findViewById(R.id.hidden_trouble_record).performClick();
        QualityAmendRectifyRecordActivity records = next(toReview);
        tapRow(records.findViewById(R.id.record_homeListView), 2, 0);
        QualityAmendReviewActivity pass = next(records);
        // No review status is chosen here, unlike the failing review, yet the result lands in
        // 复查通过.
        addAlbumPhoto(pass, R.id.review_upload_photo_1);
        submit(pass, R.id.review_submit);
        assertEquals("提交成功", toast());
        assertTabs(home, R.id.quality_tabLayout, "待整改(0) 待复查(0) 复查不通过(0) 复查通过(1)");
        // 复查通过 was built while the 复查不通过 tab showed; coming back to it shows the new row.
        tapRow(tab(home, R.id.quality_viewpager, 3), 1, 0);
        QualityHiddenTroubleDetailActivity passed = next(home);
        waitFor(() -> "复查通过".equals(text(passed, R.id.hidden_trouble_status)));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void notAmendedPastTenRowsShowsEachHazardOnce() throws Exception {
        // Twelve hazards are posted to go past ten rows, so the list has to load a second page
        // holding the last two.
        for (int i = 0; i < 12; i++) {
            post("saveQualityDanger", "pid", "1", "checkUser", "3", "floor", "103", "area_check", "", "flag", "0", "deadline", "2026-12-31",
                    "photos", "", "requirement", "钢筋间距超差", "checkTime", "2026-12-17 09:00:00", "level", "2", "level_influence", "一般",
                    "device", "", "content", "14", "type", "1", "user_liable", "2", "user_nunciatus", "", "shift", "1");
        }
        login(INSPECTOR);
        ActivityController<QualityControlActivity> screen = Robolectric.buildActivity(QualityControlActivity.class).setup();
        assertTabs(screen.get(), R.id.quality_tabLayout, "待整改(12) 待复查(0) 复查不通过(0) 复查通过(0)");
        // Rows are compared by their QualityControlModel.ListBean id, so each of the twelve
        // hazards must appear exactly once across the pages.
        pagesHoldEveryRecord(screen, tab(screen.get(), R.id.quality_viewpager, 0), 12, "retrievalByCategory", "com.example.quality.updata",
                row -> ((QualityControlModel.ListBean) row).getId());
    }

    @Test
    public void reportTappedEarlyAndSentAgainAfterFailuresFilesEachPhotoOnce() throws Exception {
        login(INSPECTOR);
        // Only create() has run, so the two taps below reach a screen that has not yet started
        // loading its people lists.
        ActivityController<IncreaseQualityHiddenTroubleActivity> form = Robolectric.buildActivity(IncreaseQualityHiddenTroubleActivity.class).create();
        IncreaseQualityHiddenTroubleActivity report = form.get();
        // Taps before the people lists arrive do nothing.
        report.findViewById(R.id.hidden_trouble_increase_amend).performClick();
        report.findViewById(R.id.hidden_trouble_increase_notifier).performClick();
        // The rest of the lifecycle runs here, after those early taps.
        form.start().resume().visible();
        report.findViewById(R.id.hidden_trouble_increase_building_number).performClick();
        pick("1号楼");
        pick("3层");
        listDialog().findViewById(R.id.dialog_confirm).performClick();
        choose(report, R.id.hidden_trouble_increase_type, "设备");
        report.findViewById(R.id.hidden_trouble_increase_deviceType).performClick();
        ListView types = listDialog().findViewById(R.id.dialog_content_list);
        // Position 2 is clicked directly on the device-type list; the comment below calls that
        // type 配电箱.
        types.performItemClick(types, 2, 2);
        // A tap before the devices of 配电箱 arrive does nothing either.
        report.findViewById(R.id.hidden_trouble_increase_device).performClick();
        // Lets the pending answers arrive, after which the same device tap opens the picker.
        answered();
        report.findViewById(R.id.hidden_trouble_increase_device).performClick();
        pick("2号配电箱");
        report.findViewById(R.id.hidden_trouble_increase_classes).performClick();
        pick("钢筋工程");
        pick("钢筋间距超差");
        // Level, influence level, notifier and the punish switch are left at their defaults in
        // this test.
        deadline(report);
        report.findViewById(R.id.hidden_trouble_increase_amend).performClick();
        pick("李娜");
        // No 班组 is chosen. The first submit loses an upload, the second its post; the third files
        // each photo once.
        addAlbumPhoto(report, R.id.hidden_trouble_increase_upload_photo_1);
        addAlbumPhoto(report, R.id.hidden_trouble_increase_upload_photo_2);
        // Each submitFailing call makes the named server call fail once, first the upload and then
        // the save.
        submitFailing(report, R.id.hidden_trouble_increase_submit, "fileUpload");
        submitFailing(report, R.id.hidden_trouble_increase_submit, "saveQualityDanger");
        submit(report, R.id.hidden_trouble_increase_submit);
        assertEquals("提交成功", toast());

        // The report filed above is looked up as hazard 4.
        QualityHiddenTroubleDetailActivity detail = Robolectric.buildActivity(QualityHiddenTroubleDetailActivity.class,
                new Intent().putExtra("id", "4")).setup().get();
        waitFor(() -> "2号配电箱".equals(text(detail, R.id.hidden_trouble_area)));
        // Two photos filed once each leave photo view 2 visible and view 3 gone; a photo filed
        // twice would make view 3 visible.
        assertEquals(View.VISIBLE + " " + View.GONE, detail.findViewById(R.id.hidden_trouble_photo_2).getVisibility() + " "
                + detail.findViewById(R.id.hidden_trouble_photo_3).getVisibility());
    }

    @Test
    public void reviewSentAgainAfterALostUploadFilesEachPhotoOnce() throws Exception {
        postHazard();
        // Hazard 4 is given a state record before the review screen opens for it.
        post("saveQualityState", "projectId", "1", "qualityId", "4", "userId", "2", "status", "2", "photos", "");
        login(INSPECTOR);
        // The review screen takes the hazard id under the securityId key.
        QualityAmendReviewActivity review = Robolectric.buildActivity(QualityAmendReviewActivity.class,
                new Intent().putExtra("securityId", "4")).setup().get();
        addAlbumPhoto(review, R.id.review_upload_photo_1);
        addAlbumPhoto(review, R.id.review_upload_photo_2);
        submitFailing(review, R.id.review_submit, "fileUpload");
        submit(review, R.id.review_submit);
        assertEquals("提交成功", toast());

        QualityAmendRecordActivity records = Robolectric.buildActivity(QualityAmendRecordActivity.class,
                new Intent().putExtra("id", "4").putExtra("status", "4")).setup().get();
        ListView list = rows(records.findViewById(R.id.record_homeListView), 1);
        // Row 0 is built straight from the adapter so its photo views can be inspected.
        View row = list.getAdapter().getView(0, null, list);
        // As with the report, two photos filed once leave view 2 visible and view 3 gone.
        assertEquals(View.VISIBLE + " " + View.GONE, row.findViewById(R.id.amend_record_item_photo_2).getVisibility() + " "
                + row.findViewById(R.id.amend_record_item_photo_3).getVisibility());

        // A review the stand-in refuses (no such hazard) keeps its screen, to submit again.
        QualityAmendReviewActivity refused = Robolectric.buildActivity(QualityAmendReviewActivity.class,
                new Intent().putExtra("securityId", "99")).setup().get();
        addAlbumPhoto(refused, R.id.review_upload_photo_1);
        // A plain click followed by a wait on the toast, because the refusal arrives
        // asynchronously.
        refused.findViewById(R.id.review_submit).performClick();
        waitFor(() -> "提交失败".equals(toast()));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void detailTappedOrLeftBeforeItsAnswerStaysQuiet() throws Exception {
        postHazard();
        login(INSPECTOR);
        // With the stand-in held, the answers with the photo come only after the screens are left.
        synchronized (stub) {
            // The detail screen and the rectify-detail screen are each put through the same steps
            // in turn.
            for (Class<? extends Activity> screen : Arrays.asList(QualityHiddenTroubleDetailActivity.class,
                    QualityHiddenTroubleRectifyDetailActivity.class)) {
                ActivityController<? extends Activity> detail = Robolectric.buildActivity(screen, new Intent().putExtra("id", "4")).setup();
                // The records button is tapped before the detail has loaded, and the screen must
                // not finish.
                detail.get().findViewById(R.id.hidden_trouble_record).performClick();
                assertFalse(detail.get().isFinishing());
                // Each screen is destroyed while the lock is still held, so its answers can only
                // reach it after it is gone.
                detail.pause().stop().destroy();
            }
        }
        // Once the lock is released the held answers are delivered; the test fails if handling
        // them on destroyed screens throws.
        answered();
    }

    @Test
    public void photoWithoutACacheFileOrAPictureIsReportedUnsaved() throws Exception {
        login(INSPECTOR);
        // Both screens' static saveBitmap2file methods are passed to the helper as method
        // references.
        photosUnsaved(IncreaseQualityHiddenTroubleActivity::saveBitmap2file, QualityAmendReviewActivity::saveBitmap2file);
    }

    /** Files quality hazard 4, on site, with one photo, waiting for rectification. */
    private static void postHazard() throws IOException {
        // The photos field holds a single path followed by a comma, which gives the hazard one
        // photo.
        post("saveQualityDanger", "pid", "1", "checkUser", "3", "floor", "103", "area_check", "东侧", "flag", "0", "deadline", "2026-12-31",
                "photos", "hazard/1.png,", "requirement", "钢筋间距超差", "checkTime", "2026-12-17 09:00:00", "level", "2", "level_influence", "1",
                "device", "0", "content", "14", "type", "1", "user_liable", "2", "user_nunciatus", "", "shift", "1");
    }

    /**
     * Enters a rectification from the detail screen, which closes when it is saved; its first
     * submit loses an upload.
     */
    private static void rectify(android.app.Activity detail) throws Exception {
        // The review button is awaited until visible, since a click before the detail has loaded
        // would hit a hidden button.
        waitFor(() -> detail.findViewById(R.id.hidden_trouble_review).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.hidden_trouble_review).performClick();
        InputAmendQualityActivity rectify = next(detail);
        ((Switch) rectify.findViewById(R.id.input_amend_quality_status)).setChecked(true);
        addAlbumPhoto(rectify, R.id.input_amend_quality_upload_photo_1);
        // The first submit loses its upload; the second is expected to succeed and close the
        // rectification screen.
        submitFailing(rectify, R.id.input_amend_quality_submit, "fileUpload");
        submit(rectify, R.id.input_amend_quality_submit);
        assertEquals("整改成功", toast());
        // Saving the rectification also closes the detail screen it was opened from.
        assertTrue(detail.isFinishing());
    }
}
