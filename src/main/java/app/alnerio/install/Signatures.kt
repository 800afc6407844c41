/*
 * Gathers small top-level helpers: SHA-256 fingerprints of a package's signing certificates, plus
 * one-line wrappers around platform calls for text views, autofill structure, job parameters, view
 * configuration, handlers, icons, typefaces, view shadows and display cutouts. Each wrapper simply
 * forwards to the platform member it names. getCutoutForDisplay differs, reading the cutout by
 * reflection on a DisplayInfo object instead of through a public call.
 */
@file:JvmName("Signatures")

package app.alnerio.install

import android.app.job.JobParameters
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.PrecomputedText
import android.view.Display
import android.view.DisplayCutout
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewStructure
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView

import java.security.MessageDigest

/**
 * Compute the SHA-256 (hex, lowercase) of every signing certificate on this
 * package. Handles the v1 (`signatures`) and v2/v3 (`signingInfo`) schemes.
 */
internal fun PackageInfo.certDigestsFromPackageInfo(): Set<String> {
    // From API 28 the signingInfo signers are read; a missing signingInfo or signer array yields
    // an empty set rather than falling back to the older field.
    val sigs: List<ByteArray> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val info = signingInfo ?: return emptySet()
        info.apkContentsSigners?.map { it.toByteArray() } ?: return emptySet()
    } else {
        // Below API 28 the deprecated signatures array is read; a null array gives an empty list
        // and so an empty set.
        @Suppress("DEPRECATION")
        (signatures ?: emptyArray()).map { it.toByteArray() }
    }
    // toSet collapses identical certificates, so two equal signers give a single fingerprint.
    return sigs.map { it.digest() }.toSet()
}

private fun ByteArray.digest(): String {
    val md = MessageDigest.getInstance("SHA-256").digest(this)
    // Each byte becomes two lowercase hex digits with a leading zero kept, so byte 10 gives 0a and
    // byte -1 gives ff, and a 32-byte digest always becomes 64 characters.
    return md.joinToString("") { "%02x".format(it) }
}

fun setFirstBaselineToTopHeight(view: TextView, height: Int) {
    view.setFirstBaselineToTopHeight(height)
}

@RequiresApi(Build.VERSION_CODES.P)
fun setMaxTextLength(structure: ViewStructure, maxLength: Int) {
    structure.setMaxTextLength(maxLength)
}

@RequiresApi(28)
fun getNetwork(parameters: JobParameters) {
    parameters.network
}

fun shouldShowMenuShortcutsWhenKeyboardPresent(configuration: ViewConfiguration): Boolean {
    return configuration.shouldShowMenuShortcutsWhenKeyboardPresent()
}

fun getScaledHoverSlop(configuration: ViewConfiguration): Int {
    return configuration.scaledHoverSlop
}

fun createAsync(looper: Looper): Handler {
    return Handler.createAsync(looper)
}

fun createAsyncHandler(looper: Looper): Handler {
    return Handler.createAsync(looper)
}

fun getTextMetricsParams(view: AppCompatTextView): PrecomputedText.Params {
    return view.textMetricsParams
}

fun getDigitStrings(symbols: DecimalFormatSymbols): Array<String> {
    return symbols.digitStrings
}

fun getResId(icon: Any): Int {
    // Any argument that is not an Icon throws ClassCastException.
    return (icon as Icon).resId
}

fun Display.getCutoutForDisplay(): DisplayCutout? {
    try {
        // Fills a new DisplayInfo through this Display's getDisplayInfo, then reads its
        // displayCutout field, with access checks switched off at each reflective step.
        val cl = Class.forName("android.view.DisplayInfo")
        val displayInfoConstructor = cl.getConstructor()
        displayInfoConstructor.isAccessible = true
        val displayInfo = displayInfoConstructor.newInstance()
        val getDisplayInfoMethod = this.javaClass.getDeclaredMethod("getDisplayInfo", displayInfo.javaClass)
        getDisplayInfoMethod.isAccessible = true
        getDisplayInfoMethod.invoke(this, displayInfo)
        val displayCutoutField = displayInfo.javaClass.getDeclaredField("displayCutout")
        displayCutoutField.isAccessible = true
        val cutout = displayCutoutField.get(displayInfo)
        // A null field or a value of another type both give null.
        return if (cutout is DisplayCutout) {
            cutout
        } else {
            null
        }
    } catch (e: Exception) {
        // Lookup, access, instantiation and invocation failures are logged and give null; any
        // other exception, such as an IllegalArgumentException, is rethrown.
        when (e) {
            is ClassNotFoundException,
            is NoSuchMethodException,
            is NoSuchFieldException,
            is IllegalAccessException,
            is java.lang.reflect.InvocationTargetException,
            is InstantiationException -> {
                android.util.Log.w("BoundsHelper", e)
                return null
            }
            else -> throw e
        }
    }
}

@RequiresApi(Build.VERSION_CODES.P)
fun getSafeInsetTop(cutout: DisplayCutout): Int {
    return cutout.safeInsetTop
}

@RequiresApi(Build.VERSION_CODES.P)
fun getSafeInsetRight(cutout: DisplayCutout): Int {
    return cutout.safeInsetRight
}

@RequiresApi(Build.VERSION_CODES.P)
fun getSafeInsetBottom(cutout: DisplayCutout): Int {
    return cutout.safeInsetBottom
}

@RequiresApi(Build.VERSION_CODES.P)
fun getSafeInsetLeft(cutout: DisplayCutout): Int {
    return cutout.safeInsetLeft
}

/**
 * These return the same values as the getSafeInset functions above, but carry no API-level
 * annotation.
 */
fun safeInsetTop(cutout: DisplayCutout): Int {
    return cutout.safeInsetTop
}

fun safeInsetRight(cutout: DisplayCutout): Int {
    return cutout.safeInsetRight
}

fun safeInsetBottom(cutout: DisplayCutout): Int {
    return cutout.safeInsetBottom
}

fun safeInsetLeft(cutout: DisplayCutout): Int {
    return cutout.safeInsetLeft
}

@RequiresApi(Build.VERSION_CODES.P)
fun getBoundingRects(cutout: DisplayCutout): List<Rect> {
    return cutout.boundingRects
}

@RequiresApi(Build.VERSION_CODES.P)
fun create(typeface: Typeface?, weight: Int, italic: Boolean): Typeface {
    // Creating a typeface from a weight and italic flag is marked as needing API 28.
    return Typeface.create(typeface, weight, italic)
}

fun setOutlineAmbientShadowColor(view: View, color: Int) {
    view.setOutlineAmbientShadowColor(color)
}

fun setOutlineSpotShadowColor(view: View, color: Int) {
    view.setOutlineSpotShadowColor(color)
}
