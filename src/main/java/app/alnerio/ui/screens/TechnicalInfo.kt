/*
 * Groups a package's technical details: index and installed versions, signer fingerprint, APK
 * SHA-256, size, repository name and permissions.
 */
package app.alnerio.ui.screens

internal data class TechnicalInfo(
    val packageName: String,
    val indexVersion: String,
    val installedVersion: String?,
    val signerFingerprint: String?,
    val apkSha256: String?,
    val size: Long,
    val repositoryName: String,
    val permissions: List<TechnicalPermission>?,
)
