package com.calsatec.mobile

import android.app.Application
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class MyApplication : Application() {
    /** The Google sign-in client of the last Google sign-in, signed out with the session. */
    var mGoogleApiClient: GoogleSignInClient? = null

    override fun onCreate() {
        super.onCreate()
        // Set before the SDK setup below so that everything started afterwards can reach the
        // application through INSTANCE.
        INSTANCE = this
        // Facebook Login and app events need the SDK set up (app id from the manifest's meta-data).
        FacebookSdk.sdkInitialize(this)
    }

    companion object {
        /**
         * lateinit, so a read before onCreate throws instead of returning null.
         */
        lateinit var INSTANCE: MyApplication
    }
}
