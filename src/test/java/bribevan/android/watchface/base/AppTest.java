/*
 * Runs the application class under Robolectric with its resume and pause hooks recorded, and
 * checks four of its jobs: what one start of the settings screen does (start counter, immediate
 * resume, delayed pause), how watch device info is kept only for the connected node and read back
 * from preferences, how the shortcut lists put built-in actions before the watch's packages, and
 * how the update checkers hold back repeat requests. The config makes RecordingApp the
 * application, so App.getInstance() returns one and the cast in the first test holds.
 */
package bribevan.android.watchface.base;

import android.os.Looper;

import com.orm.SugarRecord;
import com.pixplicity.easyprefs.library.Prefs;
import com.ustwo.clockwise.model.AssetItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.threeten.bp.ZoneId;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bribevan.android.watchface.base.activity.ConfigActivity;
import bribevan.android.watchface.base.model.db.Preset;
import bribevan.android.watchface.shared.model.DeviceItem;
import bribevan.android.watchface.shared.model.LastUpdateChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App: start, watch device info, shortcut lists and update throttles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTest.RecordingApp.class)
public class AppTest {

    /**
     * App with its resume and pause hooks recorded.
     */
    public static class RecordingApp extends App {
        /**
         * Each hook call is stored as "resume N" or "pause N", so a test can assert both the order
         * of the calls and the state number passed in.
         */
        final List<String> events = new ArrayList<>();

        @Override
        protected void onApplicationResume(int state) {
            events.add("resume " + state);
        }

        @Override
        protected void onApplicationPause(int state) {
            events.add("pause " + state);
        }
    }

    /**
     * Device info with fixed values where only the SDK level varies; its model name is the same
     * string the tests later use as the connected node name.
     */
    private static DeviceItem watch(int sdk) {
        return new DeviceItem("Google", "Pixel Watch", 384, 384, 2f, 320, sdk, "9", "2.0");
    }

    @Test
    public void startBuildsPrefsTablesAndTimeZonesAndCountsScreens() {
        RecordingApp app = (RecordingApp) App.getInstance();
        Prefs.putInt("APP_STARTED_COUNTER_KEY", 4);
        new Preset("x").save();
        assertEquals(1, SugarRecord.count(Preset.class));
        assertNotNull(ZoneId.of("Europe/Berlin").getRules());
        int before = app.getAppStartCounter();
        // setup() then stop() runs one full start and stop of the settings screen, which raises
        // the start counter by one, both in memory and in the stored preference.
        Robolectric.buildActivity(ConfigActivity.class).setup().stop();
        assertEquals(before + 1, app.getAppStartCounter());
        assertEquals(before + 1, Prefs.getInt("APP_STARTED_COUNTER_KEY", 0));
        // The resume hook runs at once, but the pause is deferred: nothing more is recorded after
        // 500 ms of idle time, and it appears by 1100 ms in all.
        assertEquals(Collections.singletonList("resume 3"), app.events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, app.events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("pause 2", app.events.get(1));
        // Calling the static start and stop hooks directly: with true passed to onActivityStop,
        // the pause is recorded without idling the looper.
        App.onActivityStart();
        App.onActivityStop(true);
        assertEquals("resume 2", app.events.get(2));
        assertEquals("pause 1", app.events.get(3));
    }

    @Test
    public void deviceInfoBelongsToTheConnectedNode() {
        App app = App.getInstance();
        app.setDeviceInfo(watch(26));
        // With no connected node set, setDeviceInfo writes nothing to preferences and the item
        // stays empty.
        assertNull(Prefs.getString("PREFS_DI_MODEL", null));
        assertTrue(app.isDeviceItemEmpty());

        app.setConnectedNode("Pixel Watch");
        app.setDeviceInfo(watch(26));
        app.getDeviceItem();
        assertFalse(app.isDeviceItemEmpty());
        // A fresh App instance restores the item from preferences, including its wear and Android
        // versions, SDK level and id.
        DeviceItem restored = new App().getDeviceItem();
        assertEquals("2.0", restored.getAndroidWearVersion());
        assertEquals("9", restored.getAndroidVersion());
        assertEquals(26, restored.getSdk());
        assertEquals("Pixel Watch", restored.getId());

        // Switching the connected node to another name makes the stored item count as empty.
        app.setConnectedNode("Other Watch");
        assertTrue(app.isDeviceItemEmpty());
    }

    @Test
    public void shortcutListsMergeBuiltInActionsWithWatchPackages() {
        App app = App.getInstance();
        AssetItem timer = new AssetItem();
        timer.identifier = "com.example.timer";
        app.setListOfWatchPackages(Collections.singletonList(timer));
        // Seven built-in actions come first, then the one watch package at index 7; each bitmap is
        // scaled to the requested 20 px width.
        List<AssetItem> qa = app.getListOfWatchPackages("ic_g_", 20);
        assertEquals(8, qa.size());
        assertEquals("PHONE_ACTION_DECREASE_VOLUME", qa.get(0).identifier);
        assertEquals(20, qa.get(0).bitmap.getWidth());
        assertEquals("com.example.timer", qa.get(7).identifier);
        List<AssetItem> indicators = app.getListOfWatchPackagesForIndicator("ic_w_", 40);
        assertEquals("WATCH_ACTION_SETTINGS", indicators.get(6).identifier);
        assertNotNull(indicators.get(6).bitmap);
    }

    @Test
    public void checksAreAskedAgainOnlyAfterTenMinutes() {
        // The packages checker keeps its last update time in ms under the key
        // "WatchPackagesChecker". A timestamp 9 minutes old still counts as fresh and one 11
        // minutes old does not, so the limit lies between the two.
        LastUpdateChecker checker = App.getInstance().getPackagesChecker();
        assertTrue(checker.isUpdateNeeded());
        checker.setUpdated();
        assertFalse(checker.isUpdateNeeded());
        Prefs.putLong("WatchPackagesChecker", System.currentTimeMillis() - 9 * 60 * 1000L);
        assertFalse(checker.isUpdateNeeded());
        Prefs.putLong("WatchPackagesChecker", System.currentTimeMillis() - 11 * 60 * 1000L);
        assertTrue(checker.isUpdateNeeded());
        // The brightness checker keeps its own timestamp, so marking the packages checker updated
        // leaves it still due.
        assertTrue(App.getInstance().getBrightnessControlChecker().isUpdateNeeded());
    }
}
