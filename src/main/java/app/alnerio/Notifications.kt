/*
 * Registers the "updates" notification channel at default importance, named with the nav_updates
 * string.
 */
package app.alnerio

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

const val UPDATES_CHANNEL_ID = "updates"

/** Creates the channel the updates-available notification is posted to. */
fun ensureChannel(context: Context) {
    // Registering an existing id again is allowed and only refreshes its name.
    val channel = NotificationChannelCompat.Builder(UPDATES_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
        .setName(context.getString(R.string.nav_updates))
        .build()
    NotificationManagerCompat.from(context).createNotificationChannel(channel)
}
