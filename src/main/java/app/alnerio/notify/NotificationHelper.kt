/*
 * Posts the single updates-available notification, whose tap opens MainActivity and then removes
 * the notification.
 */
package app.alnerio.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.alnerio.MainActivity
import app.alnerio.R
import app.alnerio.UPDATES_CHANNEL_ID

object NotificationHelper {
    /**
     * A fixed id means each new post replaces the one shown before instead of adding another.
     */
    const val UPDATES_NOTIFICATION_ID = 1002

    fun notifyUpdatesAvailable(context: Context, count: Int) {
        // NEW_TASK lets the activity start from a non-activity context. CLEAR_TOP removes
        // activities above an existing MainActivity.
        val intent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions. UPDATE_CURRENT
        // keeps one PendingIntent for request code 0 and refreshes its extras.
        val pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // count is passed twice: once to pick the plural form and once as the format argument, so
        // 3 gives the "other" form with 3 in the text.
        val notification = NotificationCompat.Builder(context, UPDATES_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_app_placeholder)
            .setContentTitle(context.resources.getQuantityString(R.plurals.updates_available, count, count))
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        // Without the notification permission the post is refused; nothing else is done then.
        try {
            NotificationManagerCompat.from(context).notify(UPDATES_NOTIFICATION_ID, notification)
        } catch (_: SecurityException) {
        }
    }
}
