package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in methods that SDK 35 never
 * calls; without it WallpaperManager can't load on SDK 35.
 */
public final class WallpaperDescription {
}
