package analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics tracker, which can't be had here: it keeps the page views it is sent
 * instead of sending them anywhere.
 */
public class PageTracker {

    public static final List<String> SENT_PAGE_VIEWS = new ArrayList<>();

    public static void sendPageView(String trackingId, String pageName) {
        SENT_PAGE_VIEWS.add(trackingId + " " + pageName);
    }
}
