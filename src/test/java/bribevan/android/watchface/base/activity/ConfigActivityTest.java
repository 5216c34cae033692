/*
 * Drives the settings screen through ScreenTestBase.launch(), which waits until the screen reports
 * no watch, then checks the jobs it does on its own: fields filled from defaults or stored
 * preferences, the accent colour from theme icons, picker and hex field, switches and radio
 * buttons that save a preference and show or hide a block, spinners that store milliseconds or
 * codes, night-mode times, brightness steps and the clock preview. Most steps call idle() after a
 * change because spinner callbacks and the debounced colour save run later on the main looper.
 */
package bribevan.android.watchface.base.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import bribevan.android.watchface.base.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The settings screen's own jobs: opening filled, the accent colour, switches, spinners, night
 * mode, brightness levels and the clock preview.
 */
public class ConfigActivityTest extends ScreenTestBase {

    @Test
    public void opensFilledFromDefaults() throws Exception {
        // With no stored preferences every field shows its default; the not-connected container is
        // visible because launch waits for the disconnect callback before returning.
        ConfigActivity activity = launch();
        assertEquals("1.36 (18043)", activity.mVersionTv.getText().toString());
        assertFalse(activity.mTimeTv.getText().toString().isEmpty());
        assertEquals(View.VISIBLE, activity.mAmPmTv.getVisibility());
        assertFalse(activity.mDayTv.getText().toString().isEmpty());
        assertEquals("4 hours", activity.mIntervalSpinner.getSelectedItem());
        assertEquals(View.INVISIBLE, activity.mWeatherIntervalAlertTv.getVisibility());
        // Night mode defaults to 6:00 AM until 8:00 PM, shown in the 12-hour format used
        // throughout.
        assertEquals("6:00 AM", activity.mNightModeFromBtn.getText().toString());
        assertEquals("8:00 PM", activity.mNightModeToBtn.getText().toString());
        assertTrue(activity.mCelsiusRb.isChecked());
        assertTrue(activity.mLauncherType32Rb.isChecked());
        // Seven entries: the built-in actions only, since no watch has sent its packages yet.
        assertEquals(7, activity.mIndicator1Spinner.getAdapter().getCount());
        assertEquals(3, activity.mQaShortcutSpinner4.getSelectedItemPosition());
        assertEquals(5, activity.mTimeZoneSpinner.getSelectedItemPosition());
        assertNotNull(activity.mIndicator1PreviewIv.getDrawable());
        assertEquals(View.VISIBLE, activity.mNotConnectedContainer.getVisibility());
        assertEquals(View.GONE, activity.mConnectedContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
    }

    @Test
    public void storedValuesAreShownAndNoColourMarkerFallsBackToDefault() throws Exception {
        // A stored colour value the screen does not accept: the hex field below shows the default
        // colour instead of it.
        Prefs.putInt("CONFIG_ACCENT_COLOR", -258561174);
        // 5 × 60 × 1000 = 300,000 ms after midnight, so the from-button reads 12:05 AM.
        Prefs.putLong("KEY_CONFIG_NIGHT_MODE_AUTOMATIC_FROM", 5 * 60 * 1000L);
        // 13 × 3,600,000 + 5 × 60,000 = 47,100,000 ms, which is 13:05 and is shown as 1:05 PM.
        Prefs.putLong("KEY_CONFIG_NIGHT_MODE_AUTOMATIC_TO", 13 * 3600 * 1000L + 5 * 60 * 1000L);
        Prefs.putString("KEY_CONFIG_QA_SHORTCUT_1", "VIEW_MY_TOGGLES");
        ConfigActivity activity = launch();
        int defaultColor = ContextCompat.getColor(activity, R.color.default_color);
        // For an opaque colour toHexString gives eight digits, and substring(2) drops the alpha
        // byte, leaving the six RGB digits the field shows.
        assertEquals(Integer.toHexString(defaultColor).substring(2), activity.mHexColorEdt.getText().toString());
        assertEquals("12:05 AM", activity.mNightModeFromBtn.getText().toString());
        assertEquals("1:05 PM", activity.mNightModeToBtn.getText().toString());
        // The stored shortcut identifier is matched to its entry, which sits at position 6 of the
        // list.
        assertEquals(6, activity.mQaShortcutSpinner1.getSelectedItemPosition());
    }

    @Test
    public void accentColourFromThemePickerAndHex() throws Exception {
        ConfigActivity activity = launch();
        // A theme icon click saves that theme's colour as the accent and marks the icon selected.
        click(activity.mTheme2Icon);
        int theme2 = ContextCompat.getColor(activity, R.color.theme_2);
        assertEquals(theme2, Prefs.getInt("CONFIG_ACCENT_COLOR", 0));
        assertTrue(activity.mTheme2Icon.isSelected());

        Prefs.remove("CONFIG_ACCENT_COLOR");
        // The log is cleared so the count below only sees saves caused by the two picker changes.
        ShadowLog.clear();
        // Two changes in a row: neither is saved until the main looper idles, then only the last
        // value is written and the save is logged once, so the picker's save is debounced.
        activity.mColorPicker.setColor(0xFF112233);
        activity.mColorPicker.setColor(0xFF445566);
        assertFalse(Prefs.contains("CONFIG_ACCENT_COLOR"));
        idle();
        assertEquals(0xFF445566, Prefs.getInt("CONFIG_ACCENT_COLOR", 0));
        int saves = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("H_WF")) {
            saves += item.msg.equals("onValueChangedFinished") ? 1 : 0;
        }
        assertEquals(1, saves);

        // Six hex digits set the picker with full alpha: "0A0B0C" becomes 0xFF0A0B0C.
        activity.mHexColorEdt.setText("0A0B0C");
        assertEquals(0xFF0A0B0C, activity.mColorPicker.getColor());
        // Text that is not hex sets an error on the field and leaves the picker at its last valid
        // colour.
        activity.mHexColorEdt.setText("zz");
        assertEquals(activity.getString(R.string.set_color_directly_error), activity.mHexColorEdt.getError().toString());
        assertEquals(0xFF0A0B0C, activity.mColorPicker.getColor());
    }

    @Test
    public void switchesAndRadiosSaveAndShowTheirBlocks() throws Exception {
        ConfigActivity activity = launch();
        // Each click toggles a switch or radio button, which writes its preference at once and
        // shows or hides the block it controls.
        click(activity.mLostConnEnableSwitch);
        assertTrue(Prefs.getBoolean("KEY_CONFIG_LOST_CONN_ENABLED", false));
        assertEquals(View.VISIBLE, activity.mLostConnSettingsLayout.getVisibility());
        click(activity.mFullHourEnableSwitch);
        assertEquals(View.VISIBLE, activity.mFullHourSettingsLayout.getVisibility());
        // The sound switch starts on, so one click stores false and hides the do-not-disturb
        // block.
        click(activity.mFullHourSoundSwitch);
        assertFalse(Prefs.getBoolean("KEY_CONFIG_FULL_HOUR_SOUND_ENABLED", true));
        assertEquals(View.GONE, activity.mSoundDndLayout.getVisibility());
        click(activity.mIndicator3VisibleSwitch);
        assertEquals(View.GONE, activity.mIndicator3Layout.getVisibility());
        click(activity.mEnableAutoLockSwitch);
        assertEquals(View.VISIBLE, activity.mAutoLockIconIv.getVisibility());
        click(activity.mShowIndicatorOuterRingSwitch);
        assertEquals(View.INVISIBLE, activity.mOpacityIv1.getVisibility());
        click(activity.mFahrenheitRb);
        assertFalse(Prefs.getBoolean("CONFIG_TEMPERATURE_UNIT_IN_CELSIUS", true));
        // The 22 launcher radio stores mode 2, and the fast blink radio stores a rate of 250.
        click(activity.mLauncherType22Rb);
        assertEquals(2, Prefs.getInt("KEY_CONFIG_LAUNCHER_MODE", 0));
        click(activity.mBlinkFastRb);
        assertEquals(250, Prefs.getInt("KEY_CONFIG_FLASH_LIGHT_BLINK_RATE", 0));
    }

    @Test
    public void intervalSpinnersSaveMillisecondsAndAlert() throws Exception {
        ConfigActivity activity = launch();
        // Position 0 stores 30 × 60 × 1000 = 1,800,000 ms and shows the interval alert; position 4
        // stores 6 × 3,600,000 = 21,600,000 ms and hides it. idle() lets the posted selection
        // callback run.
        activity.mIntervalSpinner.setSelection(0);
        idle();
        assertEquals(30 * 60 * 1000L, Prefs.getLong("CONFIG_WEATHER_UPDATE_INTERVAL", 0));
        assertEquals(View.VISIBLE, activity.mWeatherIntervalAlertTv.getVisibility());
        activity.mIntervalSpinner.setSelection(4);
        idle();
        assertEquals(6 * 3600 * 1000L, Prefs.getLong("CONFIG_WEATHER_UPDATE_INTERVAL", 0));
        assertEquals(View.INVISIBLE, activity.mWeatherIntervalAlertTv.getVisibility());
        // Position 2 of the screen-time spinner stores 10,000 ms and shows its alert.
        activity.mScreenTimeSpinner.setSelection(2);
        idle();
        assertEquals(10000L, Prefs.getLong("CONFIG_SCREEN_TIME_INTERVAL", 0));
        assertEquals(View.VISIBLE, activity.mScreenTimeAlertTv.getVisibility());
    }

    @Test
    public void languageZoneAndDateFormat() throws Exception {
        ConfigActivity activity = launch();
        // Spinner positions are not the stored values: language 1 saves "de", time-zone position 6
        // saves 16 with label "CET", and date-format position 3 saves 4, which shows the day as
        // two, two and four digits separated by dots.
        activity.mLanguageSpinner.setSelection(1);
        activity.mTimeZoneSpinner.setSelection(6);
        activity.mDateFormatSpinner.setSelection(3);
        idle();
        assertEquals("de", Prefs.getString("KEY_CONFIG_SELECTED_LOCALIZATION", null));
        assertEquals(16, Prefs.getInt("KEY_CONFIG_TIMEZONE_SELECTED", 0));
        assertEquals("CET", Prefs.getString("KEY_CONFIG_TIMEZONE_LABEL_VALUE", null));
        assertEquals(4, Prefs.getInt("KEY_CONFIG_DATE_FORMAT", 0));
        assertTrue(activity.mDayTv.getText().toString().matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
        // Once the custom-label switch is on, each text change is saved without waiting for the
        // looper.
        click(activity.mTimezoneEditLabelSwitch);
        activity.mTimezoneLabelEdt.setText("HOME");
        assertEquals("HOME", Prefs.getString("KEY_CONFIG_TIMEZONE_CUSTOM_LABEL_VALUE", null));
    }

    @Test
    public void nightModeTimesFromThePicker() throws Exception {
        ConfigActivity activity = launch();
        // Turning automatic night mode on saves the flag and shows the from/to block.
        click(activity.mAutomaticNightModeSwitch);
        assertTrue(Prefs.getBoolean("KEY_CONFIG_NIGHT_MODE_AUTOMATIC", false));
        assertEquals(View.VISIBLE, activity.mAutomaticNightModeLayout.getVisibility());
        // The click shows a time picker dialog fragment tagged "TimePickerTo"; idle() lets the
        // fragment transaction finish so the fragment can be found.
        click(activity.mNightModeToBtn);
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TimePickerTo");
        TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
        dialog.updateTime(22, 30);
        // Confirming 22:30 stores 22 × 3,600,000 + 30 × 60,000 = 81,000,000 ms and relabels the
        // button 10:30 PM.
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(81000000L, Prefs.getLong("KEY_CONFIG_NIGHT_MODE_AUTOMATIC_TO", 0));
        assertEquals("10:30 PM", activity.mNightModeToBtn.getText().toString());
        // The decrease-brightness switch starts on, so one click stores false and hides its block.
        click(activity.mBrightnessSwitch);
        assertFalse(Prefs.getBoolean("KEY_CONFIG_NIGHT_MODE_DECREASE_BRIGHTNESS", true));
        assertEquals(View.GONE, activity.mNightModeBrightnessLayout.getVisibility());
    }

    @Test
    public void brightnessLevelsNeedBrightnessControlAndStopAtTheEnds() throws Exception {
        ConfigActivity activity = launch();
        // Without brightness control the ambient seek bar is disabled and the status notice shows;
        // connecting an SDK 26 watch enables the bar.
        assertFalse(activity.mAmbientBrightnessSeekBar.isEnabled());
        assertEquals(View.VISIBLE, activity.mBrightnessControlAmbientAppStatus.getVisibility());

        WatchLinkTest.connectWatch(activity, 26);
        assertTrue(activity.mAmbientBrightnessSeekBar.isEnabled());
        // A plus click reaches 10 and disables plus, so 10 is the top level; the minus click that
        // follows enables plus again.
        click(activity.mBrightnessPlusAmbientIv);
        assertEquals(10, activity.mAmbientBrightnessSeekBar.getProgress());
        assertFalse(activity.mBrightnessPlusAmbientIv.isEnabled());
        click(activity.mBrightnessMinusAmbientIv);
        assertEquals(10, Prefs.getInt("KEY_CONFIG_BRIGHTNESS_LEVEL_AMBIENT", 0));
        assertTrue(activity.mBrightnessPlusAmbientIv.isEnabled());
        // From level 1 a minus step still stores 1 and disables minus, so 1 is the bottom level.
        activity.mAmbientBrightnessSeekBar.setProgress(1);
        activity.handlePlusMinus(activity.mAmbientBrightnessSeekBar, false);
        assertEquals(1, Prefs.getInt("KEY_CONFIG_BRIGHTNESS_LEVEL_AMBIENT", 0));
        assertFalse(activity.mBrightnessMinusAmbientIv.isEnabled());
        assertTrue(activity.mBrightnessPlusAmbientIv.isEnabled());
    }

    @Test
    public void indicatorTransparencyLevels() throws Exception {
        ConfigActivity activity = launch();
        // Level 10 gives full alpha 255, level 1 gives 30, and level 13, above that, also gives
        // 255.
        activity.onIndicatorTransparencyUpdated(10);
        assertEquals(255, activity.mOpacityIv1.getImageAlpha());
        activity.onIndicatorTransparencyUpdated(1);
        assertEquals(30, activity.mOpacityIvHome.getImageAlpha());
        activity.onIndicatorTransparencyUpdated(13);
        assertEquals(255, activity.mOpacityIv11.getImageAlpha());
    }

    @Test
    public void timeTickRedrawsPreviewOnlyWhileVisible() throws Exception {
        ConfigActivity activity = launch();
        // The preview is blanked first so a redraw can be seen: a time-tick broadcast refills it
        // while the screen is resumed, but after pause onTimeChanged leaves it blank.
        activity.mTimeTv.setText("");
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertNotEquals("", activity.mTimeTv.getText().toString());
        controller.pause();
        activity.mTimeTv.setText("");
        activity.onTimeChanged();
        assertEquals("", activity.mTimeTv.getText().toString());
    }
}
