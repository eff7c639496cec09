package app.util;

import welvirex.nailpolish.OtherApps;

import java.util.List;

/**
 * Builds the other apps list one entry at a time.
 */
public class AppItemFactory {
    /**
     * Adds the filled item to the list and returns a new empty item of the same activity.
     */
    public static OtherApps.AppItem addAndCreate(List<OtherApps.AppItem> apps, OtherApps.AppItem item, OtherApps activity) {
        apps.add(item);
        // AppItem is an inner class, so the new item needs the activity as its enclosing instance.
        return activity.new AppItem();
    }
}
