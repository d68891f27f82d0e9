/*
 * Drives the app end to end under Robolectric. It starts the test server, opens the launcher
 * activity, fills in and submits the login form, then builds the activity the login started and
 * waits until its grid has filled. It prints every visible non-empty text on screen and, only in
 * native graphics mode, renders the whole window into a PNG.
 */
package com.example.retygu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher against the stand-in: logs in as zhangwei and shows the home
 * screen, printing its texts and, when run with -Drobolectric.graphicsMode=NATIVE, saving it as
 * target/home.png. README's start command; not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        // open builds whichever activity the launcher intent names.
        Activity login = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ((EditText) login.findViewById(R.id.login_user_name)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        // The login screen finishes only after the server accepts the login, so waiting for that
        // guarantees the next started intent exists.
        TestSupport.waitFor(login::isFinishing);
        Activity home = open(shadowOf(login).getNextStartedActivity());
        ViewGroup grid = home.findViewById(R.id.home_recyclerView);
        // More than one child means menu cells are laid out after the header at position 0.
        TestSupport.waitFor(() -> grid.getChildCount() > 1);

        View screen = home.getWindow().getDecorView();
        print(screen);
        // Only native graphics mode renders real pixels, so in other modes the run ends after
        // printing.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) return;
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named component is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view) {
        // Hidden or gone views, and everything inside them, are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        // A non-empty TextView is printed and not searched further; EditText and Button are
        // TextViews, so they print the same way.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
