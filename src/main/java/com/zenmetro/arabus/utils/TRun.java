/*
 * Ordered stop times of one run, with its Name, Dir and Dow.
 */
package com.zenmetro.arabus.utils;

import java.util.ArrayList;

public class TRun extends ArrayList<ts_StTime> {
    public String Name;
    public int Dir;
    public byte Dow;
}
