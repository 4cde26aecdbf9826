/*
 * Drives the launch screen. It may take a session from the launching intent's extras, sets up
 * Freshchat, refreshes the language list for a signed-in user when the saved date differs from
 * today, and asks the server for the current app version. An outdated install gets an optional or
 * forced update prompt. Otherwise, or when the version call fails, checkEnterprise loads
 * enterprise colours for enterprise builds, and goNextScreen then routes by whether a session key
 * exists.
 */
package com.calsatec.mobile.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.InformationBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ActivitySplashBinding
import com.calsatec.mobile.models.CMAppVersion
import com.calsatec.mobile.models.EnterpriseColor
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DateTimeUtil
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.SharedPrefUtils
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatImageLoader
import com.freshchat.consumer.sdk.j.af

class SplashActivity : BaseActivity<ActivitySplashBinding>({ActivitySplashBinding.inflate(it)}) {
    private fun callAPIGetColor() {
        BaseBusiness.defaultExecute(
            this,
            "api/get_mobile_color_list",
            BaseRequest(),
            EnterpriseColor::class.java
        ) { success, response ->
            if (success) {
                // as? leaves the colour null when the result is of another type.
                CMUserUtils.enterpriseColor = response!!.result as? EnterpriseColor
            }
            // Runs whether or not the colour request succeeded, so a failed request still leaves
            // the splash screen.
            goNextScreen()
        }
    }

    private fun checkEnterprise() {
        if (Constants.isEnterpriseMail) {
            callAPIGetColor()
        } else {
            goNextScreen()
        }
    }

    // Without a session, enterprise builds skip the introduction and go straight to sign-in, and
    // finish drops the splash from the back stack; with a session, gotoMailBox takes over.
    private fun goNextScreen() {
        if (CMUserUtils.sessionKey == null) {
            if (Constants.isEnterpriseMail) {
                startActivity(Intent(this@SplashActivity, SignInActivity::class.java))
            } else {
                startActivity(Intent(this@SplashActivity, IntroduceActivity::class.java))
            }
            finish()
        } else {
            gotoMailBox()
        }
    }

    override fun loadProcessType() {
        supportActionBar?.hide()
        // Extras are read only when no session is held, so an existing session is never replaced
        // by one from the intent.
        if (CMUserUtils.sessionKey == null) {
            val extras = intent.extras
            val token = extras?.getString("Session-Key")
            if (token != null) {
                CMUserUtils.sessionKey = token
                // The !! on extras cannot fail here, because token came from these same non-null
                // extras.
                CMUserUtils.email = intent.extras!!.getString("PREF_EMAIL")
                CMUserUtils.enableAuth0 = intent.extras!!.getBoolean("PREF_ENABLE_AUTH0")
                CMUserUtils.signInType = intent.extras?.getString("PREF_SIGN_IN_TYPE")
            }
        }
        // Any exception from Freshchat setup, including a failed !! assertion on the next line, is
        // printed and ignored so startup continues.
        try {
            val imageLoader: FreshchatImageLoader = af.aw(this)!!
            Freshchat.setImageLoader(imageLoader)
            val freshchatConfig =
                FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY")
            Freshchat.getInstance(this).init(freshchatConfig)
        } catch (e2: java.lang.Exception) {
            e2.printStackTrace()
        }
    }

    override fun reloadData() {
        val currentDate = DateTimeUtil.format(DateTimeUtil.calendarToday, "ddMMyyyy")
        val dateSaved = SharedPrefUtils.getString("PREF_DATE_SAVED_LANGUAGE")
        // The fetch runs only for a signed-in user, and only when the stored ddMMyyyy string is
        // missing or differs from today's.
        if (CMUserUtils.sessionKey != null && (dateSaved == null || currentDate.compareTo(dateSaved) != 0)) {
            InformationBusiness.getLanguage(this)
        }
        BaseBusiness.defaultExecute(
            this,
            "api/get_app_version",
            BaseRequest(),
            CMAppVersion::class.java
        ) { success, response ->
            if (success) {
                // A successful response whose result is not a CMAppVersion gets no update handling
                // and goes on to checkEnterprise.
                val success = response!!.result is CMAppVersion
                if (!success) {
                    checkEnterprise()
                    return@defaultExecute
                }
                val cmAppVersion = response.result as CMAppVersion
                // Only enable_auth equal to 1 sets the flag to true; any other value sets it to
                // false.
                CMUserUtils.enableAuth0 = (cmAppVersion.enable_auth == 1)
                if (DeviceUtil.getAppVersion() < cmAppVersion.version!!) {
                    // A missing flag or any value other than 1 makes the update optional. Choosing
                    // update opens the store without going on to the next screen; cancel goes on
                    // through checkEnterprise.
                    if (cmAppVersion.required_update_flag == null || cmAppVersion.required_update_flag!! != 1) {
                        CMDialogUtil.showConfirmDialog(
                            this@SplashActivity,
                            0,
                            LanguageUtil.getString(R.string.msg_new_version),
                            R.string.update, R.string.cancel
                        ) { success ->
                            if (success) {
                                // The market: URI needs a store app to handle it; if none does,
                                // ActivityNotFoundException falls back to the web URL.
                                try {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=$packageName")
                                        )
                                    )
                                } catch (anfe: ActivityNotFoundException) {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                        )
                                    )
                                }
                            } else {
                                checkEnterprise()
                            }
                        }
                    } else {
                        // This dialog's only action opens the store, and no path here calls
                        // checkEnterprise, so startup does not go on from the splash screen.
                        CMDialogUtil.showSimpleDialog(this@SplashActivity, R.string.msg_new_version_require) {
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$packageName")
                                    )
                                )
                            } catch (anfe: ActivityNotFoundException) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                    )
                                )
                            }
                        }
                    }
                } else {
                    checkEnterprise()
                }
            } else {
                // A failed version request still goes on to the next screen.
                checkEnterprise()
            }
        }
    }
}
