/*
 * Connects ConfigActivity's view fields and click handling to the inflated layout, and undoes that
 * connection on request. The base binding runs first, and then each required view is looked up by
 * resource id, type-checked, and stored on the activity, so a missing or wrongly typed view stops
 * construction with an IllegalStateException. Fourteen required views and twelve optional ones get
 * a debouncing click listener that forwards to the activity's single onClick, so that method must
 * tell views apart by id. unbind reverses this work: it clears every activity field, detaches
 * every listener this class attached, then lets the base class clear its own bindings. It may run
 * only once per instance.
 */
package bribevan.android.watchface.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.rengwuxian.materialedittext.MaterialEditText;

import bribevan.android.watchface.base.R;
import bribevan.android.watchface.base.ui.ColorPickerLinearLayout;

/**
 * Extending the base activity's binding means the shared view fields declared higher up the
 * activity hierarchy are bound by the parent constructor, and this class only adds the views
 * specific to the configuration screen. Both constructors end up in the two-argument form, and the
 * matching teardown is unbind, which chains to the parent in the same way.
 */
public class ConfigActivity_ViewBinding extends BaseAppFeaturesActivity_ViewBinding {
  /**
   * Holds the bound activity between construction and unbind. It doubles as the "still bound"
   * marker: unbind sets it to null first and treats an already null value as a second call, so it
   * must not be cleared anywhere else.
   */
  private ConfigActivity target;

  /**
   * This and the following View fields keep a private handle on every view that received a click
   * listener. They are needed because unbind nulls the activity's own fields before it detaches
   * listeners, so without these handles it could no longer reach the views to call
   * setOnClickListener(null). The first fourteen belong to required views and are always non-null
   * after a finished constructor.
   */
  private View nightModeFromBtnView;

  private View nightModeToBtnView;

  private View unlockPremiumButtonView;

  private View brightnessMinusAmbientIvView;

  private View brightnessPlusAmbientIvView;

  private View brightnessMinusNightModeIbView;

  private View brightnessPlusNightModeIbView;

  private View brightnessMinusNightModeAmbientIbView;

  private View brightnessPlusNightModeAmbientIbView;

  private View brightnessAppDownloadBtnView;

  private View fullHourTestBtnView;

  private View lostConnTestBtnView;

  private View theme1IconView;

  private View theme2IconView;

  /**
   * From here to the end of the field list the handles belong to optional views looked up with
   * plain findViewById; these stay null when the layout in use has no view with that id. For that
   * reason unbind checks each one before detaching it, unlike the required handles above.
   */
  private View reconnectButtonView;

  private View moreAppBtnView;

  private View logoLayoutView;

  private View rateAppBtnView;

  private View openChangeLogBtnView;

  private View sendLogBtnView;

  private View translationMoreInfoBtnView;

  private View savePresetButtonView;

  private View resetPresetButtonView;

  private View brightnessAppReadMoreBtnView;

  private View restorePurchaseBtnView;

  private View donateBtnView;

  /**
   * Convenience form for binding straight to an activity: the window's decor view is the root of
   * the lookup. The activity's content view must already be in place when this runs, otherwise the
   * first required lookup fails and the constructor throws.
   */
  public ConfigActivity_ViewBinding(ConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an arbitrary root view, which lets the same binding work on any hierarchy that
   * contains the expected ids. The target is final so the anonymous click listeners below can
   * capture it; each listener therefore keeps the activity reachable from its view until unbind
   * removes it.
   */
  public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
    // The parent binding runs before anything here, so if it throws on a missing base view none of
    // this class's fields are touched. If a lookup further down throws instead, the parent's
    // fields and every field assigned before the failing line stay set, because nothing rolls them
    // back.
    super(target, source);

    // Stored only after super returns, so unbind on this class can rely on the parent being fully
    // bound whenever this field is non-null.
    this.target = target;

    // Reused scratch variable for every view that also needs a listener: it carries the found view
    // from the lookup to the cast, the handle field and the listener call, and then is overwritten
    // by the next such view.
    View view;
    // findRequiredViewAsType looks the id up under source and casts it in one step. If no view
    // matches, it throws IllegalStateException, and the quoted description ends up in the message,
    // so the error names the activity field rather than only the numeric id. For example, a layout
    // without notConnectedContainer fails here on the first assignment this class makes.
    target.mNotConnectedContainer = Utils.findRequiredViewAsType(source, R.id.notConnectedContainer, "field 'mNotConnectedContainer'", LinearLayout.class);
    // The cast is checked at this point: if the view with this id were a CheckBox, the call would
    // throw IllegalStateException (wrong type) rather than let a ClassCastException surface later
    // in the activity.
    target.mLauncherType32Rb = Utils.findRequiredViewAsType(source, R.id.launcherType32Rb, "field 'mLauncherType32Rb'", RadioButton.class);
    target.mLauncherType22Rb = Utils.findRequiredViewAsType(source, R.id.launcherType22Rb, "field 'mLauncherType22Rb'", RadioButton.class);
    target.mConnectedContainer = Utils.findRequiredViewAsType(source, R.id.connectedContainer, "field 'mConnectedContainer'", LinearLayout.class);
    // The id and the field name need not match. The lookup uses R.id.celsiusRadioButton while the
    // description string names mCelsiusRb, and error messages show the field name.
    target.mCelsiusRb = Utils.findRequiredViewAsType(source, R.id.celsiusRadioButton, "field 'mCelsiusRb'", RadioButton.class);
    target.mFahrenheitRb = Utils.findRequiredViewAsType(source, R.id.fahrenheitRadioButton, "field 'mFahrenheitRb'", RadioButton.class);
    target.mMetricRb = Utils.findRequiredViewAsType(source, R.id.metricRadioButton, "field 'mMetricRb'", RadioButton.class);
    target.mImperialRb = Utils.findRequiredViewAsType(source, R.id.imperialRadioButton, "field 'mImperialRb'", RadioButton.class);
    // The plain ImageView bindings here and below only assign the field; these views get no
    // listener from this class, so any touch handling on them is wired up elsewhere or not at all.
    target.mPreviewImage = Utils.findRequiredViewAsType(source, R.id.previewImage, "field 'mPreviewImage'", ImageView.class);
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.dayTv, "field 'mDayTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeTv'", TextView.class);
    target.mAmPmTv = Utils.findRequiredViewAsType(source, R.id.amPmTv, "field 'mAmPmTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'mVersionTv'", TextView.class);
    // Spinners are only bound, not given selection listeners here. Adapters and item-selected
    // callbacks have to be attached by the activity after construction, once these fields are
    // populated.
    target.mIntervalSpinner = Utils.findRequiredViewAsType(source, R.id.intervalSpinner, "field 'mIntervalSpinner'", Spinner.class);
    target.mScreenTimeSpinner = Utils.findRequiredViewAsType(source, R.id.screenTimeSpinner, "field 'mScreenTimeSpinner'", Spinner.class);
    target.mConnectedToTv = Utils.findRequiredViewAsType(source, R.id.connectedToTv, "field 'mConnectedToTv'", TextView.class);
    target.mScreenTimeAlertTv = Utils.findRequiredViewAsType(source, R.id.screenTimeAlert, "field 'mScreenTimeAlertTv'", TextView.class);
    target.mWeatherIntervalAlertTv = Utils.findRequiredViewAsType(source, R.id.weatherIntervalAlert, "field 'mWeatherIntervalAlertTv'", TextView.class);
    target.mShowTouchFeedbackSwitch = Utils.findRequiredViewAsType(source, R.id.showTouchFeedbackSwitch, "field 'mShowTouchFeedbackSwitch'", Switch.class);
    target.mQaShortcutSpinner1 = Utils.findRequiredViewAsType(source, R.id.qaSpinner1, "field 'mQaShortcutSpinner1'", Spinner.class);
    target.mQaShortcutSpinner2 = Utils.findRequiredViewAsType(source, R.id.qaSpinner2, "field 'mQaShortcutSpinner2'", Spinner.class);
    target.mQaShortcutSpinner3 = Utils.findRequiredViewAsType(source, R.id.qaSpinner3, "field 'mQaShortcutSpinner3'", Spinner.class);
    target.mQaShortcutSpinner4 = Utils.findRequiredViewAsType(source, R.id.qaSpinner4, "field 'mQaShortcutSpinner4'", Spinner.class);
    target.mAutomaticNightModeSwitch = Utils.findRequiredViewAsType(source, R.id.automaticNightModeSwitch, "field 'mAutomaticNightModeSwitch'", Switch.class);
    target.mBlinkSlowRb = Utils.findRequiredViewAsType(source, R.id.blinkSlowRb, "field 'mBlinkSlowRb'", RadioButton.class);
    target.mBlinkNormalRb = Utils.findRequiredViewAsType(source, R.id.blinkNormalRb, "field 'mBlinkNormalRb'", RadioButton.class);
    target.mBlinkFastRb = Utils.findRequiredViewAsType(source, R.id.blinkFastRb, "field 'mBlinkFastRb'", RadioButton.class);
    target.mAutomaticNightModeLayout = Utils.findRequiredViewAsType(source, R.id.automaticNightModeLayout, "field 'mAutomaticNightModeLayout'", RelativeLayout.class);
    // Views that both fill a field and take a click use three separate steps instead of
    // findRequiredViewAsType. findRequiredView returns the untyped View, which the listener and
    // handle field need. castView then type-checks it for the activity field. The missing-view
    // error still cites the field description.
    view = Utils.findRequiredView(source, R.id.nightModeFromBtn, "field 'mNightModeFromBtn'");
    // castView checks the same View object against AppCompatButton. A layout that declares a plain
    // TextView under this id would pass the lookup on the previous line and fail here with
    // IllegalStateException.
    target.mNightModeFromBtn = Utils.castView(view, R.id.nightModeFromBtn, "field 'mNightModeFromBtn'", AppCompatButton.class);
    // Saving the untyped view lets unbind detach the listener even after the activity's typed
    // field has been cleared.
    nightModeFromBtnView = view;
    // DebouncingOnClickListener calls doClick only when its shared enabled flag is set. It clears
    // the flag and posts a runnable on the clicked view to set it again, so a second click on any
    // debounced view before that runnable runs is dropped. A quick double tap therefore reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this class forwards the clicked view itself, so the activity's onClick
        // receives the same object whose id was looked up here and has to branch on that id to
        // decide what to do.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nightModeToBtn, "field 'mNightModeToBtn'");
    target.mNightModeToBtn = Utils.castView(view, R.id.nightModeToBtn, "field 'mNightModeToBtn'", AppCompatButton.class);
    nightModeToBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The switches are bound without listeners, so toggling one does nothing through this class;
    // reacting to checked changes is left to the activity.
    target.mBrightnessSwitch = Utils.findRequiredViewAsType(source, R.id.brightnessSwitch, "field 'mBrightnessSwitch'", Switch.class);
    target.mPeekCardShortSwitch = Utils.findRequiredViewAsType(source, R.id.peekCardShortSwitch, "field 'mPeekCardShortSwitch'", Switch.class);
    target.mPeekCardTranslucentSwitch = Utils.findRequiredViewAsType(source, R.id.peekCardTranslucentSwitch, "field 'mPeekCardTranslucentSwitch'", Switch.class);
    target.mPeekCardAmbientSwitch = Utils.findRequiredViewAsType(source, R.id.peekCardAmbientSwitch, "field 'mPeekCardAmbientSwitch'", Switch.class);
    target.mLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.languageSpinner, "field 'mLanguageSpinner'", Spinner.class);
    target.mLanguageEnableTranslationSwitch = Utils.findRequiredViewAsType(source, R.id.languageEnableTranslationSwitch, "field 'mLanguageEnableTranslationSwitch'", Switch.class);
    target.mTranslationLayout = Utils.findRequiredViewAsType(source, R.id.translationLayout, "field 'mTranslationLayout'", RelativeLayout.class);
    target.mLanguageSupportedTv = Utils.findRequiredViewAsType(source, R.id.languageSupportedTv, "field 'mLanguageSupportedTv'", TextView.class);
    target.mTimeZoneSpinner = Utils.findRequiredViewAsType(source, R.id.timezoneSpinner, "field 'mTimeZoneSpinner'", Spinner.class);
    target.mTimezoneEnableForDigitalTimeSwitch = Utils.findRequiredViewAsType(source, R.id.timezoneEnableForDigitalTimeSwitch, "field 'mTimezoneEnableForDigitalTimeSwitch'", Switch.class);
    target.mTimezoneShowLabelSwitch = Utils.findRequiredViewAsType(source, R.id.timezoneShowLabelSwitch, "field 'mTimezoneShowLabelSwitch'", Switch.class);
    target.mTimezoneLabelEdt = Utils.findRequiredViewAsType(source, R.id.timezoneLabelEdt, "field 'mTimezoneLabelEdt'", EditText.class);
    target.mShowTimezoneLabelLayout = Utils.findRequiredViewAsType(source, R.id.showTimezoneLabelLayout, "field 'mShowTimezoneLabelLayout'", LinearLayout.class);
    target.mShowTimezoneLayout = Utils.findRequiredViewAsType(source, R.id.showTimezoneLayout, "field 'mShowTimezoneLayout'", LinearLayout.class);
    target.mTimezoneIgnoreDstSwitch = Utils.findRequiredViewAsType(source, R.id.timezoneIgnoreDstSwitch, "field 'mTimezoneIgnoreDstSwitch'", Switch.class);
    target.mTimezoneEditLabelLayout = Utils.findRequiredViewAsType(source, R.id.timezoneEditLabelLayout, "field 'mTimezoneEditLabelLayout'", RelativeLayout.class);
    target.mTimezoneEditLabelSwitch = Utils.findRequiredViewAsType(source, R.id.timezoneEditLabelSwitch, "field 'mTimezoneEditLabelSwitch'", Switch.class);
    target.mDateFormatSpinner = Utils.findRequiredViewAsType(source, R.id.dateFormatSpinner, "field 'mDateFormatSpinner'", Spinner.class);
    target.mPremiumContentLayout = Utils.findRequiredViewAsType(source, R.id.premiumContentLayout, "field 'mPremiumContentLayout'", LinearLayout.class);
    target.mPremiumContentTv = Utils.findRequiredViewAsType(source, R.id.premiumContentTv, "field 'mPremiumContentTv'", TextView.class);
    // The resource id and the field differ in name: the view registered as unlockPremiumButton is
    // stored as mPremiumContentButton. A lookup failure therefore reports mPremiumContentButton.
    // Its listener handle keeps the id-based name unlockPremiumButtonView, which is the name
    // unbind uses.
    view = Utils.findRequiredView(source, R.id.unlockPremiumButton, "field 'mPremiumContentButton'");
    target.mPremiumContentButton = Utils.castView(view, R.id.unlockPremiumButton, "field 'mPremiumContentButton'", AppCompatButton.class);
    unlockPremiumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The resource id is spelled weatherUpdateInvervalLayout. It has to match the layout's id
    // exactly as written, whatever the field is called.
    target.mWeatherUpdateIntervalLayout = Utils.findRequiredViewAsType(source, R.id.weatherUpdateInvervalLayout, "field 'mWeatherUpdateIntervalLayout'", RelativeLayout.class);
    // Bound like any other required view. If the layout used for this activity has no ad_view,
    // construction fails just as it would for a missing form control.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mPresetParentLayout = Utils.findRequiredViewAsType(source, R.id.presetParentLayout, "field 'mPresetParentLayout'", LinearLayout.class);
    target.mLeftTopLbSpinner = Utils.findRequiredViewAsType(source, R.id.leftTopLbSpinner, "field 'mLeftTopLbSpinner'", Spinner.class);
    target.mMiddleTopLbSpinner = Utils.findRequiredViewAsType(source, R.id.middleTopLbSpinner, "field 'mMiddleTopLbSpinner'", Spinner.class);
    target.mRightTopLbSpinner = Utils.findRequiredViewAsType(source, R.id.rightTopLbSpinner, "field 'mRightTopLbSpinner'", Spinner.class);
    target.mLeftBottomLbSpinner = Utils.findRequiredViewAsType(source, R.id.leftBottomLbSpinner, "field 'mLeftBottomLbSpinner'", Spinner.class);
    target.mRightBottomLbSpinner = Utils.findRequiredViewAsType(source, R.id.rightBottomLbSpinner, "field 'mRightBottomLbSpinner'", Spinner.class);
    target.mLeftTopLbIv = Utils.findRequiredViewAsType(source, R.id.leftTopLbIv, "field 'mLeftTopLbIv'", ImageView.class);
    target.mMiddleTopLbIv = Utils.findRequiredViewAsType(source, R.id.middleTopLbIv, "field 'mMiddleTopLbIv'", ImageView.class);
    target.mRightTopLbIv = Utils.findRequiredViewAsType(source, R.id.rightTopLbIv, "field 'mRightTopLbIv'", ImageView.class);
    target.mLeftBottomLbIv = Utils.findRequiredViewAsType(source, R.id.leftBottomLbIv, "field 'mLeftBottomLbIv'", ImageView.class);
    target.mRightBottomLbIv = Utils.findRequiredViewAsType(source, R.id.rightBottomLbIv, "field 'mRightBottomLbIv'", ImageView.class);
    // The seek bar is bound as AppCompatSeekBar, so the layout must declare a view of that class
    // or a subclass; a framework SeekBar under this id fails the cast check.
    target.mNightModeBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.nightModeBrightnessSeekBar, "field 'mNightModeBrightnessSeekBar'", AppCompatSeekBar.class);
    target.mNightModeBrightnessLayout = Utils.findRequiredViewAsType(source, R.id.nightModeBrightnessLayout, "field 'mNightModeBrightnessLayout'", LinearLayout.class);
    target.mPeekCardTranslucentAmbientSwitch = Utils.findRequiredViewAsType(source, R.id.peekCardTranslucentAmbientSwitch, "field 'mPeekCardTranslucentAmbientSwitch'", Switch.class);
    target.mAmbientBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.ambientBrightnessSeekBar, "field 'mAmbientBrightnessSeekBar'", AppCompatSeekBar.class);
    // The brightness plus and minus controls bind as AppCompatImageButton and route their clicks
    // to the same onClick as the seek bar's other controls. Any pairing between a button and its
    // seek bar happens in the activity's onClick, not here.
    view = Utils.findRequiredView(source, R.id.brightnessMinusAmbientIv, "field 'mBrightnessMinusAmbientIv'");
    target.mBrightnessMinusAmbientIv = Utils.castView(view, R.id.brightnessMinusAmbientIv, "field 'mBrightnessMinusAmbientIv'", AppCompatImageButton.class);
    brightnessMinusAmbientIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.brightnessPlusAmbientIv, "field 'mBrightnessPlusAmbientIv'");
    target.mBrightnessPlusAmbientIv = Utils.castView(view, R.id.brightnessPlusAmbientIv, "field 'mBrightnessPlusAmbientIv'", AppCompatImageButton.class);
    brightnessPlusAmbientIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.brightnessMinusNightModeIb, "field 'mBrightnessMinusNightModeIb'");
    target.mBrightnessMinusNightModeIb = Utils.castView(view, R.id.brightnessMinusNightModeIb, "field 'mBrightnessMinusNightModeIb'", AppCompatImageButton.class);
    brightnessMinusNightModeIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.brightnessPlusNightModeIb, "field 'mBrightnessPlusNightModeIb'");
    target.mBrightnessPlusNightModeIb = Utils.castView(view, R.id.brightnessPlusNightModeIb, "field 'mBrightnessPlusNightModeIb'", AppCompatImageButton.class);
    brightnessPlusNightModeIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This seek bar sits between the night-mode button pairs in the binding order. Order matters
    // only for which missing view is reported first when several are absent, because each lookup
    // is independent of the others.
    target.mNightModeBrightnessAmbientSeekBar = Utils.findRequiredViewAsType(source, R.id.nightModeBrightnessAmbientSeekBar, "field 'mNightModeBrightnessAmbientSeekBar'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.brightnessMinusNightModeAmbientIb, "field 'mBrightnessMinusNightModeAmbientIb'");
    target.mBrightnessMinusNightModeAmbientIb = Utils.castView(view, R.id.brightnessMinusNightModeAmbientIb, "field 'mBrightnessMinusNightModeAmbientIb'", AppCompatImageButton.class);
    brightnessMinusNightModeAmbientIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.brightnessPlusNightModeAmbientIb, "field 'mBrightnessPlusNightModeAmbientIb'");
    target.mBrightnessPlusNightModeAmbientIb = Utils.castView(view, R.id.brightnessPlusNightModeAmbientIb, "field 'mBrightnessPlusNightModeAmbientIb'", AppCompatImageButton.class);
    brightnessPlusNightModeAmbientIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Unlike the night-mode buttons, this one is cast to plain Button. An AppCompatButton in the
    // layout still passes because it extends Button, while the reverse would fail the cast.
    view = Utils.findRequiredView(source, R.id.brightnessAppDownloadBtn, "field 'mBrightnessAppDownloadBtn'");
    target.mBrightnessAppDownloadBtn = Utils.castView(view, R.id.brightnessAppDownloadBtn, "field 'mBrightnessAppDownloadBtn'", Button.class);
    brightnessAppDownloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Status and warning texts are bound only, so any text or visibility changes on them come from
    // the activity after binding.
    target.mBrightnessControlAppStatus = Utils.findRequiredViewAsType(source, R.id.brightnessControlAppStatus, "field 'mBrightnessControlAppStatus'", TextView.class);
    target.mBrightnessControlWarningTv = Utils.findRequiredViewAsType(source, R.id.brightnessControlWarningTv, "field 'mBrightnessControlWarningTv'", TextView.class);
    target.mBrightnessControlLayout = Utils.findRequiredViewAsType(source, R.id.brightnessControlLayout, "field 'mBrightnessControlLayout'", RelativeLayout.class);
    target.mNightModeInteractiveLayout = Utils.findRequiredViewAsType(source, R.id.nightModeInteractiveLayout, "field 'mNightModeInteractiveLayout'", RelativeLayout.class);
    target.mNightModeAmbientLayout = Utils.findRequiredViewAsType(source, R.id.nightModeAmbientLayout, "field 'mNightModeAmbientLayout'", RelativeLayout.class);
    target.mBrightnessControlNightModeAppStatus = Utils.findRequiredViewAsType(source, R.id.brightnessControlNightModeAppStatus, "field 'mBrightnessControlNightModeAppStatus'", TextView.class);
    target.mBrightnessControlAmbientAppStatus = Utils.findRequiredViewAsType(source, R.id.brightnessControlAmbientAppStatus, "field 'mBrightnessControlAmbientAppStatus'", TextView.class);
    // Bound as a CoordinatorLayout and given no listener. The field name suggests it serves as an
    // anchor view, but this class just stores the reference.
    target.mSnackBarPosition = Utils.findRequiredViewAsType(source, R.id.snackbarPosition, "field 'mSnackBarPosition'", CoordinatorLayout.class);
    target.mRenderNoDataSwitch = Utils.findRequiredViewAsType(source, R.id.renderNoDataSwitch, "field 'mRenderNoDataSwitch'", Switch.class);
    target.mAppInfoUninstallSwitch = Utils.findRequiredViewAsType(source, R.id.appInfoUninstallSwitch, "field 'mAppInfoUninstallSwitch'", Switch.class);
    target.mPeekCardLayout = Utils.findRequiredViewAsType(source, R.id.peekCardLayout, "field 'mPeekCardLayout'", LinearLayout.class);
    target.mFullHourEnableSwitch = Utils.findRequiredViewAsType(source, R.id.enableFullHourSwitch, "field 'mFullHourEnableSwitch'", Switch.class);
    target.mFullHourVibrationSwitch = Utils.findRequiredViewAsType(source, R.id.fullHourVibrationSwitch, "field 'mFullHourVibrationSwitch'", Switch.class);
    target.mFullHourSoundSwitch = Utils.findRequiredViewAsType(source, R.id.fullHourSoundSwitch, "field 'mFullHourSoundSwitch'", Switch.class);
    // A second click on this button before the debounce flag resets is ignored, so holding the
    // same test action does not queue up repeated onClick calls.
    view = Utils.findRequiredView(source, R.id.fullHourTestBtn, "field 'mFullHourTestBtn'");
    target.mFullHourTestBtn = Utils.castView(view, R.id.fullHourTestBtn, "field 'mFullHourTestBtn'", Button.class);
    fullHourTestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mFullHourSettingsLayout = Utils.findRequiredViewAsType(source, R.id.fullHourSettingsLayout, "field 'mFullHourSettingsLayout'", LinearLayout.class);
    target.mSoundDndLayout = Utils.findRequiredViewAsType(source, R.id.soundDndLayout, "field 'mSoundDndLayout'", LinearLayout.class);
    target.mVibrationDndLayout = Utils.findRequiredViewAsType(source, R.id.vibrationDndLayout, "field 'mVibrationDndLayout'", LinearLayout.class);
    target.mSoundDndSwitch = Utils.findRequiredViewAsType(source, R.id.soundDndSwitch, "field 'mSoundDndSwitch'", Switch.class);
    target.mSoundNmSwitch = Utils.findRequiredViewAsType(source, R.id.soundNmSwitch, "field 'mSoundNmSwitch'", Switch.class);
    target.mVibrationDndSwitch = Utils.findRequiredViewAsType(source, R.id.vibrationDndSwitch, "field 'mVibrationDndSwitch'", Switch.class);
    target.mVibrationNmSwitch = Utils.findRequiredViewAsType(source, R.id.vibrationNmSwitch, "field 'mVibrationNmSwitch'", Switch.class);
    target.mVibrationChargerSwitch = Utils.findRequiredViewAsType(source, R.id.vibrationChargerSwitch, "field 'mVibrationChargerSwitch'", Switch.class);
    target.mSoundChargerSwitch = Utils.findRequiredViewAsType(source, R.id.soundChargerSwitch, "field 'mSoundChargerSwitch'", Switch.class);
    // The indicator views come in seven numbered slots (1, 3, 5, 6, 7, 9 and 11), and each kind of
    // view below repeats that same set. Adding a slot means adding a lookup in every such group
    // here and a matching null assignment in unbind.
    target.mIndicator1Spinner = Utils.findRequiredViewAsType(source, R.id.indicator1Spinner, "field 'mIndicator1Spinner'", Spinner.class);
    target.mIndicator3Spinner = Utils.findRequiredViewAsType(source, R.id.indicator3Spinner, "field 'mIndicator3Spinner'", Spinner.class);
    target.mIndicator5Spinner = Utils.findRequiredViewAsType(source, R.id.indicator5Spinner, "field 'mIndicator5Spinner'", Spinner.class);
    target.mIndicator6Spinner = Utils.findRequiredViewAsType(source, R.id.indicator6Spinner, "field 'mIndicator6Spinner'", Spinner.class);
    target.mIndicator7Spinner = Utils.findRequiredViewAsType(source, R.id.indicator7Spinner, "field 'mIndicator7Spinner'", Spinner.class);
    target.mIndicator9Spinner = Utils.findRequiredViewAsType(source, R.id.indicator9Spinner, "field 'mIndicator9Spinner'", Spinner.class);
    target.mIndicator11Spinner = Utils.findRequiredViewAsType(source, R.id.indicator11Spinner, "field 'mIndicator11Spinner'", Spinner.class);
    // The preview images are bound in a different slot order than the spinners. Order has no
    // effect on the result, because each assignment is independent; only the error raised first
    // differs when several are missing.
    target.mIndicator1PreviewIv = Utils.findRequiredViewAsType(source, R.id.indicator1PreviewIv, "field 'mIndicator1PreviewIv'", ImageView.class);
    target.mIndicator3PreviewIv = Utils.findRequiredViewAsType(source, R.id.indicator3PreviewIv, "field 'mIndicator3PreviewIv'", ImageView.class);
    target.mIndicator9PreviewIv = Utils.findRequiredViewAsType(source, R.id.indicator9PreviewIv, "field 'mIndicator9PreviewIv'", ImageView.class);
    target.mIndicator11PreviewIv = Utils.findRequiredViewAsType(source, R.id.indicator11PreviewIv, "field 'mIndicator11PreviewIv'", ImageView.class);
    target.mIndicator7PreviewIv = Utils.findRequiredViewAsType(source, R.id.indicator7PreviewIv, "field 'mIndicator7PreviewIv'", ImageView.class);
    target.mIndicator6PreviewIv = Utils.findRequiredViewAsType(source, R.id.indicator6PreviewIv, "field 'mIndicator6PreviewIv'", ImageView.class);
    target.mIndicator5PreviewIv = Utils.findRequiredViewAsType(source, R.id.indicator5PreviewIv, "field 'mIndicator5PreviewIv'", ImageView.class);
    target.mIndicator1VisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator1VisibleSwitch, "field 'mIndicator1VisibleSwitch'", Switch.class);
    target.mIndicator3VisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator3VisibleSwitch, "field 'mIndicator3VisibleSwitch'", Switch.class);
    target.mIndicator5VisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator5VisibleSwitch, "field 'mIndicator5VisibleSwitch'", Switch.class);
    target.mIndicator6VisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator6VisibleSwitch, "field 'mIndicator6VisibleSwitch'", Switch.class);
    target.mIndicator7VisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator7VisibleSwitch, "field 'mIndicator7VisibleSwitch'", Switch.class);
    target.mIndicator9VisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator9VisibleSwitch, "field 'mIndicator9VisibleSwitch'", Switch.class);
    target.mIndicator11VisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator11VisibleSwitch, "field 'mIndicator11VisibleSwitch'", Switch.class);
    target.mIndicator1SpinnerLayout = Utils.findRequiredViewAsType(source, R.id.indicator1SpinnerLayout, "field 'mIndicator1SpinnerLayout'", RelativeLayout.class);
    target.mIndicator3SpinnerLayout = Utils.findRequiredViewAsType(source, R.id.indicator3SpinnerLayout, "field 'mIndicator3SpinnerLayout'", RelativeLayout.class);
    target.mIndicator5SpinnerLayout = Utils.findRequiredViewAsType(source, R.id.indicator5SpinnerLayout, "field 'mIndicator5SpinnerLayout'", RelativeLayout.class);
    target.mIndicator6SpinnerLayout = Utils.findRequiredViewAsType(source, R.id.indicator6SpinnerLayout, "field 'mIndicator6SpinnerLayout'", RelativeLayout.class);
    target.mIndicator7SpinnerLayout = Utils.findRequiredViewAsType(source, R.id.indicator7SpinnerLayout, "field 'mIndicator7SpinnerLayout'", RelativeLayout.class);
    target.mIndicator9SpinnerLayout = Utils.findRequiredViewAsType(source, R.id.indicator9SpinnerLayout, "field 'mIndicator9SpinnerLayout'", RelativeLayout.class);
    target.mIndicator11SpinnerLayout = Utils.findRequiredViewAsType(source, R.id.indicator11SpinnerLayout, "field 'mIndicator11SpinnerLayout'", RelativeLayout.class);
    target.mIndicator1Layout = Utils.findRequiredViewAsType(source, R.id.indicator1Layout, "field 'mIndicator1Layout'", RelativeLayout.class);
    target.mIndicator3Layout = Utils.findRequiredViewAsType(source, R.id.indicator3Layout, "field 'mIndicator3Layout'", RelativeLayout.class);
    target.mIndicator5Layout = Utils.findRequiredViewAsType(source, R.id.indicator5Layout, "field 'mIndicator5Layout'", RelativeLayout.class);
    target.mIndicator6Layout = Utils.findRequiredViewAsType(source, R.id.indicator6Layout, "field 'mIndicator6Layout'", RelativeLayout.class);
    target.mIndicator7Layout = Utils.findRequiredViewAsType(source, R.id.indicator7Layout, "field 'mIndicator7Layout'", RelativeLayout.class);
    target.mIndicator9Layout = Utils.findRequiredViewAsType(source, R.id.indicator9Layout, "field 'mIndicator9Layout'", RelativeLayout.class);
    target.mIndicator11Layout = Utils.findRequiredViewAsType(source, R.id.indicator11Layout, "field 'mIndicator11Layout'", RelativeLayout.class);
    // The background images start with slot 11 rather than 1. This again only changes which
    // failure is raised first, not what gets bound.
    target.mIndicator11BgIv = Utils.findRequiredViewAsType(source, R.id.indicator11BgIv, "field 'mIndicator11BgIv'", ImageView.class);
    target.mIndicator1BgIv = Utils.findRequiredViewAsType(source, R.id.indicator1BgIv, "field 'mIndicator1BgIv'", ImageView.class);
    target.mIndicator3BgIv = Utils.findRequiredViewAsType(source, R.id.indicator3BgIv, "field 'mIndicator3BgIv'", ImageView.class);
    target.mIndicator5BgIv = Utils.findRequiredViewAsType(source, R.id.indicator5BgIv, "field 'mIndicator5BgIv'", ImageView.class);
    target.mIndicator6BgIv = Utils.findRequiredViewAsType(source, R.id.indicator6BgIv, "field 'mIndicator6BgIv'", ImageView.class);
    target.mIndicator7BgIv = Utils.findRequiredViewAsType(source, R.id.indicator7BgIv, "field 'mIndicator7BgIv'", ImageView.class);
    target.mIndicator9BgIv = Utils.findRequiredViewAsType(source, R.id.indicator9BgIv, "field 'mIndicator9BgIv'", ImageView.class);
    target.mHomeBgIv = Utils.findRequiredViewAsType(source, R.id.homeBgIv, "field 'mHomeBgIv'", ImageView.class);
    // ColorPickerLinearLayout is a project type, so the layout must inflate that exact class (or a
    // subclass) under colorPickerLayout for the cast check to pass.
    target.mColorPickerLayout = Utils.findRequiredViewAsType(source, R.id.colorPickerLayout, "field 'mColorPickerLayout'", ColorPickerLinearLayout.class);
    target.mSVBar = Utils.findRequiredViewAsType(source, R.id.svbar, "field 'mSVBar'", SVBar.class);
    // The color picker and its saturation/value bar are bound as two separate fields. This class
    // does not connect them to each other; any link between them must be set up by the activity.
    target.mColorPicker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'mColorPicker'", ColorPicker.class);
    target.mIndicator1AmbientVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator1AmbientVisibleSwitch, "field 'mIndicator1AmbientVisibleSwitch'", Switch.class);
    target.mIndicator3AmbientVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator3AmbientVisibleSwitch, "field 'mIndicator3AmbientVisibleSwitch'", Switch.class);
    target.mIndicator5AmbientVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator5AmbientVisibleSwitch, "field 'mIndicator5AmbientVisibleSwitch'", Switch.class);
    target.mIndicator6AmbientVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator6AmbientVisibleSwitch, "field 'mIndicator6AmbientVisibleSwitch'", Switch.class);
    target.mIndicator7AmbientVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator7AmbientVisibleSwitch, "field 'mIndicator7AmbientVisibleSwitch'", Switch.class);
    target.mIndicator9AmbientVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator9AmbientVisibleSwitch, "field 'mIndicator9AmbientVisibleSwitch'", Switch.class);
    target.mIndicator11AmbientVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.indicator11AmbientVisibleSwitch, "field 'mIndicator11AmbientVisibleSwitch'", Switch.class);
    target.mLostConnEnableSwitch = Utils.findRequiredViewAsType(source, R.id.enableLostConnSwitch, "field 'mLostConnEnableSwitch'", Switch.class);
    target.mLostConnVibrationSwitch = Utils.findRequiredViewAsType(source, R.id.lostConnVibrationSwitch, "field 'mLostConnVibrationSwitch'", Switch.class);
    target.mLostConnVibrationNmSwitch = Utils.findRequiredViewAsType(source, R.id.lostConnVibrationNmSwitch, "field 'mLostConnVibrationNmSwitch'", Switch.class);
    // Same three-step pattern as the other clickable buttons. The handle lostConnTestBtnView is
    // what unbind later uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.lostConnTestBtn, "field 'mLostConnTestBtn'");
    target.mLostConnTestBtn = Utils.castView(view, R.id.lostConnTestBtn, "field 'mLostConnTestBtn'", Button.class);
    lostConnTestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLostConnSettingsLayout = Utils.findRequiredViewAsType(source, R.id.lostConnSettingsLayout, "field 'mLostConnSettingsLayout'", LinearLayout.class);
    target.mLostConnVibrationNmLayout = Utils.findRequiredViewAsType(source, R.id.lostConnVibrationNmLayout, "field 'mLostConnVibrationNmLayout'", LinearLayout.class);
    target.mLostConnWithNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.lostConnWithNotificationSwitch, "field 'mLostConnWithNotificationSwitch'", Switch.class);
    target.mQaMiddleLayout = Utils.findRequiredViewAsType(source, R.id.qaMiddleLayout, "field 'mQaMiddleLayout'", LinearLayout.class);
    target.mEnableQaMiddleSwitch = Utils.findRequiredViewAsType(source, R.id.enableQaMiddleSwitch, "field 'mEnableQaMiddleSwitch'", Switch.class);
    target.mDonateParentLayout = Utils.findRequiredViewAsType(source, R.id.donateParentLayout, "field 'mDonateParentLayout'", RelativeLayout.class);
    target.mEnableAutoLockSwitch = Utils.findRequiredViewAsType(source, R.id.enableAutoLockSwitch, "field 'mEnableAutoLockSwitch'", Switch.class);
    target.mAutoLockIconIv = Utils.findRequiredViewAsType(source, R.id.autoLockIconIv, "field 'mAutoLockIconIv'", ImageView.class);
    // The hex input is bound as MaterialEditText, not plain EditText as mTimezoneLabelEdt is, so
    // the two text fields need different widget classes in the layout.
    target.mHexColorEdt = Utils.findRequiredViewAsType(source, R.id.hexColorEdt, "field 'mHexColorEdt'", MaterialEditText.class);
    target.mShowAutoLockIconSwitch = Utils.findRequiredViewAsType(source, R.id.showAutoLockIconSwitch, "field 'mShowAutoLockIconSwitch'", Switch.class);
    target.mShowMenuIconAmbientSwitch = Utils.findRequiredViewAsType(source, R.id.showMenuIconAmbientSwitch, "field 'mShowMenuIconAmbientSwitch'", Switch.class);
    target.mEnablePixelBurnInProtectionSwitch = Utils.findRequiredViewAsType(source, R.id.enablePixelBurnInProtectionSwitch, "field 'mEnablePixelBurnInProtectionSwitch'", Switch.class);
    target.mOpacityIv1 = Utils.findRequiredViewAsType(source, R.id.opacityIv1, "field 'mOpacityIv1'", ImageView.class);
    target.mOpacityIv3 = Utils.findRequiredViewAsType(source, R.id.opacityIv3, "field 'mOpacityIv3'", ImageView.class);
    target.mOpacityIv5 = Utils.findRequiredViewAsType(source, R.id.opacityIv5, "field 'mOpacityIv5'", ImageView.class);
    target.mOpacityIv6 = Utils.findRequiredViewAsType(source, R.id.opacityIv6, "field 'mOpacityIv6'", ImageView.class);
    target.mOpacityIv7 = Utils.findRequiredViewAsType(source, R.id.opacityIv7, "field 'mOpacityIv7'", ImageView.class);
    target.mOpacityIv9 = Utils.findRequiredViewAsType(source, R.id.opacityIv9, "field 'mOpacityIv9'", ImageView.class);
    target.mOpacityIv11 = Utils.findRequiredViewAsType(source, R.id.opacityIv11, "field 'mOpacityIv11'", ImageView.class);
    target.mOpacityIvHome = Utils.findRequiredViewAsType(source, R.id.opacityIvHome, "field 'mOpacityIvHome'", ImageView.class);
    target.mShowIndicatorOuterRingSwitch = Utils.findRequiredViewAsType(source, R.id.showIndicatorOuterRingSwitch, "field 'mShowIndicatorOuterRingSwitch'", Switch.class);
    target.mShowOuterRingSwitch = Utils.findRequiredViewAsType(source, R.id.showOuterRingSwitch, "field 'mShowOuterRingSwitch'", Switch.class);
    // An ImageView gets a click listener the same way as the buttons. Its id, theme1Icon, reaches
    // onClick, so the activity can tell the two theme icons apart only by their ids.
    view = Utils.findRequiredView(source, R.id.theme1Icon, "field 'mTheme1Icon'");
    target.mTheme1Icon = Utils.castView(view, R.id.theme1Icon, "field 'mTheme1Icon'", ImageView.class);
    theme1IconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the last required clickable view. After it, every handle field from
    // nightModeFromBtnView through theme2IconView is guaranteed non-null, which unbind relies on
    // when it detaches them without checks.
    view = Utils.findRequiredView(source, R.id.theme2Icon, "field 'mTheme2Icon'");
    target.mTheme2Icon = Utils.castView(view, R.id.theme2Icon, "field 'mTheme2Icon'", ImageView.class);
    theme2IconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Optional views use plain findViewById, which returns null when the id is not present. No
    // IllegalStateException is raised and no activity field is assigned; only the listener is
    // attached, so the activity reaches these views only through onClick.
    view = source.findViewById(R.id.reconnectButton);
    // When the view is absent, the handle field stays at its default null. That null is the signal
    // unbind checks to skip this view.
    if (view != null) {
      // The handle is stored before the listener is attached, so whenever a listener has been set,
      // unbind can find the view again.
      reconnectButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    // Same optional pattern as the reconnect button. For example, with a layout that lacks
    // moreAppBtn, moreAppBtnView stays null, no click handling exists for it, and the rest of
    // binding continues normally.
    view = source.findViewById(R.id.moreAppBtn);
    if (view != null) {
      moreAppBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    // A layout container, not a button, is made clickable here, so a tap anywhere inside it that
    // no child consumes reaches onClick with the container's id.
    view = source.findViewById(R.id.logoLayout);
    if (view != null) {
      logoLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.rateAppBtn);
    if (view != null) {
      rateAppBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.openChangeLogBtn);
    if (view != null) {
      openChangeLogBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.sendLogBtn);
    if (view != null) {
      sendLogBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.translationMoreInfoBtn);
    if (view != null) {
      translationMoreInfoBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    // The save and reset preset controls are both optional. A layout may carry either one, both or
    // neither, and each is checked separately.
    view = source.findViewById(R.id.savePresetButton);
    if (view != null) {
      savePresetButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.resetPresetButton);
    if (view != null) {
      resetPresetButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.brightnessAppReadMoreBtn);
    if (view != null) {
      brightnessAppReadMoreBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    // Reading the id of the clicked view is the only way onClick can tell this control apart from
    // the others, because every listener forwards to the same method.
    view = source.findViewById(R.id.restorePurchaseBtn);
    if (view != null) {
      restorePurchaseBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
    // The last optional lookup. If the constructor reaches this point, every required view has
    // been bound, and the remaining work cannot throw in this class.
    view = source.findViewById(R.id.donateBtn);
    if (view != null) {
      donateBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  /**
   * Releases everything the constructor attached, in three stages: the activity's fields, then the
   * listeners, then the parent's bindings. A second call on the same instance throws instead of
   * running again.
   */
  @Override
  public void unbind() {
    // Copies the field to a local so the method can null the instance field right away and still
    // work with the activity for the rest of the method.
    ConfigActivity target = this.target;
    // Turns a repeated unbind into an immediate IllegalStateException. On the second call nothing
    // is changed and super.unbind is not reached, so the parent's own check never runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a call that re-enters or repeats while the method is
    // running sees null and throws rather than clearing things twice.
    this.target = null;

    // Every activity field set in the constructor is reset to null, which lets the view tree be
    // released even while the activity object lives on. Any activity code that reads these fields
    // after unbind will get null, so such code has to check first.
    target.mNotConnectedContainer = null;
    target.mLauncherType32Rb = null;
    target.mLauncherType22Rb = null;
    target.mConnectedContainer = null;
    target.mCelsiusRb = null;
    target.mFahrenheitRb = null;
    target.mMetricRb = null;
    target.mImperialRb = null;
    target.mPreviewImage = null;
    target.mDayTv = null;
    target.mTimeTv = null;
    target.mAmPmTv = null;
    target.mVersionTv = null;
    target.mIntervalSpinner = null;
    target.mScreenTimeSpinner = null;
    target.mConnectedToTv = null;
    target.mScreenTimeAlertTv = null;
    target.mWeatherIntervalAlertTv = null;
    target.mShowTouchFeedbackSwitch = null;
    target.mQaShortcutSpinner1 = null;
    target.mQaShortcutSpinner2 = null;
    target.mQaShortcutSpinner3 = null;
    target.mQaShortcutSpinner4 = null;
    target.mAutomaticNightModeSwitch = null;
    target.mBlinkSlowRb = null;
    target.mBlinkNormalRb = null;
    target.mBlinkFastRb = null;
    target.mAutomaticNightModeLayout = null;
    // The typed fields of the clickable views are cleared here along with the rest. Their
    // listeners are still attached at this point and are removed further down through the separate
    // handle fields.
    target.mNightModeFromBtn = null;
    target.mNightModeToBtn = null;
    target.mBrightnessSwitch = null;
    target.mPeekCardShortSwitch = null;
    target.mPeekCardTranslucentSwitch = null;
    target.mPeekCardAmbientSwitch = null;
    target.mLanguageSpinner = null;
    target.mLanguageEnableTranslationSwitch = null;
    target.mTranslationLayout = null;
    target.mLanguageSupportedTv = null;
    target.mTimeZoneSpinner = null;
    target.mTimezoneEnableForDigitalTimeSwitch = null;
    target.mTimezoneShowLabelSwitch = null;
    target.mTimezoneLabelEdt = null;
    target.mShowTimezoneLabelLayout = null;
    target.mShowTimezoneLayout = null;
    target.mTimezoneIgnoreDstSwitch = null;
    target.mTimezoneEditLabelLayout = null;
    target.mTimezoneEditLabelSwitch = null;
    target.mDateFormatSpinner = null;
    target.mPremiumContentLayout = null;
    target.mPremiumContentTv = null;
    // The field name is used here, not the id: the unlockPremiumButton view is cleared through
    // mPremiumContentButton, matching how the constructor stored it.
    target.mPremiumContentButton = null;
    target.mWeatherUpdateIntervalLayout = null;
    target.mAdView = null;
    target.mScrollView = null;
    target.mPresetParentLayout = null;
    target.mLeftTopLbSpinner = null;
    target.mMiddleTopLbSpinner = null;
    target.mRightTopLbSpinner = null;
    target.mLeftBottomLbSpinner = null;
    target.mRightBottomLbSpinner = null;
    target.mLeftTopLbIv = null;
    target.mMiddleTopLbIv = null;
    target.mRightTopLbIv = null;
    target.mLeftBottomLbIv = null;
    target.mRightBottomLbIv = null;
    target.mNightModeBrightnessSeekBar = null;
    target.mNightModeBrightnessLayout = null;
    target.mPeekCardTranslucentAmbientSwitch = null;
    target.mAmbientBrightnessSeekBar = null;
    target.mBrightnessMinusAmbientIv = null;
    target.mBrightnessPlusAmbientIv = null;
    target.mBrightnessMinusNightModeIb = null;
    target.mBrightnessPlusNightModeIb = null;
    target.mNightModeBrightnessAmbientSeekBar = null;
    target.mBrightnessMinusNightModeAmbientIb = null;
    target.mBrightnessPlusNightModeAmbientIb = null;
    target.mBrightnessAppDownloadBtn = null;
    target.mBrightnessControlAppStatus = null;
    target.mBrightnessControlWarningTv = null;
    target.mBrightnessControlLayout = null;
    target.mNightModeInteractiveLayout = null;
    target.mNightModeAmbientLayout = null;
    target.mBrightnessControlNightModeAppStatus = null;
    target.mBrightnessControlAmbientAppStatus = null;
    target.mSnackBarPosition = null;
    target.mRenderNoDataSwitch = null;
    target.mAppInfoUninstallSwitch = null;
    target.mPeekCardLayout = null;
    target.mFullHourEnableSwitch = null;
    target.mFullHourVibrationSwitch = null;
    target.mFullHourSoundSwitch = null;
    target.mFullHourTestBtn = null;
    target.mFullHourSettingsLayout = null;
    target.mSoundDndLayout = null;
    target.mVibrationDndLayout = null;
    target.mSoundDndSwitch = null;
    target.mSoundNmSwitch = null;
    target.mVibrationDndSwitch = null;
    target.mVibrationNmSwitch = null;
    target.mVibrationChargerSwitch = null;
    target.mSoundChargerSwitch = null;
    target.mIndicator1Spinner = null;
    target.mIndicator3Spinner = null;
    target.mIndicator5Spinner = null;
    target.mIndicator6Spinner = null;
    target.mIndicator7Spinner = null;
    target.mIndicator9Spinner = null;
    target.mIndicator11Spinner = null;
    target.mIndicator1PreviewIv = null;
    target.mIndicator3PreviewIv = null;
    target.mIndicator9PreviewIv = null;
    target.mIndicator11PreviewIv = null;
    target.mIndicator7PreviewIv = null;
    target.mIndicator6PreviewIv = null;
    target.mIndicator5PreviewIv = null;
    target.mIndicator1VisibleSwitch = null;
    target.mIndicator3VisibleSwitch = null;
    target.mIndicator5VisibleSwitch = null;
    target.mIndicator6VisibleSwitch = null;
    target.mIndicator7VisibleSwitch = null;
    target.mIndicator9VisibleSwitch = null;
    target.mIndicator11VisibleSwitch = null;
    target.mIndicator1SpinnerLayout = null;
    target.mIndicator3SpinnerLayout = null;
    target.mIndicator5SpinnerLayout = null;
    target.mIndicator6SpinnerLayout = null;
    target.mIndicator7SpinnerLayout = null;
    target.mIndicator9SpinnerLayout = null;
    target.mIndicator11SpinnerLayout = null;
    target.mIndicator1Layout = null;
    target.mIndicator3Layout = null;
    target.mIndicator5Layout = null;
    target.mIndicator6Layout = null;
    target.mIndicator7Layout = null;
    target.mIndicator9Layout = null;
    target.mIndicator11Layout = null;
    target.mIndicator11BgIv = null;
    target.mIndicator1BgIv = null;
    target.mIndicator3BgIv = null;
    target.mIndicator5BgIv = null;
    target.mIndicator6BgIv = null;
    target.mIndicator7BgIv = null;
    target.mIndicator9BgIv = null;
    target.mHomeBgIv = null;
    target.mColorPickerLayout = null;
    target.mSVBar = null;
    target.mColorPicker = null;
    target.mIndicator1AmbientVisibleSwitch = null;
    target.mIndicator3AmbientVisibleSwitch = null;
    target.mIndicator5AmbientVisibleSwitch = null;
    target.mIndicator6AmbientVisibleSwitch = null;
    target.mIndicator7AmbientVisibleSwitch = null;
    target.mIndicator9AmbientVisibleSwitch = null;
    target.mIndicator11AmbientVisibleSwitch = null;
    target.mLostConnEnableSwitch = null;
    target.mLostConnVibrationSwitch = null;
    target.mLostConnVibrationNmSwitch = null;
    target.mLostConnTestBtn = null;
    target.mLostConnSettingsLayout = null;
    target.mLostConnVibrationNmLayout = null;
    target.mLostConnWithNotificationSwitch = null;
    target.mQaMiddleLayout = null;
    target.mEnableQaMiddleSwitch = null;
    target.mDonateParentLayout = null;
    target.mEnableAutoLockSwitch = null;
    target.mAutoLockIconIv = null;
    target.mHexColorEdt = null;
    target.mShowAutoLockIconSwitch = null;
    target.mShowMenuIconAmbientSwitch = null;
    target.mEnablePixelBurnInProtectionSwitch = null;
    target.mOpacityIv1 = null;
    target.mOpacityIv3 = null;
    target.mOpacityIv5 = null;
    target.mOpacityIv6 = null;
    target.mOpacityIv7 = null;
    target.mOpacityIv9 = null;
    target.mOpacityIv11 = null;
    target.mOpacityIvHome = null;
    target.mShowIndicatorOuterRingSwitch = null;
    target.mShowOuterRingSwitch = null;
    // The theme icons are the last activity fields cleared. The optional views have no activity
    // field, so they appear only in the listener section below.
    target.mTheme1Icon = null;
    target.mTheme2Icon = null;

    // Detaching the listener drops the anonymous object that captured the activity, so the view no
    // longer keeps the activity reachable. Nulling the handle afterward releases the view from
    // this binding as well.
    nightModeFromBtnView.setOnClickListener(null);
    nightModeFromBtnView = null;
    nightModeToBtnView.setOnClickListener(null);
    nightModeToBtnView = null;
    unlockPremiumButtonView.setOnClickListener(null);
    unlockPremiumButtonView = null;
    // These required handles are used without a null check, because a completed constructor always
    // set them. An unbind on an instance whose constructor threw cannot happen, since no reference
    // to that instance would exist.
    brightnessMinusAmbientIvView.setOnClickListener(null);
    brightnessMinusAmbientIvView = null;
    brightnessPlusAmbientIvView.setOnClickListener(null);
    brightnessPlusAmbientIvView = null;
    brightnessMinusNightModeIbView.setOnClickListener(null);
    brightnessMinusNightModeIbView = null;
    brightnessPlusNightModeIbView.setOnClickListener(null);
    brightnessPlusNightModeIbView = null;
    brightnessMinusNightModeAmbientIbView.setOnClickListener(null);
    brightnessMinusNightModeAmbientIbView = null;
    brightnessPlusNightModeAmbientIbView.setOnClickListener(null);
    brightnessPlusNightModeAmbientIbView = null;
    brightnessAppDownloadBtnView.setOnClickListener(null);
    brightnessAppDownloadBtnView = null;
    fullHourTestBtnView.setOnClickListener(null);
    fullHourTestBtnView = null;
    lostConnTestBtnView.setOnClickListener(null);
    lostConnTestBtnView = null;
    // The theme icon handles are detached in the same way as the button handles; whether a view is
    // a button or an image does not matter to setOnClickListener(null).
    theme1IconView.setOnClickListener(null);
    theme1IconView = null;
    theme2IconView.setOnClickListener(null);
    theme2IconView = null;
    // Optional handles are null when their view was missing from the layout, so each is detached
    // only when present. For example, with no reconnectButton in the layout, this block is skipped
    // and nothing is touched.
    if (reconnectButtonView != null) {
      reconnectButtonView.setOnClickListener(null);
      reconnectButtonView = null;
    }
    if (moreAppBtnView != null) {
      moreAppBtnView.setOnClickListener(null);
      moreAppBtnView = null;
    }
    if (logoLayoutView != null) {
      logoLayoutView.setOnClickListener(null);
      logoLayoutView = null;
    }
    // Each optional view is checked on its own, so any mix of present and absent optional views
    // unbinds correctly.
    if (rateAppBtnView != null) {
      rateAppBtnView.setOnClickListener(null);
      rateAppBtnView = null;
    }
    if (openChangeLogBtnView != null) {
      openChangeLogBtnView.setOnClickListener(null);
      openChangeLogBtnView = null;
    }
    if (sendLogBtnView != null) {
      sendLogBtnView.setOnClickListener(null);
      sendLogBtnView = null;
    }
    if (translationMoreInfoBtnView != null) {
      translationMoreInfoBtnView.setOnClickListener(null);
      translationMoreInfoBtnView = null;
    }
    if (savePresetButtonView != null) {
      savePresetButtonView.setOnClickListener(null);
      savePresetButtonView = null;
    }
    if (resetPresetButtonView != null) {
      resetPresetButtonView.setOnClickListener(null);
      resetPresetButtonView = null;
    }
    if (brightnessAppReadMoreBtnView != null) {
      brightnessAppReadMoreBtnView.setOnClickListener(null);
      brightnessAppReadMoreBtnView = null;
    }
    if (restorePurchaseBtnView != null) {
      restorePurchaseBtnView.setOnClickListener(null);
      restorePurchaseBtnView = null;
    }
    // The last optional handle. After this block, no listener installed by this class remains on
    // any view.
    if (donateBtnView != null) {
      donateBtnView.setOnClickListener(null);
      donateBtnView = null;
    }

    // The parent's bindings are released last. Its fields stay valid while this class clears its
    // own, which mirrors the constructor, where the parent bound first.
    super.unbind();
  }
}
