package bribevan.android.watchface.shared.model;

/**
 * A date pattern for the date line, with the id that is stored.
 */
public class DateFormatItem {

    private final int mId;
    private final String mDateFormat;

    public DateFormatItem(int id, String dateFormat) {
        mId = id;
        mDateFormat = dateFormat;
    }

    public int getId() {
        return mId;
    }

    public String getDateFormat() {
        return mDateFormat;
    }
}
