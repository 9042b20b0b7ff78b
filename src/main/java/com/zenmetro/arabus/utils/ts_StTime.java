/*
 * A run's entry for one stop: tA and tL times, and sI.
 */
package com.zenmetro.arabus.utils;

public class ts_StTime {
    public ts_Time tA;
    public ts_Time tL;
    public int sI;
}
