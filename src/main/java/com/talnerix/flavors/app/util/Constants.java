/*
 * Holds shared string identifiers for ad platforms, with PLATFORM_NONE standing for no platform.
 */
package com.talnerix.flavors.app.util;

public class Constants {
    public static final String PLATFORM_ADMOB = "admob";
    public static final String PLATFORM_SUPERSONIC = "supersonic";
    public static final String PLATFORM_APPNEXT = "appnext";
    public static final String PLATFORM_FACEBOOK = "facebook";
    public static final String PLATFORM_NONE = "none";
}
