package com.calsatec.mobile

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.gcm.MyFirebaseMessagingService
import com.calsatec.mobile.utils.SecurePreferences
import com.calsatec.standin.ApiStandIn
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages and device registration, with the service run as its host runs it. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private lateinit var api: ApiStandIn
    /**
     * A getter, not a stored value: each read builds and creates a new service, so successive
     * calls in one test never share an instance.
     */
    private val service get() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Before
    fun setUp() {
        api = AppHarness.startApi()
    }

    @After
    fun tearDown() = api.close()

    @Test
    fun aNewTokenRegistersTheDeviceOnceWithASession() {
        service.onNewToken("token-before-sign-in")
        // Lets any queued registration finish before the check, so an asynchronous call would
        // already be recorded here.
        AppHarness.idleUntilQuiet(api)
        assertTrue(api.calls("api/register_device").isEmpty())

        AppHarness.signIn(api)
        service.onNewToken("token-1")
        AppHarness.idleUntilQuiet(api)
        val serial = SecurePreferences.getDeviceSerialNumber(MyApplication.INSTANCE)
        // Exactly one device, under the serial the app stores, carrying the latest token.
        assertEquals(mapOf(serial to "token-1"), api.state.devices)

        // The same token again must not register a second time: the count stays at the single call
        // made after sign-in.
        service.onNewToken("token-1")
        AppHarness.idleUntilQuiet(api)
        assertEquals(1, api.calls("api/register_device").size)
    }

    @Test
    fun aMessageIsShownAndOpensTheMailbox() {
        // A message with both data and a notification part must post a notification that shows the
        // title and body as given.
        service.onMessageReceived(RemoteMessage(mapOf("kind" to "scan"), RemoteMessage.Notification("New mail", "A letter arrived")))
        val manager = MyApplication.INSTANCE.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New mail", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("A letter arrived", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MailboxActivity::class.java.name, opens.component!!.className)

        // A message marked as coming from Freshchat: no second notification is posted, and it
        // reaches Freshchat instead.
        val chat = RemoteMessage(mapOf("source" to "freshchat"), RemoteMessage.Notification("Support", "Hi"))
        service.onMessageReceived(chat)
        assertEquals(1, shadowOf(manager).allNotifications.size)
        assertTrue(Freshchat.getInstance(MyApplication.INSTANCE).receivedMessages.contains(chat))
    }
}
