/*
 * Runs the settings screen under Robolectric without a device. It builds ConfigActivity through
 * its full lifecycle and lets queued main-thread work finish. It then prints the state of key
 * views and Prefs and writes a PNG of the window. It asserts nothing, so it passes as long as the
 * screen starts and every looked-up view exists with the expected type.
 */
package bribevan.android.watchface.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import bribevan.android.watchface.base.activity.ConfigActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the settings screen through App as the manifest says,
 * prints what it shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2600dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() drives create, start, postCreate, resume and visible, so the layout is inflated
        // and attached before any view is read.
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // Runs tasks posted to the main looper during startup; in paused looper mode they would
        // not run before the reads below.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("App: " + activity.getApplication().getClass().getName()
                + ", starts counted: " + App.getInstance().getAppStartCounter());
        System.out.println("Not connected block: " + visible(activity, R.id.notConnectedContainer)
                + ", connected block: " + visible(activity, R.id.connectedContainer));
        System.out.println("Premium unlocked: " + Prefs.getBoolean("KEY_CONFIG_PREMIUM_UNLOCKED", false)
                + ", unlock button: " + visible(activity, R.id.unlockPremiumButton)
                + ", ad: " + visible(activity, R.id.ad_view));
        System.out.println("Version: " + text(activity, R.id.versionTv) + ", preview: " + text(activity, R.id.timeTv)
                + " " + text(activity, R.id.dayTv));
        System.out.println("Weather interval: " + ((Spinner) activity.findViewById(R.id.intervalSpinner)).getSelectedItem()
                + ", quick action 1: " + ((Spinner) activity.findViewById(R.id.qaSpinner1)).getSelectedItemPosition()
                + ", night mode from: " + text(activity, R.id.nightModeFromBtn)
                + ", lost connection alert: " + ((Switch) activity.findViewById(R.id.enableLostConnSwitch)).isChecked()
                + ", accent: " + text(activity, R.id.hexColorEdt));
        // Its size comes from the qualifiers: w360dp-h2600dp at xhdpi, which is 2x, gives 720 by
        // 5200 pixels. The tall height lets more of the screen fit into one image.
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out decor view; a width or height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw produce real pixels; in legacy mode the image would stay
        // blank.
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there; FileOutputStream does not create it.
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static String visible(ConfigActivity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both print hidden. An id missing from
        // the layout would throw NullPointerException here.
        return activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    private static String text(ConfigActivity activity, int id) {
        // Also works for buttons, since Button extends TextView; nightModeFromBtn is read this
        // way.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
