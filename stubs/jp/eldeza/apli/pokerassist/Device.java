/*
 * Stand-in for the device: launches MainActivity under Robolectric as the launcher would, on the
 * screen stand-in ShadowScreenSurfaceView, and plays its touch panel and menu key from commands
 * read from standard input, one a line.
 */
package jp.eldeza.apli.pokerassist;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScreenSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    private static final String COMMANDS = "commands: tap X Y | menu | menu N | shot FILE | quit";

    ActivityController<MainActivity> controller;

    MainActivity activity;

    MainView view;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        launch();
        int toasts = ShadowToast.shownToastCount();
        AlertDialog dialog = null;
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("tap") && words.length == 3) {
                tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
            } else if (words[0].equals("menu") && words.length == 1) {
                Menu menu = optionsMenu();
                for (int i = 0; i < menu.size(); i++) {
                    out.println("menu " + (i + 1) + ": " + menu.getItem(i).getTitle());
                }
            } else if (words[0].equals("menu") && words.length == 2) {
                WebView webView = pickMenu(Integer.parseInt(words[1]));
                out.println("webview: " + shadowOf(webView).getLastLoadedUrl() + " (JavaScript "
                        + (webView.getSettings().getJavaScriptEnabled() ? "on" : "off") + ")");
            } else if (words[0].equals("shot") && words.length == 2) {
                try (OutputStream file = new FileOutputStream(words[1])) {
                    ShadowScreenSurfaceView.screenshot().compress(Bitmap.CompressFormat.PNG, 100, file);
                }
                out.println("saved " + words[1]);
            } else {
                out.println(COMMANDS);
            }
            settle();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest != dialog) {
                dialog = latest;
                out.println("dialog: " + shadowOf(latest).getTitle() + "\n" + shadowOf(latest).getMessage());
            }
        }
        quit();
    }

    void launch() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = (MainView) ((ViewGroup) shown()).getChildAt(0);
        settle();
    }

    // Pauses, stops and destroys the activity, as leaving the app does.
    void quit() {
        controller.pause().stop().destroy();
    }

    // The view that the activity shows: the board's LinearLayout, or the WebView after a menu pick.
    ViewGroup shown() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // ACTION_DOWN then ACTION_UP at the frame's pixel x, y.
    void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one time, so the up comes with no time after the down and no move
            // between them, unlike a finger on the panel.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Touches go straight to the content view, skipping the activity's dispatchTouchEvent
            // and the window's decor view, which on Android see every touch first.
            shown().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    Menu optionsMenu() {
        Menu menu = new RoboMenu(activity);
        // Each call builds a new menu and runs only onCreateOptionsMenu, whereas Android builds
        // the options menu once and calls onPrepareOptionsMenu before every showing.
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    // Picks item n (from 1) through the activity, as the menu would, and returns the WebView shown.
    WebView pickMenu(int n) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, optionsMenu().getItem(n - 1));
        return (WebView) activity.findViewById(R.id.webview);
    }

    // Runs the main looper, waits while the drawing thread runs until it has posted two more
    // frames, and runs the main looper again.
    void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        if (view.getThread().isAlive()) {
            ShadowScreenSurfaceView.awaitFrames(2, 300000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
