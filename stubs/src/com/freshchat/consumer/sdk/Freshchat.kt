// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk), which no package registry
// serves. It has only the members this app calls. No Freshchat screens or servers exist here:
// the SDK's state is kept in memory, and a request to show a screen is recorded in lastShown.
package com.freshchat.consumer.sdk

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

class Freshchat private constructor(private val context: Context) {

    /** The config passed to init, or null before init. */
    var config: FreshchatConfig? = null
        private set

    /** The FCM token given with setPushRegistrationToken. */
    var pushToken: String? = null
        private set

    /** The Freshchat push messages handed over with handleFcmMessage since the last resetUser. */
    val receivedMessages = mutableListOf<RemoteMessage>()

    /** The screen last asked for: SCREEN_FAQS or SCREEN_CONVERSATIONS, null if none. */
    var lastShown: String? = null
        private set

    /** The options of the last showFAQs call. */
    var lastFaqOptions: FaqOptions? = null
        private set

    fun init(config: FreshchatConfig) {
        this.config = config
    }

    fun setPushRegistrationToken(token: String) {
        pushToken = token
    }

    companion object {
        const val SCREEN_FAQS = "faqs"
        const val SCREEN_CONVERSATIONS = "conversations"

        /** Data key and value that mark a push message as sent by Freshchat (this stand-in's own marker). */
        private const val SOURCE_KEY = "source"
        private const val SOURCE_FRESHCHAT = "freshchat"

        private var instance: Freshchat? = null
        private var loader: FreshchatImageLoader? = null

        /** The loader set with setImageLoader. */
        val imageLoader: FreshchatImageLoader?
            get() = loader

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): Freshchat {
            return instance ?: Freshchat(context.applicationContext).also { instance = it }
        }

        @JvmStatic
        fun setImageLoader(imageLoader: FreshchatImageLoader) {
            loader = imageLoader
        }

        @JvmStatic
        fun isFreshchatNotification(data: Map<String, String>): Boolean {
            return data[SOURCE_KEY] == SOURCE_FRESHCHAT
        }

        @JvmStatic
        fun handleFcmMessage(context: Context, remoteMessage: RemoteMessage) {
            getInstance(context).receivedMessages.add(remoteMessage)
        }

        @JvmStatic
        fun showFAQs(context: Context, faqOptions: FaqOptions) {
            val freshchat = getInstance(context)
            freshchat.lastFaqOptions = faqOptions
            freshchat.lastShown = SCREEN_FAQS
        }

        @JvmStatic
        fun showConversations(context: Context) {
            getInstance(context).lastShown = SCREEN_CONVERSATIONS
        }

        /**
         * Forgets the current user's conversation; the app config and push token stay.
         */
        @JvmStatic
        fun resetUser(context: Context) {
            getInstance(context).receivedMessages.clear()
        }
    }
}
