// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the build's
// registry does not serve. It has only the members this app calls.
package com.google.firebase.messaging

/** A received message: its data payload and, unless it is data-only, its notification part. */
class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {

    class Notification(val title: String?, val body: String?)
}
