package bribevan.android.watchface.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Reports only the last of a quick run of values: once no new value came for delayMs, the
 * listener gets it on the main thread.
 */
public class ValueChangeThrottler {

    private final long mDelayMs;
    private final OnValueChangedFinishedListener mListener;
    private final int mRequestCode;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mLastValue;

    private final Runnable mFinishedRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onValueChangedFinished(mRequestCode, mLastValue);
            }
        }
    };

    public interface OnValueChangedFinishedListener {
        void onValueChangedFinished(int requestCode, int value);
    }

    public ValueChangeThrottler(long delayMs, OnValueChangedFinishedListener listener, int requestCode) {
        mDelayMs = delayMs;
        mListener = listener;
        mRequestCode = requestCode;
    }

    /**
     * Keeps the value and starts the quiet period again.
     */
    public void setLastIntValue(int value) {
        mLastValue = value;
        mHandler.removeCallbacks(mFinishedRunnable);
        mHandler.postDelayed(mFinishedRunnable, mDelayMs);
    }

    public int getRequestCode() {
        return mRequestCode;
    }
}
