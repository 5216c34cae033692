package bribevan.android.watchface.shared.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * A built-in action: its identifier, its shown name and the name of its drawable.
 */
public class LauncherItem {

    private final String mIdentifier;
    private final String mAppName;
    private final String mIconName;

    public LauncherItem(String identifier, String appName, String iconName) {
        mIdentifier = identifier;
        mAppName = appName;
        mIconName = iconName;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getAppName() {
        return mAppName;
    }

    /**
     * Decodes the icon, scaled to scale x scale pixels unless keepOriginalSize. Null when the
     * drawable is missing.
     */
    public Bitmap getBitmap(float scale, boolean keepOriginalSize, Context context) {
        int resId = context.getResources().getIdentifier(mIconName, "drawable", context.getPackageName());
        Bitmap bitmap = resId != 0 ? BitmapFactory.decodeResource(context.getResources(), resId) : null;
        if (bitmap == null) {
            Log.e("H_WF", "LauncherItem.getBitmap no icon:" + mIconName);
            return null;
        }
        if (keepOriginalSize) {
            return bitmap;
        }
        int size = Math.max(1, Math.round(scale));
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
