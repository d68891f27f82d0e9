package com.example.retygu.smartSite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.retygu.R;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static com.example.retygu.TestSupport.loginAs;
import static com.example.retygu.TestSupport.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the safety and quality hazard tests share: the same screens and layouts serve both.
 */
class HazardSteps {

    static final int INSPECTOR = 3, RECTIFIER = 2;

    /**
     * Logs in to project 1 as 王强 (inspector) or 李娜 (rectifier), as the login and the home
     * screen write them: both hold the role whose menu carries roleType 2.
     */
    static void login(int userId) {
        boolean inspector = userId == INSPECTOR;
        loginAs(userId, inspector ? "王强" : "李娜", inspector ? 1 : 2, inspector ? 2 : 1, 1);
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putInt("roleType", 2).commit();
        // The photo screens keep their pictures on the external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
    }

    /** Starts the screen the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the tab titles (with their counts) of the screen to read as expected. */
    static void assertTabs(Activity activity, int tabLayout, String expected) {
        TabLayout tabs = activity.findViewById(tabLayout);
        StringBuilder titles = new StringBuilder();
        try {
            waitFor(() -> {
                titles.setLength(0);
                for (int i = 0; i < tabs.getTabCount(); i++) titles.append(i == 0 ? "" : " ").append(tabs.getTabAt(i).getText());
                return expected.equals(titles.toString());
            });
        } catch (AssertionError e) {
            assertEquals(expected, titles.toString());
        }
    }

    /** Shows the tab, with the pages beside it only, as a finished swipe leaves them; returns its list. */
    static ListView tab(Activity activity, int pager, int page) {
        ViewPager viewPager = activity.findViewById(pager);
        waitFor(() -> {
            if (viewPager.getAdapter() == null) return false;
            viewPager.setCurrentItem(page, false);
            return ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(page).getView() != null;
        });
        View view = ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(page).getView();
        return (ListView) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0);
    }

    /** Waits for the list to show the number of rows. */
    static ListView rows(ListView list, int rows) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** Waits for the list to show the rows and taps the one at the position. */
    static void tapRow(ListView list, int rows, int position) {
        rows(list, rows).performItemClick(list, position, position);
    }

    /** Waits until the screen's requests are answered: its loading dialog is gone. */
    static void idle() {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the row of the latest list dialog (or of its radio list) that shows the text. */
    static void pick(String row) {
        ListView rows = listDialog().findViewById(R.id.dialog_content_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View view = rows.getAdapter().getView(i, null, rows);
            if (((TextView) view.findViewById(R.id.item_content)).getText().toString().equals(row)) {
                AdapterView.OnItemClickListener click = rows.getOnItemClickListener();
                if (view.hasOnClickListeners()) view.performClick();
                else click.onItemClick(rows, view, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** The list dialog on screen, once the screen's requests are answered. */
    static Dialog listDialog() {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.dialog_content_list) != null) return shown.get(i);
        }
        throw new AssertionError("no list dialog");
    }

    /** Opens the text dialog of the field, checks the row and confirms. */
    static void choose(Activity activity, int field, String row) {
        activity.findViewById(field).performClick();
        pick(row);
        listDialog().findViewById(R.id.dialog_confirm).performClick();
    }

    /** Taps the empty photo slot, chooses 相册 and answers with a picture from the album. */
    static void addAlbumPhoto(Activity activity, int slot) throws IOException {
        activity.findViewById(slot).findViewById(R.id.content_imageView).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("album", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagePath", paths));
    }

    /** Submits and waits for the screen to close after the uploads and the post. */
    static void submit(Activity activity, int button) {
        activity.findViewById(button).performClick();
        waitFor(activity::isFinishing);
    }

    /** Submits while the endpoint's next call fails: the screen says so and stays, to submit again. */
    static void submitFailing(Activity screen, int button, String endpoint) {
        StubServer.failNext(endpoint);
        screen.findViewById(button).performClick();
        answered();
        assertEquals("提交失败 false", toast() + " " + screen.isFinishing());
    }

    /** Each photo save reports false when its cache file can't be opened, or there is no picture. */
    @SafeVarargs
    static void photosUnsaved(BiPredicate<Bitmap, String>... saves) throws IOException {
        File notAFolder = File.createTempFile("imageCache", "");
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        for (BiPredicate<Bitmap, String> save : saves) {
            assertEquals(false, save.test(photo, notAFolder + "/a.jpg"));
            assertEquals(false, save.test(null, notAFolder + ".jpg"));
        }
    }

    /** Confirms the date picker of the deadline field. */
    static void deadline(Activity activity) {
        activity.findViewById(R.id.hidden_trouble_increase_deadline).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.date_popWindow_confirm).performClick();
    }

    /** Marks the person in the notifier popup and closes it. */
    static void notifier(Activity activity, String name) {
        activity.findViewById(R.id.hidden_trouble_increase_notifier).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.increase_select_popwindow_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell).getText().toString().equals(name)) cell.performClick();
        }
        popup.dismiss();
    }

    /** Posts the fields to the stand-in's endpoint, as the app's forms do. */
    static void post(String endpoint, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        String url = RuntimeEnvironment.getApplication().getString(R.string.requestURL) + endpoint;
        try (Response answer = OkHttpUtils.getClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            assertEquals(200, answer.code());
        }
    }

    /**
     * A list of more than ten records: after a pull-up that the list's endpoint fails, a row's detail
     * and Back, and after a refresh that another tab sends, pull-ups bring every record once.
     */
    static void pagesHoldEveryRecord(ActivityController<?> screen, ListView list, int records, String endpoint,
                                     String refresh, Function<Object, Object> id) {
        rows(list, 10);
        StubServer.failNext(endpoint);
        pullUp(list);
        pullUp(list);
        tapRow(list, records, 0);
        screen.pause().stop().restart().start().resume();
        answered();
        pullUp(list);
        assertEveryRecordOnce(list, records, id);
        LocalBroadcastManager.getInstance(list.getContext()).sendBroadcast(new Intent(refresh));
        answered();
        pullUp(list);
        assertEveryRecordOnce(list, records, id);
    }

    private static void pullUp(ListView list) {
        ProjectProgressTest.drag((View) list.getParent(), 600, 100);
        answered();
    }

    static void pullDown(ListView list) {
        ProjectProgressTest.drag((View) list.getParent(), 100, 600);
        answered();
    }

    private static void assertEveryRecordOnce(ListView list, int records, Function<Object, Object> id) {
        Set<Object> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add(id.apply(list.getAdapter().getItem(i)));
        assertEquals(records + " records once", records + " " + records, list.getAdapter().getCount() + " " + ids.size());
    }

    /** Waits until every request made so far is answered on the screen. */
    static void answered() {
        waitFor(() -> OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
