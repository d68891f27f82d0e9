/*
 * Tests the RFID device screens under Robolectric: the bind or return button on the home screen
 * opens a prompt that waits for an NFC label, and each scan on that prompt opens a receive or
 * return screen for the label. setUp starts the server, logs a user in and turns NFC on before
 * each test; thePromptClosesWhenNfcIsOff turns it off again before building the prompt. The
 * helpers build each next screen from the intent its predecessor started and wait for its answers,
 * so the tests read views that are already filled.
 */
package com.example.retygu.smartSite;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.RFIDDevice.RFIDDeviceActivity;
import com.example.retygu.smartSite.activity.RFIDDevice.RFIDPromptActivity;
import com.example.retygu.smartSite.activity.RFIDDevice.RFIDReceiveActivity;
import com.example.retygu.smartSite.activity.RFIDDevice.RFIDReturnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.example.retygu.TestSupport.enableNfc;
import static com.example.retygu.TestSupport.loginAs;
import static com.example.retygu.TestSupport.scan;
import static com.example.retygu.TestSupport.server;
import static com.example.retygu.TestSupport.waitFor;
import static com.example.retygu.TestSupport.waitForAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RFIDDeviceTest {

    @Before
    public void setUp() {
        server();
        loginAs(1, "张伟", 1, 1, 1);
        // NFC must be on before a prompt is built; the last test switches it off first to see the
        // prompt close.
        enableNfc();
    }

    /** RFID设备 → the bind or return button → the prompt screen waiting for a label. */
    private ActivityController<RFIDPromptActivity> prompt(int button) {
        RFIDDeviceActivity home = Robolectric.setupActivity(RFIDDeviceActivity.class);
        home.findViewById(button).performClick();
        // Robolectric does not launch started activities itself, so the prompt is built by hand
        // from the intent the home screen started.
        return Robolectric.buildActivity(RFIDPromptActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** The screen the prompt opened for the label just scanned, once it has its answers. */
    private static <T extends Activity> T opened(ActivityController<RFIDPromptActivity> prompt, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue, so each scan is followed by
        // exactly one call to opened.
        Intent intent = shadowOf(prompt.get()).getNextStartedActivity();
        // A label that opens the wrong screen fails here, before any of its views are read.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The receive and return screens fill their text views only after their server answers
        // arrive.
        waitForAnswers();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work posted by the click before the caller makes its
        // assertions.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the device picker and picks the row. */
    private static ListView pick(RFIDReceiveActivity receive, int row) {
        click(receive, R.id.rfid_device_choose_text_view);
        // The device list lives in a popup window, so it is found through the latest popup rather
        // than in the activity.
        ListView devices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_rfid_device);
        devices.performItemClick(null, row, row);
        return devices;
    }

    @Test
    public void anUnboundLabelIsBoundToAPickedDeviceAndShowsBoundOnTheNextScan() {
        ActivityController<RFIDPromptActivity> prompt = prompt(R.id.device_in_button);
        scan(prompt, "0A1B2C3D");
        RFIDReceiveActivity receive = opened(prompt, RFIDReceiveActivity.class);
        assertEquals("0A1B2C3D", text(receive, R.id.rfid_receive_label_text_view));
        // The project's two devices without a label.
        assertEquals(2, pick(receive, 0).getAdapter().getCount());
        // Picking row 0 fills both the chooser text and the rental unit of that device.
        assertEquals("1号施工升降机", text(receive, R.id.rfid_device_choose_text_view));
        assertEquals("南通华力机械租赁有限公司", text(receive, R.id.rfid_receive_rent_unit_text_view));
        click(receive, R.id.rfid_receive_button);
        // The bind answer arrives asynchronously; the screen finishes on success, and only then is
        // the toast read.
        waitFor(receive::isFinishing);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());

        // The same prompt handles a second scan, which now finds the label bound.
        scan(prompt, "0A1B2C3D");
        RFIDReceiveActivity again = opened(prompt, RFIDReceiveActivity.class);
        assertEquals("1号施工升降机", text(again, R.id.rfid_receive_device_name_text_view));
        assertEquals("设备已绑定", text(again, R.id.rfid_device_bind_text_view));
        assertEquals("滨江花园一期", text(again, R.id.rfid_receive_project_name_text_view));
        // A bound label hides the bind button, so it cannot be bound a second time.
        assertEquals(View.GONE, again.findViewById(R.id.rfid_receive_button).getVisibility());
    }

    @Test
    public void aLabelBoundMeanwhileOnAnotherScreenIsNotBoundTwice() {
        ActivityController<RFIDPromptActivity> prompt = prompt(R.id.device_in_button);
        scan(prompt, "0A1B2C3D");
        RFIDReceiveActivity first = opened(prompt, RFIDReceiveActivity.class);
        // Two receive screens are opened for the same label while it is still unbound.
        scan(prompt, "0A1B2C3D");
        RFIDReceiveActivity second = opened(prompt, RFIDReceiveActivity.class);
        click(second, R.id.rfid_receive_button);
        // Submitting with no device picked is refused before anything is sent.
        assertEquals("请选择设备！", ShadowToast.getTextOfLatestToast());

        pick(first, 0);
        click(first, R.id.rfid_receive_button);
        waitFor(first::isFinishing);
        // The second screen picks the other device, but its label was bound by the first screen in
        // the meantime, so the bind fails and the screen stays open.
        pick(second, 1);
        click(second, R.id.rfid_receive_button);
        waitFor(() -> "绑定失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void aReturnedDeviceLeavesItsLabelUnbound() {
        ActivityController<RFIDPromptActivity> prompt = prompt(R.id.device_out_button);
        // This label is already bound, so the prompt opens the return screen with that device's
        // details.
        scan(prompt, "04A1B2C3D4E5F6");
        RFIDReturnActivity returning = opened(prompt, RFIDReturnActivity.class);
        assertEquals("1号塔吊", text(returning, R.id.rfid_receive_device_name_text_view));
        assertEquals("南通起重设备安装有限公司", text(returning, R.id.rfid_receive_install_unit_text_view));
        click(returning, R.id.rfid_receive_button);
        waitFor(returning::isFinishing);
        assertEquals("归还成功！", ShadowToast.getTextOfLatestToast());

        scan(prompt, "04A1B2C3D4E5F6");
        RFIDReturnActivity again = opened(prompt, RFIDReturnActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rfid_device_bind_text_view).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rfid_receive_button).getVisibility());
        // After the return the label has no device, so the name is empty and the button is hidden.
        assertEquals("", text(again, R.id.rfid_receive_device_name_text_view));
    }

    @Test
    public void thePromptClosesWhenNfcIsOff() {
        // The adapter is disabled before the prompt is built, so the prompt finishes during its
        // own setup.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);
        ActivityController<RFIDPromptActivity> prompt = prompt(R.id.device_in_button);
        assertTrue(prompt.get().isFinishing());
        assertEquals("请在系统设置中先启用NFC功能！", ShadowToast.getTextOfLatestToast());
    }
}
