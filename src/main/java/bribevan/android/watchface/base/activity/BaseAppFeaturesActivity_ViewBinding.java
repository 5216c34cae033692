/*
 * Connects a BaseAppFeaturesActivity to its inflated layout. The constructor looks up the search
 * field and the preset list by id and passes clicks on the search button to the activity's
 * onClick. unbind undoes each of these steps. It may run only once: a second call finds target
 * already cleared and throws.
 */
package bribevan.android.watchface.base.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bribevan.android.watchface.base.R;

/**
 * Binds the base screen's own views: the weather location search and the preset list. Subclass
 * bindings run this first and call unbind() last.
 */
public class BaseAppFeaturesActivity_ViewBinding implements Unbinder {
  private BaseAppFeaturesActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View locationSearchBtnView;

  public BaseAppFeaturesActivity_ViewBinding(final BaseAppFeaturesActivity target, View source) {
    this.target = target;

    target.mLocationSearchEdt = Utils.findRequiredViewAsType(source, R.id.locationSearchEdt, "field 'mLocationSearchEdt'", EditText.class);
    target.mPresetListLayout = Utils.findRequiredViewAsType(source, R.id.presetListLayout, "field 'mPresetListLayout'", LinearLayout.class);
    locationSearchBtnView = Utils.findRequiredView(source, R.id.locationSearchBtn, "method 'onClick'");
    // DebouncingOnClickListener filters repeated clicks, so a fast double tap on the search button
    // reaches onClick only once.
    locationSearchBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseAppFeaturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationSearchEdt = null;
    target.mPresetListLayout = null;

    // Removing the listener drops the anonymous class's reference to target, so the button no
    // longer holds on to the activity.
    locationSearchBtnView.setOnClickListener(null);
    locationSearchBtnView = null;
  }
}
