// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the build's
// registry does not serve. It has only the members this app calls.
package com.google.firebase.messaging

import android.os.Bundle

/**
 * A received FCM message, read from the extras FCM delivers it in: the notification part under
 * "gcm.notification.*" (or "gcm.n.*") keys, the data part as the other string extras.
 */
class RemoteMessage(bundle: Bundle) {

    /** The data payload, without FCM's own keys. */
    val data: Map<String, String>

    /** The notification payload, or null for a data-only message. */
    val notification: Notification?

    init {
        val payload = HashMap<String, String>()
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            if (value is String && !isReservedKey(key)) {
                payload[key] = value
            }
        }
        data = payload

        val title = notificationValue(bundle, "title")
        val body = notificationValue(bundle, "body")
        notification = if (title != null || body != null) Notification(title, body) else null
    }

    class Notification(val title: String?, val body: String?)

    private companion object {
        fun isReservedKey(key: String): Boolean {
            return key.startsWith("google.") || key.startsWith("gcm.") || key == "from" ||
                key == "message_type" || key == "collapse_key"
        }

        fun notificationValue(bundle: Bundle, name: String): String? {
            return bundle.getString("gcm.n.$name") ?: bundle.getString("gcm.notification.$name")
        }
    }
}
