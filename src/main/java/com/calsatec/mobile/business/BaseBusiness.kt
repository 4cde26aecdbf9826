/*
 * Sends one API call through a single app-wide Volley queue and hands the parsed result back
 * through a (success, BaseResponse) callback. The constructor flattens the request object into a
 * string map with Gson. execute, upLoadFile or download then sends that map to BASE_URL plus the
 * path, with headers from getHeaderParams. Failed responses pass through handleAPIResponseErrors,
 * which may show a dialog, sign the user out or open the prepayment screen before the callback
 * gets false. Only execute sets the progress and popup flags, so upLoadFile and download use
 * whatever values those fields already hold; methodGet must be set before any send.
 */
package com.calsatec.mobile.business

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.request.InputStreamVolleyRequest
import com.calsatec.mobile.business.request.VolleyMultipartRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.APIConstants
import com.calsatec.mobile.constant.APIErrorCode
import com.calsatec.mobile.constant.SignInType
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMLoadingView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileInputStream
import java.net.URLEncoder
import java.util.HashMap

/**
 * One instance serves one call: its parameter map, path, response type and callback are fixed at
 * construction, and each send method reads them when it runs.
 */
class BaseBusiness(
        context: Activity?,
        businessPath: String,
        request: Any? = null,
        cls: Class<*>? = null,
        callBack: ((Boolean, BaseResponse?) -> Unit)? = null) {
    /**
     * When null, no dialog, popup or progress view is shown, and handleAPIResponseErrors skips
     * every screen-specific branch.
     */
    private val mContext = context
    private val functionAPI = businessPath
    /**
     * When null, a successful result is left as the raw Gson JsonElement instead of being
     * converted.
     */
    private val responseClass = cls
    private val mListener = callBack
    companion object {
        /**
         * One queue built on the application object is shared by every instance, so requests
         * outlive the activity that started them.
         */
        private val requestQueue = Volley.newRequestQueue(MyApplication.INSTANCE)
        /**
         * Uses execute's defaults: progress shown and auto-dismissed, popups on failure, none on
         * success, and POST because methodGet cannot be set here.
         */
        fun defaultExecute(context: Activity?, businessPath: String, request: Any? = null, cls: Class<*>? = null, callBack: ((Boolean, BaseResponse?) -> Unit)? = null) {
            BaseBusiness(context, businessPath, request, cls, callBack).execute()
        }

        // Same call with the response type named as a type argument.
        @JvmName("defaultExecuteTyped")
        fun <T> defaultExecute(context: Activity?, apiPath: String, request: Any? = null, responseClass: Class<T>? = null, responseListener: ((Boolean, BaseResponse?) -> Unit)? = null) =
            defaultExecute(context = context, businessPath = apiPath, request = request, cls = responseClass, callBack = responseListener)

        /**
         * Example: with session key k, Auth0 enabled and a Clevver sign-in, the header is
         * "Authorization: Bearer k"; any other sign-in sends "Session-Key: k"; with no key only
         * app-key and app-code are sent.
         */
        fun getHeaderParams(): MutableMap<String, String> {
            val headers = HashMap<String, String>()
            val sessionKey = CMUserUtils.sessionKey
            if (sessionKey != null) {
                if (CMUserUtils.enableAuth0 && CMUserUtils.signInType==SignInType.Clevver.value) {
                    headers["Authorization"] = "Bearer $sessionKey"
                } else {
                    headers["Session-Key"] = sessionKey
                }
            }

            headers["app-key"] = ConfigApp.APP_KEY
            headers["app-code"] = ConfigApp.APP_CODE
            // Only header names are logged, values carry credentials
            DebugLog.d("Header: ${headers.keys}")
            return headers
        }
    }

    private var progressDialog: CMLoadingView? = null
    private var requestParams: MutableMap<String, String> = HashMap()
    /**
     * Chooses the HTTP verb and, for GET, moves the parameters into the query string; Volley sends
     * no body with GET, so that is the only way they reach the server.
     */
    var methodGet = false
    /**
     * Passed to setCancelable on every loading view; it starts false.
     */
    private var canCancel = false

    /**
     * These four flags are overwritten by each execute call before anything else runs.
     */
    private var showProgress = true
    private var autoDismissProgress = true
    private var autoShowPopup = true
    private var showPopUpOnSuccess = false

    init {
        // A null request serializes an empty BaseRequest, so the map holds whatever fields that
        // class serializes to.
        requestParams = getParamsFromClass(request?:BaseRequest())
    }

    /**
     * Returns false after a popup (subject to autoShowPopup); callers then return without invoking
     * the callback at all.
     */
    private fun checkNetwork(): Boolean {
        if (!DeviceUtil.isNetworkConnected()) {
            showPopUp(LanguageUtil.getString(R.string.msg_not_connect_internet))
            return false
        }
        return true
    }

    /**
     * With autoDismissProgress false the view stays up, and nothing in this class hides it later.
     */
    private fun dismissProgressLoading() {
        if (autoDismissProgress) {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
        }
    }

    /**
     * Returns null when the file is missing or reading throws; the stream is closed in either
     * case.
     */
    private fun getBytes(file: File): ByteArray? {
        if (!file.exists()) return null
        var fis: FileInputStream? = null
        return try {
            fis = FileInputStream(file)
            //create file size byte[]
            val bytes = ByteArray(file.length().toInt())
            var offset = 0
            var numRead: Int
            // read may deliver fewer bytes than asked. Example: a 10-byte file read as 6 then 4
            // bytes, after which a zero-length read returns 0 and ends the loop.
            while (fis.read(bytes, offset, bytes.size - offset)
                            .also { numRead = it } > 0) offset += numRead
            //return byte[]
            bytes
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                fis?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Gson round-trips the object through JSON. Null fields are dropped, and numbers and booleans
     * come back as text, so {id:5, note:null} gives {id="5"}. A nested object or array fails to
     * parse and the whole map falls back to empty.
     */
    private fun getParamsFromClass(requestClass: Any): MutableMap<String, String> = try {
        val gson = Gson()
        val data = gson.toJson(requestClass)
        gson.fromJson<MutableMap<String, String>>(data, object : TypeToken<Map<String?, String?>?>() {}.type)
    } catch (e: Exception) {
        HashMap()
    }

    /**
     * Returns true for every STATUS_FAIL response, even for the listed paths where nothing is
     * shown, so callers pass false to the callback. mResponse.url must already hold the path for
     * the exclusion list to match.
     */
    private fun handleAPIResponseErrors(mResponse: BaseResponse): Boolean {
        if (mResponse.status == APIConstants.STATUS_FAIL) {
            if (listOf("api/register_device", "api/get_app_version", "https://secure.pay1.de/client-api/", "api/charge_by_credit_card").contains(mResponse.url)
                    || mContext == null) {
                // No logic
            } else {
                val code = mResponse.code

                if (code == 1014) {
                    CMDialogUtil.showSimpleDialog(mContext, R.string.msg_email_existed)
                } else if (code == 1037) {
                    CMDialogUtil.showSimpleDialog(mContext, R.string.msg_error_not_setup_sync_cloud)
                } else if (code == 9998 || code == APIErrorCode.SessionInvalid) {
                    CMUserUtils.removeUserInfo()
                    // Exact, case-sensitive match on the message text.
                    if(mResponse.message.equals("request is invalid")){
                        if (mContext is BaseActivity<*>) {
                            mContext.recordRegisterActivity("invalid_request_api")
                        }
                    }

                    CMDialogUtil.showInformationDialog(mContext, message = mResponse.message) {
                        val gotoSignInActivity = Intent(mContext, SignInActivity::class.java)
                        gotoSignInActivity.putExtra("SESSION_TIMEOUT", true)
                        mContext.startActivityForResult(gotoSignInActivity, 1)
                    }
                } else if (code == APIErrorCode.PrepaymentCode) {
                    val prePayment: PrePayment
                    // The onboarding order path uses trigger_type 5 with only total_balance. Other
                    // paths fill four cost fields and use 1 for scan requests, 4 for postbox
                    // deletion and 2 otherwise. Missing or non-Double values become 0.0.
                    if (functionAPI == "api/onboarding/submit_order_product") {
                        val responseData = mResponse.result as Map<String, Any>
                        prePayment = PrePayment()
                        prePayment.total_balance = responseData["estimate_cost"] as? Double ?: 0.0
                        prePayment.trigger_type = 5
                    } else {
                        val mValue = mResponse.result as Map<String, Any>
                        //Prepayment details
                        prePayment = PrePayment()
                        prePayment.estimated_cost = mValue["estimated_cost"] as? Double?: 0.0
                        prePayment.open_balance_due = mValue["open_balance_due"] as? Double?: 0.0
                        prePayment.open_balance_this_month = mValue["open_balance_this_month"] as? Double?: 0.0
                        prePayment.other_prepayment_cost = mValue["other_prepayment_cost"] as? Double?: 0.0
                        when (functionAPI) {
                            "api/mailbox/request_scan" -> prePayment.trigger_type = 1
                            "api/delete_postbox" -> prePayment.trigger_type = 4
                            else -> prePayment.trigger_type = 2
                        }
                    }
                    showPrepayment(prePayment)
                } else {
                    showPopUp(mResponse.message)
                }
            }
            return true
        }
        return false
    }

    /**
     * An empty or null message falls back to the generic error text; the popup is skipped when
     * autoShowPopup is off or the activity is gone or finishing.
     */
    private fun showPopUp(msg: String?) {
        var msgTmp = msg
        if (msgTmp.isNullOrEmpty()) msgTmp = LanguageUtil.getString(R.string.unknown_error_msg)
        if (autoShowPopup) {
            if (mContext == null || mContext.isFinishing) return
            CMDialogUtil.showInformationDialog(mContext, message = msgTmp)
        }
    }

    /**
     * Opens with request code 2; the process type is forwarded only when the context is a
     * BaseActivity.
     */
    private fun showPrepayment(prePayment: PrePayment) {
        val intent = Intent(mContext, PrePaymentActivity::class.java)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL", prePayment)
        if (mContext is BaseActivity<*>) {
            intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", mContext.processType)
        }
        mContext!!.startActivityForResult(intent, 2)
    }

    private fun showProgressLoading(loadingMsg: String?) {
        if (!showProgress) return
        if (mContext == null || mContext.isFinishing) return
        progressDialog = CMLoadingView(mContext)
        progressDialog?.setCancelable(canCancel)
        progressDialog?.show(loadingMsg)
    }

    /**
     * Shared by all three send methods. A popup comes first, then the callback with false and an
     * empty BaseResponse, then dismissal. A body without "message" makes get return null, which
     * throws the NullPointerException caught below.
     */
    private val errorListener = Response.ErrorListener { error: VolleyError ->
        try {
            val errorMessage: String
            if (error.networkResponse != null) {
                val errorData = error.networkResponse.data
                val errorResult = String(errorData)
                DebugLog.d("Error: $errorResult")
                val jsonObject = CMCommonUtils.getJsonObjectFromString(errorResult)
                errorMessage = if (jsonObject != null) {
                    jsonObject.get("message").asString
                } else {
                    LanguageUtil.getString(R.string.unknown_error_msg)
                }
            } else {
                DebugLog.e("Error: " + error.localizedMessage)
                errorMessage = error.localizedMessage ?: LanguageUtil.getString(R.string.unknown_error_msg)
            }
            showPopUp(errorMessage)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            showPopUp(e.localizedMessage)
        } catch (e: JsonSyntaxException) {
            showPopUp(e.localizedMessage)
            e.printStackTrace()
        }
        mListener?.invoke(false, BaseResponse())
        dismissProgressLoading()
    }

    /**
     * The flags are stored before the network check so that even the offline popup honours
     * autoShowPopup.
     */
    fun execute(isShow:Boolean = true, autoDismissProgress:Boolean = true, autoShowPopup: Boolean = true, showPopUpOnSuccess:Boolean = false) {
        this.showProgress = isShow
        this.autoDismissProgress = autoDismissProgress
        this.autoShowPopup = autoShowPopup
        this.showPopUpOnSuccess = showPopUpOnSuccess


        if (!checkNetwork()) return

        showProgressLoading(null)

        val method = if (methodGet == true) Request.Method.GET else Request.Method.POST

        // Unlike download, the path is always appended to BASE_URL.
        val url = ConfigApp.BASE_URL + functionAPI

        var fullRequestURL = url
        // Logged before any query string is added.
        DebugLog.d("REQUEST URL: $fullRequestURL")
        if (methodGet) {
            // Names and values are URL-encoded and a trailing '&' is left; with no params the URL
            // simply ends in '?'. Example: {a=1, b=2} gives "BASE_URLfn?a=1&b=2&".
            fullRequestURL = "$url?"
            for ((name, value) in requestParams) {
                fullRequestURL += "${URLEncoder.encode(name, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}&"
            }
        }
        // Progress is dismissed before parsing. Malformed JSON ends in a popup and a callback with
        // false and an empty BaseResponse.
        val jsonRequest: StringRequest = object : StringRequest(method, fullRequestURL, Response.Listener { response: String? ->
            dismissProgressLoading()
            DebugLog.d("RESPONSE URL: $fullRequestURL")
            DebugLog.d("Response Data: $response")
            try {
                val mResponse = getResponse(response!!)
                // Needed so handleAPIResponseErrors can match the path against its exclusion list.
                mResponse.url = functionAPI
                if (!handleAPIResponseErrors(mResponse)) {
                    mListener?.invoke(true, mResponse)
                    if(showPopUpOnSuccess){
                        showPopUp(mResponse.message)
                    }
                } else {
                    mListener?.invoke(false, mResponse)
                }
            } catch (e: JsonSyntaxException) {
                showPopUp(e.localizedMessage)
                mListener?.invoke(false, BaseResponse())
            }
        }, errorListener) {
            // For POST, Volley form-encodes this map as the body.
            override fun getParams() = requestParams.also {
                DebugLog.d("PARAMS: $it")
            }

            override fun getHeaders(): MutableMap<String, String> {
                return BaseBusiness.getHeaderParams()
            }
        }


        // 60 s timeout with one retry; the multiplier of 1 gives the retry 60000 + 60000 × 1 =
        // 120000 ms.
        jsonRequest.retryPolicy = DefaultRetryPolicy(60000, 1, 1f)
        requestQueue.add(jsonRequest)
    }

    /**
     * The body is parsed twice: once into BaseResponse, and again as raw JSON to pull out
     * "result". Conversion happens only on success.
     */
    fun getResponse(response: String): BaseResponse {
        val gson = Gson()
        val baseResponse = gson.fromJson(response, BaseResponse::class.java)
        if (baseResponse.status == APIConstants.STATUS_SUCCESS) {
            val jsonObject = CMCommonUtils.getJsonObjectFromString(response)
            val responseElement = jsonObject?.get("result")
            // The card list response also carries a token, which is copied into CMUserUtils for
            // later payment calls.
            if (functionAPI == "api/get_cards_list") {
                CMUserUtils.idTokenPayment = baseResponse.id_token
            }
            if (responseClass != null) {
                // An array becomes a List of responseClass and an object becomes one instance. A
                // primitive's string is itself parsed as JSON, so "result":"{\"a\":1}" yields an
                // instance. A missing or null result keeps whatever Gson placed there.
                if (responseElement is JsonArray) {
                    baseResponse.result = responseElement.asJsonArray.map { gson.fromJson(it, responseClass) }
                } else if (responseElement is JsonObject) {
                    baseResponse.result = gson.fromJson(responseElement, responseClass)
                } else if (responseElement is JsonPrimitive) {
                    baseResponse.result = gson.fromJson<Any>(responseElement.asString, responseClass)
                }
            } else {
                baseResponse.result = responseElement
            }
        }
        return baseResponse
    }

    /**
     * Always POST, with no network check. The file goes under the part name filePath with
     * file.name as its filename. Unlike execute, the response is parsed without getResponse, so
     * result is not converted to responseClass and url is not set here.
     */
    fun upLoadFile(file: File, filePath: String) {
        val url = ConfigApp.BASE_URL + functionAPI
        val msgLoading = R.string.uploading
        val strLoading = String.format("%s...", LanguageUtil.getString(msgLoading))
        showProgressLoading(strLoading)
        val multipartRequest: VolleyMultipartRequest = object : VolleyMultipartRequest(Request.Method.POST, url, Response.Listener { response: String? ->
            Handler(Looper.getMainLooper()).post {
                dismissProgressLoading()
                DebugLog.d("Upload response: $response")
                try {
                    val mResponse = Gson().fromJson(response, BaseResponse::class.java)
                    if (!handleAPIResponseErrors(mResponse)) {
                        mListener?.invoke(true, mResponse)
                        if(showPopUpOnSuccess){
                            showPopUp(mResponse.message)
                        }
                    } else {
                        mListener?.invoke(false, mResponse)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (mContext != null) CMDialogUtil.showInformationDialog(mContext, message = e.localizedMessage)
                    mListener?.invoke(false, BaseResponse())
                }
            }
        }, errorListener) {
            override fun getParams() = requestParams.also {
                DebugLog.d("Upload Request: $it")
            }

            override fun getByteData(): Map<String, DataPart> {
                val params: MutableMap<String, DataPart> = HashMap()
                // getBytes runs when Volley builds the body, not when upLoadFile is called.
                params[filePath] = DataPart(file.name, getBytes(file)!!)
                return params
            }

            override fun getHeaders(): Map<String, String?> {
                return BaseBusiness.getHeaderParams()
            }

            override fun setByteData(value: Map<String, DataPart>?) {
                super.setByteData(value)
            }
        }
        // 90 s timeout, and one retry at 90000 + 90000 × 1 = 180000 ms.
        multipartRequest.retryPolicy = DefaultRetryPolicy(90000, 1, 1f)
        requestQueue.add(multipartRequest)
    }

    /**
     * The showProgress parameter shadows the field. It only decides whether showProgressLoading is
     * called, and that call still checks the field's value.
     */
    fun download(filePath: String, showProgress:Boolean, isShowHeader: Boolean = true) {
        if (!checkNetwork()) return
        if(showProgress)
            showProgressLoading(null)
        val method = if (methodGet == true) Request.Method.GET else Request.Method.POST

        // Any functionAPI containing "://" is treated as an absolute URL and not prefixed with
        // BASE_URL.
        val url = if (!functionAPI.contains("://")) {
            ConfigApp.BASE_URL + functionAPI
        } else {
            functionAPI
        }
        DebugLog.d("API path: $url")
        DebugLog.d("File path: $filePath")

        // No retry policy is set here. The callback runs after dismissal with whatever success
        // flag and response InputStreamVolleyRequest reports, and transport errors go through
        // errorListener.
        val request = InputStreamVolleyRequest(mContext, filePath, method, url, requestParams, isShowHeader, errorListener) { success: Boolean, response: BaseResponse? ->

            dismissProgressLoading()

            mListener?.invoke(success, response)
        }

        requestQueue.add(request)
    }
}
