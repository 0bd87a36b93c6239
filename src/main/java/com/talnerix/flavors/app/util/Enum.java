package com.talnerix.flavors.app.util;

/**
 * Within this package, or wherever imported, this class name hides java.lang.Enum.
 */
public class Enum {
    /**
     * Enum used to identify the tracker that needs to be used for tracking. A single tracker is
     * usually enough to support most debugging and tracking requirements.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }
}
