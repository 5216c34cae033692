/*
 * Base activity for a watch face settings screen, tying the phone's stored settings to the
 * connected watch. setContentView binds the views and runs the inflation hooks; onPostCreate then
 * fills the screen from Prefs, adds listeners, and starts the watch lookup and the billing
 * connection. A setting changed through updateConfigData is stored in Prefs and sent to the watch
 * as a DataMap, and settings the watch sends back are written to Prefs before the screen is
 * refilled. Sends go out only while mNode holds a found node. Presets copy the setting keys from
 * Prefs into database rows and replay them through the same store-and-send path.
 */
package bribevan.android.watchface.base.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import analytics.PageTracker;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.pixplicity.easyprefs.library.Prefs;
import com.ustwo.clockwise.model.AssetItem;

import bribevan.android.watchface.base.App;
import bribevan.android.watchface.base.BuildConfig;
import bribevan.android.watchface.base.R;
import bribevan.android.watchface.base.model.db.Preset;
import bribevan.android.watchface.base.model.db.PresetConfigItem;
import bribevan.android.watchface.base.utils.ValueChangeThrottler;
import bribevan.android.watchface.shared.Const;
import bribevan.android.watchface.shared.model.DeviceItem;
import bribevan.android.watchface.shared.model.LastUpdateChecker;
import bribevan.android.watchface.shared.model.geo.GeoNameResult;

import config.FlavorConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Base of the settings screen. It binds the layout, runs the screen's hooks in their start order,
 * keeps the link to the watch, and holds the features every watch face app shares: billing and
 * ads, presets, store links, the log, and the weather location search.
 */
public abstract class BaseAppFeaturesActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ValueChangeThrottler.OnValueChangedFinishedListener,
        MessageClient.OnMessageReceivedListener, PurchasesUpdatedListener, PurchasesResponseListener {

    /**
     * Prefix of a store listing link; openOnPlay appends this app's id and
     * openOrDownloadBrightnessControlOnPlay appends BRIGHTNESS_CONTROL_PACKAGE.
     */
    private static final String STORE_APP_URL = "https://play.google.com/store/apps/details?id=";
    private static final String STORE_DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=bribevan";
    private static final String DONATE_URL = "https://www.paypal.com/donate";
    /**
     * Recipient of the mailto intents built by sendMail for translation requests and logs.
     */
    private static final String DEVELOPER_EMAIL = "developer@example.com";
    /**
     * Package asked for a launch intent to decide whether the companion app is installed, and
     * appended to the store link when it is not.
     */
    private static final String BRIGHTNESS_CONTROL_PACKAGE = "bribevan.android.brightnesscontrol";
    /**
     * Used when Prefs holds no KEY_GEO_NAMES_BASE_URL. searchLocation appends "searchJSON?..."
     * straight after it, so any base URL must end with a slash.
     */
    private static final String GEO_NAMES_DEFAULT_URL = "http://api.geonames.org/";
    /**
     * Prefs key whose presence means the consent question has been answered; its boolean value is
     * true for personalized ads.
     */
    private static final String KEY_CONSENT_PERSONALIZED_ADS = "KEY_CONSENT_PERSONALIZED_ADS";

    protected View mPreviewLayout;
    protected CoordinatorLayout mCoordinatorLayout;
    /**
     * True only between onResume and onPause.
     */
    protected boolean isVisibleActivity;
    /**
     * May be null: onNestedActivityInflated checks it before writing.
     */
    protected TextView mInformationTextView;
    protected Button mRemoteOpenButton;

    /**
     * Read and written without a null check by onSetDataFromPrefs, onClick, searchLocation and
     * onSaveSearchResult, so it must be set before onPostCreate runs.
     */
    EditText mLocationSearchEdt;
    /**
     * Must be set before onInitViews, which rebuilds the preset list into it; its enabled state
     * also decides whether new preset buttons start enabled.
     */
    LinearLayout mPresetListLayout;

    private Unbinder mUnbinder;
    /**
     * First node from the connected-node lookup, or null when none was found or the lookup failed;
     * sendToWatch drops every message while it is null.
     */
    private Node mNode;
    private BillingClient mBillingClient;
    /**
     * Changed only through onEnableDisablePremium; the consent answer reads it to decide whether
     * ads are shown.
     */
    private boolean mIsPremiumUnlocked;
    /**
     * Recomputed on every purchase answer, so it describes only the most recent list from the
     * store.
     */
    private boolean mHasOnSalePurchase;

    /**
     * Time ticks, time and zone changes redraw the clock preview while the screen is visible.
     */
    private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only from onResume to onPause, so the preview redraws
            // only while the screen can be seen.
            onTimeChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted on each creation, including re-creation after a configuration change.
        App.getInstance().incrementAppStartCounter();
        // Only the client is built here; the connection is started in onPostCreate. As the
        // purchases listener, this activity gets onPurchasesUpdated after a purchase flow, and
        // pending purchases are allowed but skipped by onPurchasesAnswer until they reach
        // PURCHASED.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Binding, the snackbar anchor and the nested views are all ready when this returns, so
     * onCreate can use them right after setContentView.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Bound after super.setContentView because the views must exist first; the unbinder kept
        // here is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        // Runs before onNestedActivityInflated so a snackbar shown from the nested hooks already
        // has its anchor.
        setCoordinatorLayout();
        onNestedActivityInflated();
    }

    /**
     * Runs after the subclass's onCreate, so everything it creates there exists. The first load
     * from Prefs comes before the listeners, so it writes nothing back.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subclass fields created in onCreate are ready here, so the hooks may use them.
        onInitViews();
        onSetDataFromPrefs();
        onInitListeners();
        // The watch and billing connections start last, so their asynchronous callbacks find views
        // and listeners already in place.
        connectWearGoogleClient();
        // false: a store that cannot be reached at start leaves premium locked without showing a
        // message.
        connectBilling(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        App.onActivityStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The app object is told whether the screen is finishing or only leaving the foreground.
        App.onActivityStop(isFinishing());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisibleActivity = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // From API 33 the flag form is used, because later targets require an export flag on
        // receivers registered at run time. The system's time broadcasts still reach a receiver
        // that is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mTimeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mTimeReceiver, filter);
        }
        // Messages from the watch are handled only while resumed; anything that arrives while
        // paused is not seen by this screen.
        Wearable.getMessageClient(this).addListener(this);
        // The page name comes from the subclass, so each screen is counted on its own.
        PageTracker.sendPageView(App.GA_ID, getGAPageName());
    }

    @Override
    protected void onPause() {
        isVisibleActivity = false;
        // Paired with the registration in onResume, so each pause removes exactly what the
        // matching resume added.
        unregisterReceiver(mTimeReceiver);
        Wearable.getMessageClient(this).removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Assumes setContentView ran, because that is the only place mUnbinder is set.
        mUnbinder.unbind();
        // Closes the billing connection together with the screen; the client is not reused after
        // this.
        mBillingClient.endConnection();
        super.onDestroy();
    }

    //region Hooks of the screen
    protected void onInitViews() {
        // Subclasses that override onInitViews keep the preset list only if they call this
        // version.
        refreshPresetList();
    }

    protected void onInitListeners() {
    }

    /**
     * The stored transparency and weather location are pushed into the screen with the rest.
     */
    protected void onSetDataFromPrefs() {
        // 10 is used when no transparency has been stored yet.
        onIndicatorTransparencyUpdated(Prefs.getInt("KEY_CONFIG_INDICATOR_TRANSPARENCY", 10));
        // The field stays empty until a place has been chosen once.
        mLocationSearchEdt.setText(Prefs.getString("KEY_CONFIG_WEATHER_LOCATION_NAME", ""));
    }

    protected abstract void setCoordinatorLayout();

    /**
     * The remote open button asks the watch to show this watch face.
     */
    protected void onNestedActivityInflated() {
        // Layouts without the button skip this.
        if (mRemoteOpenButton != null) {
            mRemoteOpenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The path alone carries the request; the payload is empty.
                    sendToWatch(Const.PATH_OPEN_WATCH_FACE, new byte[0]);
                    if (mInformationTextView != null) {
                        mInformationTextView.setText(R.string.remote_open_info);
                    }
                }
            });
        }
    }

    /**
     * Called before onSetDataFromPrefs and onPostApplyPreset, with removeColorPickerListener
     * called just before them, so a subclass can detach its colour listeners while values are
     * written into the views.
     */
    protected void initColorPickerListener() {
    }

    protected void removeColorPickerListener() {
    }

    protected void handlePlusMinus(AppCompatSeekBar seekBar, boolean plus) {
    }

    protected void setPlusMinus(AppCompatSeekBar seekBar) {
    }

    protected void setIndicatorListeners() {
    }

    /**
     * Called once the watch's package list has been stored in App.
     */
    protected void onQuickActionPopulated() {
    }

    /**
     * Called when the watch reports a weather update; the message payload is not read here.
     */
    protected void onLastUpdateDataChanged() {
    }

    /**
     * Called after a preset is applied and after a reset, between removing and re-adding the
     * colour listeners.
     */
    protected void onPostApplyPreset() {
    }

    /**
     * Receives the same tag that was sent to the watch and placed in the mail subject.
     */
    protected void onLogSend(String logTag) {
    }

    /**
     * Called on the UI thread with the store's answer. The base version does nothing, and this
     * path never calls onEnableDisablePremium, so mIsPremiumUnlocked changes only when a subclass
     * calls it.
     */
    public void onPremiumFeaturesStateChange(boolean isPremiumUnlocked) {
    }

    /**
     * Called from the time receiver on the main thread.
     */
    protected abstract void onTimeChanged();

    protected abstract void onIndicatorTransparencyUpdated(int transparency);

    protected abstract void onWearDisconnected();

    protected abstract void onOnSalePurchase();

    protected abstract String getGAPageName();

    /**
     * Must not return null: setAdsState calls methods on both the view and its container without a
     * check.
     */
    protected abstract AdView getAdView();

    protected abstract View getAdContainer();

    @Override
    public void onClick(View view) {
        // Only the search button is handled here. The text is trimmed first, so a field holding
        // only spaces counts as empty.
        if (view.getId() == R.id.locationSearchBtn) {
            searchLocation(mLocationSearchEdt.getText().toString().trim());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    @Override
    public void onValueChangedFinished(int requestCode, int value) {
    }
    //endregion

    //region View helpers
    protected void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            // Disabled views are drawn at 40% opacity, enabled ones fully opaque.
            view.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /**
     * Switches every child of the layout, and their children in turn.
     */
    protected void disableEnableControls(boolean enable, ViewGroup viewGroup) {
        // Depth first over all descendants; the group passed in keeps its own state and alpha.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            setViewEnabled(child, enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    protected void setTintToImageView(int color, ImageView imageView) {
        // The single-colour filter tints the drawable in SRC_ATOP mode, replacing its colour while
        // keeping its shape.
        imageView.setColorFilter(color);
    }

    protected void setViewAlpha(ImageView imageView, int alpha) {
        // Alpha runs from 0 (invisible) to 255 (opaque) and changes only the image, not the view.
        imageView.setImageAlpha(alpha);
    }

    protected float convertDpToPixel(float dp) {
        // For example 50 dp at density 2.0 gives 100 px; setAdsState uses this for the padding
        // left for the ad.
        return dp * getResources().getDisplayMetrics().density;
    }

    protected void hideKeyboard(View view, boolean clearFocus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (clearFocus) {
            view.clearFocus();
        }
    }

    /**
     * A colour is typed as six hex digits without '#', the way setColors writes it.
     */
    protected boolean validateColor(String color) {
        // The whole string must match: "ff00AA" passes, while "#ff00aa", "fff" and eight digits
        // fail.
        return color.matches("[0-9a-fA-F]{6}");
    }

    protected int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException on bad input, so text should pass
        // validateColor first.
        return Color.parseColor("#" + color);
    }

    protected void showSnackBarMessage(String message) {
        // Needs mCoordinatorLayout, which setCoordinatorLayout sets during setContentView.
        Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    }
    //endregion

    //region Watch link
    /**
     * Asks the data layer for the connected watch. Without one, or without Play services, the
     * screen shows the not-connected block.
     */
    protected void connectWearGoogleClient() {
        Log.d("H_WF", "connectWearGoogleClient");
        // The lookup is asynchronous, and the completion listener runs on the main thread, so the
        // hooks it calls may touch views.
        Wearable.getNodeClient(this).getConnectedNodes().addOnCompleteListener(new OnCompleteListener<List<Node>>() {
            @Override
            public void onComplete(@NonNull Task<List<Node>> task) {
                // When several watches are connected, only the first node in the list is used.
                if (task.isSuccessful() && !task.getResult().isEmpty()) {
                    onWearConnected(task.getResult().get(0));
                } else {
                    Log.e("H_WF", "onWearDisconnected no node e:" + task.getException());
                    // Cleared so that later sends are dropped instead of going to a node that is
                    // gone.
                    mNode = null;
                    onWearDisconnected();
                }
            }
        });
    }

    protected void onWearConnected(Node node) {
        mNode = node;
        // The node is stored before the request goes out, since sendToWatch sends nothing while
        // mNode is null. The answer comes back through onMessageReceived.
        sendToWatch(Const.PATH_DEVICE_INFO, new byte[0]);
    }

    /**
     * The package list is asked again only after the checker's interval, or while none is held.
     */
    protected void tryGetWatchPackages() {
        // Either condition triggers a request: an elapsed interval, or no list held yet, for
        // example on the first launch.
        if (App.getInstance().getPackagesChecker().isUpdateNeeded() || App.getInstance().getListOfWatchPackages() == null) {
            sendToWatch(Const.PATH_PACKAGES, new byte[0]);
        }
    }

    protected void lostConnTestRequest() {
        sendToWatch(Const.PATH_LOST_CONN_TEST, new byte[0]);
    }

    protected void hourlySoundVibrationTestRequest() {
        sendToWatch(Const.PATH_FULL_HOUR_TEST, new byte[0]);
    }

    protected void startWeatherManualUpdate() {
        sendToWatch(Const.PATH_WEATHER_UPDATE, new byte[0]);
    }

    /**
     * A newer watch (SDK above 23) controls its brightness itself.
     */
    protected boolean isAw2OnWatch() {
        // getDeviceItem comes first: it gives the held item the stored node id that
        // isDeviceItemEmpty compares.
        DeviceItem deviceItem = App.getInstance().getDeviceItem();
        // The && stops before getSdk when no device info is stored. An SDK of 25 gives true and 23
        // gives false.
        return !App.getInstance().isDeviceItemEmpty() && deviceItem.getSdk() > 23;
    }

    /**
     * Each overload passes its boxed value on, so the type the caller used is the type stored in
     * Prefs and the type put in the DataMap.
     */
    protected void updateConfigData(String key, int value) {
        updateConfigValue(key, value);
    }

    protected void updateConfigData(String key, long value) {
        updateConfigValue(key, value);
    }

    protected void updateConfigData(String key, boolean value) {
        updateConfigValue(key, value);
    }

    protected void updateConfigData(String key, String value) {
        updateConfigValue(key, value);
    }

    /**
     * Stores the value under its key with its own type, and sends the pair to the watch.
     */
    private void updateConfigValue(String key, Object value) {
        // Stored before sending, so the value is kept on the phone even when no watch is connected
        // and the send is dropped.
        storeValue(key, value);
        DataMap dataMap = new DataMap();
        if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else {
            // Reached by the String overload and by applyPreset's default branch, both of which
            // pass text.
            dataMap.putString(key, (String) value);
        }
        // Each message carries a single key and value.
        sendToWatch(Const.PATH_CONFIG, dataMap.toByteArray());
    }

    /**
     * Sends to the connected watch only. A failed send is logged and otherwise ignored.
     */
    private void sendToWatch(String path, byte[] data) {
        // Without a node the message is dropped, not queued, so nothing is sent later when a watch
        // connects.
        if (mNode != null) {
            Log.d("H_WF", "sendToWatch node:" + mNode.getId() + " path:" + path);
            // The task's Integer is the request id of the message; a failure is only logged.
            Wearable.getMessageClient(this).sendMessage(mNode.getId(), path, data).addOnCompleteListener(new OnCompleteListener<Integer>() {
                @Override
                public void onComplete(@NonNull Task<Integer> task) {
                    if (!task.isSuccessful()) {
                        Log.e("H_WF", "sendToWatch failed e:" + task.getException());
                    }
                }
            });
        }
    }

    /**
     * Messages from the watch: its device info and package list as JSON, changed settings as a
     * DataMap, and the time of its last weather update.
     */
    @Override
    public void onMessageReceived(@NonNull MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        // Decoded with the platform's default charset, which on Android is UTF-8. The text is used
        // only by the JSON branches.
        String json = new String(messageEvent.getData());
        Log.d("H_WF", "onMessageReceived path:" + path);
        if (Const.PATH_DEVICE_INFO.equals(path)) {
            // The device info is kept in App, where isAw2OnWatch and sendLogToDeveloper read it.
            App.getInstance().setDeviceInfo(App.getInstance().getGson().fromJson(json, DeviceItem.class));
        } else if (Const.PATH_PACKAGES.equals(path)) {
            List<AssetItem> packages = App.getInstance().getGson().fromJson(json, new TypeToken<List<AssetItem>>() {
            }.getType());
            App.getInstance().setListOfWatchPackages(packages);
            // Marks the list as fresh, so tryGetWatchPackages holds off until the checker's
            // interval runs out.
            App.getInstance().getPackagesChecker().setUpdated();
            onQuickActionPopulated();
        } else if (Const.PATH_CONFIG.equals(path)) {
            // For settings the raw bytes are read as a DataMap; the decoded text is not used.
            DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
            for (String key : dataMap.keySet()) {
                // Values of a type other than int, long or boolean are stored as text by
                // storeValue.
                storeValue(key, dataMap.get(key));
            }
            // The changed keys are passed on, but the base onConfigChanged refills every field no
            // matter which keys changed.
            onConfigChanged(new ArrayList<>(dataMap.keySet()));
        } else if (Const.PATH_WEATHER_LAST_UPDATE.equals(path)) {
            // The hook is called without the payload.
            onLastUpdateDataChanged();
        }
    }

    /**
     * Settings changed on the watch are already in Prefs: the screen is filled again without
     * writing the colour back.
     */
    public void onConfigChanged(List<String> watchFaceComponentNames) {
        removeColorPickerListener();
        onSetDataFromPrefs();
        initColorPickerListener();
    }

    /**
     * Stores a setting in Prefs with its own type; any other type is kept as text.
     */
    private void storeValue(String key, Object value) {
        if (value instanceof Integer) {
            Prefs.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            Prefs.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            Prefs.putBoolean(key, (Boolean) value);
        } else {
            // A null value is stored as a null string.
            Prefs.putString(key, value != null ? value.toString() : null);
        }
    }
    //endregion

    //region Billing and ads
    /**
     * Premium comes only from the store's answer: anything but a purchase of the premium item,
     * an unreachable store included, leaves it locked.
     */
    private void connectBilling(final boolean showFailure) {
        // Setup is asynchronous. Results flow into onPurchasesAnswer either way, which posts its
        // UI work with runOnUiThread, so the thread the callback runs on does not matter.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The purchase list arrives in onQueryPurchasesResponse on this activity.
                    mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, BaseAppFeaturesActivity.this);
                } else {
                    Log.e("H_WF", "onBillingSetupFinished code:" + billingResult.getResponseCode());
                    // Null purchases leave premium locked; a message is shown only when
                    // showFailure is true, which only the restore path passes.
                    onPurchasesAnswer(null, showFailure);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    protected void onPremiumContentUpgradeButtonClicked() {
        // No reconnect is tried here; the user is told and can use restore, which reconnects.
        if (!mBillingClient.isReady()) {
            showSnackBarMessage(getString(R.string.store_unavailable));
            return;
        }
        // Asks for the details of the single premium item named by the flavour config.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(FlavorConfig.PRODUCTION_SKU_PREMIUM_UPGRADE))
                .setType(BillingClient.SkuType.INAPP).build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> list) {
                // Only the list is checked, not the response code: a null or empty list ends with
                // the store-unavailable message.
                if (list != null && !list.isEmpty()) {
                    // The outcome of the purchase flow arrives in onPurchasesUpdated.
                    mBillingClient.launchBillingFlow(BaseAppFeaturesActivity.this,
                            BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build());
                } else {
                    showStoreUnavailable();
                }
            }
        });
    }

    protected void handleInAppRestore() {
        if (mBillingClient.isReady()) {
            // A ready client is queried directly. Otherwise it reconnects with showFailure true,
            // so only a failed setup shows a message; a successful restore shows nothing extra.
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
        } else {
            connectBilling(true);
        }
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        // The response code is not checked; the list is handed on as it is.
        onPurchasesAnswer(list, false);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {
        // Other codes, such as a cancelled flow, are ignored, and the premium state stays as it
        // was.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            onPurchasesAnswer(list, false);
        }
    }

    /**
     * Unlocks premium for a purchased premium item and acknowledges it. Any other purchased item
     * counts as an on-sale purchase.
     */
    private void onPurchasesAnswer(List<Purchase> purchases, final boolean showFailure) {
        // Both flags are rebuilt from scratch each time. For example, a purchased premium item
        // plus one other purchased item gives premium true and mHasOnSalePurchase true, and an
        // empty list gives false for both.
        boolean premium = false;
        mHasOnSalePurchase = false;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending and other non-purchased entries are skipped entirely, so they count for
                // nothing and are not acknowledged.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                if (purchase.getSkus().contains(FlavorConfig.PRODUCTION_SKU_PREMIUM_UPGRADE)) {
                    premium = true;
                } else {
                    mHasOnSalePurchase = true;
                }
                // Each purchased item not yet acknowledged is acknowledged here, because the store
                // refunds purchases left unacknowledged for a few days. The result is only logged,
                // and the next query retries any that failed.
                if (!purchase.isAcknowledged()) {
                    mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                            Log.d("H_WF", "onAcknowledgePurchaseResponse code:" + billingResult.getResponseCode());
                        }
                    });
                }
            }
        }
        final boolean isPremiumUnlocked = premium;
        // The UI is updated on the main thread, since the store's answers may arrive on another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPremiumFeaturesStateChange(isPremiumUnlocked);
                if (showFailure) {
                    showSnackBarMessage(getString(R.string.store_unavailable));
                }
            }
        });
    }

    private void showStoreUnavailable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSnackBarMessage(getString(R.string.store_unavailable));
            }
        });
    }

    protected void onEnableDisablePremium(boolean isPremiumUnlocked) {
        mIsPremiumUnlocked = isPremiumUnlocked;
    }

    protected void checkOnSaleWatchFaceItem(boolean isPremiumUnlocked) {
        // Only when premium is locked and the last store answer held a purchased non-premium item,
        // so this gives the right result only after a purchase answer has come in.
        if (!isPremiumUnlocked && mHasOnSalePurchase) {
            onOnSalePurchase();
        }
    }

    /**
     * The consent message comes first. Ads are initialised only once it has been answered, now
     * or on an earlier start.
     */
    protected void handleGDPRMessageAndInitAd() {
        // If consent was answered earlier, only the SDK is initialised here; setAdsState loads the
        // ad.
        if (Prefs.contains(KEY_CONSENT_PERSONALIZED_ADS)) {
            MobileAds.initialize(this);
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The dialog cannot be cancelled, so one of the two buttons sets the key: positive
                // stores true (personalized), negative stores false.
                Prefs.putBoolean(KEY_CONSENT_PERSONALIZED_ADS, which == DialogInterface.BUTTON_POSITIVE);
                MobileAds.initialize(BaseAppFeaturesActivity.this);
                // Shows ads unless premium was unlocked through onEnableDisablePremium before the
                // answer came.
                setAdsState(!mIsPremiumUnlocked);
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_personalized, answer)
                .setNegativeButton(R.string.consent_not_personalized, answer)
                .show();
    }

    /**
     * Shows or hides the ad, and keeps the content clear of it. An ad is requested only once the
     * consent message has been answered.
     */
    protected void setAdsState(boolean show) {
        AdView adView = getAdView();
        adView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The 50 dp bottom padding keeps content from sitting under the ad, and it is removed when
        // the ad is hidden.
        getAdContainer().setPadding(0, 0, 0, show ? (int) convertDpToPixel(50) : 0);
        if (!show) {
            // A hidden ad is paused but not destroyed, so showing it again loads a new request.
            adView.pause();
        } else if (Prefs.contains(KEY_CONSENT_PERSONALIZED_ADS)) {
            AdRequest.Builder request = new AdRequest.Builder();
            // For non-personalized consent the request carries the network extra "npa" set to "1",
            // which asks for non-personalized ads.
            if (!Prefs.getBoolean(KEY_CONSENT_PERSONALIZED_ADS, false)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            adView.loadAd(request.build());
        }
    }
    //endregion

    //region Presets
    protected void openSavePresetDialog() {
        // The name field is made in code for this dialog alone, and the OK handler reads it.
        final EditText nameEdt = new EditText(this);
        nameEdt.setHint(R.string.preset_name_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.preset_save_title)
                .setView(nameEdt)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        savePreset(nameEdt.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Settings are the keys updateConfigData writes. The premium flag only mirrors the store's
     * answer, so no preset carries it.
     */
    private boolean isSettingKey(String key) {
        // For example "KEY_CONFIG_INDICATOR_TRANSPARENCY" and any "CONFIG_..." key count, while
        // "KEY_GEO_NAMES_BASE_URL" and "KEY_CONFIG_PREMIUM_UNLOCKED" do not.
        return (key.startsWith("KEY_CONFIG_") || key.startsWith("CONFIG_")) && !key.equals("KEY_CONFIG_PREMIUM_UNLOCKED");
    }

    private void savePreset(String name) {
        // Names are trimmed by the dialog, so blank input saves nothing. Duplicate names are
        // allowed, and each save adds a new preset.
        if (TextUtils.isEmpty(name)) {
            showSnackBarMessage(getString(R.string.preset_name_empty));
            return;
        }
        Preset preset = new Preset(name);
        // Saved first so that it has the id each config row refers to.
        preset.save();
        for (Map.Entry<String, ?> entry : Prefs.getAll().entrySet()) {
            if (isSettingKey(entry.getKey()) && entry.getValue() != null) {
                // Each value is kept as text with its class's simple name, for example an int 10
                // becomes "10" with "Integer". applyPreset parses the three named types back, and
                // brings back every other type as text.
                new PresetConfigItem(preset.getId(), entry.getKey(), String.valueOf(entry.getValue()),
                        entry.getValue().getClass().getSimpleName()).save();
            }
        }
        refreshPresetList();
    }

    /**
     * Lists the saved presets as buttons, enabled as the preset block is.
     */
    private void refreshPresetList() {
        // Cleared first so that repeated refreshes do not add the same buttons twice.
        mPresetListLayout.removeAllViews();
        for (final Preset preset : SugarRecord.listAll(Preset.class)) {
            Button button = new Button(this);
            button.setText(preset.getName());
            // The enabled state is copied from the layout when the button is built; a later
            // disableEnableControls on the layout updates the buttons as its children.
            button.setEnabled(mPresetListLayout.isEnabled());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyPreset(preset);
                }
            });
            mPresetListLayout.addView(button);
        }
    }

    private void applyPreset(Preset preset) {
        // Loads the rows whose preset_id column holds this preset's id. A preset with no rows
        // changes no setting and only refreshes the screen.
        List<PresetConfigItem> items = SugarRecord.find(PresetConfigItem.class, "preset_id = ?", String.valueOf(preset.getId()));
        for (PresetConfigItem item : items) {
            String value = item.getConfigValue();
            // The type name written by savePreset picks the parse, so the watch gets each value
            // with its original type.
            switch (item.getValueType()) {
                case "Integer":
                    // Each setting passes through updateConfigValue, so it is stored and sent in
                    // its own message.
                    updateConfigValue(item.getConfigKey(), Integer.valueOf(value));
                    break;
                case "Long":
                    updateConfigValue(item.getConfigKey(), Long.valueOf(value));
                    break;
                case "Boolean":
                    updateConfigValue(item.getConfigKey(), Boolean.valueOf(value));
                    break;
                default:
                    updateConfigValue(item.getConfigKey(), value);
                    break;
            }
        }
        // Refreshed once, after every row has been written.
        refreshAfterPreset();
    }

    protected void startResetPresetToDefault() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.preset_reset_title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The keys are copied into a list before any removal, so the loop does not
                        // depend on the map changing under it.
                        for (String key : new ArrayList<>(Prefs.getAll().keySet())) {
                            if (isSettingKey(key)) {
                                Prefs.remove(key);
                            }
                        }
                        // The watch resets its own settings. On the phone, the removed keys now
                        // read back as each getter's default value.
                        sendToWatch(Const.PATH_RESET_CONFIG, new byte[0]);
                        refreshAfterPreset();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void refreshAfterPreset() {
        removeColorPickerListener();
        onPostApplyPreset();
        initColorPickerListener();
    }
    //endregion

    //region Links and dialogs
    private void openIntent(Intent intent) {
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // intent; the user gets a message instead of a crash.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("H_WF", "openIntent e:" + e.getMessage());
            showSnackBarMessage(getString(R.string.no_app_for_action));
        }
    }

    private void openUrl(String url) {
        openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void sendMail(String subject, String text) {
        // ACTION_SENDTO with a mailto address limits the chooser to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + DEVELOPER_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        openIntent(intent);
    }

    protected void openOnPlay() {
        openUrl(STORE_APP_URL + BuildConfig.APPLICATION_ID);
    }

    protected void openOnPlayMoreFromDeveloper() {
        openUrl(STORE_DEVELOPER_URL);
    }

    protected void openDonateActivity() {
        openUrl(DONATE_URL);
    }

    protected void openTranslationRequest() {
        sendMail(getString(R.string.translation_mail_subject), "");
    }

    protected void openWhatsNewDialogFragment() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.whats_new_title, BuildConfig.VERSION_NAME))
                .setMessage(R.string.whats_new_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The watch writes its log under the tag, and the mail carries the same tag with the stored
     * device info, so the two can be matched.
     */
    protected void sendLogToDeveloper() {
        // The tag is unique per send because it carries the current time in milliseconds.
        String logTag = "LOG_" + System.currentTimeMillis();
        // With no watch connected the tag is dropped silently, and the mail is still opened.
        sendToWatch(Const.PATH_SEND_LOG, logTag.getBytes());
        // The mail body is the stored device info as JSON.
        sendMail(getString(R.string.log_mail_subject, logTag), App.getInstance().getGson().toJson(App.getInstance().getDeviceItem()));
        onLogSend(logTag);
    }

    /**
     * The package manager is asked again only after the checker's interval; in between the last
     * answer is read from Prefs.
     */
    protected boolean isBrightnessControlInstalled() {
        LastUpdateChecker checker = App.getInstance().getBrightnessControlChecker();
        if (checker.isUpdateNeeded()) {
            // The answer is stored under a KEY_CONFIG_ key, which isSettingKey counts as a
            // setting, so presets save it and a reset removes it.
            Prefs.putBoolean("KEY_CONFIG_ENABLE_SCREEN_BRIGHTNESS_CONTROL_APP",
                    getPackageManager().getLaunchIntentForPackage(BRIGHTNESS_CONTROL_PACKAGE) != null);
            checker.setUpdated();
        }
        return Prefs.getBoolean("KEY_CONFIG_ENABLE_SCREEN_BRIGHTNESS_CONTROL_APP", false);
    }

    protected void openOrDownloadBrightnessControlOnPlay() {
        // The launch intent is fetched again, and the app is opened only when both this and the
        // stored answer say it is installed; otherwise the store page opens.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(BRIGHTNESS_CONTROL_PACKAGE);
        if (isBrightnessControlInstalled() && launchIntent != null) {
            openIntent(launchIntent);
        } else {
            openUrl(STORE_APP_URL + BRIGHTNESS_CONTROL_PACKAGE);
        }
    }

    protected void openBrightnessIssueWithDownloadDialog(boolean withDownload) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.brightness_control_dialog_title)
                .setMessage(R.string.brightness_control_dialog_message)
                .setNegativeButton(android.R.string.ok, null);
        // Without the download button the dialog only informs, and OK closes it.
        if (withDownload) {
            builder.setPositiveButton(R.string.status_download, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    openOrDownloadBrightnessControlOnPlay();
                }
            });
        }
        builder.show();
    }
    //endregion

    //region Weather location
    /**
     * Searches places off the main thread at the GeoNames-style base URL kept in Prefs, and offers
     * the results in a list.
     */
    private void searchLocation(final String query) {
        // An empty query shows a message and starts no thread.
        if (TextUtils.isEmpty(query)) {
            showSnackBarMessage(getString(R.string.location_search_empty));
            return;
        }
        // The keyboard is hidden but the field keeps its focus.
        hideKeyboard(mLocationSearchEdt, false);
        // Read on the main thread before the worker starts, so the thread does not touch Prefs.
        final String baseUrl = Prefs.getString("KEY_GEO_NAMES_BASE_URL", GEO_NAMES_DEFAULT_URL);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GeoNameResult> results = null;
                try {
                    // At most 10 results are asked for, and the query is URL-encoded, so "New
                    // York" is sent as "New+York".
                    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "searchJSON?maxRows=10&q="
                            + URLEncoder.encode(query, "UTF-8")).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        // The "\A" delimiter reads the whole stream as one token. An empty body
                        // throws, and the catch below turns that into a failed search.
                        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                        // The results are read from the "geonames" array. If that member is
                        // missing, Gson returns null and the search counts as failed.
                        results = App.getInstance().getGson().fromJson(new JsonParser().parse(json).getAsJsonObject().get("geonames"),
                                new TypeToken<List<GeoNameResult>>() {
                                }.getType());
                    }
                } catch (Exception e) {
                    // Any failure, network or parsing, leaves results null, which
                    // showSearchResults reports as failed.
                    Log.e("H_WF", "searchLocation e:" + e.getMessage());
                }
                final List<GeoNameResult> places = results;
                // Views may be touched only on the main thread, so the result is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSearchResults(places);
                    }
                });
            }
        }).start();
    }

    private void showSearchResults(final List<GeoNameResult> places) {
        // A null list means the search failed, while an empty list means it succeeded with no
        // matches; each case gets its own message.
        if (places == null) {
            showSnackBarMessage(getString(R.string.location_search_failed));
        } else if (places.isEmpty()) {
            showSnackBarMessage(getString(R.string.location_search_none));
        } else {
            String[] names = new String[places.size()];
            for (int i = 0; i < names.length; i++) {
                // Each row shows the place and its country, for example "Paris, France".
                names[i] = places.get(i).name + ", " + places.get(i).countryName;
            }
            new AlertDialog.Builder(this)
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The index of the tapped row is used for the places list, which the
                            // names array mirrors one for one.
                            onSaveSearchResult(places.get(i));
                        }
                    })
                    .show();
        }
    }

    /**
     * The chosen place is stored and sent to the watch.
     */
    protected void onSaveSearchResult(GeoNameResult result) {
        // The three values go out as three separate config messages, each stored in Prefs before
        // it is sent.
        updateConfigData("KEY_CONFIG_WEATHER_LOCATION_NAME", result.name);
        updateConfigData("KEY_CONFIG_WEATHER_LOCATION_LAT", result.lat);
        updateConfigData("KEY_CONFIG_WEATHER_LOCATION_LNG", result.lng);
        // The field shows the chosen name, the same value onSetDataFromPrefs would load.
        mLocationSearchEdt.setText(result.name);
    }
    //endregion
}
