package com.calsatec.mobile

import android.app.Application
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class MyApplication : Application() {
    /** The Google sign-in client of the last Google sign-in, signed out with the session. */
    var mGoogleApiClient: GoogleSignInClient? = null

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
    }

    companion object {
        lateinit var INSTANCE: MyApplication
    }
}
