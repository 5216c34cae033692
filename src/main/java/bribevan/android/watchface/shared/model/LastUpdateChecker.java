package bribevan.android.watchface.shared.model;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Remembers in Prefs, under its name, when something was last updated.
 */
public class LastUpdateChecker {

    private final String mName;
    private final long mIntervalMs;

    public LastUpdateChecker(String name, long intervalMs) {
        mName = name;
        mIntervalMs = intervalMs;
    }

    /**
     * True when nothing was stored yet, the interval has passed, or the clock went back.
     */
    public boolean isUpdateNeeded() {
        long last = Prefs.getLong(mName, 0);
        long passed = System.currentTimeMillis() - last;
        return last <= 0 || passed < 0 || passed >= mIntervalMs;
    }

    public void setUpdated() {
        Prefs.putLong(mName, System.currentTimeMillis());
    }
}
