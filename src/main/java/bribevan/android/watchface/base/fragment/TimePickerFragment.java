/*
 * Shows a TimePickerDialog. Callers set the listener and, if they want one, a fixed start time
 * before the dialog is shown. onCreateDialog then reads those fields.
 */
package bribevan.android.watchface.base.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A time picker dialog. It opens at the current time unless setUseDefaultTime(false) and setTime
 * were called.
 */
public class TimePickerFragment extends DialogFragment {

    private boolean mUseDefaultTime = true;
    /**
     * Read only when mUseDefaultTime is false. The hour is 0 to 23, the range the dialog expects.
     */
    private int mHour;
    private int mMinute;
    private TimePickerDialog.OnTimeSetListener mListener;

    public void setUseDefaultTime(boolean useDefaultTime) {
        mUseDefaultTime = useDefaultTime;
    }

    public void setTime(int hour, int minute) {
        mHour = hour;
        mMinute = minute;
    }

    public void setListener(TimePickerDialog.OnTimeSetListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int hour = mHour;
        int minute = mMinute;
        if (mUseDefaultTime) {
            Calendar now = Calendar.getInstance();
            hour = now.get(Calendar.HOUR_OF_DAY);
            minute = now.get(Calendar.MINUTE);
        }
        // Whether the clock is 12-hour or 24-hour follows the device setting, not the values
        // passed in.
        return new TimePickerDialog(getActivity(), mListener, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }
}
