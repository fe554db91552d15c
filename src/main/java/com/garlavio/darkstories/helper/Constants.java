package com.garlavio.darkstories.helper;

/**
 * Preference keys of the rate and support overlays.
 */
public class Constants {

    public static final String DIALOG_RATE_SHOW = "DIALOG_RATE_SHOW";
    public static final String DIALOG_RATE_COUNT = "DIALOG_RATE_COUNT";
    public static final String DIALOG_SUPPORT_SHOW = "DIALOG_SUPPORT_SHOW";
    public static final String DIALOG_SUPPORT_COUNT = "DIALOG_SUPPORT_COUNT";
}
