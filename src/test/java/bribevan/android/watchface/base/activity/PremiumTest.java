/*
 * Checks that premium features unlock only through a purchase handed to onPurchasesUpdated, and
 * that without a store the screen stays locked: premium controls disabled, the premium button and
 * note shown, a store-unavailable snackbar on that button, and a restore that turns a hand-set
 * premium flag back to false. The last test checks that the consent message is the first dialog
 * and that the ad view keeps its space meanwhile.
 */
package bribevan.android.watchface.base.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONException;
import org.junit.Test;

import java.util.Collections;

import bribevan.android.watchface.base.R;
import config.FlavorConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Premium comes from the store alone; with no store here it stays locked. Ads wait for consent.
 */
public class PremiumTest extends ScreenTestBase {

    /**
     * The store's answer for a bought item, as only a test hands it in.
     */
    static void handPurchase(ConfigActivity activity, String sku) throws JSONException {
        // Purchase JSON with the given product id, purchase state 0, a token and acknowledged set,
        // in the form the billing library parses.
        Purchase purchase = new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        // Delivered with an OK response code; idle() runs the UI updates the screen posts in
        // reply.
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        idle();
    }

    @Test
    public void storeUnavailableLeavesPremiumLockedWithAMessage() throws Exception {
        ConfigActivity activity = launch();
        assertFalse(Prefs.getBoolean("KEY_CONFIG_PREMIUM_UNLOCKED", true));
        assertFalse(activity.mColorPicker.isEnabled());
        assertFalse(activity.mTimeZoneSpinner.isEnabled());
        assertFalse(activity.findViewById(R.id.savePresetButton).isEnabled());
        assertEquals(View.VISIBLE, activity.mPremiumContentButton.getVisibility());
        assertEquals(View.VISIBLE, activity.mPremiumContentTv.getVisibility());

        click(activity.mPremiumContentButton);
        assertEquals(activity.getString(R.string.store_unavailable), snackbarText(activity));
        // The flag is set by hand, and the restore that follows resets it to false because no
        // store answers.
        Prefs.putBoolean("KEY_CONFIG_PREMIUM_UNLOCKED", true);
        click(activity.findViewById(R.id.restorePurchaseBtn));
        idle();
        assertFalse(Prefs.getBoolean("KEY_CONFIG_PREMIUM_UNLOCKED", true));
        assertFalse(activity.mColorPicker.isEnabled());
    }

    @Test
    public void purchasedPremiumUnlocksAndHidesTheAd() throws Exception {
        ConfigActivity activity = launch();
        // A purchase of any other product id leaves premium locked.
        handPurchase(activity, "some_other_item");
        assertFalse(Prefs.getBoolean("KEY_CONFIG_PREMIUM_UNLOCKED", true));
        // The premium product sets the flag, enables the controls, hides the premium button and
        // the ad, and removes the scroll view's bottom padding.
        handPurchase(activity, FlavorConfig.PRODUCTION_SKU_PREMIUM_UPGRADE);
        assertTrue(Prefs.getBoolean("KEY_CONFIG_PREMIUM_UNLOCKED", false));
        assertTrue(activity.mColorPicker.isEnabled());
        assertTrue(activity.mTimeZoneSpinner.isEnabled());
        assertEquals(View.INVISIBLE, activity.mPremiumContentButton.getVisibility());
        assertEquals(View.GONE, activity.mAdView.getVisibility());
        assertEquals(0, activity.mScrollView.getPaddingBottom());
    }

    @Test
    public void consentMessageComesFirstAndTheAdWaitsForIt() throws Exception {
        ConfigActivity activity = launch();
        // On launch the latest dialog is the consent message, while the ad view stays visible with
        // bottom padding kept for it.
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.consent_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
        assertTrue(activity.mScrollView.getPaddingBottom() > 0);
    }
}
