// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk), which no package registry
// serves. It has only the members this app calls.
package com.freshchat.consumer.sdk

/**
 * The app id and key Freshchat is set up with.
 */
class FreshchatConfig(val appId: String, val appKey: String)
