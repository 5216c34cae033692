package bribevan.android.watchface.base.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the settings screen as the app starts it, and plays the watch by handing it a node and
 * the messages the watch would send.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected ActivityController<ConfigActivity> controller;

    /**
     * Starts the screen and waits for the data layer's answer, which comes from another thread.
     */
    protected ConfigActivity launch() throws InterruptedException {
        controller = Robolectric.buildActivity(ConfigActivity.class).setup();
        waitFor(() -> logged("onWearDisconnected"));
        return controller.get();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    protected static boolean logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("H_WF")) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Clicks and lets the main thread run, which also re-enables ButterKnife's click debouncing.
     */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static Node node(final String name) {
        return new Node() {
            public String getId() {
                return "node-" + name;
            }

            public String getDisplayName() {
                return name;
            }

            public boolean isNearby() {
                return true;
            }
        };
    }

    protected static MessageEvent message(final String path, final byte[] data) {
        return new MessageEvent() {
            public int getRequestId() {
                return 1;
            }

            public String getPath() {
                return path;
            }

            public byte[] getData() {
                return data;
            }

            public String getSourceNodeId() {
                return "node-watch";
            }
        };
    }

    /**
     * True when a send on this path reached the connected node.
     */
    protected static boolean sent(String path) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("H_WF")) {
            if (item.msg.startsWith("sendToWatch node:") && item.msg.endsWith("path:" + path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text of the newest snackbar, or null.
     */
    protected static String snackbarText(ConfigActivity activity) {
        for (int i = activity.mCoordinatorLayout.getChildCount() - 1; i >= 0; i--) {
            TextView text = activity.mCoordinatorLayout.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
