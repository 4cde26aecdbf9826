// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the build's
// registry does not serve. It has only the members this app calls, plus the start-command entry
// through which FCM hands messages and tokens to the service.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    /**
     * Called for each message delivered to the app. Subclasses handle it; the base keeps nothing.
     */
    open fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Base behaviour of the SDK: no handling.
    }

    /**
     * Called when FCM issues a new registration token. Subclasses send it on; the base keeps
     * nothing.
     */
    open fun onNewToken(token: String) {
        // Base behaviour of the SDK: no handling.
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
            ACTION_NEW_TOKEN -> intent.getStringExtra(EXTRA_TOKEN)?.let { onNewToken(it) }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    /** Not bindable: FCM starts the service with an intent per event. */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
        const val EXTRA_TOKEN = "token"
    }
}
