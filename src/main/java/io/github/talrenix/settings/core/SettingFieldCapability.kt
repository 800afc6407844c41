/*
 * Kinds of screen control a field offers; SettingField.supports checks membership.
 */
package io.github.talrenix.settings.core

enum class SettingFieldCapability {
    TOGGLE,
    DROPDOWN,
    TEXT,
    ACTION,
}
