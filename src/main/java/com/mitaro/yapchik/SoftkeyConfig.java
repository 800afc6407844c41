package com.mitaro.yapchik;

import java.util.EnumMap;
import java.util.LinkedHashSet;

public final class SoftkeyConfig {
    public boolean inheritDefaults = true;
    public final EnumMap actions = new EnumMap(SoftkeySlot.class);
    public final LinkedHashSet blocked = new LinkedHashSet();

    /**
     * An explicit binding wins over blocked, so a slot both bound and blocked resolves to Bound. A
     * slot in neither falls through.
     */
    public final SoftkeyConfig$Resolution lookup$yapchik_release(SoftkeySlot softkeySlot) {
        softkeySlot.getClass();
        EnumMap enumMap = this.actions;
        if (enumMap.containsKey(softkeySlot)) {
            Object value = enumMap.get(softkeySlot);
            value.getClass();
            return new SoftkeyConfig$Resolution$Bound((SoftkeyAction) value);
        }
        if (this.blocked.contains(softkeySlot)) {
            return SoftkeyConfig$Resolution$Blocked.INSTANCE;
        }
        return SoftkeyConfig$Resolution$FallThrough.INSTANCE;
    }
}
