/*
 * Holds a route with its stops and timed runs, and picks which run covers the current weekday and
 * time of day.
 */
package com.zenmetro.arabus.utils;

import java.util.ArrayList;
import java.util.Calendar;

public class TRoute {
    public int ID;
    public String Name;
    public int Color;

    public ArrayList<TStop> Stops = new ArrayList<TStop>();
    public ArrayList<TRun> Runs = new ArrayList<TRun>();

    // return Runs(time range) index for current time
    // return -1 if current time is not in any range
    public int GetCurrentRun() {
        ts_Time Now = new ts_Time();
        Calendar calendar = Calendar.getInstance();
        byte dow =  (byte) calendar.get(Calendar.DAY_OF_WEEK);
        // Maps the weekday to one bit, Monday as bit 0 through Sunday as bit 6: Calendar.MONDAY is
        // 2, giving 1 << 0 = 1, and SUNDAY gives 1 << 6 = 64.
        byte dow_mask = (byte) (1 << ((dow == Calendar.SUNDAY) ? 7 : dow - 1) - 1);

        Now.Hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        Now.Minute = (byte) calendar.get(Calendar.MINUTE);
        Now.Second = (byte) calendar.get(Calendar.SECOND);

        for(int RunIndex=0; RunIndex<Runs.size(); RunIndex ++)
        {
            TRun run = Runs.get(RunIndex);
            if( (run.Dow & dow_mask) == 0 ) continue;
            if( run.size()==0 ) continue;
            //if route start time < route stop time
            ts_StTime StartStopTime = run.get(0);
            ts_StTime StopStopTime = run.get(run.size()-1);
            // The window runs from the first entry's tA to the last entry's tL. When the first tA
            // is not earlier, the run is read in reverse, from the last tA to the first tL.
            // Example: a 08:00:00 to 09:10:00 window matches 08:30:00, and the first matching run
            // wins.
            if(ts_Time.Compare(StartStopTime.tA, StopStopTime.tL)<0)
            {
                if( (ts_Time.Compare(Now, StartStopTime.tA)>=0) &&
                    (ts_Time.Compare(Now, StopStopTime.tL)<=0))
                    return RunIndex;
            }
            else
            {
                if( (ts_Time.Compare(Now, StopStopTime.tA)>=0) &&
                        (ts_Time.Compare(Now, StartStopTime.tL)<=0))
                    return RunIndex;
            }

        }
        return -1;
    }
}
