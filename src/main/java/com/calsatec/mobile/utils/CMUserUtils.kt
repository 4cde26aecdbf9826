/*
 * Keeps the signed-in user's session and profile in shared preferences through SharedPrefUtils,
 * exposing each entry as a property whose getter reads and whose setter writes on every access,
 * with no in-memory copy. Plain values are stored as strings or a boolean, while AccountStatus,
 * CMUserSettings and EnterpriseColor are stored as Gson JSON and read back as null when the text
 * is missing or cannot be parsed. removeUserInfo signs out of the provider recorded in signInType
 * and then clears the session entries.
 */
package com.calsatec.mobile.utils

import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.constant.SignInType
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMUserSettings
import com.calsatec.mobile.models.EnterpriseColor
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.gson.Gson

object CMUserUtils {
    const val SIGN_IN_TYPE_KEY = "PREF_SIGN_IN_TYPE"
    /**
     * The read passes SignInType.Clevver.value as the fallback for a missing key, so an unset type
     * is treated as Clevver.
     */
    var signInType: String?
        get() = SharedPrefUtils.getString(
            SIGN_IN_TYPE_KEY,
            SignInType.Clevver.value
        )
        set(signInType) {
        SharedPrefUtils.putString(SIGN_IN_TYPE_KEY, signInType)
    }

    private const val REGISTRATION_ID = "PREF_REGISTRATION_ID"


    var registrationId: String?
        get() {
        return SharedPrefUtils.getString(REGISTRATION_ID)
    }

        set(id) {
        SharedPrefUtils.putString(REGISTRATION_ID, id)
    }

    private const val BOOKING_PRODUCT_ID = "PREF_BOOKING_ID"

    var bookingProductId: String?
        get() {
        return SharedPrefUtils.getString(BOOKING_PRODUCT_ID)
    }

        set(bookingID) {
        SharedPrefUtils.putString(BOOKING_PRODUCT_ID, bookingID)
    }

    private const val ID_TOKEN_PAYMENT_KEY = "PREF_ID_TOKEN_PAYMENT"

    var idTokenPayment: String?
        get() {
        return SharedPrefUtils.getString(ID_TOKEN_PAYMENT_KEY)
    }

        set(idToken) {
        SharedPrefUtils.putString(ID_TOKEN_PAYMENT_KEY, idToken)
    }

    const val SESSION_KEY = "Session-Key"

    var sessionKey: String?
        get() {
        return SharedPrefUtils.getString(
            SESSION_KEY
        )
    }

        set(sessionKey) {
        SharedPrefUtils.putString(
            SESSION_KEY,
            sessionKey
        )
    }

    const val EMAIL_KEY = "PREF_EMAIL"

    var email: String?
        get() {
        return SharedPrefUtils.getString(EMAIL_KEY)
    }

        set(email) {
        SharedPrefUtils.putString(EMAIL_KEY, email)
    }

    const val ENABLE_AUTH0_KEY = "PREF_ENABLE_AUTH0"
    var enableAuth0: Boolean
        get() {
        return SharedPrefUtils.getBoolean(ENABLE_AUTH0_KEY, false)
    }

        set(isEnable) {
        SharedPrefUtils.putBoolean(ENABLE_AUTH0_KEY, isEnable)
    }

    private const val CUSTOMER_INFO_KEY = "PREF_USER_INFO"
    var customerInfo: CMUserSettings?
        get() {
        // A new Gson is built on each read and write; a stored string that fails to parse is
        // logged and read as null but stays in preferences.
        val userInfoStr = SharedPrefUtils.getString(CUSTOMER_INFO_KEY)
        return if (userInfoStr != null) {
            try {
                Gson().fromJson(userInfoStr, CMUserSettings::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

        set(userInfo) {
        // Passing null deletes the key instead of writing anything; the enterpriseColor setter
        // follows the same rule.
        if (userInfo != null) {
            SharedPrefUtils.putString(CUSTOMER_INFO_KEY, Gson().toJson(userInfo))
        } else {
            SharedPrefUtils.deleteKey(CUSTOMER_INFO_KEY)
        }
    }

    private const val CUSTOMER_STATUS_KEY = "PREF_CUSTOMER_STATUS"
    var accountStatus: AccountStatus?
        get() {
        val customerStatusStr = SharedPrefUtils.getString(CUSTOMER_STATUS_KEY)
        return if (customerStatusStr != null) {
            try {
                Gson().fromJson(customerStatusStr, AccountStatus::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    /**
     * Passing null removes the stored value.
     */
        set(customerStatus) {
        if (customerStatus != null) {
            SharedPrefUtils.putString(CUSTOMER_STATUS_KEY, Gson().toJson(customerStatus))
        } else {
            SharedPrefUtils.deleteKey(CUSTOMER_STATUS_KEY)
        }
    }

    private const val ENTERPRISE_COLOR_KEY = "PREF_ENTERPRISE_COLOR"
    var enterpriseColor: EnterpriseColor?
        get() {
        val enterpriseColorJson = SharedPrefUtils.getString(ENTERPRISE_COLOR_KEY)
        return if (enterpriseColorJson != null) {
            try {
                Gson().fromJson(enterpriseColorJson, EnterpriseColor::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

        set(userInfo) {
        if (userInfo != null) {
            SharedPrefUtils.putString(ENTERPRISE_COLOR_KEY, Gson().toJson(userInfo))
        } else {
            SharedPrefUtils.deleteKey(ENTERPRISE_COLOR_KEY)
        }
    }

    fun removeUserInfo() {
        // Drops the PREF_REGISTERED_DEVICE entry, which has no property of its own in this object.
        SharedPrefUtils.deleteKey("PREF_REGISTERED_DEVICE")
        // Both provider checks read signInType before it is reset below, so moving the resets
        // above them would skip the logout. The Google branch signs out only if the application
        // holds a client.
        if (signInType == SignInType.Facebook.value && AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
        if (signInType == SignInType.Google.value && MyApplication.INSTANCE.mGoogleApiClient != null) {
            MyApplication.INSTANCE.mGoogleApiClient!!.signOut()
        }
        LanguageUtil.setLanguage(null)
        // Clears the sign-in type, account status, profile, session key and email; registrationId,
        // bookingProductId, idTokenPayment, enableAuth0 and enterpriseColor keep their stored
        // values.
        signInType = null
        accountStatus = null
        customerInfo = null
        sessionKey = null
        email = null
    }

}
