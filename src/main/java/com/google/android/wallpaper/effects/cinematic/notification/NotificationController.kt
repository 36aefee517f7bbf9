/*
 * Posts a notification that, when tapped, opens the wallpaper-setting screen of the wallpaper
 * picker package and tags the launch with a source extra. The public send method first registers
 * the "backup-restore" channel, then builds a PendingIntent and a notification on that same
 * channel id and posts it. The channel id string must stay identical in both methods, or the
 * notification targets a channel that does not exist.
 */
package com.google.android.wallpaper.effects.cinematic.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.android.wallpaper.effects.R

/** A controller class for sending notifications. */
class NotificationController {
  /** Sends a notification that opens the wallpaper picker after a backup and restore event. */
  fun sendNotificationForLaunchWallpaperPicker(context: Context) {
    // On Android 8.0 and later a notification posted to an unregistered channel is not shown, so
    // the channel is created before posting.
    createNotificationChannel(context)

    val intent = Intent(Intent.ACTION_SET_WALLPAPER)
      .addCategory(Intent.CATEGORY_DEFAULT)
      .setPackage("com.google.android.apps.wallpaper")
      .putExtra("com.android.wallpaper.LAUNCH_SOURCE", "app_launched_effect")
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and refreshes
    // its extras, while FLAG_IMMUTABLE prevents the intent from being changed by whoever sends it.
    val pendingIntent =
      PendingIntent.getActivity(
        context,
        0,
        intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      )
    val builder =
      NotificationCompat.Builder(context, "backup-restore")
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(context.getString(R.string.backup_restore_title))
        .setContentText(context.getString(R.string.backup_restore_description))
        .setAutoCancel(true)
        .setStyle(
          NotificationCompat.BigTextStyle()
            .bigText(
              context.getString(
                R.string.backup_restore_content_block,
                context.getString(R.string.backup_restore_description)
              )
            )
        )
        .setContentIntent(pendingIntent)

    val notificationManager = NotificationManagerCompat.from(context)
    // The fixed id 1 means a later call replaces the earlier notification instead of adding a
    // second one.
    notificationManager.notify(1, builder.build())
  }

  /**
   * Callers may override the channel's display name; by default it comes from a string resource.
   */
  fun createNotificationChannel(
    context: Context,
    name: String = context.getString(R.string.backup_restore_channel_name)
  ) {
    val importance = NotificationManager.IMPORTANCE_DEFAULT
    val channel =
      NotificationChannel("backup-restore", name, importance)
        .apply { description = context.getString(R.string.backup_restore_channel_description) }

    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)
  }
}
