/*
 * One stop of a route; its Name is shown in each schedule row.
 */
package com.zenmetro.arabus.utils;

public class TStop {
    public String Name;
}
