package com.calsatec.mobile

import android.app.Activity
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): the API stand-in, then the manifest's launcher activity under
 * Robolectric, following the app from screen to screen while each opens the next. Prints each
 * screen's class and texts (and any dialog), and writes target/start.png of the last screen.
 * -Dstart.signedIn=true starts with a stored session. The host's services are played here: Play
 * reports the feature module installed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class StartApp {
    @Test
    fun start() {
        AppHarness.startApi().use { api ->
            if (System.getProperty("start.signedIn") == "true") AppHarness.signIn(api)
            val app = RuntimeEnvironment.getApplication()
            // the host's part: Play has the feature module installed (the package's split names)
            AppHarness.installFeatureModule()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var last: Activity? = null
            var screens = 0
            // The cap of five screens stops the walk if screens keep opening one another.
            while (intent != null && screens < 5) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Activity>
                // setup() takes the activity through create, start and resume, so the first
                // screen's work has begun before idling.
                last = Robolectric.buildActivity(cls, intent).setup().get()
                screens++
                AppHarness.idleUntilQuiet(api)
                show(last)
                // follow the app's own screens; other intents (permission requests, ...) are the host's
                intent = generateSequence { AppHarness.nextStarted() }.firstOrNull { it.component?.packageName == app.packageName }
            }
            last?.let { AppHarness.png(it.window.decorView, File("target/start.png")) }
            println("== wrote target/start.png")
        }
    }

    private fun show(activity: Activity) {
        println("== screen: ${activity.javaClass.name}")
        AppHarness.texts(activity.window.decorView).forEach { println("   $it") }
        AppHarness.latestDialog()?.let { dialog ->
            println("== dialog:")
            AppHarness.texts(dialog.window!!.decorView).forEach { println("   $it") }
        }
    }
}
