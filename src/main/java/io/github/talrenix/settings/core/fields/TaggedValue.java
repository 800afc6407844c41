/*
 * Immutable pair of a type tag and a string payload that is compared by value, so two instances
 * with equal tag and payload are equal and share a hash code.
 */
package io.github.talrenix.settings.core.fields;

import org.jetbrains.annotations.NotNull;

/**
 * A payload paired with the tag that identifies its type.
 */
public final class TaggedValue {
    @NotNull public final String tag;
    @NotNull public final String payload;

    public TaggedValue(@NotNull String tag, @NotNull String payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaggedValue)) return false;
        TaggedValue other = (TaggedValue) o;
        return tag.equals(other.tag) && payload.equals(other.payload);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as tag times 31 plus payload, so swapping tag and payload
        // usually changes the result; int overflow simply wraps.
        return tag.hashCode() * 31 + payload.hashCode();
    }

    @Override
    public final String toString() {
        return "TaggedValue(tag=" + tag + ", payload=" + payload + ")";
    }
}
