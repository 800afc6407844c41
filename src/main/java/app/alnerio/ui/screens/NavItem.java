/*
 * Immutable navigation entry holding a label string resource id, an icon and a position index,
 * compared by value over all three fields.
 */
package app.alnerio.ui.screens;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class NavItem {
    public final int labelResId;
    public final ImageVector icon;
    public final byte index;

    public NavItem(int labelResId, ImageVector icon, int index) {
        this.labelResId = labelResId;
        this.icon = icon;
        // The index is narrowed to a byte, so values above 127 wrap; for example, 200 is stored as
        // -56.
        this.index = (byte) index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NavItem)) return false;
        NavItem that = (NavItem) other;
        return labelResId == that.labelResId &&
                icon.equals(that.icon) &&
                index == that.index;
    }

    @Override
    public final int hashCode() {
        int result = labelResId * 31;
        // For example, labelResId 1, icon hash 0 and index 2 give (31 + 0) * 31 + 2 = 963.
        result = (icon.hashCode() + result) * 31 + index;
        return result;
    }

    @Override
    public final String toString() {
        return "NavItem(labelResId=" + labelResId + ", icon=" + icon + ", index=" + (int) index + ")";
    }
}
