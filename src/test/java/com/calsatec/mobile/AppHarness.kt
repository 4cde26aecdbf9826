package com.calsatec.mobile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.standin.ApiStandIn
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/** Runs the app as its host would: against the API stand-in, with the paused main looper let run. */
object AppHarness {
    /**
     * Starts the API stand-in and points ConfigApp.BASE_URL at it. Also creates Picasso's content
     * provider, which Android creates at the process start and Robolectric only on first use.
     */
    fun startApi(): ApiStandIn = ApiStandIn().also {
        System.setProperty("calsatec.base_url", it.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        // Acquiring a client creates the provider; the client is closed at once because only that
        // creation is needed. No such provider gives null, which is ignored.
        app.contentResolver.acquireContentProviderClient(app.packageName + ".com.squareup.picasso")?.close()
    }

    /** Signs the stand-in's customer in, as a stored session would have it. */
    fun signIn(api: ApiStandIn) {
        val customer = api.state.customers[0].asJsonObject
        CMUserUtils.sessionKey = api.state.newSession(customer)
        CMUserUtils.email = customer["email"].asString
    }

    /** Plays Play's part as host: the feature module is installed (the package's split names). */
    fun installFeatureModule() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).splitNames =
            arrayOf(app.getString(R.string.clevver_module_feature))
    }

    /** Lets the main looper run until [done] holds (network answers arrive on it), at most [millis]. */
    fun idleUntil(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (true) {
            // idle runs only what is due now; answers posted later from network threads need
            // another pass, hence the loop.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // Checked after done, so a condition met on the last pass still counts.
            if (System.currentTimeMillis() > deadline) return false
            Thread.sleep(20)
        }
    }

    /** Lets the main looper run until [api] has had no call for [quietMillis]. */
    fun idleUntilQuiet(api: ApiStandIn, quietMillis: Long = 600, millis: Long = 15_000) {
        // -1 matches no real count, so the first check always restarts the quiet time.
        var count = -1
        var since = System.currentTimeMillis()
        idleUntil(millis) {
            val now = synchronized(api.calls) { api.calls.size }
            if (now != count) { count = now; since = System.currentTimeMillis() }
            // E.g. with 600 ms: done once the call count has stayed the same for over 600 ms, or
            // given up after 15 s.
            System.currentTimeMillis() - since > quietMillis
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup()

    /** The activity the app started last (from any activity), or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Lets the app run until it starts an activity, and returns that intent. */
    fun waitForStarted(millis: Long = 10_000): Intent {
        var started: Intent? = null
        idleUntil(millis) { started = nextStarted(); started != null }
        return started ?: throw AssertionError("no activity was started")
    }

    /** Taps [view] as a finger would, once the screen is laid out: it has to be on screen, with a size. */
    fun tap(view: View) {
        // Layout runs on the main looper, so it is idled first to give views their sizes.
        shadowOf(Looper.getMainLooper()).idle()
        // performClick alone would also click hidden or zero-sized views; this keeps taps to what
        // a user could reach.
        assertTrue("${view.resources.getResourceEntryName(view.id)} is not on screen with a size",
            view.isShown && view.width > 0 && view.height > 0)
        view.performClick()
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts of the dialog on screen (none when no dialog shows). */
    fun dialogTexts(): List<String> = latestDialog()?.window?.decorView?.let { texts(it) } ?: emptyList()

    /** The texts a view tree shows, in order. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // INVISIBLE and GONE subtrees are skipped.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    fun png(view: View, file: File) {
        // A view not laid out yet has width 0, which createBitmap rejects, so at least 1x1.
        val width = view.width.coerceAtLeast(1)
        val height = view.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless and ignores the quality value.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
