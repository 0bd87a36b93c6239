/*
 * Shared network settings: the base URL and request constants.
 */
package com.talnerix.flavors.app.api;

public class NetworkConstants {

    /**
     * Not final, but NetworkHandler reads it only when it first builds its client.
     */
    public static String BASE_URL = "http://api.example/";
    public static final String TYPE_REGULAR = "regular";

    public static final int SMS_DASHBOARD = 1;
}
