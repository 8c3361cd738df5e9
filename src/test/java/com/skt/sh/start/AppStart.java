/*
 * Launches the app under Robolectric, either at IntroActivity as the launcher does or, when the
 * link property is set, at UriSchemeLauncher with a VIEW intent. It keeps building each activity
 * that the current one starts until nothing new starts and the current one is finishing, or until
 * the time bound passes. Between steps it runs the main looper in short rounds so that requests to
 * StandInServer can answer. At the end it prints the visible texts of the last screen and any
 * dialog fragment on it, and draws that window to a PNG.
 */
package com.skt.sh.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.ui.activity.IntroActivity;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.ui.activity.UriSchemeLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README "Start"), not a test: the real SmartHomeApplication and the manifest's launcher
 * activity under Robolectric, with the server stand-in on 127.0.0.1 (the surefire setting sh.server points the app at
 * it). -Dlink=sktsmarthome://native/... is handed to UriSchemeLauncher as the app's own deep-link entry receives it.
 * It follows the activities that the app starts, then prints the screen it reaches and saves it as target/start-screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.shared();
        // An empty default means that, unless -Dlink is given, the launcher path is taken.
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(RuntimeEnvironment.getApplication(), IntroActivity.class)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), UriSchemeLauncher.class);
        Activity activity = launch(intent);
        // The seconds property, 20 by default, bounds the loop; for example -Dseconds=5 ends it
        // 5000 ms after the first screen is up.
        long end = System.currentTimeMillis() + Long.getLong("seconds", 20) * 1000;
        while (System.currentTimeMillis() < end) {
            settle();
            // A start can be recorded on the application or on the current activity, so both are
            // checked, the application first.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            // Only an intent with a component can be loaded by class name, so one without a
            // component is passed over.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            } else if (activity.isFinishing()) {
                break;
            }
        }
        report(activity);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("start: " + intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper, letting the background requests answer, for about half a second. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void report(Activity activity) throws Exception {
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        texts(root);
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("fragment: " + f.getClass().getName());
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    // root moves to each dialog found, so the picture shows the last dialog
                    // fragment with a dialog, or the activity when there is none.
                    root = ((DialogFragment) f).getDialog().getWindow().getDecorView(); // a popup on top: show it
                    texts(root);
                }
            }
        }
        // A window that was never laid out measures 0, and each zero side falls back on its own;
        // for example a width of 0 and a height of 1920 gives 1080 by 1920.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void texts(View view) {
        // A view that is not visible is skipped with all its children, so hidden texts are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
