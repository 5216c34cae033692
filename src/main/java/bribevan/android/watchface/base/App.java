/*
 * Holds process-wide state for the phone app: it sets up preferences, the Sugar database and
 * time-zone data at startup, then caches device details of the connected watch in memory and in
 * Prefs, and notifies registered listeners when they arrive. It also builds icon lists by merging
 * launcher items with a stored list of watch packages. The static onActivityStart/onActivityStop
 * calls feed an EventExtender that counts visible activities and turns the count into
 * onApplicationResume/onApplicationPause calls. onCreate must run first, since it sets instance
 * and eventExtend, and setConnectedNode must precede setDeviceInfo, which ignores data while no
 * node is set.
 */
package bribevan.android.watchface.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.orm.SugarContext;
import com.pixplicity.easyprefs.library.Prefs;
import com.ustwo.clockwise.model.AssetItem;

import bribevan.android.watchface.base.model.db.Preset;
import bribevan.android.watchface.base.model.db.PresetConfigItem;
import bribevan.android.watchface.shared.Const;
import bribevan.android.watchface.shared.model.DeviceItem;
import bribevan.android.watchface.shared.model.LastUpdateChecker;
import bribevan.android.watchface.shared.model.LauncherItem;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class App extends Application {

    private static final String TAG = "App";

    public final static String GA_ID = "UA-00000000-0";

    private static final String APP_STARTED_COUNTER_KEY = "APP_STARTED_COUNTER_KEY";
    /**
     * Loaded from Prefs in onCreate and raised only by incrementAppStartCounter, which writes the
     * new value back so it survives restarts.
     */
    private static int appStartCounter = 0;

    public static int targetSdkVersion = 0;
    /**
     * Cached answer of isTargeting23Plus; the Checked flag is set only after a successful package
     * lookup, so a failed lookup is retried on the next call.
     */
    private static boolean isTargeting23Plus;
    private static boolean isTargeting23PlusChecked;

    /**
     * Shared with callers by reference; getDataForActionAndPackage marks these same objects as
     * packages.
     */
    protected List<AssetItem> mListOfWatchPackages;

    private boolean mIsPrefsInited;

    private static App instance;
    protected static EventExtender eventExtend;

    private Gson mGson;
    private DeviceItem mDeviceItem;
    /**
     * Node ID of the connected watch; kept only in memory, so after a restart isDeviceItemEmpty
     * reports true until it is set again.
     */
    private String mConnectedNode;

    private LastUpdateChecker mPackagesChecker;
    private LastUpdateChecker mBrightnessControlChecker;

    /**
     * Listeners are only appended, never removed; one added twice is called twice per
     * setDeviceInfo.
     */
    public void setDeviceInfoReceivedListener(DeviceInfoReceivedListener onDeviceInfoReceivedListener) {
        if (mOnDeviceInfoReceivedList == null) {
            mOnDeviceInfoReceivedList = new ArrayList<>();
        }
        mOnDeviceInfoReceivedList.add(onDeviceInfoReceivedListener);
    }

    private ArrayList<DeviceInfoReceivedListener> mOnDeviceInfoReceivedList;

    public interface DeviceInfoReceivedListener {
        void onDeviceInfoReceived(DeviceItem deviceItem);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the Prefs.getInt below, which reads the store built here.
        initPrefs();
        instance = this;

        eventExtend = new EventExtender();

        App.appStartCounter = Prefs.getInt(APP_STARTED_COUNTER_KEY, 0);

        // The lookups' results are discarded; they touch both tables once at startup, and any
        // failure is logged while startup continues.
        try {
            SugarContext.init(getApplicationContext());
            Preset.findById(Preset.class, 1);
            PresetConfigItem.findById(PresetConfigItem.class, 1);

        } catch (Exception e) {
            // if db not created. have error
            Log.e("H_WF", "Phone App onCreate db creation failed failed e:" + e.getMessage());
        }

        try {
            AndroidThreeTen.init(this);
        } catch (Exception e) {
            Log.e("H_WF", "Phone App onCreate  AndroidThreeTen creation failed e:" + e.getMessage());
        }

    }

    public Gson getGson() {
        if (mGson == null) {
            // Built once on first use; only fields marked @Expose are serialized or read.
            mGson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return mGson;
    }

    public void setConnectedNode(String nodeID) {
        mConnectedNode = nodeID;
    }

    /**
     * Does nothing while no connected node is set; deviceItem must be non-null, because its
     * getters run before the try block. The node ID is saved as PREFS_DI_ID, which getDeviceItem
     * later copies into the item's id.
     */
    public void setDeviceInfo(DeviceItem deviceItem) {
        if (!TextUtils.isEmpty(mConnectedNode)) {
            mDeviceItem = deviceItem;

            Prefs.putInt("PREFS_DI_W", mDeviceItem.getWidth());
            Prefs.putInt("PREFS_DI_H", mDeviceItem.getHeight());
            Prefs.putInt("PREFS_DI_DENSITY", mDeviceItem.getDensity());
            Prefs.putFloat("PREFS_DI_SCALED_DENSITY", mDeviceItem.getScaledDensity());
            Prefs.putString("PREFS_DI_MANUFACTURER", mDeviceItem.getManufacturer());
            Prefs.putString("PREFS_DI_MODEL", mDeviceItem.getModel());
            Prefs.putString("PREFS_DI_ANDROID_VERSION", mDeviceItem.getAndroidVersion());
            Prefs.putString("PREFS_DI_ANDROID_WEAR_VERSION", mDeviceItem.getAndroidWearVersion());
            Prefs.putInt("PREFS_DI_SDK", mDeviceItem.getSdk());
            Prefs.putString("PREFS_DI_ID", mConnectedNode);

            try {
                // A listener that throws ends the loop, so later listeners are skipped for that
                // call; the error is logged.
                if (mOnDeviceInfoReceivedList != null) {
                    for (int i = 0; i < mOnDeviceInfoReceivedList.size(); i++) {
                        mOnDeviceInfoReceivedList.get(i).onDeviceInfoReceived(mDeviceItem);
                    }
                }
            } catch (ConcurrentModificationException e) {
                Log.e("H_WF", "setDeviceInfo ConcurrentModificationException e:" + e.getMessage());
            } catch (Exception e) {
                Log.e("H_WF", "setDeviceInfo e:" + e.getMessage());
            }
        }
    }

    public DeviceItem getDeviceItem() {
        // With nothing saved, this yields an item full of zeros and nulls instead of null, which
        // isDeviceItemEmpty then rejects.
        if (mDeviceItem == null) {
            int w = Prefs.getInt("PREFS_DI_W", 0);
            int h = Prefs.getInt("PREFS_DI_H", 0);
            int density = Prefs.getInt("PREFS_DI_DENSITY", 0);
            float scaledDensity = Prefs.getFloat("PREFS_DI_SCALED_DENSITY", 0);
            String manufacturer = Prefs.getString("PREFS_DI_MANUFACTURER", null);
            String model = Prefs.getString("PREFS_DI_MODEL", null);
            int sdk = Prefs.getInt("PREFS_DI_SDK", 0);
            String androidVersion = Prefs.getString("PREFS_DI_ANDROID_VERSION", null);
            String androidWearVersion = Prefs.getString("PREFS_DI_ANDROID_WEAR_VERSION", null);

            mDeviceItem = new DeviceItem(
                    manufacturer
                    , model
                    , w
                    , h
                    , scaledDensity
                    , density
                    , sdk
                    , androidVersion
                    , androidWearVersion
            );
        }

        // The id is re-read from Prefs on every call, replacing whatever id the cached item held.
        if (mDeviceItem != null) {
            String deviceId = Prefs.getString("PREFS_DI_ID", null);
            mDeviceItem.setId(deviceId);
        }

        return mDeviceItem;
    }

    public boolean isDeviceItemEmpty() {

        if (mDeviceItem == null) {
            getDeviceItem();
        }

        // True when any size or SDK value is zero or less, model or id is empty, or the saved id
        // differs from the current node ignoring case; for example, data saved for node abc while
        // node xyz is connected counts as empty.
        return mDeviceItem == null
                || mDeviceItem.getDensity() <= 0
                || mDeviceItem.getHeight() <= 0
                || mDeviceItem.getWidth() <= 0

                || TextUtils.isEmpty(mDeviceItem.getModel())
                || mDeviceItem.getSdk() <= 0

                || TextUtils.isEmpty(mDeviceItem.getId())
                || TextUtils.isEmpty(mConnectedNode)

                || !mDeviceItem.getId().equalsIgnoreCase(mConnectedNode);
    }

    public LastUpdateChecker getPackagesChecker() {
        // 1000 * 60 * 10 = 600000 ms.
        if (mPackagesChecker == null) {
            //10 min
            mPackagesChecker = new LastUpdateChecker("WatchPackagesChecker", 1000L * 60 * 10);
        }

        return mPackagesChecker;
    }

    public LastUpdateChecker getBrightnessControlChecker() {
        if (mBrightnessControlChecker == null) {
            //10 min
            mBrightnessControlChecker = new LastUpdateChecker("BrightnessControlChecker", 1000L * 60 * 10);
        }

        return mBrightnessControlChecker;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Installed before super.attachBaseContext and before onCreate, so classes split into
        // secondary dex files can load.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    /**
     * This method return true if app targeting (sdk api) >= 23
     */
    public boolean isTargeting23Plus() {

        if (!isTargeting23PlusChecked) {
            try {
                ApplicationInfo applicationInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).applicationInfo;
                targetSdkVersion = applicationInfo.targetSdkVersion;

                // A target of 23 or more passes; once true, the flag is never reset.
                if (targetSdkVersion > 22) {
                    isTargeting23Plus = true;
                }

                isTargeting23PlusChecked = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return isTargeting23Plus;
    }

    public void setListOfWatchPackages(List<AssetItem> mAppItemList) {
        mListOfWatchPackages = mAppItemList;
    }

    public List<AssetItem> getListOfWatchPackages() {
        return mListOfWatchPackages;
    }

    public List<AssetItem> getListOfWatchPackages(String action, float scale) {
        return getDataForActionAndPackage(scale, Const.getQAActionList(action, getApplicationContext()));
    }

    public List<AssetItem> getListOfWatchPackagesForIndicator(String action, float scale) {
        return getDataForActionAndPackage(scale, Const.getIndicatorActionList(action, getApplicationContext()));
    }

    /**
     * Returns a new list: launcher items for the action first, converted to AssetItem with bitmaps
     * at the given scale, then every stored watch package; if both sources are null the list is
     * empty.
     */
    private List<AssetItem> getDataForActionAndPackage(float scale, List<LauncherItem> launcherItems) {
        List<AssetItem> result = new ArrayList<>();

        if (launcherItems != null) {
            for (int i = 0; i < launcherItems.size(); i++) {
                AssetItem assetItem = new AssetItem();
                assetItem.bitmap = launcherItems.get(i).getBitmap(scale, false, getApplicationContext());
                assetItem.identifier = launcherItems.get(i).getIdentifier();
                assetItem.name = launcherItems.get(i).getAppName();
                result.add(assetItem);
            }
        }

        if (mListOfWatchPackages != null) {
            for (int i = 0; i < mListOfWatchPackages.size(); i++) {
                AssetItem assetItem = mListOfWatchPackages.get(i);
                // Sets the flag on the shared stored object, not on a copy, so it stays set for
                // other callers of getListOfWatchPackages.
                assetItem.setIsPackage(true);
                result.add(assetItem);
            }
        }

        return result;
    }

    public String getStringVal(int id) {
        return getApplicationContext().getString(id);
    }

    public int getAppStartCounter() {
        return App.appStartCounter;
    }

    /**
     * The counter is not raised at startup; it grows only when a caller invokes this.
     */
    public void incrementAppStartCounter() {
        App.appStartCounter++;

        Prefs.putInt(APP_STARTED_COUNTER_KEY, App.appStartCounter);

        getAppStartCounter();
    }

    /**
     * The flag keeps the Prefs builder to one run per App object, though onCreate and other
     * callers may both call this.
     */
    public void initPrefs() {
        if (!mIsPrefsInited) {
            new Prefs.Builder()
                    .setContext(this)
                    .setMode(Context.MODE_PRIVATE)
                    .setPrefsName(getPackageName())
                    .setUseDefaultSharedPreference(true)
                    .build();

            mIsPrefsInited = true;
        }
    }

    /**
     * Returns the object that onCreate stored.
     */
    public static App getInstance() {
        if (App.instance == null) {
            synchronized (App.class) {
                if (App.instance == null) {
                    App.instance = new App();
                }
            }
        }

        return App.instance;
    }

    /**
     * Empty hooks for subclasses; state tells why: 3 on the first start, 1 after an immediate
     * pause, 2 after a delayed one.
     */
    protected void onApplicationResume(int state) {

    }

    protected void onApplicationPause(int state) {

    }

    /**
     * Calls made before onCreate creates eventExtend are dropped.
     */
    public static void onActivityStart() {
        if (eventExtend != null) {
            eventExtend.onActivityStart();
        }
    }

    public static void onActivityStop(boolean flag) {
        if (eventExtend != null) {
            eventExtend.onActivityStop(flag);
        }
    }

    /**
     * Counts started activities as a negative state: each start lowers it by one and each stop
     * raises it. The Handler binds to the looper of the thread that creates it, here the thread
     * running onCreate.
     */
    public static class EventExtender extends Handler {
        private static final int DELAY = 1000;
        private static final int ID_MSG = 10;

        private int state = 3;

        /**
         * From 3, 1 or 2 a start first reports resume with that value and resets to 0, then
         * decrements, so one visible activity gives -1 and two give -2.
         */
        public void onActivityStart() {
            if (state > 0) {
                App.instance.onApplicationResume(state);
                state = 0;
            }

            --state;
        }


        /**
         * State reaches 0 when the last started activity stops; before pauses at once with state
         * 1, otherwise the pause waits one second.
         */
        public void onActivityStop(boolean before) {
            ++state;

            if (state == 0) {
                if (before) {
                    state = 1;
                    App.instance.onApplicationPause(state);
                } else {
                    sendEmptyMessageDelayed(ID_MSG, DELAY);
                }
            }
        }

        /**
         * If an activity started during the one-second delay, state is negative again and no pause
         * is reported; otherwise it becomes 2 and pauses.
         */
        @Override
        public void handleMessage(Message msg) {
            if (state == 0) {
                state = 2;
                App.instance.onApplicationPause(state);
            }

            removeMessages(ID_MSG);
        }
    }
}
