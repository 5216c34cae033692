/*
 * Checks the configuration screen's weather place search against the local GeoNames search server,
 * which is started fresh for each test and stopped after it. Each test launches the activity and
 * points the stored GeoNames base URL at that server. It then types a query, presses the search
 * button and waits for a dialog or snackbar change. Finally it checks the offered places, the
 * saved preferences, the message sent to the watch, or the error text shown.
 */
package bribevan.android.watchface.base.activity;

import android.app.Dialog;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pixplicity.easyprefs.library.Prefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Objects;

import bribevan.android.watchface.base.R;
import bribevan.android.watchface.shared.Const;
import geonames.GeoNamesStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The weather place search, against the GeoNames replacement server on this machine.
 */
public class WeatherSearchTest extends ScreenTestBase {

    private HttpServer mServer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back through
        // getAddress().getPort().
        mServer = GeoNamesStubServer.start(0);
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    private ConfigActivity launchPointedAt(int port) throws InterruptedException {
        ConfigActivity activity = launch();
        // Stores the base URL with a trailing slash, so the server's /searchJSON context sits
        // directly under it.
        Prefs.putString("KEY_GEO_NAMES_BASE_URL", "http://127.0.0.1:" + port + "/");
        return activity;
    }

    private static void search(final ConfigActivity activity, String query) throws InterruptedException {
        final Dialog before = latestDialog();
        final String message = snackbarText(activity);
        activity.mLocationSearchEdt.setText(query);
        click(activity.findViewById(R.id.locationSearchBtn));
        // The dialog and snackbar text are captured before the click, so the wait ends on either
        // outcome: a new list dialog for results, or a changed snackbar for a message.
        waitFor(() -> latestDialog() != before || !Objects.equals(message, snackbarText(activity)));
    }

    @Test
    public void foundPlaceIsSavedAndAsksTheWatchForWeather() throws Exception {
        ConfigActivity activity = launchPointedAt(mServer.getAddress().getPort());
        // A connected watch node is needed for the test to check that the weather update message
        // was sent.
        activity.onWearConnected(node("Pixel Watch"));
        search(activity, "lond");
        ListView list = ((AlertDialog) latestDialog()).getListView();
        // "lond" matches London, Londonderry and London (Canada) in the server's list order, so
        // item 1 is the second match, shown as name and country joined by ", ".
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Londonderry, United Kingdom", list.getAdapter().getItem(1));
        // Position 0 is the first London, whose latitude 51.50853 is checked below.
        list.performItemClick(list, 0, 0);
        idle();
        assertEquals("London", Prefs.getString("KEY_CONFIG_WEATHER_LOCATION_NAME", null));
        assertEquals("51.50853", Prefs.getString("KEY_CONFIG_WEATHER_LOCATION_LAT", null));
        assertTrue(sent(Const.PATH_WEATHER_UPDATE));
    }

    @Test
    public void emptyQueryAndUnreachableServerGiveTheirMessages() throws Exception {
        int port = mServer.getAddress().getPort();
        // Stopping the server but reusing its port makes the search fail to connect.
        mServer.stop(0);
        ConfigActivity activity = launchPointedAt(port);
        search(activity, " ");
        assertEquals(activity.getString(R.string.location_search_empty), snackbarText(activity));
        // Berlin is in the server's list, so this failure message comes from the stopped server
        // rather than from an empty result.
        search(activity, "Berlin");
        assertEquals(activity.getString(R.string.location_search_failed), snackbarText(activity));
    }
}
