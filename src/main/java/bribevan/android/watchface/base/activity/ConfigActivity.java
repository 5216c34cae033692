/*
 * Runs the phone-side settings screen for a watch face. It binds every control with ButterKnife,
 * fills them from the Prefs store in onSetDataFromPrefs, and sends each user change through
 * updateConfigData under a string key. A live preview is redrawn from those same values: accent
 * tints, ring visibility, indicator opacity, clock and date text. The shortcut, indicator and
 * launch bar spinners share two QuickActionAdapter instances; onQuickActionPopulated refreshes
 * their data, restores the saved choices and then attaches their listeners. Premium state, the
 * brightness-control app check and the watch SDK level decide which controls are enabled or shown,
 * and accent colour edits are stored from a ValueChangeThrottler callback.
 */
package bribevan.android.watchface.base.activity;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.wearable.Node;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.pixplicity.easyprefs.library.Prefs;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ustwo.clockwise.model.AssetItem;

import bribevan.android.watchface.base.App;
import bribevan.android.watchface.base.BuildConfig;
import bribevan.android.watchface.base.R;
import bribevan.android.watchface.base.adapter.AvailableLanguagesAdapter;
import bribevan.android.watchface.base.adapter.DateFormatAdapter;
import bribevan.android.watchface.base.adapter.QuickActionAdapter;
import bribevan.android.watchface.base.adapter.TimeZoneAdapter;
import bribevan.android.watchface.base.fragment.TimePickerFragment;
import bribevan.android.watchface.base.ui.ColorPickerLinearLayout;
import bribevan.android.watchface.base.utils.ValueChangeThrottler;
import bribevan.android.watchface.shared.Const;
import bribevan.android.watchface.shared.model.CustomTimeZone;
import bribevan.android.watchface.shared.model.DateFormatItem;
import bribevan.android.watchface.shared.model.DeviceItem;
import bribevan.android.watchface.shared.model.LocaleItem;
import bribevan.android.watchface.shared.model.geo.GeoNameResult;

import config.FlavorConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the listener for its clicks, its checked-state changes, the colour throttler
 * callback and device info from App. Most user events therefore funnel into onClick,
 * onCheckedChanged, onValueChangedFinished and onDeviceInfoReceived below. The base activity
 * decides when onInitViews, onInitListeners and onSetDataFromPrefs run.
 */
public class ConfigActivity extends BaseAppFeaturesActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ValueChangeThrottler.OnValueChangedFinishedListener,
        App.DeviceInfoReceivedListener {

    /**
     * Hue wheel for the accent colour. When it is disabled, mColorPickerLayout's intercept
     * listener (set in onInitViews) reports true, so touches do not reach it.
     */
    @BindView(R.id.picker)
    ColorPicker mColorPicker;

    @BindView(R.id.colorPickerLayout)
    ColorPickerLinearLayout mColorPickerLayout;

    /**
     * Saturation/value bar. initColorPicker joins it to mColorPicker, and
     * onPremiumFeaturesStateChange enables or disables it together with the wheel.
     */
    @BindView(R.id.svbar)
    SVBar mSVBar;

    /**
     * Preview of the face. handleOuterRing tints it with the accent colour, or with black when the
     * outer ring switch is off.
     */
    @BindView(R.id.previewImage)
    ImageView mPreviewImage;

    @BindView(R.id.snackbarPosition)
    CoordinatorLayout mSnackBarPosition;

    @BindView(R.id.timeTv)
    TextView mTimeTv;

    @BindView(R.id.amPmTv)
    TextView mAmPmTv;

    @BindView(R.id.theme1Icon)
    ImageView mTheme1Icon;

    @BindView(R.id.theme2Icon)
    ImageView mTheme2Icon;

    @BindView(R.id.homeBgIv)
    ImageView mHomeBgIv;

    @BindView(R.id.versionTv)
    TextView mVersionTv;

    @BindView(R.id.renderNoDataSwitch)
    Switch mRenderNoDataSwitch;

    @BindView(R.id.appInfoUninstallSwitch)
    Switch mAppInfoUninstallSwitch;

    /**
     * Weather interval spinner. Each entry is a "<number> <unit>" string that
     * convertTimeStringToInt turns into milliseconds.
     */
    @BindView(R.id.intervalSpinner)
    Spinner mIntervalSpinner;

    @BindView(R.id.weatherIntervalAlert)
    TextView mWeatherIntervalAlertTv;

    @BindView(R.id.weatherUpdateInvervalLayout)
    RelativeLayout mWeatherUpdateIntervalLayout;

    @BindView(R.id.screenTimeAlert)
    TextView mScreenTimeAlertTv;

    /**
     * Screen time spinner. Each entry is either "default" or a "<seconds> ..." string read by
     * convertScreenTimeStringToInt.
     */
    @BindView(R.id.screenTimeSpinner)
    Spinner mScreenTimeSpinner;

    @BindView(R.id.automaticNightModeSwitch)
    Switch mAutomaticNightModeSwitch;

    /**
     * Shows the automatic night mode start time as text built by setTimeText; tapping it opens the
     * "from" time picker.
     */
    @BindView(R.id.nightModeFromBtn)
    AppCompatButton mNightModeFromBtn;

    /**
     * Shows the automatic night mode end time; tapping it opens the "to" time picker.
     */
    @BindView(R.id.nightModeToBtn)
    AppCompatButton mNightModeToBtn;

    @BindView(R.id.nightModeBrightnessLayout)
    LinearLayout mNightModeBrightnessLayout;

    @BindView(R.id.launcherType22Rb)
    RadioButton mLauncherType22Rb;

    @BindView(R.id.launcherType32Rb)
    RadioButton mLauncherType32Rb;

    @BindView(R.id.donateParentLayout)
    RelativeLayout mDonateParentLayout;

    @BindView(R.id.celsiusRadioButton  )
    RadioButton mCelsiusRb;

    @BindView(R.id.fahrenheitRadioButton  )
    RadioButton mFahrenheitRb;

    @BindView(R.id.metricRadioButton  )
    RadioButton mMetricRb;

    @BindView(R.id.imperialRadioButton  )
    RadioButton mImperialRb;

    @BindView(R.id.qaSpinner1)
    Spinner mQaShortcutSpinner1;

    @BindView(R.id.qaSpinner2)
    Spinner mQaShortcutSpinner2;

    @BindView(R.id.qaSpinner3)
    Spinner mQaShortcutSpinner3;

    @BindView(R.id.qaSpinner4)
    Spinner mQaShortcutSpinner4;

    @BindView(R.id.showTouchFeedbackSwitch)
    Switch mShowTouchFeedbackSwitch;

    @BindView(R.id.brightnessControlAppStatus)
    TextView mBrightnessControlAppStatus;

    @BindView(R.id.brightnessAppDownloadBtn)
    Button mBrightnessAppDownloadBtn;

    @BindView(R.id.brightnessSwitch)
    Switch mBrightnessSwitch;

    @BindView(R.id.blinkNormalRb)
    RadioButton mBlinkNormalRb;

    @BindView(R.id.blinkSlowRb)
    RadioButton mBlinkSlowRb;

    @BindView(R.id.blinkFastRb)
    RadioButton mBlinkFastRb;

    @BindView(R.id.peekCardAmbientSwitch)
    Switch mPeekCardAmbientSwitch;

    @BindView(R.id.peekCardShortSwitch)
    Switch mPeekCardShortSwitch;

    @BindView(R.id.peekCardTranslucentSwitch)
    Switch mPeekCardTranslucentSwitch;

    @BindView(R.id.peekCardTranslucentAmbientSwitch)
    Switch mPeekCardTranslucentAmbientSwitch;

    @BindView(R.id.peekCardLayout)
    LinearLayout mPeekCardLayout;

    @BindView(R.id.indicator1VisibleSwitch)
    Switch mIndicator1VisibleSwitch;

    @BindView(R.id.indicator3VisibleSwitch)
    Switch mIndicator3VisibleSwitch;

    @BindView(R.id.indicator5VisibleSwitch)
    Switch mIndicator5VisibleSwitch;

    @BindView(R.id.indicator6VisibleSwitch)
    Switch mIndicator6VisibleSwitch;

    @BindView(R.id.indicator7VisibleSwitch)
    Switch mIndicator7VisibleSwitch;

    @BindView(R.id.indicator9VisibleSwitch)
    Switch mIndicator9VisibleSwitch;

    @BindView(R.id.indicator11VisibleSwitch)
    Switch mIndicator11VisibleSwitch;

    @BindView(R.id.indicator1Spinner)
    Spinner mIndicator1Spinner;

    @BindView(R.id.indicator3Spinner)
    Spinner mIndicator3Spinner;

    @BindView(R.id.indicator5Spinner)
    Spinner mIndicator5Spinner;

    @BindView(R.id.indicator6Spinner)
    Spinner mIndicator6Spinner;

    @BindView(R.id.indicator7Spinner)
    Spinner mIndicator7Spinner;

    @BindView(R.id.indicator9Spinner)
    Spinner mIndicator9Spinner;

    @BindView(R.id.indicator11Spinner)
    Spinner mIndicator11Spinner;

    @BindView(R.id.indicator1SpinnerLayout)
    RelativeLayout mIndicator1SpinnerLayout;

    @BindView(R.id.indicator3SpinnerLayout)
    RelativeLayout mIndicator3SpinnerLayout;

    @BindView(R.id.indicator5SpinnerLayout)
    RelativeLayout mIndicator5SpinnerLayout;

    @BindView(R.id.indicator6SpinnerLayout)
    RelativeLayout mIndicator6SpinnerLayout;

    @BindView(R.id.indicator7SpinnerLayout)
    RelativeLayout mIndicator7SpinnerLayout;

    @BindView(R.id.indicator9SpinnerLayout)
    RelativeLayout mIndicator9SpinnerLayout;

    @BindView(R.id.indicator11SpinnerLayout)
    RelativeLayout mIndicator11SpinnerLayout;

    @BindView(R.id.indicator1Layout)
    RelativeLayout mIndicator1Layout;

    @BindView(R.id.indicator3Layout)
    RelativeLayout mIndicator3Layout;

    @BindView(R.id.indicator5Layout)
    RelativeLayout mIndicator5Layout;

    @BindView(R.id.indicator6Layout)
    RelativeLayout mIndicator6Layout;

    @BindView(R.id.indicator7Layout)
    RelativeLayout mIndicator7Layout;

    @BindView(R.id.indicator9Layout)
    RelativeLayout mIndicator9Layout;

    @BindView(R.id.indicator11Layout)
    RelativeLayout mIndicator11Layout;

    @BindView(R.id.indicator1BgIv)
    ImageView mIndicator1BgIv;

    @BindView(R.id.indicator3BgIv)
    ImageView mIndicator3BgIv;

    @BindView(R.id.indicator5BgIv)
    ImageView mIndicator5BgIv;

    @BindView(R.id.indicator6BgIv)
    ImageView mIndicator6BgIv;

    @BindView(R.id.indicator7BgIv)
    ImageView mIndicator7BgIv;

    @BindView(R.id.indicator9BgIv)
    ImageView mIndicator9BgIv;

    @BindView(R.id.indicator11BgIv)
    ImageView mIndicator11BgIv;

    @BindView(R.id.indicator1PreviewIv)
    ImageView mIndicator1PreviewIv;

    @BindView(R.id.indicator3PreviewIv)
    ImageView mIndicator3PreviewIv;

    @BindView(R.id.indicator5PreviewIv)
    ImageView mIndicator5PreviewIv;

    @BindView(R.id.indicator6PreviewIv)
    ImageView mIndicator6PreviewIv;

    @BindView(R.id.indicator7PreviewIv)
    ImageView mIndicator7PreviewIv;

    @BindView(R.id.indicator9PreviewIv)
    ImageView mIndicator9PreviewIv;

    @BindView(R.id.indicator11PreviewIv)
    ImageView mIndicator11PreviewIv;

    @BindView(R.id.indicator1AmbientVisibleSwitch)
    Switch mIndicator1AmbientVisibleSwitch;

    @BindView(R.id.indicator3AmbientVisibleSwitch)
    Switch mIndicator3AmbientVisibleSwitch;

    @BindView(R.id.indicator5AmbientVisibleSwitch)
    Switch mIndicator5AmbientVisibleSwitch;

    @BindView(R.id.indicator6AmbientVisibleSwitch)
    Switch mIndicator6AmbientVisibleSwitch;

    @BindView(R.id.indicator7AmbientVisibleSwitch)
    Switch mIndicator7AmbientVisibleSwitch;

    @BindView(R.id.indicator9AmbientVisibleSwitch)
    Switch mIndicator9AmbientVisibleSwitch;

    @BindView(R.id.indicator11AmbientVisibleSwitch)
    Switch mIndicator11AmbientVisibleSwitch;

    @BindView(R.id.enableQaMiddleSwitch)
    Switch mEnableQaMiddleSwitch;

    @BindView(R.id.qaMiddleLayout)
    LinearLayout mQaMiddleLayout;

    @BindView(R.id.enableAutoLockSwitch)
    Switch mEnableAutoLockSwitch;

    @BindView(R.id.showMenuIconAmbientSwitch)
    Switch mShowMenuIconAmbientSwitch;

    @BindView(R.id.autoLockIconIv)
    ImageView mAutoLockIconIv;

    @BindView(R.id.showAutoLockIconSwitch)
    Switch mShowAutoLockIconSwitch;

    @BindView(R.id.enablePixelBurnInProtectionSwitch)
    Switch mEnablePixelBurnInProtectionSwitch;

    @BindView(R.id.showIndicatorOuterRingSwitch)
    Switch mShowIndicatorOuterRingSwitch;

    @BindView(R.id.showOuterRingSwitch)
    Switch mShowOuterRingSwitch;

    @BindView(R.id.lostConnVibrationNmSwitch)
    Switch mLostConnVibrationNmSwitch;

    @BindView(R.id.lostConnVibrationSwitch)
    Switch mLostConnVibrationSwitch;

    @BindView(R.id.enableLostConnSwitch)
    Switch mLostConnEnableSwitch;

    @BindView(R.id.lostConnWithNotificationSwitch)
    Switch mLostConnWithNotificationSwitch;

    @BindView(R.id.lostConnSettingsLayout)
    LinearLayout mLostConnSettingsLayout;

    @BindView(R.id.lostConnVibrationNmLayout)
    LinearLayout mLostConnVibrationNmLayout;

    @BindView(R.id.lostConnTestBtn)
    Button mLostConnTestBtn;

    @BindView(R.id.connectedToTv)
    TextView mConnectedToTv;

    @BindView(R.id.notConnectedContainer)
    LinearLayout mNotConnectedContainer;

    @BindView(R.id.connectedContainer)
    LinearLayout mConnectedContainer;

    @BindView(R.id.enableFullHourSwitch)
    Switch mFullHourEnableSwitch;

    @BindView(R.id.fullHourVibrationSwitch)
    Switch mFullHourVibrationSwitch;

    @BindView(R.id.fullHourSoundSwitch)
    Switch mFullHourSoundSwitch;

    @BindView(R.id.soundDndSwitch)
    Switch mSoundDndSwitch;

    @BindView(R.id.soundNmSwitch)
    Switch mSoundNmSwitch;

    @BindView(R.id.soundChargerSwitch)
    Switch mSoundChargerSwitch;

    @BindView(R.id.vibrationDndSwitch)
    Switch mVibrationDndSwitch;

    @BindView(R.id.vibrationNmSwitch)
    Switch mVibrationNmSwitch;

    @BindView(R.id.vibrationChargerSwitch)
    Switch mVibrationChargerSwitch;

    @BindView(R.id.fullHourTestBtn)
    Button mFullHourTestBtn;

    @BindView(R.id.fullHourSettingsLayout)
    LinearLayout mFullHourSettingsLayout;

    @BindView(R.id.soundDndLayout)
    LinearLayout mSoundDndLayout;

    @BindView(R.id.vibrationDndLayout)
    LinearLayout mVibrationDndLayout;

    /**
     * Hex colour field. Its watcher is taken off while setColors writes into it, so text written
     * from code does not loop back into the picker.
     */
    @BindView(R.id.hexColorEdt)
    MaterialEditText mHexColorEdt;

    @BindView(R.id.leftTopLbSpinner)
    Spinner mLeftTopLbSpinner;

    @BindView(R.id.middleTopLbSpinner)
    Spinner mMiddleTopLbSpinner;

    @BindView(R.id.rightTopLbSpinner)
    Spinner mRightTopLbSpinner;

    @BindView(R.id.rightBottomLbSpinner)
    Spinner mRightBottomLbSpinner;

    @BindView(R.id.leftBottomLbSpinner)
    Spinner mLeftBottomLbSpinner;

    @BindView(R.id.leftTopLbIv)
    ImageView mLeftTopLbIv;

    @BindView(R.id.rightTopLbIv)
    ImageView mRightTopLbIv;

    @BindView(R.id.rightBottomLbIv)
    ImageView mRightBottomLbIv;

    @BindView(R.id.leftBottomLbIv)
    ImageView mLeftBottomLbIv;

    @BindView(R.id.middleTopLbIv)
    ImageView mMiddleTopLbIv;

    /**
     * This bar and the two below hold a brightness level minus one, so progress 0 stands for level
     * 1 (see getBrightnessLevelByProgress).
     */
    @BindView(R.id.nightModeBrightnessAmbientSeekBar)
    AppCompatSeekBar mNightModeBrightnessAmbientSeekBar;

    @BindView(R.id.nightModeBrightnessSeekBar)
    AppCompatSeekBar mNightModeBrightnessSeekBar;

    @BindView(R.id.nightModeAmbientLayout)
    RelativeLayout mNightModeAmbientLayout;

    @BindView(R.id.nightModeInteractiveLayout)
    RelativeLayout mNightModeInteractiveLayout;

    @BindView(R.id.brightnessControlNightModeAppStatus)
    TextView mBrightnessControlNightModeAppStatus;

    @BindView(R.id.ambientBrightnessSeekBar)
    AppCompatSeekBar mAmbientBrightnessSeekBar;

    @BindView(R.id.brightnessControlAmbientAppStatus)
    TextView mBrightnessControlAmbientAppStatus;

    @BindView(R.id.brightnessPlusNightModeIb)
    AppCompatImageButton mBrightnessPlusNightModeIb;

    @BindView(R.id.brightnessMinusNightModeIb)
    AppCompatImageButton mBrightnessMinusNightModeIb;

    @BindView(R.id.brightnessPlusNightModeAmbientIb)
    AppCompatImageButton mBrightnessPlusNightModeAmbientIb;

    @BindView(R.id.brightnessMinusNightModeAmbientIb)
    AppCompatImageButton mBrightnessMinusNightModeAmbientIb;

    @BindView(R.id.brightnessPlusAmbientIv)
    AppCompatImageButton mBrightnessPlusAmbientIv;

    @BindView(R.id.brightnessMinusAmbientIv)
    AppCompatImageButton mBrightnessMinusAmbientIv;

    /**
     * Opacity overlays for the indicators and the home button. onIndicatorTransparencyUpdated sets
     * their alpha, and handleIndicatorOuterRing hides them when the indicator ring switch is off.
     */
    @BindView(R.id.opacityIv1)
    ImageView mOpacityIv1;

    @BindView(R.id.opacityIv3)
    ImageView mOpacityIv3;

    @BindView(R.id.opacityIv5)
    ImageView mOpacityIv5;

    @BindView(R.id.opacityIv6)
    ImageView mOpacityIv6;

    @BindView(R.id.opacityIv7)
    ImageView mOpacityIv7;

    @BindView(R.id.opacityIv9)
    ImageView mOpacityIv9;

    @BindView(R.id.opacityIv11)
    ImageView mOpacityIv11;

    @BindView(R.id.opacityIvHome)
    ImageView mOpacityIvHome;

    @BindView(R.id.languageSpinner)
    Spinner mLanguageSpinner;

    @BindView(R.id.dateFormatSpinner)
    Spinner mDateFormatSpinner;

    @BindView(R.id.languageSupportedTv)
    TextView mLanguageSupportedTv;

    @BindView(R.id.languageEnableTranslationSwitch)
    Switch mLanguageEnableTranslationSwitch;

    @BindView(R.id.timezoneSpinner)
    Spinner mTimeZoneSpinner;

    @BindView(R.id.timezoneShowLabelSwitch)
    Switch mTimezoneShowLabelSwitch;

    @BindView(R.id.timezoneEnableForDigitalTimeSwitch)
    Switch mTimezoneEnableForDigitalTimeSwitch;

    /**
     * Free-text timezone label. Every change is stored as the custom label through the watcher
     * added in onInitListeners.
     */
    @BindView(R.id.timezoneLabelEdt)
    EditText mTimezoneLabelEdt;

    @BindView(R.id.timezoneEditLabelSwitch)
    Switch mTimezoneEditLabelSwitch;

    @BindView(R.id.timezoneIgnoreDstSwitch)
    Switch mTimezoneIgnoreDstSwitch;

    /**
     * Upgrade button. It is made INVISIBLE, not GONE, once premium is unlocked, so the layout
     * keeps its space.
     */
    @BindView(R.id.unlockPremiumButton)
    AppCompatButton mPremiumContentButton;

    @BindView(R.id.premiumContentLayout)
    LinearLayout mPremiumContentLayout;

    @BindView(R.id.premiumContentTv)
    TextView mPremiumContentTv;

    @BindView(R.id.showTimezoneLayout)
    LinearLayout mShowTimezoneLayout;

    @BindView(R.id.showTimezoneLabelLayout)
    LinearLayout mShowTimezoneLabelLayout;

    @BindView(R.id.timezoneEditLabelLayout)
    RelativeLayout mTimezoneEditLabelLayout;

    @BindView(R.id.ad_view)
    AdView mAdView;

    @BindView(R.id.dayTv)
    TextView mDayTv;

    @BindView(R.id.translationLayout)
    RelativeLayout mTranslationLayout;

    @BindView(R.id.automaticNightModeLayout)
    RelativeLayout mAutomaticNightModeLayout;

    /**
     * Returned as the ad container from getAdContainer.
     */
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.brightnessControlWarningTv)
    TextView mBrightnessControlWarningTv;

    /**
     * handleAppBrightnessControl shows this layout, and handleAW2Visibility hides it again when
     * the watch reports an SDK above 23.
     */
    @BindView(R.id.brightnessControlLayout)
    RelativeLayout mBrightnessControlLayout;

    @BindView(R.id.presetParentLayout)
    LinearLayout mPresetParentLayout;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
    /**
     * Used for the preview clock when the device is in 12-hour mode; the hour has no leading zero.
     */
    private SimpleDateFormat mTimeFormat12 = new SimpleDateFormat("h:mm", Locale.ENGLISH);
    /**
     * Used for the preview clock when the device is in 24-hour mode; both fields are zero-padded.
     */
    private SimpleDateFormat mTimeFormat24 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    /**
     * No locale is given, so the AM/PM marker follows the device's default locale, unlike the
     * English-fixed formats above.
     */
    private SimpleDateFormat mDateAmPmFormat = new SimpleDateFormat("aa");
    /**
     * A single Date that setTimeAndDate resets to the current time before each format call.
     */
    private Date mDate = new Date();
    /**
     * Theme colours in resource order: index i holds theme_(i+1), filled in onInitViews.
     */
    private List<Integer> mAccentColors = new ArrayList<>();
    /**
     * Selector drawables, one per theme, filled in onInitViews in the same order as mAccentColors.
     */
    private List<Drawable> mDrawableSelectors = new ArrayList<>();
    /**
     * Circle drawables, one per theme, in the same order as mAccentColors.
     */
    private List<Drawable> mDrawableCircles = new ArrayList<>();
    /**
     * Theme icon views, in the same order as the first mAccentColors entries. handleSelected uses
     * a view's position here to pick its colour.
     */
    private List<View> mBgVies;
    /**
     * Index of the last theme picked through handleSelected. It starts at the same marker value
     * that getSelectedAccentColorIndex returns.
     */
    private int mSelected = -258561174;
    private AvailableLanguagesAdapter mLanguagesAdapter;
    private TimeZoneAdapter mTimeZoneAdapter;
    private DateFormatAdapter mDateFormatAdapter;
    /**
     * The first adapter serves the four middle quick-action spinners and the five launch bar
     * spinners; the second serves the seven indicator spinners. Calling setData on one therefore
     * refreshes every spinner that shares it.
     */
    private QuickActionAdapter mQaSpinnerAdapter, mIndicatorSpinnerAdapter;
    /**
     * Receives every wheel colour in initColorPickerListener. It reports back through
     * onValueChangedFinished, which stores the colour.
     */
    private ValueChangeThrottler mColorValueChangedThrottler;

    //Time from an to
    private int mTimeFromHour;
    /**
     * These four fields hold the night mode window as hour and minute.
     * handleNightModeAutomaticSelected loads them from the store, the picker callbacks overwrite
     * them, and showTimePicker passes them to the picker as its starting time.
     */
    private int mTimeFromMinute;
    private int mTimeToHour;
    private int mTimeToMinute;


    /**
     * Request codes that are only compared in showTimePicker's switch to choose which field pair
     * and store key a picker updates; they only need to differ.
     */
    private static final int TIME_PICKER_DIALOG_FROM = 12345;
    private static final int TIME_PICKER_DIALOG_TO = 55545;
    /**
     * Cached accent colour. getAccentColor fills it from the store, and setColors overwrites it
     * with every colour shown.
     */
    private int mAccentColor;
    /**
     * Tells getAccentColor whether mAccentColor is already loaded. onPostApplyPreset and
     * onConfigChanged clear it so the next read goes to the store again.
     */
    private boolean mIsAccentColorSet;

    /**
     * Inflates the layout before anything reads views, then creates the colour throttler and sets
     * up the ad and consent flow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The throttler has to exist before initColorPickerListener runs, because that listener
        // hands every colour to it. onValueChangedFinished compares against this throttler's
        // getRequestCode() to recognise the accent colour.
        mColorValueChangedThrottler = new ValueChangeThrottler(50L, this, 123);
        handleGDPRMessageAndInitAd();
        // Fills a base-class field with the preview container from the inflated layout.
        mPreviewLayout = findViewById(R.id.previewLayout);
    }

    /**
     * Runs after a preset has been written to the store.
     */
    @Override
    protected void onPostApplyPreset() {
        super.onPostApplyPreset();
        // Clearing the flag first makes getAccentColor read the colour the preset just stored, not
        // the old cached value; onSetDataFromPrefs then repaints every control from the new
        // values.
        mIsAccentColorSet = false;
        onSetDataFromPrefs();
    }

    /**
     * Points the base class's snackbar anchor at the bound coordinator, which showSnackBarMessage
     * uses in onLastUpdateDataChanged.
     */
    @Override
    protected void setCoordinatorLayout() {
        mCoordinatorLayout = mSnackBarPosition;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected AdView getAdView() {
        return mAdView;
    }

    @Override
    protected View getAdContainer() {
        return mScrollView;
    }

    /**
     * Each time the screen returns, this refreshes the clock preview, the brightness app status
     * and the SDK-dependent visibility.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTimeAndDate();
        // Runs before handleAW2Visibility: it makes mBrightnessControlLayout visible, and the next
        // call may hide it again for a watch above SDK 23. Swapping the two lines would leave that
        // layout shown.
        handleAppBrightnessControl();
        handleAW2Visibility();
    }

    /**
     * Shows the not-connected container and hides the connected one.
     */
    @Override
    protected void onWearDisconnected() {
        showDisconnectedOrConnectedUI(View.VISIBLE, View.GONE);
    }

    /**
     * The two containers are always given the values passed in, with runOnUiThread, so wear
     * callbacks can call this from any thread; runOnUiThread runs the block at once when already
     * on the UI thread.
     */
    private void showDisconnectedOrConnectedUI(final int visibilityNotConnected, final int visibilityConnected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNotConnectedContainer.setVisibility(visibilityNotConnected);
                mConnectedContainer.setVisibility(visibilityConnected);
            }
        });
    }

    /**
     * Swaps to the connected container, then on the UI thread shows and records the node's display
     * name, and finally asks for the watch's package list.
     */
    @Override
    protected void onWearConnected(final Node node) {
        super.onWearConnected(node);
        showDisconnectedOrConnectedUI(View.GONE, View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null node still switches to the connected container, but the "connected to"
                // label is hidden and nothing is stored in App.
                if (node != null) {
                    mConnectedToTv.setVisibility(View.VISIBLE);
                    mConnectedToTv.setText(getString(R.string.connected_to, node.getDisplayName()));
                    // The name is stored in App before handleAW2Visibility runs again, so the
                    // SDK-based layout is checked with the newly connected watch.
                    App.getInstance().setConnectedNode(node.getDisplayName());
                    handleAW2Visibility();
                } else {
                    mConnectedToTv.setVisibility(View.GONE);
                }
            }
        });

        // Asks for the watch packages after the UI updates have been posted; the spinners are
        // filled later, when onQuickActionPopulated fires.
        tryGetWatchPackages();
    }

    @Override
    @Optional
    @OnClick({R.id.resetPresetButton,
            R.id.unlockPremiumButton,
            R.id.reconnectButton,
            R.id.restorePurchaseBtn,
            R.id.rateAppBtn,
            R.id.moreAppBtn,
            R.id.logoLayout,
            R.id.theme1Icon,
            R.id.theme2Icon,
            R.id.donateBtn,
            R.id.savePresetButton,
            R.id.sendLogBtn,
            R.id.openChangeLogBtn,
            R.id.translationMoreInfoBtn,
            R.id.nightModeFromBtn,
            R.id.nightModeToBtn,
            R.id.lostConnTestBtn,
            R.id.fullHourTestBtn,
            R.id.brightnessPlusNightModeAmbientIb,
            R.id.brightnessMinusNightModeAmbientIb,
            R.id.brightnessPlusNightModeIb,
            R.id.brightnessMinusNightModeIb,
            R.id.brightnessPlusAmbientIv,
            R.id.brightnessMinusAmbientIv,
            R.id.brightnessAppDownloadBtn,
            R.id.brightnessAppReadMoreBtn
    })
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.resetPresetButton:
                startResetPresetToDefault();
                break;

            case R.id.unlockPremiumButton:
                onPremiumContentUpgradeButtonClicked();
                break;

            case R.id.reconnectButton:
                connectWearGoogleClient();
                break;

            case R.id.rateAppBtn:
                openOnPlay();
                break;

            case R.id.moreAppBtn:
            case R.id.logoLayout:
                openOnPlayMoreFromDeveloper();
                break;

            case R.id.restorePurchaseBtn:
                handleInAppRestore();
                break;

            // A theme icon tap toggles that icon, clears the others, and stores the theme colour,
            // because the one-argument handleSelected passes updateColor true.
            case R.id.theme1Icon:
                handleSelected(mTheme1Icon);
                break;

            case R.id.theme2Icon:
                handleSelected(mTheme2Icon);
                break;

            case R.id.donateBtn:
                openDonateActivity();
                break;

            case R.id.savePresetButton:
                openSavePresetDialog();
                break;

            case R.id.sendLogBtn:
                sendLogToDeveloper();
                break;

            case R.id.openChangeLogBtn:
                openWhatsNewDialogFragment();
                break;

            case R.id.translationMoreInfoBtn:
                openTranslationRequest();
                break;

            // The request code decides which time field pair and which store key the picker
            // writes.
            case R.id.nightModeFromBtn:
                showTimePicker(TIME_PICKER_DIALOG_FROM);
                break;

            case R.id.nightModeToBtn:
                showTimePicker(TIME_PICKER_DIALOG_TO);
                break;

            case R.id.lostConnTestBtn:
                lostConnTestRequest();
                break;

            case R.id.fullHourTestBtn:
                hourlySoundVibrationTestRequest();
                break;

            // Each plus or minus button steps its own seek bar by one through handlePlusMinus,
            // which also refreshes the enabled state of both buttons.
            case R.id.brightnessPlusAmbientIv:
                handlePlusMinus(mAmbientBrightnessSeekBar, true);
                break;

            case R.id.brightnessMinusAmbientIv:
                handlePlusMinus(mAmbientBrightnessSeekBar, false);
                break;

            case R.id.brightnessPlusNightModeAmbientIb:
                handlePlusMinus(mNightModeBrightnessAmbientSeekBar, true);
                break;

            case R.id.brightnessMinusNightModeAmbientIb:
                handlePlusMinus(mNightModeBrightnessAmbientSeekBar, false);
                break;

            case R.id.brightnessPlusNightModeIb:
                handlePlusMinus(mNightModeBrightnessSeekBar, true);
                break;

            case R.id.brightnessMinusNightModeIb:
                handlePlusMinus(mNightModeBrightnessSeekBar, false);
                break;

            case R.id.brightnessAppDownloadBtn:
                openOrDownloadBrightnessControlOnPlay();
                break;

            case R.id.brightnessAppReadMoreBtn:
                openBrightnessIssueWithDownloadDialog(true);
                break;

            default:
                break;
        }
    }

    /**
     * Moves a brightness bar one step and sets its plus and minus buttons from the new value,
     * before it is applied. Example with max 99: stepping up from 98 gives 99, and 99 > 99 is
     * false, so plus is disabled while minus stays enabled. Stepping down from 1 gives 0, so minus
     * is disabled. Bars are told apart by view id, and a bar matching none of the three is left
     * alone.
     */
    @Override
    protected void handlePlusMinus(AppCompatSeekBar seekBar, boolean plus) {
        super.handlePlusMinus(seekBar, plus);
        if (seekBar != null) {
            int progress = seekBar.getProgress();
            int newProg = plus ? progress + 1 : progress - 1;

            boolean isPlusEnabled = false;
            boolean isMinusEnabled = false;
            if (plus) {
                isPlusEnabled = seekBar.getMax() > newProg;
                isMinusEnabled = true;
            } else {
                isMinusEnabled = newProg > 0;
                isPlusEnabled = true;
            }

            if (mAmbientBrightnessSeekBar != null && mAmbientBrightnessSeekBar.getId() == seekBar.getId()) {
                // setProgress also reaches the bar's listener from onInitListeners, which stores
                // the level and runs setPlusMinus. The states set just below agree with what that
                // call computes.
                seekBar.setProgress(newProg);
                setViewEnabled(mBrightnessPlusAmbientIv, isPlusEnabled);
                setViewEnabled(mBrightnessMinusAmbientIv, isMinusEnabled);
            } else if (mNightModeBrightnessSeekBar != null && mNightModeBrightnessSeekBar.getId() == seekBar.getId()) {
                seekBar.setProgress(newProg);
                setViewEnabled(mBrightnessPlusNightModeIb, isPlusEnabled);
                setViewEnabled(mBrightnessMinusNightModeIb, isMinusEnabled);
            } else if (mNightModeBrightnessAmbientSeekBar != null && mNightModeBrightnessAmbientSeekBar.getId() == seekBar.getId()) {
                seekBar.setProgress(newProg);
                setViewEnabled(mBrightnessPlusNightModeAmbientIb, isPlusEnabled);
                setViewEnabled(mBrightnessMinusNightModeAmbientIb, isMinusEnabled);
            }
        }
    }

    /**
     * Sets the button states from the bar's current progress alone: progress 0 disables minus,
     * progress equal to max disables plus, and any value in between enables both. It is called
     * from the progress listeners and after onSetDataFromPrefs restores the three bars.
     */
    @Override
    protected void setPlusMinus(AppCompatSeekBar seekBar) {
        super.setPlusMinus(seekBar);
        if (seekBar != null) {
            int progress = seekBar.getProgress();
            int max = seekBar.getMax();
            boolean isPlusEnabled = max > progress;
            boolean isMinusEnabled = progress > 0;

            if (mAmbientBrightnessSeekBar != null && mAmbientBrightnessSeekBar.getId() == seekBar.getId()) {
                setViewEnabled(mBrightnessPlusAmbientIv, isPlusEnabled);
                setViewEnabled(mBrightnessMinusAmbientIv, isMinusEnabled);
            } else if (mNightModeBrightnessSeekBar != null && mNightModeBrightnessSeekBar.getId() == seekBar.getId()) {
                setViewEnabled(mBrightnessPlusNightModeIb, isPlusEnabled);
                setViewEnabled(mBrightnessMinusNightModeIb, isMinusEnabled);
            } else if (mNightModeBrightnessAmbientSeekBar != null && mNightModeBrightnessAmbientSeekBar.getId() == seekBar.getId()) {
                setViewEnabled(mBrightnessPlusNightModeAmbientIb, isPlusEnabled);
                setViewEnabled(mBrightnessMinusNightModeAmbientIb, isMinusEnabled);
            }
        }
    }

    /**
     * Once the listener is removed, wheel changes no longer reach setColors or the throttler until
     * initColorPickerListener attaches a new one.
     */
    @Override
    protected void removeColorPickerListener() {
        super.removeColorPickerListener();
        if (mColorPicker != null) {
            mColorPicker.setOnColorChangedListener(null);
        }
    }

    /**
     * Joins the SV bar and shows the stored accent colour on the wheel. The listener is attached
     * last, so a listener added here cannot see this initial setColor.
     */
    private void initColorPicker() {
        mColorPicker.addSVBar(mSVBar);
        mColorPicker.setColor(getAccentColor());
        // Making the old centre equal to the current colour starts both halves of the wheel's
        // centre with the same colour.
        mColorPicker.setOldCenterColor(mColorPicker.getColor());
        initColorPickerListener();
    }

    /**
     * Each wheel change goes to the throttler, which reports back through onValueChangedFinished
     * where the colour is stored, and is also applied at once through setColors. The preview
     * therefore follows the wheel on every change, while storage waits for the throttler's
     * callback.
     */
    @Override
    protected void initColorPickerListener() {
        super.initColorPickerListener();
        if (mColorPicker != null) {
            mColorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    Log.d("H_WF", "OnColorChangedListener");
                    mColorValueChangedThrottler.setLastIntValue(color);
                    setColors(color);
                }
            });
        }
    }

    /**
     * Returns the accent colour, reading the store only when mIsAccentColorSet is false and
     * keeping the result in mAccentColor after that. With no stored value, R.color.default_color
     * is used.
     */
    private int getAccentColor() {
        if (!mIsAccentColorSet) {
            mAccentColor = Prefs.getInt("CONFIG_ACCENT_COLOR", ContextCompat.getColor(getApplicationContext(), R.color.default_color));
            mIsAccentColorSet = true;
        }

        // A value equal to the marker is replaced with R.color.default_color, so the marker is not
        // handed on from the store as a colour.
        if (mAccentColor == -258561174) {
            mAccentColor = ContextCompat.getColor(getApplicationContext(), R.color.default_color);
            mIsAccentColorSet = true;
        }

        return mAccentColor;
    }

    /**
     * Records the colour as mAccentColor, tints the preview and every indicator background with
     * it, and writes it into the hex field. Integer.toHexString of an opaque colour has eight
     * digits, e.g. 0xFF33AA55 gives "ff33aa55", and substring(2) drops the alpha pair to leave
     * "33aa55".
     */
    private void setColors(int color) {
        mAccentColor = color;
        setTintToImageView(color, mPreviewImage);
        setTintToImageView(color, mHomeBgIv);
        setTintToImageView(color, mIndicator1BgIv);
        setTintToImageView(color, mIndicator1BgIv);
        setTintToImageView(color, mIndicator3BgIv);
        setTintToImageView(color, mIndicator5BgIv);
        setTintToImageView(color, mIndicator6BgIv);
        setTintToImageView(color, mIndicator7BgIv);
        setTintToImageView(color, mIndicator9BgIv);
        setTintToImageView(color, mIndicator11BgIv);
        // The watcher is removed before setText and added back afterwards. Otherwise this write
        // would run validation and call mColorPicker.setColor again from inside a colour update.
        hexTextWatcher(false);
        String sHexColor = Integer.toHexString(color);
        if (!TextUtils.isEmpty(sHexColor) && sHexColor.length() > 1) {
            mHexColorEdt.setText(sHexColor.substring(2));
        }
        hexTextWatcher(true);
    }

    /**
     * Builds theme colours, theme drawables, the theme view list and all spinner adapters before
     * onInitListeners and onSetDataFromPrefs use them.
     */
    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Reports true whenever the wheel is disabled; the layout uses this to take touch events
        // away from a locked picker.
        mColorPickerLayout.setOnInterceptTouchEventListener(new ColorPickerLinearLayout.OnInterceptTouchEventListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return !mColorPicker.isEnabled();
            }
        });

        // Theme colours are looked up by name, theme_1 to theme_N, where N is
        // R.integer.theme_size, so index i in mAccentColors holds theme i+1. If a name is missing,
        // getIdentifier returns 0 and getColor then throws Resources.NotFoundException.
        int maxTheme = getResources().getInteger(R.integer.theme_size);
        for (int i = 1; i <= maxTheme; i++) {
            String resourceName = "theme_" + i;
            int resourceId = getResources().getIdentifier(resourceName, "color", getPackageName());
            mAccentColors.add(getResources().getColor(resourceId));
        }

        // Drawables are looked up by name, themeN_selector and themeN_circle, for the same N
        // range, so their lists line up with mAccentColors by index.
        for (int i = 1; i <= maxTheme; i++) {
            String selectorId = "theme" + i + "_selector";
            String circleId = "theme" + i + "_circle";
            int selectorRes = getResources().getIdentifier(selectorId, "drawable", getPackageName());
            mDrawableSelectors.add(ContextCompat.getDrawable(getApplicationContext(), selectorRes));
            int circleRes = getResources().getIdentifier(circleId, "drawable", getPackageName());
            mDrawableCircles.add(ContextCompat.getDrawable(getApplicationContext(), circleRes));
        }

        // The two theme icons are added in theme order, so position 0 pairs with theme_1 and
        // position 1 with theme_2 in handleSelected.
        mBgVies = new ArrayList<>();
        mBgVies.add(mTheme1Icon);
        mBgVies.add(mTheme2Icon);

        // Both alerts start hidden until a spinner selection or a restored value decides whether
        // they are shown.
        mScreenTimeAlertTv.setVisibility(View.INVISIBLE);
        mWeatherIntervalAlertTv.setVisibility(View.INVISIBLE);

        //region Quicklaunch
        mQaSpinnerAdapter = new QuickActionAdapter(this, R.layout.inc_spinner_row_with_image,
                App.getInstance().getListOfWatchPackages("ic_g_", convertDpToPixel(20)), convertDpToPixel(20));
        //endregion

        mLanguagesAdapter = new AvailableLanguagesAdapter(this, android.R.layout.simple_list_item_1, Const.getAvailableLanguagesForApp(FlavorConfig.APP_ID));
        // The timezone and date format adapters are built from the same Const lists that
        // handleTimeZoneSelected and handleDateFormatSelected index into, so a spinner position
        // maps straight to an item.
        mTimeZoneAdapter = new TimeZoneAdapter(this, android.R.layout.simple_list_item_2, Const.getTimeZoneList());
        mDateFormatAdapter = new DateFormatAdapter(this, android.R.layout.simple_list_item_1, Const.getDateFormatList());

        //region Indicator quicklaunch
        mIndicatorSpinnerAdapter = new QuickActionAdapter(this, R.layout.inc_spinner_row_with_image,
                App.getInstance().getListOfWatchPackagesForIndicator("ic_g_", convertDpToPixel(20)), convertDpToPixel(20));
        //endregion

        //region Quick launch middle
        mQaShortcutSpinner1.setAdapter(mQaSpinnerAdapter);
        // The same adapter instance is shared here and by the launch bar spinners below, so one
        // setData call in onQuickActionPopulated refreshes all nine spinners.
        mQaShortcutSpinner2.setAdapter(mQaSpinnerAdapter);
        mQaShortcutSpinner3.setAdapter(mQaSpinnerAdapter);
        mQaShortcutSpinner4.setAdapter(mQaSpinnerAdapter);
        //endregion

        mLanguageSpinner.setAdapter(mLanguagesAdapter);
        mTimeZoneSpinner.setAdapter(mTimeZoneAdapter);
        mDateFormatSpinner.setAdapter(mDateFormatAdapter);

        mLeftTopLbSpinner.setAdapter(mQaSpinnerAdapter);
        mMiddleTopLbSpinner.setAdapter(mQaSpinnerAdapter);
        mRightTopLbSpinner.setAdapter(mQaSpinnerAdapter);
        mRightBottomLbSpinner.setAdapter(mQaSpinnerAdapter);
        mLeftBottomLbSpinner.setAdapter(mQaSpinnerAdapter);

        // The seven indicator spinners share mIndicatorSpinnerAdapter, which setDataForIndicator
        // refreshes.
        mIndicator1Spinner.setAdapter(mIndicatorSpinnerAdapter);
        mIndicator3Spinner.setAdapter(mIndicatorSpinnerAdapter);
        mIndicator5Spinner.setAdapter(mIndicatorSpinnerAdapter);
        mIndicator6Spinner.setAdapter(mIndicatorSpinnerAdapter);
        mIndicator7Spinner.setAdapter(mIndicatorSpinnerAdapter);
        mIndicator9Spinner.setAdapter(mIndicatorSpinnerAdapter);
        mIndicator11Spinner.setAdapter(mIndicatorSpinnerAdapter);
    }

    /**
     * Hooks each control listed here to its handler, with every switch and radio button going to
     * onCheckedChanged. The shortcut, indicator and launch bar spinners are not hooked here;
     * setIndicatorListeners hooks them once their data has arrived.
     */
    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // Colour picker setup runs here, after onInitViews has bound the views it touches.
        initColorPicker();

        // fromUser is not checked, so setProgress calls from code, in onSetDataFromPrefs and
        // handlePlusMinus, also store the level. Progress 10, for example, is stored as level 11.
        mAmbientBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int brightnessInPercentage = getBrightnessLevelByProgress(progress);
                updateConfigData("KEY_CONFIG_BRIGHTNESS_LEVEL_AMBIENT", brightnessInPercentage);
                setPlusMinus(mAmbientBrightnessSeekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same progress-to-level rule as the ambient bar, stored under the night mode key.
        mNightModeBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int brightnessInPercentage = getBrightnessLevelByProgress(progress);
                updateConfigData("KEY_CONFIG_BRIGHTNESS_LEVEL_NIGHT_MODE", brightnessInPercentage);
                setPlusMinus(mNightModeBrightnessSeekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same progress-to-level rule, stored under the night mode ambient key.
        mNightModeBrightnessAmbientSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int brightnessInPercentage = getBrightnessLevelByProgress(progress);
                updateConfigData("KEY_CONFIG_BRIGHTNESS_LEVEL_NIGHT_MODE_AMBIENT", brightnessInPercentage);
                setPlusMinus(mNightModeBrightnessAmbientSeekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The position goes to handleDateFormatSelected, which stores the item's id rather than
        // the position.
        mDateFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleDateFormatSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The position goes to handleTimeZoneSelected, which stores the zone id and its
        // abbreviation.
        mTimeZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleTimeZoneSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The position goes to handleLanguageSelected, which stores the locale id.
        mLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleLanguageSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mIntervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // An entry such as "2 hours" gives 7,200,000 ms; see convertTimeStringToInt.
                long intervalMs = convertTimeStringToInt((String) adapterView.getItemAtPosition(i));

                // 0 means the unit was not hour, min or sec. Nothing is stored then, but the alert
                // is still checked, and since 0 is under four hours it is shown.
                if (intervalMs != 0) {
                    updateConfigData("CONFIG_WEATHER_UPDATE_INTERVAL", intervalMs);
                }

                handleAlertWeatherInterval(intervalMs);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Unlike the weather interval, every result is stored, including 0 from the "default"
        // entry.
        mScreenTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                long screenTimeMs = convertScreenTimeStringToInt((String) adapterView.getItemAtPosition(i));
                updateConfigData("CONFIG_SCREEN_TIME_INTERVAL", screenTimeMs);
                handleAlertScreenTime(screenTimeMs);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Every text change, including setText from handleTimeZoneLabelText, stores the custom
        // label, so restoring the field writes the same value back.
        mTimezoneLabelEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is stored as "" rather than null.
                String text = TextUtils.isEmpty(editable) ? "" : editable.toString();
                handleTimeZoneLabelText(true, text);
            }
        });

        // Attached here once. setColors only removes and re-adds it, so each add must stay paired
        // with a removal, or the watcher would be registered twice and run twice.
        hexTextWatcher(true);

        // Each radio button in a pair reports to onCheckedChanged, which acts only on the one that
        // becomes checked.
        mCelsiusRb.setOnCheckedChangeListener(this);
        mFahrenheitRb.setOnCheckedChangeListener(this);

        mMetricRb.setOnCheckedChangeListener(this);
        mImperialRb.setOnCheckedChangeListener(this);

        //Touch feedback
        mShowTouchFeedbackSwitch.setOnCheckedChangeListener(this);

        //region Launcher
        mLauncherType22Rb.setOnCheckedChangeListener(this);
        mLauncherType32Rb.setOnCheckedChangeListener(this);
        //endregion

        mVersionTv.setText(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");

        mAutomaticNightModeSwitch.setOnCheckedChangeListener(this);

        mBrightnessSwitch.setOnCheckedChangeListener(this);

        mBlinkNormalRb.setOnCheckedChangeListener(this);
        mBlinkFastRb.setOnCheckedChangeListener(this);
        mBlinkSlowRb.setOnCheckedChangeListener(this);

        mPeekCardAmbientSwitch.setOnCheckedChangeListener(this);
        mPeekCardShortSwitch.setOnCheckedChangeListener(this);
        mPeekCardTranslucentSwitch.setOnCheckedChangeListener(this);
        mPeekCardTranslucentAmbientSwitch.setOnCheckedChangeListener(this);

        mRenderNoDataSwitch.setOnCheckedChangeListener(this);
        mAppInfoUninstallSwitch.setOnCheckedChangeListener(this);

        mLanguageEnableTranslationSwitch.setOnCheckedChangeListener(this);
        mTimezoneEnableForDigitalTimeSwitch.setOnCheckedChangeListener(this);
        mTimezoneShowLabelSwitch.setOnCheckedChangeListener(this);
        mTimezoneEditLabelSwitch.setOnCheckedChangeListener(this);
        mTimezoneIgnoreDstSwitch.setOnCheckedChangeListener(this);

        mFullHourEnableSwitch.setOnCheckedChangeListener(this);
        mFullHourVibrationSwitch.setOnCheckedChangeListener(this);
        mFullHourSoundSwitch.setOnCheckedChangeListener(this);
        mSoundDndSwitch.setOnCheckedChangeListener(this);
        mSoundNmSwitch.setOnCheckedChangeListener(this);
        mSoundChargerSwitch.setOnCheckedChangeListener(this);
        mVibrationDndSwitch.setOnCheckedChangeListener(this);
        mVibrationNmSwitch.setOnCheckedChangeListener(this);
        mVibrationChargerSwitch.setOnCheckedChangeListener(this);

        mIndicator1VisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator3VisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator5VisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator6VisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator7VisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator9VisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator11VisibleSwitch.setOnCheckedChangeListener(this);

        mIndicator1AmbientVisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator3AmbientVisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator5AmbientVisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator6AmbientVisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator7AmbientVisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator9AmbientVisibleSwitch.setOnCheckedChangeListener(this);
        mIndicator11AmbientVisibleSwitch.setOnCheckedChangeListener(this);

        mLostConnVibrationNmSwitch.setOnCheckedChangeListener(this);
        mLostConnVibrationSwitch.setOnCheckedChangeListener(this);
        mLostConnEnableSwitch.setOnCheckedChangeListener(this);
        mLostConnWithNotificationSwitch.setOnCheckedChangeListener(this);

        mEnableQaMiddleSwitch.setOnCheckedChangeListener(this);

        //region Auto lock
        mEnableAutoLockSwitch.setOnCheckedChangeListener(this);
        mShowAutoLockIconSwitch.setOnCheckedChangeListener(this);
        mShowMenuIconAmbientSwitch.setOnCheckedChangeListener(this);
        mEnablePixelBurnInProtectionSwitch.setOnCheckedChangeListener(this);
        //endregion

        mShowIndicatorOuterRingSwitch.setOnCheckedChangeListener(this);
        mShowOuterRingSwitch.setOnCheckedChangeListener(this);

        // After this call, App reports device info to onDeviceInfoReceived.
        App.getInstance().setDeviceInfoReceivedListener(this);
    }

    /**
     * Attaches a listener to each of the five launch bar spinners, each passing its slot number to
     * handleLaunchBarSelected: 1 top-left, 2 top-middle, 3 top-right, 4 bottom-left, 5
     * bottom-right. The right-bottom spinner sends 5 and the left-bottom one sends 4, matching the
     * slot numbers in setLaunchBarSelected.
     */
    private void setLaunchBarSpinnersListeners() {
        mLeftTopLbSpinner.setOnItemSelectedListener(null);
        mMiddleTopLbSpinner.setOnItemSelectedListener(null);
        mRightTopLbSpinner.setOnItemSelectedListener(null);
        mRightBottomLbSpinner.setOnItemSelectedListener(null);
        mLeftBottomLbSpinner.setOnItemSelectedListener(null);

        mLeftTopLbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleLaunchBarSelected(1, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mMiddleTopLbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleLaunchBarSelected(2, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mRightTopLbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleLaunchBarSelected(3, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mRightBottomLbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleLaunchBarSelected(5, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mLeftBottomLbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleLaunchBarSelected(4, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Stores the identifier of the asset at position i under the slot's key. The package list is
     * fetched again and indexed by position, so it must keep the same order as the adapter's data.
     * An empty or short list, a null asset or an unknown slot stores nothing.
     */
    private void handleLaunchBarSelected(int position, int i) {
        List<AssetItem> assetItems = App.getInstance()
                .getListOfWatchPackages("ic_w_",
                        convertDpToPixel(40));

        if (assetItems != null && assetItems.size() > 0 && assetItems.size() > i) {
            AssetItem asset = assetItems.get(i);
            String key = null;
            if (asset != null) {
                switch (position) {
                    case 1:
                        key = "KEY_CONFIG_LAUNCH_BAR_SHORTCUT_TOP_LEFT";
                        break;

                    case 2:
                        key = "KEY_CONFIG_LAUNCH_BAR_SHORTCUT_TOP_MID";
                        break;

                    case 3:
                        key = "KEY_CONFIG_LAUNCH_BAR_SHORTCUT_TOP_RIGHT";
                        break;

                    case 4:
                        key = "KEY_CONFIG_LAUNCH_BAR_SHORTCUT_BOTTOM_LEFT";
                        break;

                    case 5:
                        key = "KEY_CONFIG_LAUNCH_BAR_SHORTCUT_BOTTOM_RIGHT";
                        break;
                }
            }
            // key stays null for a null asset or a slot outside 1 to 5, and nothing is written
            // then.
            if (!TextUtils.isEmpty(key)) {
                updateConfigData(key, asset.identifier);
            }
        }
    }

    /**
     * Selects, in a launch bar spinner, the saved identifier for its slot; each slot has its own
     * default identifier. The first asset whose identifier matches, ignoring case, gives the
     * index. With no match, an empty list or an unknown slot, the spinner keeps its position. If
     * listeners are attached, the selection can reach handleLaunchBarSelected, which stores the
     * same identifier again.
     */
    private void setLaunchBarSelected(int index) {
        String lbShortcut = null;
        Spinner spinner = null;
        List<AssetItem> assetItems = App.getInstance().getListOfWatchPackages("ic_g_",
                convertDpToPixel(40));
        int spinnerSelectedIndex = -1;
        AssetItem assetItem = null;

        switch (index) {
            case 1:
                spinner = mLeftTopLbSpinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_LAUNCH_BAR_SHORTCUT_TOP_LEFT", "WATCH_ACTION_WATCH_FACE_SETTINGS");
                break;

            case 2:
                spinner = mMiddleTopLbSpinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_LAUNCH_BAR_SHORTCUT_TOP_MID", "WATCH_APP_MY_PHONE_DIALER");
                break;

            case 3:
                spinner = mRightTopLbSpinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_LAUNCH_BAR_SHORTCUT_TOP_RIGHT", "VIEW_MY_TOGGLES");
                break;

            case 5:
                spinner = mRightBottomLbSpinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_LAUNCH_BAR_SHORTCUT_BOTTOM_RIGHT", "PHONE_ACTION_INCREASE_VOLUME");
                break;

            case 4:
                spinner = mLeftBottomLbSpinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_LAUNCH_BAR_SHORTCUT_BOTTOM_LEFT", "PHONE_ACTION_DECREASE_VOLUME");
                break;
        }

        if (assetItems != null && assetItems.size() > 0 && !TextUtils.isEmpty(lbShortcut)) {
            for (int i = 0; i < assetItems.size(); i++) {
                AssetItem item = assetItems.get(i);
                // Matching ignores case, so a stored "view_my_toggles" still selects
                // "VIEW_MY_TOGGLES"; items with empty identifiers are skipped.
                if (item != null && !TextUtils.isEmpty(item.identifier) && item.identifier.equalsIgnoreCase(lbShortcut)) {
                    assetItem = item;
                    spinnerSelectedIndex = i;
                    break;
                }
            }

            if (assetItem != null && spinner != null) {
                spinner.setSelection(spinnerSelectedIndex);
            }
        }
    }

    /**
     * Attaches a listener to each of the seven indicator spinners, passing its indicator number
     * (1, 3, 5, 6, 7, 9, 11). handleIndicatorSelected, setIndicatorSelected and
     * handleIndicatorVisibility use the same numbers.
     */
    private void setIndicatorSpinnersListeners() {
        mIndicator1Spinner.setOnItemSelectedListener(null);
        mIndicator3Spinner.setOnItemSelectedListener(null);
        mIndicator5Spinner.setOnItemSelectedListener(null);
        mIndicator6Spinner.setOnItemSelectedListener(null);
        mIndicator7Spinner.setOnItemSelectedListener(null);
        mIndicator9Spinner.setOnItemSelectedListener(null);
        mIndicator11Spinner.setOnItemSelectedListener(null);

        mIndicator1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleIndicatorSelected(1, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mIndicator3Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleIndicatorSelected(3, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mIndicator5Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleIndicatorSelected(5, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mIndicator6Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleIndicatorSelected(6, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mIndicator7Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleIndicatorSelected(7, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mIndicator9Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleIndicatorSelected(9, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mIndicator11Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleIndicatorSelected(11, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Stores the identifier of the indicator asset at position i and shows its bitmap in that
     * indicator's preview. Indicators 5, 6 and 7 use the RIGHT, MID and LEFT keys, while the
     * others use their number. As with the launch bar, the list is fetched again and indexed by
     * position, and bad indexes store nothing.
     */
    private void handleIndicatorSelected(int index, int i) {
        List<AssetItem> assetItems = App.getInstance()
                .getListOfWatchPackagesForIndicator("ic_w_",
                        convertDpToPixel(40));

        if (assetItems != null && assetItems.size() > 0 && assetItems.size() > i) {
            AssetItem asset = assetItems.get(i);
            String key = null;
            if (asset != null) {
                switch (index) {
                    case 1:
                        mIndicator1PreviewIv.setImageBitmap(asset.bitmap);
                        key = "KEY_CONFIG_INDICATOR_SHORTCUT_1";
                        break;

                    case 3:
                        mIndicator3PreviewIv.setImageBitmap(asset.bitmap);
                        key = "KEY_CONFIG_INDICATOR_SHORTCUT_3";
                        break;

                    case 5:
                        mIndicator5PreviewIv.setImageBitmap(asset.bitmap);
                        key = "KEY_CONFIG_INDICATOR_SHORTCUT_RIGHT";
                        break;

                    case 6:
                        mIndicator6PreviewIv.setImageBitmap(asset.bitmap);
                        key = "KEY_CONFIG_INDICATOR_SHORTCUT_MID";
                        break;

                    case 7:
                        mIndicator7PreviewIv.setImageBitmap(asset.bitmap);
                        key = "KEY_CONFIG_INDICATOR_SHORTCUT_LEFT";
                        break;

                    case 9:
                        mIndicator9PreviewIv.setImageBitmap(asset.bitmap);
                        key = "KEY_CONFIG_INDICATOR_SHORTCUT_9";
                        break;

                    case 11:
                        mIndicator11PreviewIv.setImageBitmap(asset.bitmap);
                        key = "KEY_CONFIG_INDICATOR_SHORTCUT_11";
                        break;
                }
            }
            if (!TextUtils.isEmpty(key)) {
                updateConfigData(key, asset.identifier);
            }
        }
    }

    /**
     * Selects the saved identifier for an indicator and puts its bitmap in the preview before
     * changing the spinner. With no match the spinner and the preview stay as they are. Defaults
     * differ per indicator; indicator 7, for example, falls back to "MY_BATTERY_1".
     */
    private void setIndicatorSelected(int index) {
        String lbShortcut = null;
        Spinner spinner = null;
        List<AssetItem> assetItems = App.getInstance()
                .getListOfWatchPackagesForIndicator("ic_w_",
                        convertDpToPixel(40));
        int spinnerSelectedIndex = -1;
        AssetItem assetItem = null;

        switch (index) {
            case 1:
                spinner = mIndicator1Spinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_INDICATOR_SHORTCUT_1", "VIEW_MY_TOGGLES");
                break;

            case 3:
                spinner = mIndicator3Spinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_INDICATOR_SHORTCUT_3", "VIEW_MY_DAY_WEEK_STATS");
                break;

            case 5:
                spinner = mIndicator5Spinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_INDICATOR_SHORTCUT_RIGHT", "VIEW_MY_WEATHER");
                break;

            case 6:
                spinner = mIndicator6Spinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_INDICATOR_SHORTCUT_MID", "MY_FIT_STEPS");
                break;

            case 7:
                spinner = mIndicator7Spinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_INDICATOR_SHORTCUT_LEFT", "MY_BATTERY_1");
                break;

            case 9:
                spinner = mIndicator9Spinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_INDICATOR_SHORTCUT_9", "WATCH_APP_FLASHLIGHT");
                break;

            case 11:
                spinner = mIndicator11Spinner;
                lbShortcut = Prefs.getString("KEY_CONFIG_INDICATOR_SHORTCUT_11", "WATCH_ACTION_SETTINGS");
                break;
        }

        if (assetItems != null && assetItems.size() > 0 && !TextUtils.isEmpty(lbShortcut)) {
            for (int i = 0; i < assetItems.size(); i++) {
                AssetItem item = assetItems.get(i);
                if (item != null && !TextUtils.isEmpty(item.identifier) && item.identifier.equalsIgnoreCase(lbShortcut)) {
                    assetItem = item;
                    spinnerSelectedIndex = i;
                    break;
                }
            }

            // The preview is updated here as well as in handleIndicatorSelected, so the restored
            // icon appears even if setSelection does not reach the listener.
            if (assetItem != null && spinner != null) {

                switch (index) {
                    case 1:
                        mIndicator1PreviewIv.setImageBitmap(assetItem.bitmap);
                        break;

                    case 3:
                        mIndicator3PreviewIv.setImageBitmap(assetItem.bitmap);
                        break;

                    case 5:
                        mIndicator5PreviewIv.setImageBitmap(assetItem.bitmap);
                        break;

                    case 6:
                        mIndicator6PreviewIv.setImageBitmap(assetItem.bitmap);
                        break;

                    case 7:
                        mIndicator7PreviewIv.setImageBitmap(assetItem.bitmap);
                        break;

                    case 9:
                        mIndicator9PreviewIv.setImageBitmap(assetItem.bitmap);
                        break;

                    case 11:
                        mIndicator11PreviewIv.setImageBitmap(assetItem.bitmap);
                        break;
                }

                spinner.setSelection(spinnerSelectedIndex);
            }
        }
    }

    /**
     * Finds the pattern whose item id equals the stored id (default 1), or returns null when none
     * matches. setTimeAndDate treats null as nothing to draw. Matching by id rather than position
     * keeps a stored choice valid if the list order changes.
     */
    private String getDateFormatSelected() {
        List<DateFormatItem> dateFormats = Const.getDateFormatList();
        String dateFormat = null;
        int dateFormatSelected = Prefs.getInt("KEY_CONFIG_DATE_FORMAT", 1);

        for (int i = 0; i < dateFormats.size(); i++) {
            DateFormatItem item = dateFormats.get(i);
            if (item != null && item.getId() == dateFormatSelected) {
                dateFormat = item.getDateFormat();
                break;
            }
        }

        return dateFormat;
    }

    /**
     * Stores the chosen item's id, then redraws the preview date in the new pattern. Positions
     * outside the list or null items are ignored.
     */
    private void handleDateFormatSelected(int position) {
        List<DateFormatItem> dateFormats = Const.getDateFormatList();
        if (dateFormats != null && dateFormats.size() > 0 && dateFormats.size() > position) {
            DateFormatItem dateFormatItem = dateFormats.get(position);
            if (dateFormatItem != null) {
                updateConfigData("KEY_CONFIG_DATE_FORMAT", dateFormatItem.getId());
                setTimeAndDate();
            }
        }
    }

    /**
     * Moves the spinner to the entry whose id matches the stored id; with no match the spinner
     * keeps its position.
     */
    private void setDateFormatSpinnerSelected() {
        List<DateFormatItem> dateFormats = Const.getDateFormatList();
        int selectedIndex = -1;
        int dateFormatSelected = Prefs.getInt("KEY_CONFIG_DATE_FORMAT", 1);

        for (int i = 0; i < dateFormats.size(); i++) {
            DateFormatItem item = dateFormats.get(i);
            if (item != null && item.getId() == dateFormatSelected) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex != -1) {
            mDateFormatSpinner.setSelection(selectedIndex);
        }
    }

    /**
     * Stores the zone id and its abbreviation, then handleTimeZoneLabelText(false, null) refreshes
     * the label field if custom labels are on.
     */
    private void handleTimeZoneSelected(int position) {
        List<CustomTimeZone> timeZones = Const.getTimeZoneList();
        if (timeZones != null && timeZones.size() > 0 && timeZones.size() > position) {
            CustomTimeZone timeZone = timeZones.get(position);
            if (timeZone != null) {
                updateConfigData("KEY_CONFIG_TIMEZONE_SELECTED", timeZone.getId());
                updateConfigData("KEY_CONFIG_TIMEZONE_LABEL_VALUE", timeZone.getAbbreviation());
                handleTimeZoneLabelText(false, null);
            }
        }
    }

    /**
     * The stored zone id defaults to 15. It is matched against CustomTimeZone ids, not positions,
     * and with no match the spinner is left alone.
     */
    private void setTimezoneSpinnerSelected() {
        List<CustomTimeZone> timeZones = Const.getTimeZoneList();
        int selectedIndex = -1;
        int timezoneId = Prefs.getInt("KEY_CONFIG_TIMEZONE_SELECTED", 15);
        for (int i = 0; i < timeZones.size(); i++) {
            CustomTimeZone zone = timeZones.get(i);
            if (zone != null && zone.getId() == timezoneId) {
                selectedIndex = i;
                break;
            }
        }

        if (selectedIndex != -1) {
            mTimeZoneSpinner.setSelection(selectedIndex);
        }
    }

    /**
     * With save true, this stores valueToSave as the custom label and nothing else. With save
     * false, it reads the custom label or the zone abbreviation, depending on the custom-label
     * flag, with "GMT" as the fallback, but writes it into the field only in custom mode.
     */
    private void handleTimeZoneLabelText(boolean save, String valueToSave) {
        String key;
        String value;

        if (save) {
            key = "KEY_CONFIG_TIMEZONE_CUSTOM_LABEL_VALUE";
            value = valueToSave;
            updateConfigData(key, value);
        } else {
            boolean timezoneCustomLabelSelected = Prefs.getBoolean("KEY_CONFIG_TIMEZONE_IS_CUSTOM_LABEL", false);
            key = timezoneCustomLabelSelected ? "KEY_CONFIG_TIMEZONE_CUSTOM_LABEL_VALUE" : "KEY_CONFIG_TIMEZONE_LABEL_VALUE";

            value = Prefs.getString(key, "GMT");

            if (timezoneCustomLabelSelected) {
                // setText here reaches the label watcher, which stores the same text back under
                // the custom key.
                mTimezoneLabelEdt.setText(value);
            }
        }
    }

    /**
     * Shows the alert for intervals under four whole hours. Integer division rounds down, so
     * 14,399,999 ms (just under 4 h) gives 3 and shows it, while 14,400,000 gives 4 and hides it.
     */
    private void handleAlertWeatherInterval(long intervalMs) {
        long intervalInHours = intervalMs / 60 / 60 / 1000;
        if (intervalInHours < 4) {
            mWeatherIntervalAlertTv.setVisibility(View.VISIBLE);
        } else {
            mWeatherIntervalAlertTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the alert above seven whole seconds: 7,999 ms gives 7 and stays hidden, while 8,000
     * gives 8 and is shown. The "default" entry, parsed as 0, hides it.
     */
    private void handleAlertScreenTime(long screenTimeMs) {
        long screenTimeInSeconds = screenTimeMs / 1000;
        if (screenTimeInSeconds > 7) {
            mScreenTimeAlertTv.setVisibility(View.VISIBLE);
        } else {
            mScreenTimeAlertTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a success snackbar whenever the base class reports new weather data.
     */
    @Override
    protected void onLastUpdateDataChanged() {
        super.onLastUpdateDataChanged();
        showSnackBarMessage(getText(R.string.weather_refresh_succeeded).toString());
    }

    /**
     * Redraws the preview clock on each time change reported by the base class.
     */
    @Override
    protected void onTimeChanged() {
        setTimeAndDate();
    }

    /**
     * Redraws the preview time, the AM/PM marker and the date text from the current time. It does
     * nothing unless the base class marks the activity visible.
     */
    private void setTimeAndDate() {
        if (isVisibleActivity) {
            mDate.setTime(System.currentTimeMillis());
            // The device's 12/24-hour setting picks both the time format and whether the AM/PM
            // view is shown.
            final boolean is24HourFormat = DateFormat.is24HourFormat(this);
            SimpleDateFormat timeFormat;
            if (is24HourFormat) {
                timeFormat = mTimeFormat24;
            } else {
                timeFormat = mTimeFormat12;
            }

            if (mTimeTv != null) {
                mTimeTv.setText(timeFormat.format(mDate));
            }

            if (mAmPmTv != null) {
                // In 12-hour mode the marker is shown next to the time; in 24-hour mode the view
                // is GONE, so it takes no space.
                if (!is24HourFormat) {
                    mAmPmTv.setVisibility(View.VISIBLE);
                    mAmPmTv.setText(mDateAmPmFormat.format(mDate));
                } else {
                    mAmPmTv.setVisibility(View.GONE);
                }
            }

            if (mDayTv != null) {
                String dateFormat = getDateFormatSelected();
                if (!TextUtils.isEmpty(dateFormat)) {
                    try {
                        // A new formatter is built on each call because the stored pattern can
                        // change. An invalid pattern throws IllegalArgumentException, which is
                        // caught and logged, leaving the old text in place.
                        SimpleDateFormat dateFormatParser = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
                        mDayTv.setText(dateFormatParser.format(mDate).toUpperCase());
                    } catch (Exception e) {
                        Log.e("H_WF", "ConfigActivity.setTimeAndDate() Error when parsing date format. e:" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Shows the middle quick-action block only while its switch is checked.
     */
    private void handleMiddleQaVisibility() {
        if (mEnableQaMiddleSwitch.isChecked()) {
            mQaMiddleLayout.setVisibility(View.VISIBLE);
        } else {
            mQaMiddleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The lost-connection layout and the notification switch follow the enable switch. The
     * vibration sub-layout follows its own switch, even while the whole section is hidden.
     */
    private void handleLostConnBlockVisibility() {
        if (mLostConnEnableSwitch.isChecked()) {
            mLostConnSettingsLayout.setVisibility(View.VISIBLE);
            mLostConnWithNotificationSwitch.setVisibility(View.VISIBLE);

        } else {
            mLostConnSettingsLayout.setVisibility(View.GONE);
            mLostConnWithNotificationSwitch.setVisibility(View.GONE);
        }

        if (mLostConnVibrationSwitch.isChecked()) {
            mLostConnVibrationNmLayout.setVisibility(View.VISIBLE);
        } else {
            mLostConnVibrationNmLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The full-hour block follows its enable switch, and the sound and vibration sub-blocks follow
     * their own switches independently.
     */
    private void handleSoundVibrationBlockVisibility() {
        if (mFullHourEnableSwitch.isChecked()) {
            mFullHourSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            mFullHourSettingsLayout.setVisibility(View.GONE);
        }

        if (mFullHourSoundSwitch.isChecked()) {
            mSoundDndLayout.setVisibility(View.VISIBLE);
        } else {
            mSoundDndLayout.setVisibility(View.GONE);
        }

        if (mFullHourVibrationSwitch.isChecked()) {
            mVibrationDndLayout.setVisibility(View.VISIBLE);
        } else {
            mVibrationDndLayout.setVisibility(View.GONE);
        }
    }

    // -258561174 marks "no accent color / no index"
    private int getSelectedAccentColorIndex() {
        // Returns the first index whose theme colour equals the stored colour. A stored colour
        // that matches no theme, such as one picked on the wheel or typed in hex, yields the
        // marker, just like no stored colour.
        int selectedColorIndex = -258561174;
        if (mAccentColors != null) {
            int savedColor = Prefs.getInt("CONFIG_ACCENT_COLOR", -258561174);
            if (savedColor != -258561174) {
                for (int i = 0; i < mAccentColors.size(); i++) {
                    int accentColor = mAccentColors.get(i);
                    if (accentColor == savedColor) {
                        selectedColorIndex = i;
                        break;
                    }
                }
            }
        }

        return selectedColorIndex;
    }

    /**
     * Turns a theme index into its icon view. The marker or an empty list gives null, which
     * handleSelected treats as no theme chosen.
     */
    private View getAccentViewByIndex(int selected) {
        View view = null;
        if (mBgVies != null && mBgVies.size() > 0 && selected != -258561174) {
            view = mBgVies.get(selected);
        }
        return view;
    }

    /**
     * Restores every control from the store, then sets visibility and preview from the restored
     * values. If listeners are already attached, each setChecked that changes a state reaches
     * onCheckedChanged, which stores the same value again. The visibility helpers run after their
     * switches are set, because they read isChecked.
     */
    @Override
    protected void onSetDataFromPrefs() {
        super.onSetDataFromPrefs();
        // updateColor is false, so restoring the theme selection does not write the colour back;
        // setColors then repaints with the stored or cached accent colour.
        handleSelected(getAccentViewByIndex(getSelectedAccentColorIndex()), false);
        setColors(getAccentColor());

        //region Lost connection
        mLostConnVibrationNmSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_LOST_CONN_VIBRATION_NM_ENABLED", true));
        mLostConnVibrationSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_LOST_CONN_VIBRATION_ENABLED", true));
        mLostConnEnableSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_LOST_CONN_ENABLED", false));
        mLostConnWithNotificationSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_LOST_CONN_WITH_NOTIFICATION", true));
        // Called after all four lost-connection switches are set, because it reads two of them.
        handleLostConnBlockVisibility();
        //endregion

        //region Auto lock
        mEnableAutoLockSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_AUTO_LOCK_ENABLED", false));
        mShowAutoLockIconSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_AUTO_LOCK_ICON_SHOWN", true));
        // The auto-lock icon and its switch follow the two auto-lock switches restored just above.
        handleAutoLockView();
        //endregion

        //region Burn in protection
        mEnablePixelBurnInProtectionSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_BURN_IN_PROTECTION_ENABLED", false));
        //endregion

        mShowIndicatorOuterRingSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_INDICATOR_OUTER_RING", true));
        mShowOuterRingSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_OUTER_RING", true));
        // These run after setColors above, so when a ring switch is off, its black tint replaces
        // the accent tint just applied.
        handleIndicatorOuterRing();
        handleOuterRing();

        mEnableQaMiddleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_QA_MIDDLE_ENABLED", true));
        handleMiddleQaVisibility();

        mShowMenuIconAmbientSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_AMBIENT_MENU_ICON_SHOWN", true));

        //region Full hour
        mFullHourEnableSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_FULL_HOUR_ENABLED", false));
        mFullHourVibrationSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_FULL_HOUR_VIBRATION_ENABLED", true));
        mFullHourSoundSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_FULL_HOUR_SOUND_ENABLED", true));
        mSoundDndSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_FULL_HOUR_SOUND_DND_ENABLED", true));
        mSoundNmSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_FULL_HOUR_SOUND_NM_ENABLED", true));
        mSoundChargerSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_FULL_HOUR_SOUND_CHARGER_ENABLED", true));
        mVibrationDndSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_FULL_HOUR_VIBRATION_DND_ENABLED", true));
        mVibrationNmSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_FULL_HOUR_VIBRATION_NM_ENABLED", true));
        mVibrationChargerSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_FULL_HOUR_VIBRATION_CHARGER_ENABLED", true));
        // Called after all nine full-hour switches are restored, because it reads three of them.
        handleSoundVibrationBlockVisibility();
        //endregion

        //region Indicator visibility
        mIndicator1VisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_INDICATOR_1", true));
        mIndicator3VisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_INDICATOR_3", true));
        mIndicator5VisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_RIGHT_INDICATOR", true));
        mIndicator6VisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_MID_INDICATOR", true));
        mIndicator7VisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_LEFT_INDICATOR", true));
        mIndicator9VisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_INDICATOR_9", true));
        mIndicator11VisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_INDICATOR_11", true));

        // Each call shows or hides that indicator's spinner and preview layout from its restored
        // switch.
        handleIndicatorVisibility(1);
        handleIndicatorVisibility(3);
        handleIndicatorVisibility(5);
        handleIndicatorVisibility(6);
        handleIndicatorVisibility(7);
        handleIndicatorVisibility(9);
        handleIndicatorVisibility(11);

        mIndicator1AmbientVisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_INDICATOR_AMBIENT_1", true));
        mIndicator3AmbientVisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_INDICATOR_AMBIENT_3", true));
        mIndicator5AmbientVisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_AMBIENT_SHOW_RIGHT_INDICATOR", true));
        mIndicator6AmbientVisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_AMBIENT_SHOW_MID_INDICATOR", true));
        mIndicator7AmbientVisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_AMBIENT_SHOW_LEFT_INDICATOR", true));
        mIndicator9AmbientVisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_INDICATOR_AMBIENT_9", true));
        mIndicator11AmbientVisibleSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_INDICATOR_AMBIENT_11", true));
        //endregion

        //Night mode brightness
        int brightnessNightModeLevelInPercentage = Prefs.getInt("KEY_CONFIG_BRIGHTNESS_LEVEL_NIGHT_MODE", 1);
        // Stored values are levels starting at 1, and progress is the level minus one, the reverse
        // of getBrightnessLevelByProgress. The night mode default 1 gives progress 0, and the
        // ambient defaults of 11 give progress 10.
        int nightModeBrightnessProgress = brightnessNightModeLevelInPercentage - 1;
        mNightModeBrightnessSeekBar.setProgress(nightModeBrightnessProgress);

        //Ambient brightness
        int brightnessAmbientLevelInPercentage = Prefs.getInt("KEY_CONFIG_BRIGHTNESS_LEVEL_AMBIENT", 11);
        int ambientBrightnessProgress = brightnessAmbientLevelInPercentage - 1;
        mAmbientBrightnessSeekBar.setProgress(ambientBrightnessProgress);

        //Night mode ambient brightness
        int brightnessNightModeAmbientLevelInPercentage = Prefs.getInt("KEY_CONFIG_BRIGHTNESS_LEVEL_NIGHT_MODE_AMBIENT", 11);
        int nightModeAmbientBrightnessProgress = brightnessNightModeAmbientLevelInPercentage - 1;
        mNightModeBrightnessAmbientSeekBar.setProgress(nightModeAmbientBrightnessProgress);

        // Run after all three bars are set, so each pair of buttons reflects the restored
        // progress.
        setPlusMinus(mNightModeBrightnessSeekBar);
        setPlusMinus(mAmbientBrightnessSeekBar);
        setPlusMinus(mNightModeBrightnessAmbientSeekBar);

        // Loads the night mode window and brightness switch, and fills the from/to fields that
        // showTimePicker later uses as starting times.
        handleNightModeAutomaticSelected();
        handleTimeZoneLabelText(false, null);
        boolean ignoreDst = Prefs.getBoolean("KEY_CONFIG_TIMEZONE_IGNORE_DST", false);
        mTimezoneIgnoreDstSwitch.setChecked(ignoreDst);
        // The timezone options run in this order because handleShowTimezoneOptions also calls
        // handleShowTimezoneLabel, and handleEditTimezoneLabel refreshes the label text last.
        handleShowTimezoneOptions();
        handleShowTimezoneLabel();
        handleEditTimezoneLabel();
        // The switch is set before handleLanguageEnabled, which reads the stored flag, not the
        // switch.
        mLanguageEnableTranslationSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_ENABLE_LOCALIZATION", false));
        handleLanguageEnabled();
        mLanguageSupportedTv.setText(getString(R.string.language_options_currently_supported,
                Const.getSupportedLanguages(FlavorConfig.APP_ID)));
        mRenderNoDataSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_COMPLICATION_NO_DATA_RENDER_ENABLED",
                true));

        mAppInfoUninstallSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_EXTENDED_CUSTOM_RUN",
                true));
        mShowTouchFeedbackSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_ENABLE_TOUCH_FEEDBACK", Const.DEFAULT_ENABLE_TOUCH_FEEDBACK));

        //Peek card
        mPeekCardAmbientSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_SHOW_PEEK_CARD_AMBIENT", false));
        mPeekCardTranslucentSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_PEEK_CARD_TRANSLUCENT", true));
        mPeekCardShortSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_PEEK_CARD_SHORT", true));
        mPeekCardTranslucentAmbientSwitch.setChecked(Prefs.getBoolean("KEY_CONFIG_PEEK_CARD_TRANSLUCENT_AMBIENT", false));

        //Launcher mode
        switch (Prefs.getInt("KEY_CONFIG_LAUNCHER_MODE", 1)) {
            // Mode 1 checks the 32 radio button and mode 2 the 22 one; any other value leaves both
            // as they are.
            case 1:
                mLauncherType32Rb.setChecked(true);
                break;
            case 2:
                mLauncherType22Rb.setChecked(true);
                break;
        }

        // 250 ms checks fast, 500 normal and 1000 slow, with 500 as the default; other stored
        // values check none of them.
        switch (Prefs.getInt("KEY_CONFIG_FLASH_LIGHT_BLINK_RATE", 500)) {
            case 250:
                mBlinkFastRb.setChecked(true);
                break;

            case 500:
                mBlinkNormalRb.setChecked(true);
                break;

            case 1000:
                mBlinkSlowRb.setChecked(true);
                break;
        }

        // Checking either button fires onCheckedChanged, which stores the unit again through
        // handleUnit.
        if (Prefs.getBoolean("CONFIG_TEMPERATURE_UNIT_IN_CELSIUS", Const.DEFAULT_UNIT_IN_CELSIUS)) {
            mCelsiusRb.setChecked(true);
        } else {
            mFahrenheitRb.setChecked(true);
        }

        if (Prefs.getBoolean("CONFIG_SPEED_UNIT_IN_METRIC", Const.DEFAULT_SPEED_UNIT_IN_METRIC)) {
            mMetricRb.setChecked(true);
        } else {
            mImperialRb.setChecked(true);
        }

        // The stored interval (default 7200 * 2 * 1000 = 14,400,000 ms, four hours) selects an
        // entry only if some string in R.array.interval_array parses to the same milliseconds.
        // With no match, the spinner keeps its position and the alert keeps its current state.
        String[] intervals = getResources().getStringArray(R.array.interval_array);
        long intervalSelected = Prefs.getLong("CONFIG_WEATHER_UPDATE_INTERVAL",
                7200 * 2 * 1000);
        for (int i = 0; i < intervals.length; i++) {
            long intervalIndex = convertTimeStringToInt(intervals[i]);
            if (intervalIndex == intervalSelected) {
                // The false argument selects without animation; the alert is updated here because
                // the match is known.
                mIntervalSpinner.setSelection(i, false);
                handleAlertWeatherInterval(intervalSelected);
                break;
            }
        }

        // Screen time defaults to 0, which the "default" entry parses to, so a fresh install
        // selects that entry if the array contains it.
        String[] screenLiveIntervals = getResources().getStringArray(R.array.screen_time_array);
        long screenTimeSelected = Prefs.getLong("CONFIG_SCREEN_TIME_INTERVAL",
                0);
        for (int i = 0; i < screenLiveIntervals.length; i++) {
            long screenIndex = convertScreenTimeStringToInt(screenLiveIntervals[i]);
            if (screenIndex == Prefs.getLong("CONFIG_SCREEN_TIME_INTERVAL", 0)) {
                mScreenTimeSpinner.setSelection(i, false);
                handleAlertScreenTime(screenTimeSelected);
                break;
            }
        }

        // These three spinners are restored by matching ids or locale codes, not stored positions.
        setLanguageSelected();
        setTimezoneSpinnerSelected();
        setDateFormatSpinnerSelected();

        // The quick-action, indicator and launch bar spinners are restored from the adapters as
        // they are now; onQuickActionPopulated repeats this once new package data arrives.
        setDataForQa();
        setDataForIndicator();

        setDataForLaunchBarSpinners();
    }

    /**
     * First resets the defaults (uninstall switch hidden, peek card shown). If the watch reports
     * an SDK above 23, it shows the uninstall switch and hides the peek card and brightness
     * layouts. At SDK 23 or below it opens the brightness dialog instead, and with no device info
     * the defaults stay.
     */
    private void handleAW2Visibility() {
        DeviceItem deviceItem = App.getInstance().getDeviceItem();
        mAppInfoUninstallSwitch.setVisibility(View.GONE);
        mPeekCardLayout.setVisibility(View.VISIBLE);
        mPeekCardLayout.setVisibility(View.VISIBLE);
        if (deviceItem != null && !App.getInstance().isDeviceItemEmpty() && deviceItem.getSdk() > 23) {
            mAppInfoUninstallSwitch.setVisibility(View.VISIBLE);
            mPeekCardLayout.setVisibility(View.GONE);
            if (mBrightnessControlLayout != null) {
                mBrightnessControlLayout.setVisibility(View.GONE);
            }
        } else if (deviceItem != null && !App.getInstance().isDeviceItemEmpty() && deviceItem.getSdk() <= 23) {
            // Called with false here; the read-more button calls it with true. The flag's meaning
            // is handled in the base class.
            openBrightnessIssueWithDownloadDialog(false);
        }
    }

    /**
     * Restores all five launch bar slots, numbered as in setLaunchBarSelected.
     */
    private void setDataForLaunchBarSpinners() {
        setLaunchBarSelected(1);
        setLaunchBarSelected(2);
        setLaunchBarSelected(3);
        setLaunchBarSelected(4);
        setLaunchBarSelected(5);
    }

    /**
     * Refreshes the indicator adapter with the small-icon list, then restores each of the seven
     * indicators. A null list leaves the adapter's old data in place.
     */
    private void setDataForIndicator() {
        List<AssetItem> watchPackages = App.getInstance()
                .getListOfWatchPackagesForIndicator("ic_g_",
                        convertDpToPixel(20));

        if (watchPackages != null && mIndicatorSpinnerAdapter != null) {
            mIndicatorSpinnerAdapter.setData(watchPackages);
        }

        setIndicatorSelected(1);
        setIndicatorSelected(3);
        setIndicatorSelected(5);
        setIndicatorSelected(6);
        setIndicatorSelected(7);
        setIndicatorSelected(9);
        setIndicatorSelected(11);
    }

    /**
     * Dispatches by object identity against each bound control. Radio buttons act only when b is
     * true, so the partner being unchecked in the same group writes nothing. Switches store
     * isChecked either way, and some then refresh the views that depend on them.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        super.onCheckedChanged(compoundButton, b);

        if (compoundButton == mFahrenheitRb) {
            if (b) {
                // Fahrenheit checked stores false for the Celsius flag; Celsius checked stores
                // true.
                handleUnit(false);
            }
        } else if (compoundButton == mCelsiusRb) {
            if (b) {
                handleUnit(true);
            }
        } else if (compoundButton == mImperialRb) {
            // Imperial checked stores false for the metric flag; metric checked stores true.
            if (b) {
                handleSpeedUnit(false);
            }
        } else if (compoundButton == mMetricRb) {
            if (b) {
                handleSpeedUnit(true);
            }
        } else if (compoundButton == mShowTouchFeedbackSwitch) {
            updateConfigData("KEY_CONFIG_ENABLE_TOUCH_FEEDBACK", mShowTouchFeedbackSwitch.isChecked());
        } else if (compoundButton == mLauncherType22Rb) {
            if (b) {
                // The 22 radio button stores mode 2 and the 32 one mode 1, matching the restore
                // switch in onSetDataFromPrefs.
                updateConfigData("KEY_CONFIG_LAUNCHER_MODE", 2);
            }
        } else if (compoundButton == mLauncherType32Rb) {
            if (b) {
                updateConfigData("KEY_CONFIG_LAUNCHER_MODE", 1);
            }
        } else if (compoundButton == mAutomaticNightModeSwitch) {
            // handleNightModeAutomatic both stores the flag and toggles the time-range layout.
            handleNightModeAutomatic();
        } else if (compoundButton == mBrightnessSwitch) {
            updateConfigData("KEY_CONFIG_NIGHT_MODE_DECREASE_BRIGHTNESS", mBrightnessSwitch.isChecked());
            // The brightness layout is shown or hidden after the flag is stored.
            handShowNightModeBrightnessLayout();
        } else if (compoundButton == mBlinkNormalRb) {
            if (b) {
                // Blink rates are stored as milliseconds: normal 500, fast 250, slow 1000,
                // matching the values read back in onSetDataFromPrefs.
                updateConfigData("KEY_CONFIG_FLASH_LIGHT_BLINK_RATE", 500);
            }
        } else if (compoundButton == mBlinkFastRb) {
            if (b) {
                updateConfigData("KEY_CONFIG_FLASH_LIGHT_BLINK_RATE", 250);
            }
        } else if (compoundButton == mBlinkSlowRb) {
            if (b) {
                updateConfigData("KEY_CONFIG_FLASH_LIGHT_BLINK_RATE", 1000);
            }
        } else if (compoundButton == mPeekCardAmbientSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_PEEK_CARD_AMBIENT", mPeekCardAmbientSwitch.isChecked());
        } else if (compoundButton == mPeekCardShortSwitch) {
            updateConfigData("KEY_CONFIG_PEEK_CARD_SHORT", mPeekCardShortSwitch.isChecked());
        } else if (compoundButton == mPeekCardTranslucentSwitch) {
            updateConfigData("KEY_CONFIG_PEEK_CARD_TRANSLUCENT", mPeekCardTranslucentSwitch.isChecked());
        } else if (compoundButton == mPeekCardTranslucentAmbientSwitch) {
            updateConfigData("KEY_CONFIG_PEEK_CARD_TRANSLUCENT_AMBIENT", mPeekCardTranslucentAmbientSwitch.isChecked());
        } else if (compoundButton == mLanguageEnableTranslationSwitch) {
            updateConfigData("KEY_CONFIG_ENABLE_LOCALIZATION", mLanguageEnableTranslationSwitch.isChecked());
            // handleLanguageEnabled reads the flag just stored, so it must come after
            // updateConfigData.
            handleLanguageEnabled();
        } else if (compoundButton == mTimezoneEnableForDigitalTimeSwitch) {
            updateConfigData("KEY_CONFIG_TIMEZONE_USE_FOR_DIGI_TIME", mTimezoneEnableForDigitalTimeSwitch.isChecked());
            // handleShowTimezoneOptions re-reads the stored flag and chains into the label
            // options.
            handleShowTimezoneOptions();
        } else if (compoundButton == mTimezoneShowLabelSwitch) {
            updateConfigData("KEY_CONFIG_TIMEZONE_SHOW_LABEL", mTimezoneShowLabelSwitch.isChecked());
            handleShowTimezoneLabel();
        } else if (compoundButton == mTimezoneEditLabelSwitch) {
            updateConfigData("KEY_CONFIG_TIMEZONE_IS_CUSTOM_LABEL", mTimezoneEditLabelSwitch.isChecked());
            // Switching custom labels on or off shows or hides the edit field and reloads the
            // matching label text.
            handleEditTimezoneLabel();
        } else if (compoundButton == mTimezoneIgnoreDstSwitch) {
            updateConfigData("KEY_CONFIG_TIMEZONE_IGNORE_DST", mTimezoneIgnoreDstSwitch.isChecked());
        } else if (compoundButton == mRenderNoDataSwitch) {
            updateConfigData("KEY_CONFIG_COMPLICATION_NO_DATA_RENDER_ENABLED", mRenderNoDataSwitch.isChecked());
        } else if (compoundButton == mAppInfoUninstallSwitch) {
            updateConfigData("KEY_CONFIG_EXTENDED_CUSTOM_RUN",
                    mAppInfoUninstallSwitch.isChecked());
        } else if (compoundButton == mFullHourEnableSwitch) {
            updateConfigData("KEY_CONFIG_FULL_HOUR_ENABLED", mFullHourEnableSwitch.isChecked());
            // The three full-hour switches each rerun the whole visibility pass, because the
            // sub-blocks depend on more than one switch.
            handleSoundVibrationBlockVisibility();

        } else if (compoundButton == mFullHourSoundSwitch) {
            updateConfigData("KEY_CONFIG_FULL_HOUR_SOUND_ENABLED", mFullHourSoundSwitch.isChecked());
            handleSoundVibrationBlockVisibility();

        } else if (compoundButton == mFullHourVibrationSwitch) {
            updateConfigData("KEY_CONFIG_FULL_HOUR_VIBRATION_ENABLED", mFullHourVibrationSwitch.isChecked());
            handleSoundVibrationBlockVisibility();

        } else if (compoundButton == mSoundDndSwitch) {
            updateConfigData("KEY_CONFIG_FULL_HOUR_SOUND_DND_ENABLED", mSoundDndSwitch.isChecked());

        } else if (compoundButton == mSoundNmSwitch) {
            updateConfigData("KEY_CONFIG_FULL_HOUR_SOUND_NM_ENABLED", mSoundNmSwitch.isChecked());

        } else if (compoundButton == mVibrationDndSwitch) {
            updateConfigData("KEY_CONFIG_FULL_HOUR_VIBRATION_DND_ENABLED", mVibrationDndSwitch.isChecked());

        } else if (compoundButton == mVibrationNmSwitch) {
            updateConfigData("KEY_CONFIG_FULL_HOUR_VIBRATION_NM_ENABLED", mVibrationNmSwitch.isChecked());
        } else if (compoundButton == mSoundChargerSwitch) {
            updateConfigData("KEY_CONFIG_FULL_HOUR_SOUND_CHARGER_ENABLED", mSoundChargerSwitch.isChecked());
        } else if (compoundButton == mVibrationChargerSwitch) {
            updateConfigData("KEY_CONFIG_FULL_HOUR_VIBRATION_CHARGER_ENABLED", mVibrationChargerSwitch.isChecked());
        } else if (compoundButton == mIndicator1VisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_INDICATOR_1", mIndicator1VisibleSwitch.isChecked());
            // Each indicator switch stores its own key, then shows or hides that indicator's
            // spinner and preview.
            handleIndicatorVisibility(1);
        } else if (compoundButton == mIndicator3VisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_INDICATOR_3", mIndicator3VisibleSwitch.isChecked());
            handleIndicatorVisibility(3);
        } else if (compoundButton == mIndicator5VisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_RIGHT_INDICATOR", mIndicator5VisibleSwitch.isChecked());
            handleIndicatorVisibility(5);
        } else if (compoundButton == mIndicator6VisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_MID_INDICATOR", mIndicator6VisibleSwitch.isChecked());
            handleIndicatorVisibility(6);
        } else if (compoundButton == mIndicator7VisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_LEFT_INDICATOR", mIndicator7VisibleSwitch.isChecked());
            handleIndicatorVisibility(7);
        } else if (compoundButton == mIndicator9VisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_INDICATOR_9", mIndicator9VisibleSwitch.isChecked());
            handleIndicatorVisibility(9);
        } else if (compoundButton == mIndicator11VisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_INDICATOR_11", mIndicator11VisibleSwitch.isChecked());
            handleIndicatorVisibility(11);
        } else if (compoundButton == mIndicator1AmbientVisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_INDICATOR_AMBIENT_1", mIndicator1AmbientVisibleSwitch.isChecked());
        } else if (compoundButton == mIndicator3AmbientVisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_INDICATOR_AMBIENT_3", mIndicator3AmbientVisibleSwitch.isChecked());
        } else if (compoundButton == mIndicator5AmbientVisibleSwitch) {
            updateConfigData("KEY_CONFIG_AMBIENT_SHOW_RIGHT_INDICATOR", mIndicator5AmbientVisibleSwitch.isChecked());
        } else if (compoundButton == mIndicator6AmbientVisibleSwitch) {
            updateConfigData("KEY_CONFIG_AMBIENT_SHOW_MID_INDICATOR", mIndicator6AmbientVisibleSwitch.isChecked());
        } else if (compoundButton == mIndicator7AmbientVisibleSwitch) {
            updateConfigData("KEY_CONFIG_AMBIENT_SHOW_LEFT_INDICATOR", mIndicator7AmbientVisibleSwitch.isChecked());
        } else if (compoundButton == mIndicator9AmbientVisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_INDICATOR_AMBIENT_9", mIndicator9AmbientVisibleSwitch.isChecked());
        } else if (compoundButton == mIndicator11AmbientVisibleSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_INDICATOR_AMBIENT_11", mIndicator11AmbientVisibleSwitch.isChecked());
        } else if (compoundButton == mLostConnEnableSwitch) {
            updateConfigData("KEY_CONFIG_LOST_CONN_ENABLED", mLostConnEnableSwitch.isChecked());
            // Both the enable switch and the vibration switch rerun the lost-connection visibility
            // pass.
            handleLostConnBlockVisibility();
        } else if (compoundButton == mLostConnVibrationSwitch) {
            updateConfigData("KEY_CONFIG_LOST_CONN_VIBRATION_ENABLED", mLostConnVibrationSwitch.isChecked());
            handleLostConnBlockVisibility();
        } else if (compoundButton == mLostConnVibrationNmSwitch) {
            updateConfigData("KEY_CONFIG_LOST_CONN_VIBRATION_NM_ENABLED", mLostConnVibrationNmSwitch.isChecked());
        } else if (compoundButton == mLostConnWithNotificationSwitch) {
            updateConfigData("KEY_CONFIG_LOST_CONN_WITH_NOTIFICATION", mLostConnWithNotificationSwitch.isChecked());
        } else if (compoundButton == mEnableQaMiddleSwitch) {
            updateConfigData("KEY_CONFIG_QA_MIDDLE_ENABLED", mEnableQaMiddleSwitch.isChecked());
            handleMiddleQaVisibility();
        } else if (compoundButton == mEnableAutoLockSwitch) {
            updateConfigData("KEY_CONFIG_AUTO_LOCK_ENABLED", mEnableAutoLockSwitch.isChecked());
            // Either auto-lock switch reruns handleAutoLockView, since the preview icon needs both
            // to be on.
            handleAutoLockView();
        } else if (compoundButton == mShowAutoLockIconSwitch) {
            updateConfigData("KEY_CONFIG_AUTO_LOCK_ICON_SHOWN", mShowAutoLockIconSwitch.isChecked());
            handleAutoLockView();
        } else if (compoundButton == mShowMenuIconAmbientSwitch) {
            updateConfigData("KEY_CONFIG_AMBIENT_MENU_ICON_SHOWN", mShowMenuIconAmbientSwitch.isChecked());
        } else if (compoundButton == mEnablePixelBurnInProtectionSwitch) {
            updateConfigData("KEY_CONFIG_BURN_IN_PROTECTION_ENABLED", mEnablePixelBurnInProtectionSwitch.isChecked());
        } else if (compoundButton == mShowIndicatorOuterRingSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_INDICATOR_OUTER_RING", mShowIndicatorOuterRingSwitch.isChecked());
            // Each ring switch redraws its own part of the preview right after storing.
            handleIndicatorOuterRing();
        } else if (compoundButton == mShowOuterRingSwitch) {
            updateConfigData("KEY_CONFIG_SHOW_OUTER_RING", mShowOuterRingSwitch.isChecked());
            handleOuterRing();
        }
    }

    /**
     * Tints the preview with the current mAccentColor while the outer ring switch is on, or with
     * black when it is off.
     */
    private void handleOuterRing() {
        setTintToImageView(mShowOuterRingSwitch.isChecked() ? mAccentColor : Color.BLACK, mPreviewImage);
    }

    /**
     * With the indicator ring switch off, the opacity overlays become INVISIBLE, keeping their
     * space, and the indicator and home backgrounds are tinted black. With it on, they are shown
     * and tinted with mAccentColor.
     */
    private void handleIndicatorOuterRing() {
        int visibility;
        int color;
        if (mShowIndicatorOuterRingSwitch.isChecked()) {
            visibility = View.VISIBLE;
            color = mAccentColor;
        } else {
            visibility = View.INVISIBLE;
            color = Color.BLACK;
        }

        mOpacityIv1.setVisibility(visibility);
        mOpacityIv3.setVisibility(visibility);
        mOpacityIv5.setVisibility(visibility);
        mOpacityIv6.setVisibility(visibility);
        mOpacityIv7.setVisibility(visibility);
        mOpacityIv9.setVisibility(visibility);
        mOpacityIv11.setVisibility(visibility);
        mOpacityIvHome.setVisibility(visibility);

        setTintToImageView(color, mIndicator1BgIv);
        setTintToImageView(color, mIndicator3BgIv);
        setTintToImageView(color, mIndicator5BgIv);
        setTintToImageView(color, mIndicator6BgIv);
        setTintToImageView(color, mIndicator7BgIv);
        setTintToImageView(color, mIndicator9BgIv);
        setTintToImageView(color, mIndicator11BgIv);
        setTintToImageView(color, mHomeBgIv);
    }

    /**
     * The preview lock icon is hidden first and shown only when both auto-lock and "show icon" are
     * checked. The "show icon" switch is hidden while auto-lock is off.
     */
    private void handleAutoLockView() {
        mAutoLockIconIv.setVisibility(View.GONE);

        if (mEnableAutoLockSwitch.isChecked()) {
            mShowAutoLockIconSwitch.setVisibility(View.VISIBLE);

            if (mShowAutoLockIconSwitch.isChecked()) {
                mAutoLockIconIv.setVisibility(View.VISIBLE);
            }
        } else {
            mShowAutoLockIconSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an indicator number to its switch, spinner layout and preview layout, and makes both
     * layouts VISIBLE or GONE together from the switch. Numbers other than 1, 3, 5, 6, 7, 9 and 11
     * change nothing.
     */
    private void handleIndicatorVisibility(int indicator) {
        Switch indicatorSwitch = null;
        RelativeLayout indicatorSpinnerLayout = null;
        RelativeLayout indicatorLayout = null;
        switch (indicator) {
            case 1:
                indicatorSwitch = mIndicator1VisibleSwitch;
                indicatorSpinnerLayout = mIndicator1SpinnerLayout;
                indicatorLayout = mIndicator1Layout;
                break;

            case 3:
                indicatorSwitch = mIndicator3VisibleSwitch;
                indicatorSpinnerLayout = mIndicator3SpinnerLayout;
                indicatorLayout = mIndicator3Layout;
                break;

            case 5:
                indicatorSwitch = mIndicator5VisibleSwitch;
                indicatorSpinnerLayout = mIndicator5SpinnerLayout;
                indicatorLayout = mIndicator5Layout;
                break;


            case 6:
                indicatorSwitch = mIndicator6VisibleSwitch;
                indicatorSpinnerLayout = mIndicator6SpinnerLayout;
                indicatorLayout = mIndicator6Layout;
                break;

            case 7:
                indicatorSwitch = mIndicator7VisibleSwitch;
                indicatorSpinnerLayout = mIndicator7SpinnerLayout;
                indicatorLayout = mIndicator7Layout;
                break;

            case 9:
                indicatorSwitch = mIndicator9VisibleSwitch;
                indicatorSpinnerLayout = mIndicator9SpinnerLayout;
                indicatorLayout = mIndicator9Layout;
                break;

            case 11:
                indicatorSwitch = mIndicator11VisibleSwitch;
                indicatorSpinnerLayout = mIndicator11SpinnerLayout;
                indicatorLayout = mIndicator11Layout;
                break;
        }

        if (indicatorSwitch != null && indicatorSpinnerLayout != null && indicatorLayout != null) {
            indicatorSpinnerLayout.setVisibility(indicatorSwitch.isChecked() ? View.VISIBLE : View.GONE);
            indicatorLayout.setVisibility(indicatorSwitch.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The night mode brightness layout is shown only while the decrease-brightness switch is
     * checked.
     */
    private void handShowNightModeBrightnessLayout() {
        if (mBrightnessSwitch.isChecked()) {
            mNightModeBrightnessLayout.setVisibility(View.VISIBLE);
        } else {
            mNightModeBrightnessLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored flag (default true) rather than the switch, syncs the switch to it, and
     * shows or hides the label layout. setChecked reaches onCheckedChanged only when the state
     * actually changes.
     */
    private void handleShowTimezoneLabel() {
        boolean showLabelOnDigiTime = Prefs.getBoolean("KEY_CONFIG_TIMEZONE_SHOW_LABEL", true);
        boolean useForDigitalWatchFace = Prefs.getBoolean("KEY_CONFIG_TIMEZONE_USE_FOR_DIGI_TIME", false);

        mTimezoneShowLabelSwitch.setChecked(showLabelOnDigiTime);

        if (showLabelOnDigiTime) {
            mShowTimezoneLabelLayout.setVisibility(View.VISIBLE);
        } else {
            mShowTimezoneLabelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Syncs the custom-label switch and edit layout from the store, then reloads the label text
     * for the current mode.
     */
    private void handleEditTimezoneLabel() {
        boolean showCustomLabelText = Prefs.getBoolean("KEY_CONFIG_TIMEZONE_IS_CUSTOM_LABEL", false);
        mTimezoneEditLabelSwitch.setChecked(showCustomLabelText);

        if (showCustomLabelText) {
            mTimezoneEditLabelLayout.setVisibility(View.VISIBLE);
        } else {
            mTimezoneEditLabelLayout.setVisibility(View.GONE);
        }

        handleTimeZoneLabelText(false, null);
    }

    /**
     * Syncs the digital-time switch and the timezone layout from the store, then runs the label
     * step so both timezone levels are checked together.
     */
    private void handleShowTimezoneOptions() {
        boolean showSpinner = Prefs.getBoolean("KEY_CONFIG_TIMEZONE_USE_FOR_DIGI_TIME", false);

        mTimezoneEnableForDigitalTimeSwitch.setChecked(showSpinner);

        if (showSpinner) {
            mShowTimezoneLayout.setVisibility(View.VISIBLE);
        } else {
            mShowTimezoneLayout.setVisibility(View.GONE);
        }

        handleShowTimezoneLabel();
    }

    /**
     * Uses the stored flag, so onCheckedChanged stores the switch value before calling this.
     */
    private void handleLanguageEnabled() {
        if (Prefs.getBoolean("KEY_CONFIG_ENABLE_LOCALIZATION", false)) {
            mTranslationLayout.setVisibility(View.VISIBLE);
        } else {
            mTranslationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the switch state, then shows the time-range layout only while automatic mode is on.
     */
    private void handleNightModeAutomatic() {
        updateConfigData("KEY_CONFIG_NIGHT_MODE_AUTOMATIC", mAutomaticNightModeSwitch.isChecked());

        if (mAutomaticNightModeSwitch.isChecked()) {
            mAutomaticNightModeLayout.setVisibility(View.VISIBLE);
        } else {
            mAutomaticNightModeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads automatic night mode from the store. The from/to times are milliseconds since
     * midnight, with defaults 21,600,000 (06:00) and 72,000,000 (20:00).
     */
    private void handleNightModeAutomaticSelected() {
        boolean isNightModeAutomatic = Prefs.getBoolean("KEY_CONFIG_NIGHT_MODE_AUTOMATIC", false);
        long nightModeFrom = Prefs.getLong("KEY_CONFIG_NIGHT_MODE_AUTOMATIC_FROM",
                21600000L);
        long nightModeTo = Prefs.getLong("KEY_CONFIG_NIGHT_MODE_AUTOMATIC_TO",
                72000000L);
        boolean isNightModeBrightnessDecreased = Prefs.getBoolean("KEY_CONFIG_NIGHT_MODE_DECREASE_BRIGHTNESS",
                true);

        // The millisecond value is split into hour and minute. For 72,000,000: 72,000,000 / 60,000
        // = 1200, and 1200 % 60 = 0 minutes; 72,000,000 / 3,600,000 = 20, and 20 % 24 = 20 hours.
        mTimeToMinute = (int) (nightModeTo / 60000 % 60);
        mTimeToHour = (int) (nightModeTo / 3600000 % 24);

        mTimeFromMinute = (int) (nightModeFrom / 60000 % 60);
        mTimeFromHour = (int) (nightModeFrom / 3600000 % 24);

        // The buttons are labelled before the switches are set, so the times are visible whenever
        // the layout is shown.
        setTimeText(mNightModeFromBtn, mTimeFromHour, mTimeFromMinute);
        setTimeText(mNightModeToBtn, mTimeToHour, mTimeToMinute);
        mAutomaticNightModeSwitch.setChecked(isNightModeAutomatic);

        if (isNightModeAutomatic) {
            mAutomaticNightModeLayout.setVisibility(View.VISIBLE);
        } else {
            mAutomaticNightModeLayout.setVisibility(View.GONE);
        }
        // Setting the brightness switch may reach onCheckedChanged, which stores the same flag;
        // the layout is then synced directly.
        mBrightnessSwitch.setChecked(isNightModeBrightnessDecreased);
        handShowNightModeBrightnessLayout();
    }

    /**
     * Opens a time picker for the start or end of automatic night mode. Each picker starts at the
     * current field values, and on confirm it updates the fields and the button text and stores
     * the time as milliseconds since midnight. An unknown request code shows nothing.
     */
    private void showTimePicker(int requestCode) {
        TimePickerFragment fragment = new TimePickerFragment();
        fragment.setUseDefaultTime(false);

        FragmentManager f = getSupportFragmentManager();
        f.beginTransaction();
        String fragmentTag;
        switch (requestCode) {
            case TIME_PICKER_DIALOG_FROM:
                fragment.setListener(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        mTimeFromMinute = minute;
                        mTimeFromHour = hour;
                        setTimeText(mNightModeFromBtn, mTimeFromHour, mTimeFromMinute);
                        // 22:30, for example, is stored as 79,200,000 + 1,800,000 = 81,000,000 ms,
                        // the same form handleNightModeAutomaticSelected decodes.
                        long nightModeFrom = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
                        updateConfigData("KEY_CONFIG_NIGHT_MODE_AUTOMATIC_FROM", nightModeFrom);
                        Log.d("H_WF", "onTimeSet - TimePickerFrom hour:" + hour + " minute:" + minute);
                    }
                });

                fragmentTag = "TimePickerFrom";
                f.findFragmentByTag(fragmentTag);
                // The picker starts at the last loaded or chosen start time, not at the current
                // clock time.
                fragment.setTime(mTimeFromHour, mTimeFromMinute);
                fragment.show(getSupportFragmentManager(), fragmentTag);
                break;

            case TIME_PICKER_DIALOG_TO:
                fragment.setListener(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        mTimeToMinute = minute;
                        mTimeToHour = hour;
                        setTimeText(mNightModeToBtn, mTimeToHour, mTimeToMinute);
                        long nightModeTo = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
                        updateConfigData("KEY_CONFIG_NIGHT_MODE_AUTOMATIC_TO", nightModeTo);
                        Log.d("H_WF", "onTimeSet - TimePickerTo hour:" + hour + " minute:" + minute);
                    }
                });

                fragmentTag = "TimePickerTo";
                f.findFragmentByTag(fragmentTag);
                // The end picker likewise starts at the last loaded or chosen end time.
                fragment.setTime(mTimeToHour, mTimeToMinute);
                fragment.show(getSupportFragmentManager(), fragmentTag);
                break;
        }

    }

    /**
     * The 12-hour conversion below changes only the local copies, so the stored hours keep 0 to
     * 23. Minutes are zero-padded, while hours are not padded in either mode.
     */
    private void setTimeText(Button timeButton, int hourOfDay, int minuteOfHour) {
        String amPm = "";
        String time = "";

        String minute = String.valueOf(minuteOfHour);
        String hour = String.valueOf(hourOfDay);

        if (minuteOfHour < 10) {
            minute = "0" + String.valueOf(minuteOfHour);
        }

        boolean is24HourFormat = DateFormat.is24HourFormat(getApplicationContext());
        // In 12-hour mode: hour 0 becomes "12:07 AM", 12 stays "12:30 PM", 18 becomes "6:05 PM"
        // and 9 stays "9:05 AM". In 24-hour mode, 18 and 5 show as "18:05".
        if (!is24HourFormat) {
            if (hourOfDay == 0) {
                amPm = " AM";
                hourOfDay = hourOfDay + 12;
            } else {
                if (hourOfDay == 12) {
                    amPm = " PM";
                } else {
                    if (hourOfDay > 12) {
                        hourOfDay -= 12;
                        amPm = " PM";
                    } else {
                        amPm = " AM";
                    }
                }
            }

            hour = String.valueOf(hourOfDay);
        }

        timeButton.setText(hour + ":" + minute + amPm);
    }

    /**
     * Stores the temperature unit flag: true for Celsius, false for Fahrenheit.
     */
    private void handleUnit(boolean isCelsius) {
        String tempSign = getString(isCelsius ? R.string.mock_temp_celsius : R.string.mock_temp_fahrenheit);
        updateConfigData("CONFIG_TEMPERATURE_UNIT_IN_CELSIUS", isCelsius);
    }

    private void handleSpeedUnit(boolean isMetric) {
        updateConfigData("CONFIG_SPEED_UNIT_IN_METRIC", isMetric);
    }

    /**
     * Expects "<number> <unit>" separated by a single space; startsWith lets "hour"/"hours",
     * "min"/"minutes" and "sec"/"seconds" all match. "2 hours" gives 7,200,000 and "30 min" gives
     * 1,800,000, while any other unit gives 0. A string with fewer than two tokens throws
     * ArrayIndexOutOfBoundsException, and a non-numeric number throws NumberFormatException. The
     * result is an int, so hour counts above 596 would overflow.
     */
    private int convertTimeStringToInt(String timeString) {
        int timeInt = 0;
        String[] timeSplit = timeString.split(" ");

        if (timeSplit[1].startsWith("hour")) {
            timeInt = Integer.parseInt(timeSplit[0]) * 60 * 60 * 1000;
        } else if (timeSplit[1].startsWith("min")) {
            timeInt = Integer.parseInt(timeSplit[0]) * 60 * 1000;
        } else if (timeSplit[1].startsWith("sec")) {
            timeInt = Integer.parseInt(timeSplit[0]) * 1000;
        }

        return timeInt;
    }

    /**
     * "default", in any case, gives 0; otherwise the first token is read as seconds, so "15
     * seconds" gives 15,000. A non-numeric first token, an empty string included, throws
     * NumberFormatException.
     */
    private int convertScreenTimeStringToInt(String timeString) {
        int timeInt = 0;
        String[] timeSplit = timeString.split(" ");
        if (timeSplit.length > 0) {
            if (!timeSplit[0].equalsIgnoreCase("default")) {
                timeInt = Integer.parseInt(timeSplit[0]) * 1000;
            }
        }
        return timeInt;
    }

    /**
     * Once a searched location has been saved, a weather refresh starts straight away, so the new
     * place's data is fetched.
     */
    @Override
    protected void onSaveSearchResult(GeoNameResult result) {
        super.onSaveSearchResult(result);
        startWeatherManualUpdate();
    }

    /**
     * Runs when the watch's package list is ready. It refreshes the shared quick-action adapter
     * and restores the saved choices for the quick-action, indicator and launch bar spinners. Only
     * after that are their listeners attached, so the restore selections are made before any
     * listener is in place.
     */
    @Override
    protected void onQuickActionPopulated() {
        super.onQuickActionPopulated();
        List<AssetItem> watchPackages = App.getInstance().getListOfWatchPackages("ic_g_",
                convertDpToPixel(20));
        if (watchPackages != null && mQaSpinnerAdapter != null) {
            mQaSpinnerAdapter.setData(watchPackages);
        }
        Log.d("H_WF", "onQuickActionPopulated data populated count:" + (watchPackages != null ? watchPackages.size() : 0));
        setDataForQa();
        setDataForIndicator();
        setDataForLaunchBarSpinners();
        setIndicatorListeners();
    }

    /**
     * Attaches the listeners for all three spinner groups, after the base class has added its own.
     */
    @Override
    protected void setIndicatorListeners() {
        super.setIndicatorListeners();
        setQaSpinnersListeners();
        setIndicatorSpinnersListeners();
        setLaunchBarSpinnersListeners();
    }

    /**
     * Restores the four middle quick-action spinners from their stored identifiers.
     */
    private void setDataForQa() {
        setQaShortcutSpinnerSelected(1);
        setQaShortcutSpinnerSelected(2);
        setQaShortcutSpinnerSelected(3);
        setQaShortcutSpinnerSelected(4);
    }

    /**
     * Attaches a listener to each of the four quick-action spinners, passing its slot number 1 to
     * 4 to handleQaShortcutSelected.
     */
    private void setQaSpinnersListeners() {
        mQaShortcutSpinner1.setOnItemSelectedListener(null);
        mQaShortcutSpinner2.setOnItemSelectedListener(null);
        mQaShortcutSpinner3.setOnItemSelectedListener(null);
        mQaShortcutSpinner4.setOnItemSelectedListener(null);

        mQaShortcutSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleQaShortcutSelected(1, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mQaShortcutSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleQaShortcutSelected(2, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mQaShortcutSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleQaShortcutSelected(3, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mQaShortcutSpinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                handleQaShortcutSelected(4, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Stores the identifier of the asset at position i under the slot's key. The same "ic_g_" list
     * at 20 dp that feeds the adapter is fetched again, so positions line up as long as its order
     * has not changed. Empty or short lists, null assets and slots outside 1 to 4 store nothing.
     */
    private void handleQaShortcutSelected(int position, int i) {
        List<AssetItem> assetItems = App.getInstance().getListOfWatchPackages("ic_g_",
                convertDpToPixel(20));

        if (assetItems != null && assetItems.size() > 0 && assetItems.size() > i) {
            AssetItem asset = assetItems.get(i);
            if (asset != null) {
                switch (position) {
                    case 1:
                        updateConfigData("KEY_CONFIG_QA_SHORTCUT_1", asset.identifier);
                        break;

                    case 2:
                        updateConfigData("KEY_CONFIG_QA_SHORTCUT_2", asset.identifier);
                        break;

                    case 3:
                        updateConfigData("KEY_CONFIG_QA_SHORTCUT_3", asset.identifier);
                        break;

                    case 4:
                        updateConfigData("KEY_CONFIG_QA_SHORTCUT_4", asset.identifier);
                        break;
                }
            }
        }
    }

    /**
     * Selects, in a quick-action spinner, the saved identifier for its slot, matching
     * case-insensitively and stopping at the first hit. Each slot has its own default; slot 4, for
     * example, falls back to "WATCH_APP_FLASHLIGHT". With no match, or an unknown slot, the
     * spinner is left alone.
     */
    private void setQaShortcutSpinnerSelected(int position) {
        String qaShortcut = null;
        List<AssetItem> assetItems = App.getInstance().getListOfWatchPackages("ic_g_", convertDpToPixel(20));
        int spinnerSelectedIndex = -1;
        AssetItem assetItem = null;

        switch (position) {
            case 1:
                qaShortcut = Prefs.getString("KEY_CONFIG_QA_SHORTCUT_1", "PHONE_ACTION_DECREASE_VOLUME");
                break;

            case 2:
                qaShortcut = Prefs.getString("KEY_CONFIG_QA_SHORTCUT_2", "PHONE_ACTION_INCREASE_VOLUME");
                break;

            case 3:
                qaShortcut = Prefs.getString("KEY_CONFIG_QA_SHORTCUT_3", "VIEW_MY_DEVICE_USAGE");
                break;

            case 4:
                qaShortcut = Prefs.getString("KEY_CONFIG_QA_SHORTCUT_4", "WATCH_APP_FLASHLIGHT");
                break;
        }

        if (assetItems != null && assetItems.size() > 0 && !TextUtils.isEmpty(qaShortcut)) {
            for (int i = 0; i < assetItems.size(); i++) {
                AssetItem item = assetItems.get(i);
                if (item != null && !TextUtils.isEmpty(item.identifier) && item.identifier.equalsIgnoreCase(qaShortcut)) {
                    assetItem = item;
                    spinnerSelectedIndex = i;
                    break;
                }
            }

            if (assetItem != null) {
                switch (position) {
                    case 1:
                        mQaShortcutSpinner1.setSelection(spinnerSelectedIndex);
                        break;

                    case 2:
                        mQaShortcutSpinner2.setSelection(spinnerSelectedIndex);
                        break;

                    case 3:
                        mQaShortcutSpinner3.setSelection(spinnerSelectedIndex);
                        break;

                    case 4:
                        mQaShortcutSpinner4.setSelection(spinnerSelectedIndex);
                        break;
                }
            }
        }
    }

    /**
     * Stores the locale id at the given position of the app's language list; bad positions and
     * null items are ignored.
     */
    private void handleLanguageSelected(int position) {
        List<LocaleItem> localeItems = Const.getAvailableLanguagesForApp(FlavorConfig.APP_ID);
        if (localeItems != null && localeItems.size() > 0 && localeItems.size() > position) {
            LocaleItem item = localeItems.get(position);
            if (item != null) {
                updateConfigData("KEY_CONFIG_SELECTED_LOCALIZATION", item.getId());
            }
        }
    }

    /**
     * Selects the locale whose id equals the stored code, ignoring case, with "en" as the default;
     * with no match the spinner is left alone. Each item's id has to be non-null for
     * equalsIgnoreCase to be called on it.
     */
    private void setLanguageSelected() {
        List<LocaleItem> localeItems = Const.getAvailableLanguagesForApp(FlavorConfig.APP_ID);
        String localeCode = Prefs.getString("KEY_CONFIG_SELECTED_LOCALIZATION", "en");

        int selectedIndex = -1;
        for (int i = 0; i < localeItems.size(); i++) {
            LocaleItem item = localeItems.get(i);
            if (item != null && item.getId().equalsIgnoreCase(localeCode)) {
                selectedIndex = i;
                break;
            }
        }

        if (selectedIndex != -1) {
            mLanguageSpinner.setSelection(selectedIndex);
        }
    }

    /**
     * Remembers the tag of the last log sent, under KEY_LAST_LOG_TAG.
     */
    @Override
    protected void onLogSend(String logTag) {
        super.onLogSend(logTag);
        Prefs.putString("KEY_LAST_LOG_TAG", logTag);
    }

    /**
     * Enables or disables every premium control together, hides or shows the upgrade prompt,
     * stores the flag, and toggles ads.
     */
    @Override
    public void onPremiumFeaturesStateChange(boolean isPremiumUnlocked) {
        super.onPremiumFeaturesStateChange(isPremiumUnlocked);

        if (isPremiumUnlocked) {
            // Once unlocked, the text is removed from the layout, while the button is only made
            // invisible and keeps its space.
            mPremiumContentTv.setVisibility(View.GONE);
            mPremiumContentButton.setVisibility(View.INVISIBLE);
        } else {
            mPremiumContentTv.setVisibility(View.VISIBLE);
            mPremiumContentButton.setVisibility(View.VISIBLE);
        }

        onEnableDisablePremium(isPremiumUnlocked);
        disableEnableControls(isPremiumUnlocked, mPremiumContentLayout);
        setViewEnabled(mColorPicker, isPremiumUnlocked);
        setViewEnabled(mSVBar, isPremiumUnlocked);
        setViewEnabled(mQaShortcutSpinner1, isPremiumUnlocked);
        setViewEnabled(mQaShortcutSpinner2, isPremiumUnlocked);
        setViewEnabled(mQaShortcutSpinner3, isPremiumUnlocked);
        setViewEnabled(mQaShortcutSpinner4, isPremiumUnlocked);
        setViewEnabled(mIndicator1VisibleSwitch, isPremiumUnlocked);
        setViewEnabled(mIndicator3VisibleSwitch, isPremiumUnlocked);
        setViewEnabled(mIndicator6VisibleSwitch, isPremiumUnlocked);
        setViewEnabled(mIndicator5VisibleSwitch, isPremiumUnlocked);
        setViewEnabled(mIndicator7VisibleSwitch, isPremiumUnlocked);
        setViewEnabled(mIndicator9VisibleSwitch, isPremiumUnlocked);
        setViewEnabled(mIndicator11VisibleSwitch, isPremiumUnlocked);
        setViewEnabled(mIndicator1Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator3Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator5Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator6Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator7Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator9Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator11Spinner, isPremiumUnlocked);
        disableEnableControls(isPremiumUnlocked, mDonateParentLayout);
        setViewEnabled(mRenderNoDataSwitch, isPremiumUnlocked);
        setViewEnabled(mAppInfoUninstallSwitch, isPremiumUnlocked);
        setViewEnabled(mScreenTimeSpinner, isPremiumUnlocked);
        setViewEnabled(mIntervalSpinner, isPremiumUnlocked);
        setViewEnabled(mWeatherUpdateIntervalLayout, isPremiumUnlocked);
        setViewEnabled(mTimeZoneSpinner, isPremiumUnlocked);
        setViewEnabled(mTimezoneShowLabelSwitch, isPremiumUnlocked);
        setViewEnabled(mTimezoneEnableForDigitalTimeSwitch, isPremiumUnlocked);
        setViewEnabled(mTimezoneLabelEdt, isPremiumUnlocked);
        setViewEnabled(mTimezoneEditLabelSwitch, isPremiumUnlocked);
        setViewEnabled(mTimezoneIgnoreDstSwitch, isPremiumUnlocked);
        setViewEnabled(mDateFormatSpinner, isPremiumUnlocked);
        setViewEnabled(mLanguageSpinner, isPremiumUnlocked);
        setViewEnabled(mLanguageEnableTranslationSwitch, isPremiumUnlocked);
        setViewEnabled(mIndicator1Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator3Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator5Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator6Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator7Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator9Spinner, isPremiumUnlocked);
        setViewEnabled(mIndicator11Spinner, isPremiumUnlocked);
        setViewEnabled(mLeftTopLbSpinner, isPremiumUnlocked);
        setViewEnabled(mMiddleTopLbSpinner, isPremiumUnlocked);
        setViewEnabled(mRightTopLbSpinner, isPremiumUnlocked);
        setViewEnabled(mRightBottomLbSpinner, isPremiumUnlocked);
        setViewEnabled(mLeftBottomLbSpinner, isPremiumUnlocked);
        setViewEnabled(mLeftTopLbIv, isPremiumUnlocked);
        setViewEnabled(mMiddleTopLbIv, isPremiumUnlocked);
        setViewEnabled(mRightTopLbIv, isPremiumUnlocked);
        setViewEnabled(mLeftBottomLbIv, isPremiumUnlocked);
        setViewEnabled(mRightBottomLbIv, isPremiumUnlocked);
        disableEnableControls(isPremiumUnlocked, mNightModeBrightnessLayout);
        setViewEnabled(mNightModeBrightnessSeekBar, isPremiumUnlocked);
        setViewEnabled(mNightModeBrightnessAmbientSeekBar, isPremiumUnlocked);

        setViewEnabled(mEnableQaMiddleSwitch, isPremiumUnlocked);
        setViewEnabled(mEnableAutoLockSwitch, isPremiumUnlocked);
        setViewEnabled(mShowAutoLockIconSwitch, isPremiumUnlocked);
        setViewEnabled(mEnablePixelBurnInProtectionSwitch, isPremiumUnlocked);
        setViewEnabled(mShowOuterRingSwitch, isPremiumUnlocked);
        setViewEnabled(mShowIndicatorOuterRingSwitch, isPremiumUnlocked);
        setViewEnabled(mLostConnVibrationNmSwitch, isPremiumUnlocked);
        setViewEnabled(mLostConnVibrationSwitch, isPremiumUnlocked);
        setViewEnabled(mLostConnEnableSwitch, isPremiumUnlocked);
        setViewEnabled(mLostConnWithNotificationSwitch, isPremiumUnlocked);

        setViewEnabled(mPresetParentLayout, isPremiumUnlocked);
        disableEnableControls(isPremiumUnlocked, mPresetParentLayout);

        //Night mode automatic brightness
        setViewEnabled(mAutomaticNightModeSwitch, isPremiumUnlocked);
        setViewEnabled(mBrightnessSwitch, isPremiumUnlocked);

        // Stored before handleOtherBrightnessViews, which reads this flag from the store to decide
        // whether it may touch the night mode controls.
        updateConfigData("KEY_CONFIG_PREMIUM_UNLOCKED", isPremiumUnlocked);
        // Ads are on exactly when premium is locked.
        setAdsState(!isPremiumUnlocked);
        checkOnSaleWatchFaceItem(isPremiumUnlocked);
        // Runs last so that, for an unlocked user, the brightness app and watch checks take over
        // from the plain enablement of the night mode bars set above.
        handleOtherBrightnessViews();
    }

    /**
     * Shows the brightness section and adapts its button text, status text and warning to whether
     * the brightness control app is installed. It stores that result for the watch, then updates
     * the dependent brightness controls.
     */
    private void handleAppBrightnessControl() {
        if (mBrightnessControlLayout != null) {
            mBrightnessControlLayout.setVisibility(View.VISIBLE);
        }

        boolean appInstalled = isBrightnessControlInstalled();
        if (mBrightnessAppDownloadBtn != null) {
            String buttonText = getString(appInstalled ? R.string.status_open : R.string.status_download);
            mBrightnessAppDownloadBtn.setText(buttonText);
        }

        if (mBrightnessControlAppStatus != null) {
            String brightnessControlStatus = getString(appInstalled ? R.string.brightness_control_warning_app_status_desc_open
                    : R.string.brightness_control_warning_app_status_desc_download);
            mBrightnessControlAppStatus.setText(brightnessControlStatus);
        }
        // The install state is stored each time this runs, so the stored flag follows the app's
        // current presence on each resume and on each device-info arrival.
        updateConfigData("KEY_CONFIG_ENABLE_SCREEN_BRIGHTNESS_CONTROL_APP", appInstalled);
        if (mBrightnessControlWarningTv != null) {
            if (appInstalled) {
                mBrightnessControlWarningTv.setVisibility(View.GONE);
            } else {
                mBrightnessControlWarningTv.setVisibility(View.VISIBLE);
            }
        }
        handleOtherBrightnessViews();
    }

    /**
     * Enables the ambient brightness controls only when the brightness app is installed or the
     * watch check passes, and shows their status text otherwise. The night mode controls get the
     * same treatment only for an unlocked user; when locked they keep the disabled state set by
     * onPremiumFeaturesStateChange.
     */
    private void handleOtherBrightnessViews() {
        boolean unlocked = Prefs.getBoolean("KEY_CONFIG_PREMIUM_UNLOCKED", false);
        boolean appInstalledOrAW2Connected = isBrightnessControlInstalled() || isAw2OnWatch();
        if (unlocked) {
            if (mBrightnessControlNightModeAppStatus != null) {
                mBrightnessControlNightModeAppStatus.setVisibility(appInstalledOrAW2Connected ? View.GONE : View.VISIBLE);
            }
            disableEnableControls(appInstalledOrAW2Connected, mNightModeAmbientLayout);
            disableEnableControls(appInstalledOrAW2Connected, mNightModeInteractiveLayout);
            setViewEnabled(mNightModeBrightnessSeekBar, appInstalledOrAW2Connected);
            setViewEnabled(mNightModeBrightnessAmbientSeekBar, appInstalledOrAW2Connected);
            setViewEnabled(mBrightnessMinusNightModeAmbientIb, appInstalledOrAW2Connected);
            setViewEnabled(mBrightnessMinusNightModeIb, appInstalledOrAW2Connected);
            setViewEnabled(mBrightnessPlusNightModeAmbientIb, appInstalledOrAW2Connected);
            setViewEnabled(mBrightnessPlusNightModeIb, appInstalledOrAW2Connected);
        }
        if (mBrightnessControlAmbientAppStatus != null) {
            mBrightnessControlAmbientAppStatus.setVisibility(appInstalledOrAW2Connected ? View.GONE : View.VISIBLE);
        }
        setViewEnabled(mAmbientBrightnessSeekBar, appInstalledOrAW2Connected);
        setViewEnabled(mBrightnessPlusAmbientIv, appInstalledOrAW2Connected);
        setViewEnabled(mBrightnessMinusAmbientIv, appInstalledOrAW2Connected);
    }

    /**
     * Looks up the two nested views before super runs, so the base class finds the fields already
     * filled.
     */
    @Override
    protected void onNestedActivityInflated() {
        mInformationTextView = findViewById(R.id.information_text_view);
        mRemoteOpenButton = findViewById(R.id.remote_open_button);
        super.onNestedActivityInflated();
    }

    /**
     * Stores the throttled value as the accent colour only when the request code is the colour
     * throttler's; other codes are left to super.
     */
    @Override
    public void onValueChangedFinished(int requestCode, int value) {
        super.onValueChangedFinished(requestCode, value);
        if (requestCode == mColorValueChangedThrottler.getRequestCode()) {
            updateConfigData("CONFIG_ACCENT_COLOR", value);
            Log.d("H_WF", "onValueChangedFinished");
        }
    }

    /**
     * When the stored accent colour changed, the cache flag is cleared before super runs, so any
     * getAccentColor call reached from there reads the new value.
     */
    @Override
    public void onConfigChanged(List<String> watchFaceComponentNames) {
        if (watchFaceComponentNames.contains("CONFIG_ACCENT_COLOR")) {
            mIsAccentColorSet = false;
        }
        super.onConfigChanged(watchFaceComponentNames);
    }

    /**
     * Device info arrives through App, and the UI work is moved onto the UI thread. The brightness
     * check again runs before the SDK check, so the latter can hide mBrightnessControlLayout.
     */
    @Override
    public void onDeviceInfoReceived(DeviceItem deviceItem) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleAppBrightnessControl();
                handleAW2Visibility();
            }
        });
    }

    @Override
    protected void onOnSalePurchase() {

    }

    /**
     * Page name reported for analytics.
     */
    @Override
    protected String getGAPageName() {
        return "ConfigActivity";
    }

    private void handleGrayScaleAmbientColor() {
    }

    /**
     * Turns typed hex into a colour. Invalid text sets an error on the field and changes nothing.
     * Valid text clears the error, sets the wheel to the parsed colour and hides the keyboard. It
     * is attached in onInitListeners and detached by setColors around its own writes.
     */
    private TextWatcher mHexTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            boolean valid = validateColor(TextUtils.isEmpty(editable) ? "" : editable.toString());
            mHexColorEdt.setError(valid ? null : getString(R.string.set_color_directly_error));
            if (valid) {
                // Parsing happens only after validation passes, so parseColor receives text that
                // validateColor already accepted.
                int color = parseColor(!TextUtils.isEmpty(editable) ? editable.toString() : "");
                mColorPicker.setColor(color);
                hideKeyboard(mHexColorEdt, true);
            }
        }
    };

    /**
     * Adds or removes the shared watcher instance. Adding twice would register it twice, so every
     * add must follow a removal, as in setColors.
     */
    private void hexTextWatcher(boolean add) {
        if (add) {
            mHexColorEdt.addTextChangedListener(mHexTextWatcher);
        } else {
            mHexColorEdt.removeTextChangedListener(mHexTextWatcher);
        }
    }

    /**
     * Scales a transparency step by 20 into an alpha value, clamped to 30 through 255. Step 1
     * gives 20 and is raised to 30, step 5 gives 100, step 10 gives 200 but is forced to 255, and
     * step 13 gives 260 and is capped at 255. The same alpha goes to all eight overlays.
     */
    @Override
    protected void onIndicatorTransparencyUpdated(int transparency) {
        int calculatedAlphaTransparency = transparency * 20;
        if (calculatedAlphaTransparency < 30) {
            calculatedAlphaTransparency = 30;
        }

        if (calculatedAlphaTransparency > 255 || transparency == 10) {
            calculatedAlphaTransparency = 255;
        }

        setViewAlpha(mOpacityIv1, calculatedAlphaTransparency);
        setViewAlpha(mOpacityIv3, calculatedAlphaTransparency);
        setViewAlpha(mOpacityIv5, calculatedAlphaTransparency);
        setViewAlpha(mOpacityIv6, calculatedAlphaTransparency);
        setViewAlpha(mOpacityIv7, calculatedAlphaTransparency);
        setViewAlpha(mOpacityIv9, calculatedAlphaTransparency);
        setViewAlpha(mOpacityIv11, calculatedAlphaTransparency);
        setViewAlpha(mOpacityIvHome, calculatedAlphaTransparency);
    }


    /**
     * Used by the theme icon clicks, so a tap also stores the chosen colour.
     */
    private void handleSelected(View view) {
        handleSelected(view, true);
    }

    /**
     * Toggles the tapped theme view and deselects every other registered theme view. If the view
     * is registered, its theme colour becomes the new accent; otherwise the current accent colour
     * is kept. The result is pushed to the wheel and preview, and stored only when updateColor is
     * true.
     */
    private void handleSelected(View view, boolean updateColor) {
        if (view != null) {
            // Toggling means a second tap on the same icon deselects it, though the colour is
            // still set from that icon's theme.
            view.setSelected(!view.isSelected());
        }

        int selectedNewColor = getAccentColor();
        if (mBgVies != null) {
            int viewPosition = -1;
            for (int i = 0; i < mBgVies.size(); i++) {
                // A null view, as passed from onSetDataFromPrefs when no theme matches, skips the
                // loop, so every selection state is kept and the colour stays as it was.
                if (view != null) {
                    if (view.getId() != mBgVies.get(i).getId()) {
                        mBgVies.get(i).setSelected(false);
                    } else {
                        viewPosition = i;
                    }
                }
            }

            // viewPosition stays -1 when the view is null or not one of mBgVies; only a match
            // updates mSelected and the colour.
            boolean validColor = (viewPosition == -1 ? false : true);
            if (validColor) {
                mSelected = viewPosition;
                selectedNewColor = mAccentColors.get(mSelected);
            }
        }
        // Setting the wheel may also reach its colour listener; setColors then makes sure the
        // preview and hex field show the chosen colour.
        mColorPicker.setColor(selectedNewColor);
        setColors(selectedNewColor);
        // false during restore, so loading settings does not write the same colour back to the
        // store.
        if (updateColor) {
            updateConfigData("CONFIG_ACCENT_COLOR", selectedNewColor);
        }
    }

    /**
     * Seek bar progress starts at 0 while stored brightness levels start at 1, so progress 0 gives
     * level 1 and progress 10 gives 11. onSetDataFromPrefs subtracts one to go back.
     */
    private int getBrightnessLevelByProgress(int value) {
        value = value + 1;
        return value;
    }
}
