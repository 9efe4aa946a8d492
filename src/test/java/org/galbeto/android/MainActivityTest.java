/*
 * Drives MainActivity under Robolectric: it types a server into the first child of the root
 * layout, clicks the second child, and reads the latest toast.
 */
package org.galbeto.android;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static ViewGroup start() {
        return (ViewGroup) ((ViewGroup) Robolectric.setupActivity(MainActivity.class)
                .findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String connect(String server) {
        ViewGroup root = start();
        ((TextView) root.getChildAt(0)).setText(server);
        root.getChildAt(1).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void connectShowsAddressOrError() throws Exception {
        String server;
        try (ServerSocket s = new ServerSocket(0)) {
            server = "127.0.0.1:" + s.getLocalPort();
            String shown = connect(server);
            // Integer division by 64 gives 1 only for 64–127, so the second dot-separated field of
            // the shown text must fall there, e.g. 96/64 = 1.
            assertEquals(1, Integer.parseInt(shown.split("\\.")[1]) / 64);
            assertEquals(server + " reachable", shown.split("\n")[1]);
        }
        // The socket is closed by now, so the same server is expected to fail, and the toast is
        // the exception message.
        assertEquals("cannot reach " + server, connect(server));
        // A fresh activity must prefill the field with the last server saved.
        assertEquals(server, ((TextView) start().getChildAt(0)).getText().toString());
    }
}
