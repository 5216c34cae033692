/*
 * Plays the watch side of the link: connectWatch hands the screen a node and then the device-info
 * message a watch would send, and the tests check what the screen shows and what it sends back,
 * judged by the send log entries that ScreenTestBase.sent() looks for. Covered are the connect
 * view and its data requests, storing device info, settings sent on change and applied when the
 * watch sends them, the package list feeding the shortcut spinners, the weather snackbar, the test
 * buttons, and that nothing is sent without a watch.
 */
package bribevan.android.watchface.base.activity;

import android.view.View;

import com.google.android.gms.wearable.DataMap;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import bribevan.android.watchface.base.App;
import bribevan.android.watchface.base.R;
import bribevan.android.watchface.shared.Const;
import bribevan.android.watchface.shared.model.DeviceItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The link to the watch: connecting, settings both ways, the watch's messages and the test
 * requests.
 */
public class WatchLinkTest extends ScreenTestBase {

    /**
     * Connects a watch of the given SDK, which then sends its device info.
     */
    static void connectWatch(ConfigActivity activity, int sdk) {
        // The device item goes as Gson JSON bytes on the device-info path, the form the screen
        // parses from a watch; idle() lets the posted UI updates run.
        activity.onWearConnected(node("Pixel Watch"));
        DeviceItem item = new DeviceItem("Google", "Pixel Watch", 384, 384, 2f, 320, sdk, "9", "2.0");
        activity.onMessageReceived(message(Const.PATH_DEVICE_INFO, App.getInstance().getGson().toJson(item).getBytes()));
        idle();
    }

    @Test
    public void connectsShowsTheWatchAndAsksForItsData() throws Exception {
        ConfigActivity activity = launch();
        assertEquals(View.VISIBLE, activity.mNotConnectedContainer.getVisibility());
        // A connected node switches the containers, names the watch, and asks it for device info
        // and packages.
        activity.onWearConnected(node("Pixel Watch"));
        idle();
        assertEquals(View.VISIBLE, activity.mConnectedContainer.getVisibility());
        assertEquals(View.GONE, activity.mNotConnectedContainer.getVisibility());
        assertEquals("Connected to Pixel Watch", activity.mConnectedToTv.getText().toString());
        assertTrue(sent(Const.PATH_DEVICE_INFO));
        assertTrue(sent(Const.PATH_PACKAGES));
        click(activity.mRemoteOpenButton);
        assertTrue(sent(Const.PATH_OPEN_WATCH_FACE));
        assertEquals(activity.getString(R.string.remote_open_info), activity.mInformationTextView.getText().toString());

        // The log is cleared so finding the connect entry proves the reconnect button started a
        // new connection.
        ShadowLog.clear();
        click(activity.findViewById(R.id.reconnectButton));
        assertTrue(logged("connectWearGoogleClient"));
    }

    @Test
    public void deviceInfoIsStoredAndNewerWatchesHideBrightnessBlock() throws Exception {
        ConfigActivity activity = launch();
        // An SDK 26 watch hides the brightness and peek-card blocks and shows the uninstall
        // switch; its device info is stored in preferences.
        connectWatch(activity, 26);
        assertFalse(App.getInstance().isDeviceItemEmpty());
        assertEquals("2.0", Prefs.getString("PREFS_DI_ANDROID_WEAR_VERSION", null));
        assertEquals(View.GONE, activity.mBrightnessControlLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mAppInfoUninstallSwitch.getVisibility());
        assertEquals(View.GONE, activity.mPeekCardLayout.getVisibility());
    }

    @Test
    public void settingsGoToTheWatchAndComeBackFromIt() throws Exception {
        ConfigActivity activity = launch();
        activity.onWearConnected(node("Pixel Watch"));
        // A settings change while connected is sent on the config path.
        click(activity.mShowTouchFeedbackSwitch);
        assertTrue(sent(Const.PATH_CONFIG));

        // A config DataMap from the watch updates both preferences and controls: the
        // lost-connection switch and its block, transparency level 1 giving alpha 30, and the
        // colour shown as hex 336699 and stored with full alpha.
        DataMap changed = new DataMap();
        changed.putBoolean("KEY_CONFIG_LOST_CONN_ENABLED", true);
        changed.putInt("KEY_CONFIG_INDICATOR_TRANSPARENCY", 1);
        changed.putInt("CONFIG_ACCENT_COLOR", 0xFF336699);
        activity.onMessageReceived(message(Const.PATH_CONFIG, changed.toByteArray()));
        idle();
        assertTrue(Prefs.getBoolean("KEY_CONFIG_LOST_CONN_ENABLED", false));
        assertTrue(activity.mLostConnEnableSwitch.isChecked());
        assertEquals(View.VISIBLE, activity.mLostConnSettingsLayout.getVisibility());
        assertEquals(30, activity.mOpacityIv1.getImageAlpha());
        assertEquals("336699", activity.mHexColorEdt.getText().toString());
        assertEquals(0xFF336699, Prefs.getInt("CONFIG_ACCENT_COLOR", 0));
    }

    @Test
    public void packageListFillsTheShortcutSpinnersAndPicksAreSaved() throws Exception {
        ConfigActivity activity = launch();
        activity.onWearConnected(node("Pixel Watch"));
        // One watch package added to the seven built-in actions gives eight entries in each
        // shortcut spinner.
        String packages = "[{\"identifier\":\"com.example.timer\",\"name\":\"Timer\"}]";
        activity.onMessageReceived(message(Const.PATH_PACKAGES, packages.getBytes()));
        idle();
        assertEquals(8, activity.mQaShortcutSpinner1.getAdapter().getCount());
        assertEquals(8, activity.mLeftBottomLbSpinner.getAdapter().getCount());
        // Receiving packages marks the checker updated, so a reconnect within the throttle window
        // does not ask for them again.
        assertFalse(App.getInstance().getPackagesChecker().isUpdateNeeded());
        ShadowLog.clear();
        activity.onWearConnected(node("Pixel Watch"));
        assertFalse(sent(Const.PATH_PACKAGES));

        // Position 7 is the watch package, saved by its identifier; position 2 of the indicator
        // spinner saves the built-in "VIEW_MY_WEATHER".
        activity.mQaShortcutSpinner2.setSelection(7);
        activity.mRightBottomLbSpinner.setSelection(7);
        activity.mIndicator9Spinner.setSelection(2);
        idle();
        assertEquals("com.example.timer", Prefs.getString("KEY_CONFIG_QA_SHORTCUT_2", null));
        assertEquals("com.example.timer", Prefs.getString("KEY_CONFIG_LAUNCH_BAR_SHORTCUT_BOTTOM_RIGHT", null));
        assertEquals("VIEW_MY_WEATHER", Prefs.getString("KEY_CONFIG_INDICATOR_SHORTCUT_9", null));
    }

    @Test
    public void weatherUpdateShowsSnackbarAndTestButtonsReachTheWatch() throws Exception {
        ConfigActivity activity = launch();
        activity.onWearConnected(node("Pixel Watch"));
        // A weather-update message with empty data is enough to show the success snackbar.
        activity.onMessageReceived(message(Const.PATH_WEATHER_LAST_UPDATE, new byte[0]));
        idle();
        assertEquals(activity.getString(R.string.weather_refresh_succeeded), snackbarText(activity));
        click(activity.mLostConnTestBtn);
        click(activity.mFullHourTestBtn);
        assertTrue(sent(Const.PATH_LOST_CONN_TEST));
        assertTrue(sent(Const.PATH_FULL_HOUR_TEST));
    }

    @Test
    public void nothingIsSentWithoutAWatch() throws Exception {
        ConfigActivity activity = launch();
        // With no node, the test and config sends are skipped, yet the switch still writes its
        // preference locally, stored as false.
        click(activity.mLostConnTestBtn);
        click(activity.mShowTouchFeedbackSwitch);
        assertFalse(sent(Const.PATH_LOST_CONN_TEST));
        assertFalse(sent(Const.PATH_CONFIG));
        assertFalse(Prefs.getBoolean("KEY_CONFIG_ENABLE_TOUCH_FEEDBACK", true));
    }
}
