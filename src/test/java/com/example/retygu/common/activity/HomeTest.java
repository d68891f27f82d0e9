/*
 * Exercises login, the home screen's figures and menu, the project switch and the settings screen
 * under Robolectric, against the test server started before every test. The login helper fills in
 * the login form, waits for that activity to finish, builds MainActivity from the intent it
 * started and waits until its loading dialog has cleared and its menu shows names. The tests then
 * compare on-screen texts, menu captions and the userInfo preferences. waitFor runs the main
 * looper while waiting, so the answers to HTTP calls are delivered.
 */
package com.example.retygu.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.retygu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.example.retygu.TestSupport.loginAs;
import static com.example.retygu.TestSupport.server;
import static com.example.retygu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, the home screen's figures and menu, the project switch and the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest {

    /**
     * Runs before every test; TestSupport.server starts the server only once, so later calls reuse
     * it.
     */
    @Before
    public void setUp() {
        server();
    }

    @Test
    public void twoUsersSeeTheMenusOfTheirRoles() {
        // Project 2 is stored before the login so the test can see whether the login keeps a
        // previously chosen project.
        prefs().edit().putInt("projectId", 2).commit();
        MainActivity manager = login("zhangwei", "123456");
        assertEquals(Arrays.asList("工程概述", "项目进度", "风险预警", "工作提醒", "物料监控", "塔吊监控", "绿色施工监控",
                "安全管理", "质量管理", "RFID设备", "RFID巡检", "安保巡检"), menu(manager));
        // The project chosen before is still his, so it stays the current one.
        assertEquals("港闸实验学校", text(manager, R.id.header_projectName));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.header_down).getVisibility());
        // roleType 1 goes with the manager menu above; the rectifier below gets 2.
        assertEquals(1, prefs().getInt("roleType", -1));

        // A second login in the same test writes over the same preferences, so the rectifier's
        // values replace the manager's.
        MainActivity rectifier = login("lina", "123456");
        assertEquals(Arrays.asList("安全整改", "质量整改", "RFID整改", "安全隐患", "质量隐患", "工作提醒"), menu(rectifier));
        // Unlike for the manager, the stored project 2 is replaced by 1 for this user.
        assertEquals(1, prefs().getInt("projectId", -1));
        assertEquals("李娜", prefs().getString("userName", ""));
        assertEquals(2, prefs().getInt("userType", -1));
        assertEquals(2, prefs().getInt("roleType", -1));
    }

    @Test
    public void switchingProjectReloadsTheHeaderFigures() {
        MainActivity main = login("zhangwei", "123456");
        // Labels put two spaces between caption and value.
        assertEquals("项目  滨江花园一期", text(main, R.id.home_layout_name));
        // Hazards 1 (待整改) and 2 (待复查) are unfixed; 3 has passed its review.
        assertEquals("2", text(main, R.id.header_not_modified));
        assertEquals("用水量  1260.5吨", text(main, R.id.header_water_yield));

        // Opens the project drop-down, which Robolectric records as the latest popup window.
        main.findViewById(R.id.header_down).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView projects = popup.getContentView().findViewById(R.id.list_rfid_device);
        // getView with a null convertView builds row 1 directly, so its text can be read without
        // laying out the list.
        assertEquals("港闸实验学校", ((TextView) projects.getAdapter().getView(1, null, projects)).getText().toString());
        // Clicking position 1 picks the second project.
        projects.performItemClick(null, 1, 1);
        // Switching reloads the figures under a loading dialog; the field going back to null marks
        // the reload as done.
        waitFor(() -> main.progressDialog == null);
        assertFalse(popup.isShowing());
        assertEquals(2, prefs().getInt("projectId", -1));
        assertEquals("项目  港闸实验学校", text(main, R.id.home_layout_name));
        // After the switch the second project's figures replace the first's: no unfixed hazards
        // and smaller totals.
        assertEquals("0", text(main, R.id.header_not_modified));
        assertEquals("用水量  420吨", text(main, R.id.header_water_yield));
        assertEquals("班组  5", text(main, R.id.header_group));
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        // Each entry pairs a menu caption with the activity class name after the shared package
        // prefix; 工作提醒 is on both menus and is listed once.
        List<String> screens = Arrays.asList("工程概述 projectDetail.ProjectDetailActivity", "项目进度 projectProgress.ProjectProgressActivity",
                "风险预警 riskWarning.RiskWarningActivity", "工作提醒 workRemind.WorkRemindActivity", "物料监控 materialControl.MaterialControlActivity",
                "塔吊监控 towerControl.TowerControlActivity", "绿色施工监控 constructionControl.ConstructionActivity",
                "安全管理 safetyControl.SafetyControlActivity", "质量管理 qualityControl.QualityControlActivity",
                "RFID设备 RFIDDevice.RFIDDeviceActivity", "RFID巡检 RFIDExamine.RFIDListActivity", "安保巡检 securityExamine.SecurityExamineActivity",
                "安全整改 safetyControl.SafetyControlActivity", "质量整改 qualityControl.QualityControlActivity", "RFID整改 RFIDExamine.RFIDListActivity",
                "安全隐患 safetyControl.SafetyHiddenTroubleActivity", "质量隐患 qualityControl.QualityHiddenTroubleActivity");
        List<String> opened = new ArrayList<>();
        for (String user : new String[]{"zhangwei", "lina"}) {
            MainActivity main = login(user, "123456");
            RecyclerView grid = main.findViewById(R.id.home_recyclerView);
            // Child 0 is the header.
            for (int i = 1; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                cell.performClick();
                // getNextStartedActivity removes the intent it returns, so each click reads only
                // the activity it started.
                String screen = shadowOf(main).getNextStartedActivity().getComponent().getClassName();
                String entry = ((TextView) cell.findViewById(R.id.person_management_name)).getText() + " "
                        + screen.substring("com.example.retygu.smartSite.activity.".length());
                // Screens reached by both users, such as 工作提醒, are kept once.
                if (!opened.contains(entry)) opened.add(entry);
            }
        }
        // Comparing as sets ignores order and requires every expected screen to be reached and no
        // other.
        assertEquals(new HashSet<>(screens), new HashSet<>(opened));
    }

    @Test
    public void homeClosedWhileLoadingLeavesNoLoadingDialog() {
        loginAs(1, "zhangwei", 1, 1, 1);
        // Destroying right after create, before any answer arrives, checks that a late answer does
        // not leave a loading dialog on the closed screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().destroy().get();
        // The dialog from create must already be closed by the destroy.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView grid = main.findViewById(R.id.home_recyclerView);
        // A set adapter shows the late answer has been handled.
        waitFor(() -> grid.getAdapter() != null);
        // Exactly one dialog was ever shown, the one from create; handling the answer showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("zhangwei");
        // Only the user name is filled, so the submit is refused before any request is sent.
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.login_password)).setText("654321");
        login.findViewById(R.id.login_submit).performClick();
        // The refusal comes with the server's answer, so the test waits for the toast.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // -1 is the default, so this shows no userId was stored.
        assertEquals(-1, prefs().getInt("userId", -1));
    }

    @Test
    public void settingsShowsTheNameAndLogsOut() {
        MainActivity main = login("zhangwei", "123456");
        main.findViewById(R.id.home_layout_setting).performClick();
        // Builds the settings screen from the intent that the click started.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("张伟", text(setting, R.id.setting_name));

        setting.findViewById(R.id.setting_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logging out clears every key in userInfo.
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(setting.isFinishing());
    }

    /** Logs in through the login screen and opens the home screen it starts, once its menu shows. */
    private static MainActivity login(String userName, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Waiting until the dialog has cleared and the menu has names keeps tests from reading a
        // half-loaded screen.
        waitFor(() -> main.progressDialog == null && !menu(main).isEmpty());
        return main;
    }

    private static List<String> menu(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.home_recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Children without a person_management_name view, such as the header, give null and
            // are skipped, so only menu captions are collected.
            TextView name = grid.getChildAt(i).findViewById(R.id.person_management_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        // The same preferences file the login writes and TestSupport.loginAs fills.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }
}
