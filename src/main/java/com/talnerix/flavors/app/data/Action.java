/*
 * Kinds of user action carried by display events.
 */
package com.talnerix.flavors.app.data;

public enum Action {
    APPLY_THEME,
    GET_MORE_THEMES,
    ENTER_WALLPAPER,
    EXIT_WALLPAPER,
    APP_OF_THE_DAY,
    ENTER_APP,
    EXIT_APP
}
