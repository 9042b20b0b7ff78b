/*
 * Checks start-up when the saved data file in the app's files directory holds JSON cut short: the
 * activity must show an alert titled Error and end with no routes. It stays in its own class so
 * TCommon is set up fresh in this process.
 */
package com.zenmetro.arabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenmetro.arabus.utils.TCommon;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// A class of its own: TCommon.Init runs once a process.
@RunWith(RobolectricTestRunner.class)
public class BrokenSavedDataTest {
    @Test
    public void savedDataThatDoesNotParseShowsAnErrorAtStart() throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), TCommon.fname_data_json);
        // Written before the activity starts, so TCommon.Init finds it on its first run.
        Files.write(saved.toPath(), "{\"routes\": [".getBytes());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The broken file leaves the route list empty.
        assertTrue(TCommon.Routes.isEmpty());
    }
}
