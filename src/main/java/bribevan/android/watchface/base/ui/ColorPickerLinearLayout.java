/*
 * Lets an outside listener claim touch gestures before the layout's children see them. When the
 * listener is absent or returns false, LinearLayout's own choice applies.
 */
package bribevan.android.watchface.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose listener may take touches away from its children (the color picker).
 */
public class ColorPickerLinearLayout extends LinearLayout {

    private OnInterceptTouchEventListener mListener;

    public interface OnInterceptTouchEventListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    public ColorPickerLinearLayout(Context context) {
        super(context);
    }

    public ColorPickerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If either side returns true, this layout takes the rest of the gesture and the child
        // that had it receives ACTION_CANCEL.
        return (mListener != null && mListener.onInterceptTouchEvent(ev)) || super.onInterceptTouchEvent(ev);
    }
}
