/*
 * Maps booleans to the strings on and off and back; any string other than exactly on reads as
 * false.
 */
package net.cytario.utils;

public class Value {
    public final static String ON = "on";
    public final static String OFF = "off";

    private Value() {
    }

    public static boolean getBoolValue(String value) {
        return value.equals(Value.ON);
    }

    public static String getStringValue(boolean value) {
        return value ? ON : OFF;
    }
}
