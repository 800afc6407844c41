/*
 * Models a setting that is an action rather than a stored value. Every persistence, encoding,
 * UI-conversion and remote method returns null, false, an empty list or nothing, so no preference
 * key is read or written. The only real behaviour is in get and invokeGetter, which run the getter
 * on an instance, and set, which hands the instance to the setter. Reset confirmation text comes
 * from the optional meta, even though the field itself is not resettable.
 */
package io.github.talrenix.settings.core.fields;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import io.github.talrenix.settings.core.SettingField;
import io.github.talrenix.settings.core.SettingFieldCapability;
import io.github.talrenix.settings.core.SettingMeta;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Setting field that represents actions.
 */
public final class UnitField<T> implements SettingField {
    @NotNull private final String name;
    @NotNull private final String keyName;
    @Nullable private final SettingMeta meta;
    /**
     * Called by get and invokeGetter only for its effect on the instance; its Unit result is
     * discarded.
     */
    @NotNull private final Function1<T, Unit> getter;
    /**
     * Receives the instance and Unit, and its return value becomes the result of set, so it may
     * return the same instance or another one.
     */
    @NotNull private final Function2<T, Unit, T> setter;

    public UnitField(
            @NotNull String name,
            @NotNull String keyName,
            @Nullable SettingMeta meta,
            @NotNull Function1<T, Unit> getter,
            @NotNull Function2<T, Unit, T> setter
    ) {
        this.name = name;
        this.keyName = keyName;
        this.meta = meta;
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public boolean getSupportsExplicitNull() {
        return false;
    }


    @Override
    public boolean isUnit() {
        return true;
    }

    /**
     * Nothing is persisted: write and clear do nothing, read and hasValue report no value, and
     * getPhysicalKeys is empty.
     */
    @Override public boolean isPersisted() { return false; }

    @Override @Nullable public Unit decodeValue(@NotNull String raw) { return null; }

    @Nullable public String encodeValue(@Nullable Unit value) { return null; }

    /**
     * Casts to Unit before delegating, so a non-Unit argument throws ClassCastException even
     * though the result would be null anyway.
     */
    @Override @Nullable public String encodeValue(Object value) { return encodeValue((Unit) value); }

    @Override public boolean hasValue(@NotNull Preferences prefs) { return false; }

    public void write(@NotNull MutablePreferences prefs, @NotNull Unit value) {}

    /**
     * Same cast as encodeValue; a non-Unit value fails before the empty write is reached.
     */
    @Override public void write(@NotNull MutablePreferences prefs, Object value) { write(prefs, (Unit) value); }

    @Override public void clear(@NotNull MutablePreferences prefs) {}

    /**
     * Reports valid because nothing is stored that could be invalid.
     */
    @Override public boolean isStoredValueValid(@NotNull Preferences prefs) { return true; }

    @Nullable
    @Override
    public Unit fromUiDropdownIndex(int index) {
        return null;
    }

    /**
     * ACTION is the single capability this field reports.
     */
    @Override @NotNull public Set<SettingFieldCapability> getCapabilities() { return Collections.singleton(SettingFieldCapability.ACTION); }

    @Nullable
    @Override
    public Unit fromUiSliderValue(float value) {
        return null;
    }

    @Override @NotNull public List<Preferences.Key<?>> getPhysicalKeys() {return Collections.emptyList();}

    @Override @Nullable public List<String> getDropdownOptions() { return null; }

    @Nullable
    @Override
    public Unit fromUiToggleValue(boolean value) {
        return null;
    }

    /** The internal name */
    @NotNull public String getName() { return name; }

    /** The key string of this field */
    @Override @NotNull public String getKeyName() { return keyName; }

    /** the metadata, might be null */
    @Nullable public SettingMeta getMeta() { return meta; }

    @Override
    @Nullable
    public String getResetConfirmation() {
        // Without meta there is no confirmation text, so null is returned; otherwise the meta's
        // value is passed on unchanged.
        SettingMeta meta = getMeta();
        if (meta != null) {
            return meta.getConfirmReset();
        }
        return null;
    }

    @Override
    @Nullable
    public String getResetConfirmationKey() {
        SettingMeta meta = getMeta();
        if (meta != null) {
            return meta.getConfirmResetKey();
        }
        return null;
    }

    /**
     * Not resettable, although getResetConfirmation can still return text from meta.
     */
    @Override public boolean isResettable() { return false; }

    // The following functions should always return null, as they cannot be used for the field type

    @Override @Nullable public Integer toUiDropdownIndex(Object t) { return null; }

    @Nullable
    public String toRemoteValue(Unit value) {
        return null;
    }

    @Override @Nullable public String toRemoteValue(Object value) { return toRemoteValue((Unit) value); }

    @Nullable
    @Override
    public Unit fromRemoteValue(@NotNull String raw) {
        return null;
    }

    @Override public boolean isExplicitNull(@NotNull Preferences prefs) { return false; }
    @Override @Nullable public String getBackupTypeTag() { return null; }

    /**
     * Returns the same null as getBackupTypeTag, since an action has no nullable variant to tag.
     */
    @Override @Nullable public String getNullableBackupTypeTag() { return getBackupTypeTag(); }

    @Override @Nullable public Boolean toUiToggleValue(Object t) { return null; }

    @Override public boolean isNullableString() { return false; }

    @Override @Nullable public Float toUiSliderValue(Object t) { return null; }

    @Override @Nullable public Unit read(@NotNull Preferences prefs) { return null; }

    /**
     * Runs the getter for its side effect and returns Unit.INSTANCE, unlike read, which returns
     * null. The cast to T is unchecked, so an instance of the wrong type fails inside the getter
     * rather than here.
     */
    @Override @Nullable public Unit get(Object instance) { getter.invoke((T) instance); return Unit.INSTANCE; }

    /**
     * convenience method to invoke the getter of this field on a given instance.
     * For generic usage regardless of type, use {@link #get(Object)} instead.
     *
     * @param instance the instance to invoke the getter on
     */
    public void invokeGetter(T instance) { getter.invoke(instance); }

    /**
     * The Unit value carries no data; the result is whatever the setter returns.
     */
    public T set(T instance, @NotNull Unit value) { return setter.invoke(instance, value); }

    /**
     * Casts the instance to T unchecked and the value to Unit, so a non-Unit value throws
     * ClassCastException.
     */
    @Override public Object set(Object instance, Object value) { return set((T) instance, (Unit) value); }
}
