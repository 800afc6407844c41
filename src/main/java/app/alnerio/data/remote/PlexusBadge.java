/*
 * Defines five badge constants: GOLD, SILVER, BRONZE, BROKEN and UNRATED.
 */
package app.alnerio.data.remote;

public enum PlexusBadge {
    GOLD,
    SILVER,
    BRONZE,
    BROKEN,
    UNRATED;
}
