/*
 * Clicks the screen's link buttons and checks the intents they start: store pages, the developer
 * page, donation, mail, the log mail and the changelog dialog. It then checks that the
 * brightness-control button offers a download until that app is installed and opens the app
 * afterwards, and that an SDK 23 watch gets the brightness dialog without its download button.
 */
package bribevan.android.watchface.base.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;

import bribevan.android.watchface.base.BuildConfig;
import bribevan.android.watchface.base.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Store pages, mail, dialogs and the brightness-control app.
 */
public class LinksTest extends ScreenTestBase {

    /**
     * Returns the next intent the activity started after the click, as Robolectric recorded it, or
     * null when the click started none.
     */
    private static Intent clicked(ConfigActivity activity, int id) {
        click(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storePagesMailAndDialogs() throws Exception {
        ConfigActivity activity = launch();
        Intent rate = clicked(activity, R.id.rateAppBtn);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("id=" + BuildConfig.APPLICATION_ID));
        assertTrue(clicked(activity, R.id.logoLayout).getDataString().contains("developer"));
        assertEquals(Intent.ACTION_VIEW, clicked(activity, R.id.donateBtn).getAction());
        assertEquals("mailto", clicked(activity, R.id.translationMoreInfoBtn).getData().getScheme());

        Intent log = clicked(activity, R.id.sendLogBtn);
        // The log tag is read after the click, and the mail subject ends with it.
        String tag = Prefs.getString("KEY_LAST_LOG_TAG", null);
        assertTrue(log.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(tag));

        click(activity.findViewById(R.id.openChangeLogBtn));
        TextView title = latestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertTrue(title.getText().toString().contains(BuildConfig.VERSION_NAME));
    }

    @Test
    public void brightnessControlAppOpenedWhenInstalledElseDownloaded() throws Exception {
        ConfigActivity activity = launch();
        // With the brightness app absent the button reads download, the warning shows, and the
        // click opens the store page for that app's package.
        assertEquals(activity.getString(R.string.status_download), activity.mBrightnessAppDownloadBtn.getText().toString());
        assertEquals(View.VISIBLE, activity.mBrightnessControlWarningTv.getVisibility());
        Intent download = clicked(activity, R.id.brightnessAppDownloadBtn);
        assertTrue(download.getDataString().endsWith("bribevan.android.brightnesscontrol"));
        click(activity.findViewById(R.id.brightnessAppReadMoreBtn));
        assertEquals(View.VISIBLE, ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        // Registering a launcher activity for the package in the shadow package manager makes the
        // app appear installed.
        ComponentName app = new ComponentName("bribevan.android.brightnesscontrol", "bribevan.android.brightnesscontrol.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, launcher);
        // Removing the checker's timestamp makes the check due again, so the pause and resume
        // below rerun it instead of being held back by the throttle.
        Prefs.remove("BrightnessControlChecker");
        controller.pause().resume();
        assertEquals(activity.getString(R.string.status_open), activity.mBrightnessAppDownloadBtn.getText().toString());
        assertTrue(Prefs.getBoolean("KEY_CONFIG_ENABLE_SCREEN_BRIGHTNESS_CONTROL_APP", false));
        assertEquals(View.GONE, activity.mBrightnessControlWarningTv.getVisibility());
        assertTrue(activity.mAmbientBrightnessSeekBar.isEnabled());
        // Once the app is installed, the same button starts its launcher component.
        assertEquals(app, clicked(activity, R.id.brightnessAppDownloadBtn).getComponent());
    }

    @Test
    public void olderWatchGetsTheDialogWithoutDownload() throws Exception {
        ConfigActivity activity = launch();
        // An SDK 23 watch gets the brightness dialog with its positive button gone, and the
        // brightness block stays visible.
        WatchLinkTest.connectWatch(activity, 23);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals(activity.getString(R.string.brightness_control_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.VISIBLE, activity.mBrightnessControlLayout.getVisibility());
    }
}
