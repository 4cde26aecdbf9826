// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk), which no package registry
// serves. It has only the members this app calls (none on this type).
package com.freshchat.consumer.sdk

/**
 * The loader Freshchat's screens would load images with.
 */
interface FreshchatImageLoader
