// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk), which no package registry
// serves: `af` is one of its internal (obfuscated) classes. It has only the members this app calls.
package com.freshchat.consumer.sdk.j

import android.content.Context
import com.freshchat.consumer.sdk.FreshchatImageLoader

@Suppress("ClassName")
object af {
    /**
     * The SDK's default image loader, bound to the application context.
     */
    @JvmStatic
    fun aw(context: Context): FreshchatImageLoader? {
        return DefaultImageLoader(context.applicationContext)
    }

    private class DefaultImageLoader(val context: Context) : FreshchatImageLoader
}
