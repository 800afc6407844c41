/*
 * Builds the TechnicalInfo for the dialog by combining the installed package's data from
 * PackageManager with repository metadata from FDroidApp and an optional AppVariant. If the
 * package lookup fails, packageInfo is null, which leaves the installed version, signatures and
 * permission list null while the repository fields are still filled.
 */
package app.alnerio.ui.screens

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import app.alnerio.data.local.AppVariant
import app.alnerio.data.model.FDroidApp
import java.security.MessageDigest

@Suppress("DEPRECATION", "UNCHECKED_CAST")
internal fun buildTechnicalInfo(context: Context, app: FDroidApp, variant: AppVariant?): TechnicalInfo {
    val packageManager = context.packageManager
    val packageName = app.packageName
    // Signing certificates (API 28+) or legacy signatures, plus requested permissions
    val packageInfo = runCatching {
        // API 28 and later asks for signing certificates; older releases ask for legacy
        // signatures. Permissions are requested either way.
        packageManager.getPackageInfo(packageName, (if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES) or PackageManager.GET_PERMISSIONS)
    }.getOrNull()
    var localizedVersion: String? = null
    if (packageInfo != null) {
        val versionName = packageInfo.versionName
        val versionCode = if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        // Version name "1.2" with code 12 gives "1.2 (12)". A null or blank name gives just "12".
        localizedVersion = if (versionName != null && !versionName.isBlank()) "$versionName ($versionCode)" else versionCode.toString()
    }
    var sigs: String? = null
    val repoVersion = app.version + " (" + app.versionCode + ")"
    if (packageInfo != null) {
        val apkContentsSigners: Array<Signature> = if (Build.VERSION.SDK_INT >= 28) {
            packageInfo.signingInfo?.apkContentsSigners ?: emptyArray()
        } else {
            packageInfo.signatures ?: emptyArray()
        }
        val signatureHashes = ArrayList<String>(apkContentsSigners.size)
        for (signature in apkContentsSigners) {
            val byteArray = signature.toByteArray()
            val digest = MessageDigest.getInstance("SHA-256").digest(byteArray)
            // Each signer's SHA-256 digest becomes uppercase hex pairs joined by colons, so bytes
            // 0x0A, 0xFF give "0A:FF". Several signers are put one per line, and none leaves sigs
            // null.
            signatureHashes.add(digest.joinToString(":",
                    transform = { "%02X".format(it) }))
        }
        if (!signatureHashes.isEmpty()) {
            sigs = signatureHashes.joinToString("\n")
        }
    }
    // A non-blank variant hash wins, then a non-blank app hash. If both are blank the result is
    // null.
    val sha256 = variant?.sha256?.takeIf { !it.isBlank() } ?: app.sha256.takeIf { !it.isBlank() }
    // A variant size of zero or less falls back to the app's size.
    val size = if (variant == null || variant.size <= 0) app.size else variant.size
    val repository = variant?.repositoryName?.takeIf { !it.isBlank() } ?: app.repository
    var list: List<TechnicalPermission>? = null
    if (packageInfo != null) {
        val requested = packageInfo.requestedPermissions ?: emptyArray<String>()
        val permissions = ArrayList<TechnicalPermission>(requested.size)
        for (permissionName in requested) {
            // A permission the system can't resolve yields null info, which makes its description
            // null and its dangerous flag false.
            val permissionInfo = runCatching { packageManager.getPermissionInfo(permissionName, 0) }.getOrNull()
            val description = (if (permissionInfo != null) {
                runCatching { permissionInfo.loadDescription(packageManager) }.getOrNull()
            } else {
                null
            })?.toString()?.takeIf { !it.isBlank() }
            // Base protection level 1 marks a dangerous permission
            val dangerous = permissionInfo != null && (permissionInfo.protectionLevel and 15) == 1
            permissions.add(TechnicalPermission(permissionName, description, dangerous))
        }
        list = permissions
    }
    return TechnicalInfo(packageName, repoVersion, localizedVersion, sigs, sha256, size, repository, list)
}
