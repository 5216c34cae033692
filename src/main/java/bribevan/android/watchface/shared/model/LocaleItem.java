package bribevan.android.watchface.shared.model;

/**
 * A language: its code (the stored id) and its own name.
 */
public class LocaleItem {

    private final String mId;
    private final String mName;

    public LocaleItem(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
