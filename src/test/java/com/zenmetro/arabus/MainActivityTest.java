/*
 * Starts MainActivity under Robolectric with the bundled data and checks what the user sees: the
 * route names in the spinner, the stop names and arrival times in the schedule list, the URLs the
 * map and info pages load, and the error dialog for bad data. Each helper idles the main looper
 * after acting so fragment transactions and list updates have run before views are read.
 */
package com.zenmetro.arabus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmetro.arabus.utils.TCommon;
import com.zenmetro.arabus.utils.TRoute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity start() {
        // setup takes the activity through create, start and resume, so onCreate has loaded
        // TCommon and put up the schedule screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void chooseRoute(MainActivity activity, int index) {
        ((Spinner) activity.findViewById(R.id.routes)).setSelection(index);
        shadowOf(getMainLooper()).idle();
    }

    private static WebView press(MainActivity activity, int button) {
        // The button's onClick is ShowFragment, which replaces the screen with a new fragment, so
        // the WebView is looked up again after the looper has run that transaction.
        activity.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.wv_Map);
    }

    /**
     * Reads one TextView per row now laid out, so it sees only the rows the RecyclerView has
     * bound.
     */
    private static List<String> column(MainActivity activity, int id) {
        RecyclerView rv = activity.findViewById(R.id.rv_Stops);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void startLoadsTheBundledRoutesAndShowsTheFirstRoutesStops() {
        MainActivity activity = start();
        Spinner routes = activity.findViewById(R.id.routes);
        assertEquals(2, routes.getCount());
        assertEquals("1 Central Station - Harbour", routes.getItemAtPosition(0));
        assertEquals("2 University - Airport", routes.getItemAtPosition(1));
        assertEquals(Arrays.asList("Central Station", "Market Square", "City Hall", "Harbour"),
                column(activity, R.id.StopName));
    }

    @Test
    public void choosingARouteShowsItsStops() {
        MainActivity activity = start();
        chooseRoute(activity, 1);
        assertEquals(Arrays.asList("University", "Hospital", "Airport"), column(activity, R.id.StopName));
    }

    @Test
    public void scheduleShowsTheActiveRunsArrivalsElseDashes() {
        MainActivity activity = start();
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        // One route with two stops and one run whose rW of 127 sets all seven low bits; %1$s and
        // %2$s give the hours of the first and last stop. In the morning, hours 00 and 11 make a
        // run from 00:00:00 to 11:59:59, which holds now.
        String route = "{\"routes\": [{\"route_ID\": 9, \"route_name_ST\": \"9\", \"route_color_ST\": \"#000000\","
                + " \"rstops\": [{\"stop_name_ST\": \"A\"}, {\"stop_name_ST\": \"B\"}], \"runs\": [{\"rN\": \"901\", \"rD\": 0,"
                + " \"rW\": 127, \"rT\": [{\"tA\": \"%1$s:00:00\", \"tL\": \"%1$s:00:01\", \"sI\": 0},"
                + " {\"tA\": \"%2$s:59:58\", \"tL\": \"%2$s:59:59\", \"sI\": 1}]}]}]}";
        // Keeps the bundled list so the finally block can restore it for the other tests in this
        // process.
        ArrayList<TRoute> bundled = TCommon.Routes;
        try {
            TCommon.Parse_Data(morning ? String.format(route, "00", "11") : String.format(route, "12", "23"));
            // Selecting route 0 again after the parse, then idling, is what the assertion below
            // relies on to see the new run.
            TCommon.set_CurRoute(0);
            shadowOf(getMainLooper()).idle();
            assertEquals(morning ? Arrays.asList("00:00:00", "11:59:58") : Arrays.asList("12:00:00", "23:59:58"),
                    column(activity, R.id.StopTime));

            // The same run moved into the other half of the day is not active now, so both stops
            // show dashes.
            TCommon.Parse_Data(morning ? String.format(route, "12", "23") : String.format(route, "00", "11"));
            TCommon.set_CurRoute(0);
            shadowOf(getMainLooper()).idle();
            assertEquals(Arrays.asList("--:--:--", "--:--:--"), column(activity, R.id.StopTime));
        } finally {
            TCommon.Routes = bundled;
        }
    }

    @Test
    public void mapLoadsTheCurrentRoutesPageAgainOnEveryChange() {
        MainActivity activity = start();
        WebView map = press(activity, R.id.btn_map);
        // Choosing the second route below changes the page to route=2 in the same WebView, without
        // pressing the button again.
        assertEquals("https://www.transit.example/map?route=1", shadowOf(map).getLastLoadedUrl());

        chooseRoute(activity, 1);
        assertEquals("https://www.transit.example/map?route=2", shadowOf(map).getLastLoadedUrl());
    }

    @Test
    public void infoLoadsTheInfoPage() {
        WebView info = press(start(), R.id.btn_info);
        assertEquals("https://www.transit.example/info", shadowOf(info).getLastLoadedUrl());
    }

    @Test
    public void dataThatDoesNotParseShowsAnErrorAndKeepsTheRoutes() {
        start();
        ArrayList<TRoute> before = TCommon.Routes;
        // A route holding only an ID fails to parse; Parse_Data returns RESULT_ERROR and leaves
        // the very same list object in Routes.
        assertEquals(TCommon.RESULT_ERROR, TCommon.Parse_Data("{\"routes\": [{\"route_ID\": 3}]}"));
        assertSame(before, TCommon.Routes);
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
