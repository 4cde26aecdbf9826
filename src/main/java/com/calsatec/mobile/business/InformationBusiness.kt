/*
 * Fetches dashboard data, translation strings and location pricing. The dashboard call is passed
 * straight through. getLanguage records the day of the fetch, applies the strings through
 * LanguageUtil, and then narrows the result to the inner "data" object. The pricing call reshapes
 * nested JSON into a map from package id to GroupPrice lists, which listFromType builds and sorts
 * by order.
 */
package com.calsatec.mobile.business

import android.app.Activity

import com.calsatec.mobile.business.request.DashboardRequest
import com.calsatec.mobile.business.request.LocationPricingRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.DashboardInfo
import com.calsatec.mobile.models.GroupPrice
import com.calsatec.mobile.models.PriceInfo
import com.calsatec.mobile.utils.DateTimeUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.SharedPrefUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

object InformationBusiness {

    fun getDashboardInfo(
        context: Activity,
        request: DashboardRequest,
        callBack: (Boolean, BaseResponse?) -> Unit
    ) {
        BaseBusiness.defaultExecute(context, "api/dashboard", request, DashboardInfo::class.java, callBack)
    }

    fun getLanguage(
        context: Activity, showProcess: Boolean = false, callBack: ((Boolean, BaseResponse?) -> Unit)? = null
    ) {
        // The callback is optional, and showProcess goes to execute. On success, the caller
        // receives the "data" object rather than the whole result.
        BaseBusiness(context,"api/get_language",null,null) { success, response ->

            if (success) {
                // The safe cast means a result that is not a JsonObject gives a failure callback
                // instead of throwing.
                val result = response!!.result as? JsonObject
                if (result != null) {
                    val data = result.getAsJsonObject("data")
                    val strDate = DateTimeUtil.format(DateTimeUtil.calendarToday, "ddMMyyyy")
                    // The fetch day is stored as ddMMyyyy under PREF_DATE_SAVED_LANGUAGE before
                    // the strings are applied.
                    SharedPrefUtils.putString("PREF_DATE_SAVED_LANGUAGE", strDate)
                    LanguageUtil.setLanguage(data)
                    response.result = data
                    callBack?.invoke(true, response)
                } else {
                    callBack?.invoke(false, response)
                }
            } else {
                callBack?.invoke(false, response)
            }

        }.execute(showProcess)
    }

    fun getLocationPricingDetails(
        context: Activity,
        request: LocationPricingRequest,
        callBack: (Boolean, BaseResponse?) -> Unit
    ) {
        BaseBusiness(
            context, "api/get_pricing_info", request,
            null, { success: Boolean, response: BaseResponse? ->
                if (success) {
                    // The reshaping happens only on success, and it needs the result to be a
                    // JsonObject.
                    val data = response!!.result as JsonObject

                    // Prices are keyed by membership package id: lite, standard, business, enterprise
                    val litePrices = data.getAsJsonObject(1.toString())
                    val standardPrices = data.getAsJsonObject(2.toString())
                    val businessPrices = data.getAsJsonObject(3.toString())
                    val enterprisePrices = data.getAsJsonObject(5.toString())

                    // The map uses the same string ids as the response, so callers look up "1",
                    // "2", "3" and "5"; no other id is read.
                    val pricesMap = hashMapOf<String, List<GroupPrice>>()
                    pricesMap[1.toString()] =
                        listFromType(litePrices)
                    pricesMap[2.toString()] =
                        listFromType(standardPrices)
                    pricesMap[3.toString()] =
                        listFromType(businessPrices)
                    pricesMap[5.toString()] =
                        listFromType(enterprisePrices)

                    response.result = pricesMap
                    callBack.invoke(true, response)
                } else {
                    callBack.invoke(false, response)
                }
            }
        ).execute()
    }

    /**
     * Each entry of dataObject becomes one GroupPrice, with its key copied in and its items parsed
     * from the remaining entries. With filter true, only items whose order is above zero are kept;
     * with filter false, every item is kept. For example, group "a" with order 2, text, and items
     * p1 (order 3), p2 (order 0) and p3 (order 1) yields items [p3, p1].
     */
    private fun listFromType(dataObject: JsonObject, filter: Boolean = true): List<GroupPrice> {
        val gson = Gson()
        val listGroupPrice = ArrayList<GroupPrice>()
        for ((key, value) in dataObject.entrySet()) {
            val groupJson = value.asJsonObject
            val groupPrice = gson.fromJson(groupJson, GroupPrice::class.java)
            groupPrice.key = key

            // After dropping the group's own fields, the remaining entries are its price items
            groupJson.remove("order")
            groupJson.remove("text")
            val priceEntries = groupJson.entrySet()
            val prices = ArrayList<PriceInfo>()
            for ((_, priceJson) in priceEntries) {
                val price = gson.fromJson<PriceInfo>(priceJson, PriceInfo::class.java)
                if ((price?.order != null && price.order!!.toInt() > 0) || !filter) {
                    prices.add(price)
                }
            }

            // When no item survives, items keeps whatever the Gson parse gave it.
            if (prices.size > 0) {
                groupPrice.items = prices.sortedBy { it!!.order }
            }

            listGroupPrice.add(groupPrice)
        }

        // sortedBy returns a new list, with groups ordered by their own order field.
        return listGroupPrice.sortedBy { it.order }
    }

}
