/*
 * Stand-in for Meta Audience Network's AdSettings: the version served here lacks
 * setDataProcessingOptions. It keeps the data processing options that it is told, where a caller
 * can read them back.
 */
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions;
    private static int dataProcessingOptionsCountry;
    private static int dataProcessingOptionsState;

    private AdSettings() {
    }

    public static synchronized void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, 0, 0);
    }

    public static synchronized void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options.clone();
        dataProcessingOptionsCountry = country;
        dataProcessingOptionsState = state;
    }

    public static synchronized String[] getDataProcessingOptions() {
        return dataProcessingOptions == null ? null : dataProcessingOptions.clone();
    }

    public static synchronized int getDataProcessingOptionsCountry() {
        return dataProcessingOptionsCountry;
    }

    public static synchronized int getDataProcessingOptionsState() {
        return dataProcessingOptionsState;
    }
}
