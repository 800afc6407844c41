/*
 * Five setting categories; getEntries returns one shared list built once from values(), in
 * declaration order.
 */
package app.alnerio.data.repository;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingCategory {
    GENERAL,
    APPEARANCE,
    DOWNLOADS,
    FILTERS,
    SYSTEM;

    /**
     * Built once, so callers avoid the array copy values() makes on each call.
     */
    private static final EnumEntries<SettingCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SettingCategory> getEntries() {
        return $ENTRIES;
    }
}
