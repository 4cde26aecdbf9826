/*
 * Wraps four account endpoints: registration status, register, login and social login. Each one
 * passes its path and request to BaseBusiness. On success it copies the session key, email,
 * sign-in type or parsed account data into the shared CMUserUtils state before calling result, so
 * later code reads the signed-in user from there.
 */
package com.calsatec.mobile.business

import android.app.Activity
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.SignInType
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMUserSettings
import com.calsatec.mobile.utils.CMUserUtils

object AuthenticateBusiness {

    fun callAPICheckAccountRegistration(context: Activity, result: (Boolean, BaseResponse?) -> Unit) {
        val apiRequestPath = "api/get_registration_status"
        BaseBusiness.defaultExecute(
            context,
            apiRequestPath,
            null,
            AccountStatus::class.java
        ) { success, message ->
            if (success) {
                // A success whose result is not an AccountStatus is reported as a failure, and the
                // stored status is left unchanged.
                val resp = message?.result as? AccountStatus
                if (resp != null) {
                    CMUserUtils.accountStatus = resp
                    result(true, message)
                }else {
                    result(false, message)
                }
            } else {
                result(false, message)
            }
        }
    }

    fun createAccount(context: Activity, request: SignInRequest, result: (Boolean, BaseResponse?) -> Unit) {
        val apiRequestPath = "api/register"
        // Unlike the other calls, this one builds BaseBusiness with no result class and starts it
        // with execute.
        val businessLogic = BaseBusiness(context, apiRequestPath,
            request){ success, message ->
            if (success) {
                CMUserUtils.sessionKey = message!!.session_key
                CMUserUtils.email = request.email
                result(true, message)

            } else {
                result(false, message)
            }
        }
        businessLogic.execute()
    }

    fun login(context: Activity, request: SignInRequest, result: (Boolean, BaseResponse?) -> Unit) {
        val apiRequestPath = "api/login"
        BaseBusiness.defaultExecute(
            context,
            apiRequestPath,
            request,
            CMUserSettings::class.java
        ) { success, message ->
            if (success) {
                // With Auth0 enabled, the session key and email are not stored here, but the
                // sign-in type and customer info still are.
                if (!CMUserUtils.enableAuth0) {
                    CMUserUtils.sessionKey = message!!.session_key
                    CMUserUtils.email = request.email
                }
                CMUserUtils.signInType = SignInType.Clevver.value
                // This becomes null if the result is not a CMUserSettings.
                CMUserUtils.customerInfo = message!!.result as? CMUserSettings
                result(true, message)
            } else {
                result(success, message)
            }
        }
    }

    fun socialSignIn(context: Activity, request: SignInRequest, result: (Boolean, BaseResponse?) -> Unit) {
        val apiRequestPath = "api/social_login"
        BaseBusiness.defaultExecute(
            context,
            apiRequestPath,
            request,
            CMUserSettings::class.java
        ) { success, message ->
            if (success) {
                CMUserUtils.sessionKey = message!!.session_key
                CMUserUtils.email = request.email
                CMUserUtils.customerInfo = message.result as? CMUserSettings
                // The sign-in type comes from the request's client field rather than the fixed
                // Clevver value that login uses.
                CMUserUtils.signInType = request.client
                result(true, message)
            } else {
                result(success, message)
            }
        }
    }

}
