/*
 * Receives Firebase Cloud Messaging pushes and device tokens. Freshchat messages go to the
 * Freshchat SDK. Other messages that carry a notification block become one system notification on
 * channel "1"; tapping it opens MailboxActivity with the payload as a JSON extra. A new token is
 * passed to Freshchat and to sendRegistrationToServer, which posts it to api/register_device.
 * Registration state lives in the PREF_REGISTERED_DEVICE preference and in
 * CMUserUtils.registrationId.
 */
package com.calsatec.mobile.gcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.RegisterDeviceRequest
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.SecurePreferences
import com.calsatec.mobile.utils.SharedPrefUtils
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private fun sendNotification(notification: RemoteMessage.Notification) {
        try {
            val intent = Intent(this, MailboxActivity::class.java)
            // With CLEAR_TOP and SINGLE_TOP, an existing MailboxActivity receives the intent and
            // the activities above it are closed, instead of a second copy being started.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("CMNotification", Gson().toJson(notification))

            // The request code is fixed at 10 and FLAG_UPDATE_CURRENT is set, so each new
            // notification overwrites the extras of the same PendingIntent; tapping an older
            // notification opens with the latest payload.
            val pendingIntent =
                PendingIntent.getActivity(
                    this, 10, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            // The channel id "1" must match the channel that showNotification creates.
            val notificationBuilder = NotificationCompat.Builder(this, "1")
            notificationBuilder.setContentIntent(pendingIntent)

            showNotification(notificationBuilder, notification.title, notification.body)
        } catch (e: Exception) {
            DebugLog.d("Exception notification: ${e.localizedMessage}")
            showNotification(
                NotificationCompat.Builder(this, "1"),
                notification.title,
                notification.body
            )
        }
    }

    private fun showNotification(
        notificationBuilder: NotificationCompat.Builder,
        title: String?,
        message: String?
    ) {
        // A missing title falls back to the app name; the body may stay null.
        notificationBuilder.setContentTitle(title ?: getString(R.string.app_name))
        notificationBuilder.setContentText(message)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSmallIcon(R.drawable.icon_notification)
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        notificationBuilder.color = MyApplication.INSTANCE.getColor(R.color.colorPrimary)

        val systemService = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since Android 8 a notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this for each notification is harmless.
            systemService.createNotificationChannel(NotificationChannel("1", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The fixed id 0 makes each notification replace the previous one, so at most one from
        // this service is shown at a time.
        systemService.notify(0, notificationBuilder.build())
    }


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Checked first, and the method returns, so a Freshchat push is never also shown as a
        // generic notification.
        if (Freshchat.isFreshchatNotification(remoteMessage.data)) {
            Freshchat.handleFcmMessage(this, remoteMessage)
            return
        }
        // Data-only messages have no notification block and show nothing here.
        remoteMessage.notification?.let { notification ->
            sendNotification(notification)
        }
    }

    /**
     * Called if FCM generates a new registration token.
     *
     * @param token The new token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        DebugLog.d("DEVICE TOKEN: $token")

        sendRegistrationToServer(MyApplication.INSTANCE, token)
        Freshchat.getInstance(this).setPushRegistrationToken(token)
    }

    companion object {
        /**
         * On an emulator no request is made, but the token is still stored. Otherwise, a request
         * is sent when the device was not marked registered or the token differs, but only while a
         * session key exists. A failed request or a missing session leaves the flag false, so a
         * later call tries again.
         */
        fun sendRegistrationToServer(
            context: Context,
            token: String?
        ) {
            if (!DeviceUtil.isEmulator(context)) {
                // equals with ignoreCase false is an exact match; a null stored id against a
                // non-null token counts as changed, and two nulls count as unchanged.
                val changed = !CMUserUtils.registrationId.equals(token, false)

                if (!SharedPrefUtils.getBoolean("PREF_REGISTERED_DEVICE", false) || changed) {
                    if (CMUserUtils.sessionKey != null) {
                        val request = RegisterDeviceRequest()
                        request.push_id = token
                        request.mobile_device_id = SecurePreferences.getDeviceSerialNumber(context)
                        BaseBusiness.defaultExecute(
                            null,
                            "api/register_device",
                            request
                        ) { success, response ->
                            if (success) {
                                DebugLog.i("\n\nRegistered device!!!\n\n")
                                SharedPrefUtils.putBoolean("PREF_REGISTERED_DEVICE", true)
                            } else
                                SharedPrefUtils.putBoolean("PREF_REGISTERED_DEVICE", false)
                        }
                    } else {
                        SharedPrefUtils.putBoolean("PREF_REGISTERED_DEVICE", false)
                    }
                } else {
                    SharedPrefUtils.putBoolean("PREF_REGISTERED_DEVICE", false)
                }
            }
            // The token is stored before the asynchronous request finishes, so a second call with
            // the same token right after sees no change.
            CMUserUtils.registrationId = token
        }
    }

}
