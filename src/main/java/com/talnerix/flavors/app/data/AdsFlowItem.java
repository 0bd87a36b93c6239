package com.talnerix.flavors.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * Names, for each Action, the platform (one of the Constants.PLATFORM_* values) whose interstitial
 * is shown before it; an action absent from the JSON reads as null.
 */
public class AdsFlowItem {

    @SerializedName("apply_theme")
    private String applyTheme;
    @SerializedName("get_more_themes")
    private String getMoreThemes;
    @SerializedName("enter_wallpaper")
    private String enterWallpaper;
    @SerializedName("exit_wallpaper")
    private String exitWallpaper;
    @SerializedName("app_of_the_day")
    private String appOfTheDay;
    @SerializedName("enter_app")
    private String enterApp;
    @SerializedName("exit_app")
    private String exitApp;

    public String getPlatform(Action action) {
        switch (action) {
            case APPLY_THEME:
                return applyTheme;
            case GET_MORE_THEMES:
                return getMoreThemes;
            case ENTER_WALLPAPER:
                return enterWallpaper;
            case EXIT_WALLPAPER:
                return exitWallpaper;
            case APP_OF_THE_DAY:
                return appOfTheDay;
            case ENTER_APP:
                return enterApp;
            default:
                return exitApp;
        }
    }
}
