/*
 * Immutable value holding four mirror settings: whether mirrors are enabled, rotated, and include
 * onion addresses, and which registry strategy applies. Equality, hashing and the text form all
 * cover exactly these four fields.
 */
package app.alnerio.data.remote;

public final class MirrorPolicy {
    public final boolean enabled;
    public final boolean rotateMirrors;
    public final boolean includeOnion;
    public final MirrorRegistry.Strategy strategy;
    
    public MirrorPolicy(boolean enabled, boolean rotateMirrors, boolean includeOnion, MirrorRegistry.Strategy strategy) {
        this.enabled = enabled;
        this.rotateMirrors = rotateMirrors;
        this.includeOnion = includeOnion;
        this.strategy = strategy;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MirrorPolicy)) {
            return false;
        }
        MirrorPolicy policy = (MirrorPolicy) other;
        return enabled == policy.enabled
                && rotateMirrors == policy.rotateMirrors
                && includeOnion == policy.includeOnion
                && strategy == policy.strategy;
    }
    
    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, folded together
        // with the usual multiplier 31.
        int result = enabled ? 1231 : 1237;
        result = result * 31 + (rotateMirrors ? 1231 : 1237);
        result = result * 31 + (includeOnion ? 1231 : 1237);
        // strategy must be non-null here, since its hashCode is called directly.
        return result * 31 + strategy.hashCode();
    }
    
    @Override
    public final String toString() {
        return "MirrorPolicy(enabled=" + enabled + ", rotateMirrors=" + rotateMirrors + ", includeOnion=" + includeOnion
                + ", strategy=" + strategy + ")";
    }
}
