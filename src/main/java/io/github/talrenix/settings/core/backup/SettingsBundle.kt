package io.github.talrenix.settings.core.backup

import kotlinx.serialization.Serializable

/**
 * A serializable backup bundle for settings data.
 *
 * @property formatVersion Backup format version (`0` when missing from the serialized data).
 * @property schemaVersion Settings schema version at export time.
 * @property appId Application identifier.
 * @property exportedAt Timestamp when the bundle was created.
 * @property deviceInfo Optional device information.
 * @property settings Exported settings.
 * @property checksum Checksum for integrity verification.
 * @property quarantinedSettings Optional quarantined setting values.
 */
@Serializable
data class SettingsBundle(
    val formatVersion: Int = 0,
    val schemaVersion: Int,
    val appId: String,
    val exportedAt: Long,
    val deviceInfo: DeviceInfo? = null,
    val settings: Map<String, String>,
    val checksum: String,
    val quarantinedSettings: Map<String, String> = emptyMap()
)
