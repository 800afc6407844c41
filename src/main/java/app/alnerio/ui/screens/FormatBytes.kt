package app.alnerio.ui.screens

import java.util.Locale

/** Size in binary units with one decimal above bytes, e.g. 1536 → "1.5 KB". */
fun formatBytes(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val units = listOf("KB", "MB", "GB", "TB")
    var value = bytes / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    return String.format(Locale.ROOT, "%.1f %s", value, units[unit])
}

@JvmName("formatBytesOf")
fun Long.formatBytes(): String = formatBytes(this)
