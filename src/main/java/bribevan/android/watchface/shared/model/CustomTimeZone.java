package bribevan.android.watchface.shared.model;

/**
 * A zone offered for the second time: a stored id, the java zone id, a name and a short label.
 */
public class CustomTimeZone {

    private final int mId;
    private final String mTimeZoneId;
    private final String mName;
    private final String mAbbreviation;

    public CustomTimeZone(int id, String timeZoneId, String name, String abbreviation) {
        mId = id;
        mTimeZoneId = timeZoneId;
        mName = name;
        mAbbreviation = abbreviation;
    }

    public int getId() {
        return mId;
    }

    public String getTimeZoneId() {
        return mTimeZoneId;
    }

    public String getName() {
        return mName;
    }

    public String getAbbreviation() {
        return mAbbreviation;
    }
}
