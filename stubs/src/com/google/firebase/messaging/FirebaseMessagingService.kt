// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the build's
// registry does not serve. It has only the members this app calls; no messages arrive from outside:
// the host (a test) creates the service and hands it messages and tokens.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    /** Called for each message delivered to the app. Subclasses handle it. */
    open fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

    /** Called when a new registration token is issued. Subclasses send it on. */
    open fun onNewToken(token: String) {
    }

    /** Not bindable. */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
