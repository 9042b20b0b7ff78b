/*
 * A time of day as hour, minute and second bytes, compared field by field and converted to and
 * from H:M:S text.
 */
package com.zenmetro.arabus.utils;

public class ts_Time {
    public byte Hour;
    public byte Minute;
    public byte Second;

    public ts_Time()
    {
        Reset();
    }

    public void Reset()
    {
        Hour = Minute = Second = 0;
    }

    static public int Compare(ts_Time t1, ts_Time t2)
    {
        if(t1.Hour>t2.Hour) return 1;
        if(t1.Hour<t2.Hour) return -1;
        if(t1.Minute>t2.Minute) return 1;
        if(t1.Minute<t2.Minute) return -1;
        if(t1.Second>t2.Second) return 1;
        if(t1.Second<t2.Second) return -1;
        return 0;
    }

    static public ts_Time StrToTime(String time_str)
    {
        String[] arr = time_str.split(":");
        ts_Time Time = new ts_Time();

        // Any other part count leaves 00:00:00, so 12:05 gives 00:00:00; a non-numeric part throws
        // NumberFormatException.
        if(arr.length==3)
        {
            Time.Hour = Byte.parseByte(arr[0]);
            Time.Minute = Byte.parseByte(arr[1]);
            Time.Second = Byte.parseByte(arr[2]);
        }
        return Time;
    }

    static public String TimeToStr(ts_Time Time)
    {
        // Zero-pads each field, so 7, 5, 0 becomes 07:05:00.
        return String.format("%02d:%02d:%02d",
                Time.Hour,Time.Minute,Time.Second );
    }

}
