/*
 * Checks the time and run rules with no Android involved: ts_Time parsing, printing and comparing,
 * and TRoute.GetCurrentRun, which gives the index of a run whose days include today and whose span
 * between first and last stop holds now, or -1. Runs take their times from the half of the day
 * that holds now or from the other half, so the results do not depend on when the test runs.
 */
package com.zenmetro.arabus.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class TimetableRulesTest {
    // GetCurrentRun reads the clock: the runs are set in the half of the day that holds now, or in
    // the other half.
    private static final boolean MORNING = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
    private static final String[] NOW_HALF = MORNING ? new String[]{"00:00:00", "11:59:59"} : new String[]{"12:00:00", "23:59:59"};
    private static final String[] OTHER_HALF = MORNING ? new String[]{"12:00:00", "23:59:59"} : new String[]{"00:00:00", "11:59:59"};
    // Monday is bit 0, Sunday bit 6.
    private static final byte TODAY = (byte) (1 << ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7));
    /**
     * All seven day bits except today's.
     */
    private static final byte OTHER_DAYS = (byte) (0x7F & ~TODAY);

    private static TRun run(byte dow, String firstStop, String lastStop) {
        TRun run = new TRun();
        run.Dow = dow;
        for (String time : new String[]{firstStop, lastStop}) {
            ts_StTime st = new ts_StTime();
            // Each stop arrives and leaves at the same time.
            st.tA = st.tL = ts_Time.StrToTime(time);
            run.add(st);
        }
        return run;
    }

    @Test
    public void timesParseCompareAndPrint() {
        ts_Time t = ts_Time.StrToTime("07:05:09");
        assertEquals("07:05:09", ts_Time.TimeToStr(t));
        // A string without seconds prints as 00:00:00.
        assertEquals("00:00:00", ts_Time.TimeToStr(ts_Time.StrToTime("12:05")));

        assertEquals(0, ts_Time.Compare(t, ts_Time.StrToTime("07:05:09")));
        assertEquals(-1, ts_Time.Compare(t, ts_Time.StrToTime("07:05:10")));
        assertEquals(1, ts_Time.Compare(ts_Time.StrToTime("07:06:00"), t));
        // The hour outweighs later minutes and seconds: 07:05:09 comes before 08:00:00.
        assertEquals(-1, ts_Time.Compare(t, ts_Time.StrToTime("08:00:00")));
    }

    @Test
    public void currentRunIsOnTodaysBitWithNowInsideItsWindow() {
        TRoute rt = new TRoute();
        rt.Runs.add(run(OTHER_DAYS, NOW_HALF[0], NOW_HALF[1]));
        rt.Runs.add(run(TODAY, OTHER_HALF[0], OTHER_HALF[1]));
        // The first run is on other days and the second is today but outside now, so neither
        // counts.
        assertEquals(-1, rt.GetCurrentRun());

        rt.Runs.add(run(TODAY, NOW_HALF[0], NOW_HALF[1]));
        // The added run is the third, index 2.
        assertEquals(2, rt.GetCurrentRun());
    }

    @Test
    public void runInTheOtherDirectionSpansFromItsLastStopToItsFirst() {
        TRoute rt = new TRoute();
        // Here the last stop comes before the first, so each window runs from the last stop's time
        // to the first's; only the second holds now, giving index 1.
        rt.Runs.add(run(TODAY, OTHER_HALF[1], OTHER_HALF[0]));
        rt.Runs.add(run(TODAY, NOW_HALF[1], NOW_HALF[0]));
        assertEquals(1, rt.GetCurrentRun());
    }
}
