/*
 * Holds fixed values shared by the phone and watch code: default settings, the message paths and
 * fixed lists of actions, languages, time zones and date patterns. The list methods build a new
 * list on each call. Because Arrays.asList makes fixed-size lists, callers cannot add or remove
 * entries. The ids in the zone and date lists are what gets stored, so changing an existing id
 * changes what saved choices point to.
 */
package bribevan.android.watchface.shared;

import android.content.Context;
import android.text.TextUtils;

import bribevan.android.watchface.base.R;
import bribevan.android.watchface.shared.model.CustomTimeZone;
import bribevan.android.watchface.shared.model.DateFormatItem;
import bribevan.android.watchface.shared.model.LauncherItem;
import bribevan.android.watchface.shared.model.LocaleItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Defaults, message paths and fixed lists shared by the phone and the watch.
 */
public class Const {

    /**
     * Defaults used while no choice has been stored yet.
     */
    public static final boolean DEFAULT_ENABLE_TOUCH_FEEDBACK = true;
    public static final boolean DEFAULT_UNIT_IN_CELSIUS = true;
    public static final boolean DEFAULT_SPEED_UNIT_IN_METRIC = true;

    /**
     * Each side tells messages apart by these paths, so a path must be the same string on the
     * phone and on the watch.
     */
    public static final String PATH_CONFIG = "/config";
    public static final String PATH_DEVICE_INFO = "/device_info";
    public static final String PATH_PACKAGES = "/packages";
    public static final String PATH_WEATHER_UPDATE = "/weather_update";
    public static final String PATH_WEATHER_LAST_UPDATE = "/weather_last_update";
    public static final String PATH_LOST_CONN_TEST = "/lost_conn_test";
    public static final String PATH_FULL_HOUR_TEST = "/full_hour_test";
    public static final String PATH_SEND_LOG = "/send_log";
    public static final String PATH_OPEN_WATCH_FACE = "/open_watch_face";
    public static final String PATH_RESET_CONFIG = "/reset_config";

    /**
     * The built-in quick actions. Icons are named iconPrefix + the lower-cased identifier.
     */
    public static List<LauncherItem> getQAActionList(String iconPrefix, Context context) {
        // Each identifier also yields its icon name. For example, the prefix "qa_" with
        // VIEW_MY_TOGGLES gives "qa_view_my_toggles".
        return Arrays.asList(
                item("PHONE_ACTION_DECREASE_VOLUME", R.string.action_volume_down, iconPrefix, context),
                item("PHONE_ACTION_INCREASE_VOLUME", R.string.action_volume_up, iconPrefix, context),
                item("VIEW_MY_DEVICE_USAGE", R.string.action_device_usage, iconPrefix, context),
                item("WATCH_APP_FLASHLIGHT", R.string.action_flashlight, iconPrefix, context),
                item("WATCH_ACTION_WATCH_FACE_SETTINGS", R.string.action_watch_face_settings, iconPrefix, context),
                item("WATCH_APP_MY_PHONE_DIALER", R.string.action_phone_dialer, iconPrefix, context),
                item("VIEW_MY_TOGGLES", R.string.action_toggles, iconPrefix, context));
    }

    /**
     * The built-in actions an indicator can show.
     */
    public static List<LauncherItem> getIndicatorActionList(String iconPrefix, Context context) {
        // VIEW_MY_TOGGLES and WATCH_APP_FLASHLIGHT also appear in the quick action list. With the
        // same prefix, the same identifier yields the same icon name, so one drawable serves both
        // lists.
        return Arrays.asList(
                item("VIEW_MY_TOGGLES", R.string.action_toggles, iconPrefix, context),
                item("VIEW_MY_DAY_WEEK_STATS", R.string.action_day_week_stats, iconPrefix, context),
                item("VIEW_MY_WEATHER", R.string.action_weather, iconPrefix, context),
                item("MY_FIT_STEPS", R.string.action_fit_steps, iconPrefix, context),
                item("MY_BATTERY_1", R.string.action_battery, iconPrefix, context),
                item("WATCH_APP_FLASHLIGHT", R.string.action_flashlight, iconPrefix, context),
                item("WATCH_ACTION_SETTINGS", R.string.action_watch_settings, iconPrefix, context));
    }

    /**
     * The display name is resolved here, in the context's locale at call time, so a list built
     * before a language change keeps the old names.
     */
    private static LauncherItem item(String identifier, int nameRes, String iconPrefix, Context context) {
        return new LauncherItem(identifier, context.getString(nameRes), iconPrefix + identifier.toLowerCase());
    }

    /**
     * The watch face languages. appId is unused: this project holds a single app.
     */
    public static List<LocaleItem> getAvailableLanguagesForApp(int appId) {
        // Ids are language codes. Names are written in each language itself, so users can find
        // their own language in any interface language.
        return Arrays.asList(
                new LocaleItem("en", "English"),
                new LocaleItem("de", "Deutsch"),
                new LocaleItem("fr", "Français"),
                new LocaleItem("es", "Español"),
                new LocaleItem("it", "Italiano"));
    }

    /**
     * The language names joined with ", ", for the "currently supported" line.
     */
    public static String getSupportedLanguages(int appId) {
        // Keeps the order of getAvailableLanguagesForApp, which gives "English, Deutsch, Français,
        // Español, Italiano".
        List<String> names = new ArrayList<>();
        for (LocaleItem item : getAvailableLanguagesForApp(appId)) {
            names.add(item.getName());
        }
        return TextUtils.join(", ", names);
    }

    /**
     * The zones for the second time zone. Ids are stored in Prefs, 15 (London) is the default.
     */
    public static List<CustomTimeZone> getTimeZoneList() {
        // Each entry pairs the stored id with a Java zone id. The abbreviations are fixed labels,
        // not computed from the zone, so Berlin is labelled CET all year.
        return Arrays.asList(
                new CustomTimeZone(10, "America/Los_Angeles", "Los Angeles", "PST"),
                new CustomTimeZone(11, "America/Chicago", "Chicago", "CST"),
                new CustomTimeZone(12, "America/New_York", "New York", "EST"),
                new CustomTimeZone(13, "America/Sao_Paulo", "São Paulo", "BRT"),
                new CustomTimeZone(14, "UTC", "UTC", "UTC"),
                new CustomTimeZone(15, "Europe/London", "London", "GMT"),
                new CustomTimeZone(16, "Europe/Berlin", "Berlin", "CET"),
                new CustomTimeZone(17, "Asia/Tokyo", "Tokyo", "JST"));
    }

    /**
     * The date patterns for the date line. Ids are stored in Prefs, 1 is the default.
     */
    public static List<DateFormatItem> getDateFormatList() {
        // Patterns use SimpleDateFormat syntax. DateFormatAdapter shows each one as today's date,
        // upper-cased; for example, "dd MMM" shows like "05 MAY".
        return Arrays.asList(
                new DateFormatItem(1, "MMMM dd"),
                new DateFormatItem(2, "EEE dd"),
                new DateFormatItem(3, "dd MMM"),
                new DateFormatItem(4, "dd.MM.yyyy"),
                new DateFormatItem(5, "MM/dd/yyyy"));
    }
}
