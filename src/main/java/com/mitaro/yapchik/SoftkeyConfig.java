/*
 * Resolves a softkey slot for one configuration: an explicit action binds the slot, otherwise a
 * blocked slot is reported as Blocked, and anything else falls through to be decided elsewhere.
 * The result is one of the three Resolution cases, two of them shared singletons.
 */
package com.mitaro.yapchik;

import java.util.EnumMap;
import java.util.LinkedHashSet;

public final class SoftkeyConfig {
    public boolean inheritDefaults = true;
    public final EnumMap<SoftkeySlot, SoftkeyAction> actions = new EnumMap<>(SoftkeySlot.class);
    public final LinkedHashSet<SoftkeySlot> blocked = new LinkedHashSet<>();

    public final Resolution lookup(SoftkeySlot softkeySlot) {
        softkeySlot.getClass();
        // Actions are checked before blocked, so a slot that is both bound and blocked resolves to
        // Bound.
        if (actions.containsKey(softkeySlot)) {
            SoftkeyAction value = actions.get(softkeySlot);
            // A slot mapped to null throws NullPointerException here instead of returning Bound.
            value.getClass();
            return new Resolution.Bound(value);
        }
        if (this.blocked.contains(softkeySlot)) {
            return Resolution.Blocked.INSTANCE;
        }
        return Resolution.FallThrough.INSTANCE;
    }

    /**
     * What a slot resolves to in a [SoftkeyConfig]: Bound, Blocked or FallThrough.
     */
    public abstract static sealed class Resolution permits Resolution.Bound, Resolution.Blocked, Resolution.FallThrough {
        public static final class Bound extends Resolution {
            public final SoftkeyAction action;

            public Bound(SoftkeyAction softkeyAction) {
                this.action = softkeyAction;
            }
        }

        public static final class Blocked extends Resolution {
            public static final Blocked INSTANCE = new Blocked();
        }

        public static final class FallThrough extends Resolution {
            public static final FallThrough INSTANCE = new FallThrough();
        }
    }
}
