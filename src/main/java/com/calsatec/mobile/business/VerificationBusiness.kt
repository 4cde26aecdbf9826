/*
 * Wraps the identity-verification endpoints: listing open cases, saving and deleting case data,
 * uploading a file and downloading generated PDF documents to a local path. Each function builds a
 * BaseBusiness call and passes the caller's callback along. Only getVerificationCases inspects the
 * response: it turns the raw JSON into a list of VerificationCase before calling back. The
 * download functions differ only in their endpoint and request type, and all of them start with
 * download(path, true).
 */
package com.calsatec.mobile.business

import android.app.Activity
import com.calsatec.mobile.business.request.SaveCaseVerificationRequest
import com.calsatec.mobile.business.request.VerificationRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.VerificationCase
import com.calsatec.mobile.utils.CMDialogUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File

object VerificationBusiness {

    fun getVerificationCases(activity:Activity, callBack: (success: Boolean, response: BaseResponse?) -> Unit) {
        BaseBusiness.defaultExecute(
                activity,
                "api/get_list_verification_case", null, null) { success, result ->
            if (success) {
                try {
                    val gson = Gson()
                    // No model class is passed, so the result is a raw JsonObject. A null result
                    // makes every later lookup null.
                    val response = result!!.result as JsonObject?
                    val verifyCompleted = response?.get("is_completed_verify")?.asInt
                    // A missing flag gives null, which also differs from 1, so parsing goes ahead.
                    // Only a flag of exactly 1 reports false without reading list_data.
                    if (verifyCompleted != 1) {
                        val element = response?.get("list_data")
                        if (element != null) {
                            // list_data is a JSON object whose values are the cases. It is read as
                            // a map, the keys are dropped and each value is parsed into a
                            // VerificationCase. For example, {"a":{...},"b":{...}} yields a list
                            // of two cases.
                            val listCasesMap: MutableMap<String, JsonElement>? = gson.fromJson(element, object:TypeToken<Map<String, JsonElement?>?>(){}.type)
                            val listCases = ArrayList<VerificationCase>()
                            listCasesMap?.entries?.forEach { (_, caseObject) ->
                                listCases.add(gson.fromJson(caseObject, VerificationCase::class.java))
                            }
                            // The JSON is replaced with the typed list. An empty list_data object
                            // gives an empty list and still reports success.
                            result.result = listCases
                            callBack(true, result)

                        } else {
                            // A missing list_data reports failure without showing a dialog.
                            callBack(false, result)
                        }
                    } else {
                        callBack(false, result)
                    }

                } catch (e : JsonSyntaxException) {
                    e.printStackTrace()
                    CMDialogUtil.showInformationDialog(activity, message = e.localizedMessage)
                    callBack(false, result)
                }
            } else {
                callBack(false, result)
            }
        }
    }

    fun createPrintableTCContractVerification(
        activity: Activity, request: VerificationRequest,
        filePath: String, result: (Boolean, BaseResponse?) -> Unit
    ) {
        val apiPath = "api/create_term_condition_pdf"
        // The callback goes straight to BaseBusiness, and filePath is given to download as its
        // target.
        BaseBusiness(activity, apiPath, request, null, result).download(filePath, true)
    }


    /**
     * Upload file
     * */
    fun uploadVerification(activity: Activity, request: VerificationRequest,
                           file:File, path:String, result: (Boolean, BaseResponse?) -> Unit) {
        // The file and path are both handed to upLoadFile, which sends them along with the
        // request.
        BaseBusiness(activity, "api/upload_verification", request, null, result).upLoadFile(file, path)
    }

    fun saveCaseVerification(activity: Activity, request: SaveCaseVerificationRequest,
                             result: (Boolean, BaseResponse?) -> Unit) {
        // Unlike the downloads, this call uses execute(), so the callback receives the plain
        // response.
        BaseBusiness(activity, "api/save_case_verification", request, null, result).execute()
    }

    fun createPdfWithSignature(activity: Activity, request: SaveCaseVerificationRequest,
                               path: String, result: (Boolean, BaseResponse?) -> Unit) {
        // The signed-PDF request reuses SaveCaseVerificationRequest, and path is passed to
        // download.
        BaseBusiness(activity, "api/generate_pdf_document_with_sign", request, null, result).download(path, true)
    }

    fun viewCaseVerification(activity: Activity, request: VerificationRequest,
                             path: String, result: (Boolean, BaseResponse?) -> Unit) {
        // The case document is requested with download(path, true), the same call the other
        // document downloads use.
        BaseBusiness(activity, "api/view_case_document", request, null, result).download(path, true)
    }

    fun deleteResourceVerification(activity: Activity, request: VerificationRequest,
                                   result: (Boolean, BaseResponse?) -> Unit) {
        // No model class is passed, so the callback receives the response without typed parsing.
        BaseBusiness(activity, "api/delete_resource_verification", request, null, result).execute()
    }
}
