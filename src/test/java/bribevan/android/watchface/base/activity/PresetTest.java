/*
 * Saves the current settings as a named preset through the save dialog, changes them, applies the
 * preset by clicking its row and checks that both preferences and controls come back, then resets
 * to defaults through the confirm dialog; the premium flag survives both apply and reset. A name
 * of only spaces is refused with a snackbar and adds no row.
 */
package bribevan.android.watchface.base.activity;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;

import bribevan.android.watchface.base.R;
import config.FlavorConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Presets: save the settings under a name, apply them again, reset to defaults.
 */
public class PresetTest extends ScreenTestBase {

    /**
     * Types the name into the first child of the dialog's custom view and confirms; idle() lets
     * the saved row be added.
     */
    private static void savePreset(ConfigActivity activity, String name) {
        click(activity.findViewById(R.id.savePresetButton));
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    @Test
    public void savedPresetIsAppliedAndResetBringsDefaults() throws Exception {
        ConfigActivity activity = launch();
        // Premium is bought first, since the save button is disabled while premium is locked.
        PremiumTest.handPurchase(activity, FlavorConfig.PRODUCTION_SKU_PREMIUM_UPGRADE);
        click(activity.mLostConnEnableSwitch);
        click(activity.mFahrenheitRb);
        savePreset(activity, "Evening");
        assertEquals(1, activity.mPresetListLayout.getChildCount());

        // Both changes are undone so that applying the preset has something to restore.
        click(activity.mLostConnEnableSwitch);
        click(activity.mCelsiusRb);
        assertFalse(Prefs.getBoolean("KEY_CONFIG_LOST_CONN_ENABLED", true));
        click(activity.mPresetListLayout.getChildAt(0));
        idle();
        assertTrue(Prefs.getBoolean("KEY_CONFIG_LOST_CONN_ENABLED", false));
        assertFalse(Prefs.getBoolean("CONFIG_TEMPERATURE_UNIT_IN_CELSIUS", true));
        assertTrue(activity.mLostConnEnableSwitch.isChecked());
        assertTrue(activity.mFahrenheitRb.isChecked());
        assertTrue(Prefs.getBoolean("KEY_CONFIG_PREMIUM_UNLOCKED", false));

        // Reset asks for confirmation; after the positive button the controls and preferences
        // return to defaults, while premium stays unlocked.
        click(activity.findViewById(R.id.resetPresetButton));
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        assertFalse(activity.mLostConnEnableSwitch.isChecked());
        assertTrue(activity.mCelsiusRb.isChecked());
        assertFalse(Prefs.getBoolean("KEY_CONFIG_LOST_CONN_ENABLED", false));
        assertTrue(Prefs.getBoolean("KEY_CONFIG_PREMIUM_UNLOCKED", false));
    }

    @Test
    public void emptyPresetNameIsRefused() throws Exception {
        ConfigActivity activity = launch();
        // A name of only whitespace is rejected like an empty one.
        savePreset(activity, "  ");
        assertEquals(activity.getString(R.string.preset_name_empty), snackbarText(activity));
        assertEquals(0, activity.mPresetListLayout.getChildCount());
    }
}
