/*
 * Drives TDownloadThread against a local HTTPS server answering for the app's download host,
 * checking that a failed data fetch is tried again on the next start, that the data file is
 * fetched only when the hash file reports a change, and that new data which does not parse keeps
 * the loaded routes. Each start builds a new MainActivity, whose onCreate launches the thread
 * because no state was saved; the helper then waits for the thread and drains the main looper.
 */
package com.zenmetro.arabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpsServer;
import com.zenmetro.arabus.utils.TCommon;
import com.zenmetro.arabus.utils.TDownloadThread;

import android.os.Looper;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import transitsite.TransitSite;

// A class of its own: TCommon.Init runs once a process. Conscrypt, which Robolectric puts first,
// can't set up the JDK's TLS that the app's HttpsURLConnection uses here.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DownloadTest {
    private static HttpsServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        // One server serves the whole class; later steps add and remove contexts on it to change
        // its answers.
        site = TransitSite.start();
    }

    @AfterClass
    public static void stopSite() {
        site.stop(0);
    }

    private static void startAndWaitForTheDownload() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Joins every live TDownloadThread, since the activity does not hand out the thread it
        // starts.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof TDownloadThread) {
                thread.join();
            }
        }
        // Runs whatever the thread posted to the main thread before the asserts read the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsTheDataOnlyWhenItsHashChanged() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // A failed data download is tried again on the next start.
        site.createContext("/download/" + TCommon.fname_data_json, exchange -> {
            // A 500 with no body; this more specific context takes the data file's path from the
            // server's /download/ handler, while other files are still served.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        startAndWaitForTheDownload();
        // The failed fetch writes no data file.
        assertFalse(new File(files, TCommon.fname_data_json).exists());
        site.removeContext("/download/" + TCommon.fname_data_json);

        startAndWaitForTheDownload();
        assertTrue(new File(files, TDownloadThread.fname_hashes_json).exists());
        // Deleting the data file lets the next start show whether it is fetched again; the routes
        // loaded from it hold one route.
        assertTrue(new File(files, TCommon.fname_data_json).delete());
        assertEquals(1, TCommon.Routes.size());
        assertEquals("5 Old Town - Stadium", TCommon.Routes.get(0).Name);

        startAndWaitForTheDownload();
        // The hash is unchanged, so the data is not fetched again and the file stays absent.
        assertFalse(new File(files, TCommon.fname_data_json).exists());

        // A changed hash with data that does not parse shows the error and keeps the routes.
        site.removeContext("/download/");
        // Every download path now gets this body: a hash file with a new data_hash, which is also
        // what the data request receives, and it holds no routes to parse.
        site.createContext("/download/", exchange -> {
            byte[] body = "{\"data_hash\": \"changed\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        startAndWaitForTheDownload();
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Routes still holds the route from the earlier download.
        assertEquals("5 Old Town - Stadium", TCommon.Routes.get(0).Name);
    }
}
