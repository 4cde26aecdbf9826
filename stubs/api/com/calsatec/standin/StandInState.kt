package com.calsatec.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

/**
 * The API stand-in's data, seeded with one customer (e-mail [EMAIL], password [PASSWORD]) and
 * what the app shows of it. Plain JSON objects in the field names the app's models read.
 */
class StandInState {
    /** The app version the server announces; newer than the app's → update dialog. */
    var appVersion = "1.2"
    var requiredUpdate = 0

    /** The enterprise colours (hex without '#'), read by get_mobile_color_list. */
    val colors = JsonObject().apply {
        for (name in COLOR_NAMES) addProperty(name, if (name.contains("TITLE") || name.contains("TEXT")) "FFFFFF" else "1565C0")
        addProperty("COLOR_BUTTON1_BACKGROUND", "2E7D32")
        addProperty("COLOR_LABEL_CONTENT", "212121")
        addProperty("COLOR_LABEL_TITLE", "212121")
        addProperty("COLOR_TEXTFIELD_BACKGROUND", "FFFFFF")
        addProperty("COLOR_TEXTFIELD_TEXT", "212121")
        addProperty("COLOR_TEXTFIELD_PLACEHOLDER", "757575")
    }

    /** Texts by language code, keyed by the app's string resource names. */
    val languages = mapOf(
        "en" to JsonObject(),
        "de" to json("postbox" to "Postfach", "dashboard" to "Übersicht", "language" to "Sprache")
    )

    val customers = JsonArray().apply {
        add(json(
            "customer_id" to 1, "customer_code" to "C00001", "email" to EMAIL, "password" to PASSWORD,
            "user_name" to "Alex Example", "language" to "en", "decimal_separator" to ".",
            "customer_status" to "active", "account_type" to 1, "activated_flag" to 1, "email_confirm_flag" to 1,
            "invoicing_address_completed" to 1, "shipping_address_completed" to 1, "payment_detail_flag" to 1,
            "postbox_name_flag" to 1, "name_comp_address_flag" to 1, "city_address_flag" to 1,
            "accept_terms_condition_flag" to 1, "activate_confirmation_product_flag" to 1,
            "activate_payment_product_flag" to 1, "role_flag" to 1
        ))
    }

    /** session key → customer */
    val sessions = HashMap<String, JsonObject>()

    /** push registrations: device id → push id */
    val devices = HashMap<String, String>()

    fun customerByEmail(email: String?) = customers.objects().firstOrNull { it["email"].asString.equals(email, true) }

    fun newSession(customer: JsonObject) = UUID.randomUUID().toString().also { sessions[it] = customer }

    companion object {
        const val EMAIL = "alex@example.com"
        const val PASSWORD = "secret123"

        val COLOR_NAMES = listOf(
            "COLOR_NAVIGATION_BAR_MAIN", "COLOR_NAVIGATIONBAR_BACKGROUND", "COLOR_NAVIGATIONBAR_TITLE",
            "COLOR_LABEL_HEADER_BACKGROUND", "COLOR_LABEL_HEADER_TEXT", "COLOR_LABEL_TITLE", "COLOR_LABEL_CONTENT",
            "COLOR_LABEL_MESSAGE_LABEL", "COLOR_BUTTON1_BACKGROUND", "COLOR_BUTTON1_TITLE", "COLOR_BUTTON2_BACKGROUND",
            "COLOR_BUTTON2_TITLE", "COLOR_BUTTON3_BACKGROUND", "COLOR_BUTTON3_TITLE", "COLOR_BUTTON4_BACKGROUND",
            "COLOR_BUTTON4_TITLE", "COLOR_BUTTON5_BACKGROUND", "COLOR_BUTTON5_TITLE", "COLOR_HEADER_SELECT_VIEW_BACKGROUND",
            "COLOR_HEADER_SELECT_VIEW_TITLE", "COLOR_HEADER_SELECT_VIEW_CONTENT_LABEL", "COLOR_HEADER_SELECT_VIEW_BUTTON_SELECT",
            "COLOR_TEXTFIELD_BACKGROUND", "COLOR_TEXTFIELD_TEXT", "COLOR_TEXTFIELD_PLACEHOLDER", "COLOR_MENULIST_HEADER_BACKGROUND",
            "COLOR_MENULIST_SECTION_VIEW_BACKGROUND", "COLOR_MENULIST_SECTION_VIEW_TEXT", "COLOR_MENULIST_ITEM_VIEW_BACKGROUND",
            "COLOR_MENULIST_ITEM_VIEW_TEXT", "COLOR_MAIN_LIST_VIEW_ITEMVIEW1_BACKGROUND", "COLOR_MAIN_LIST_VIEW_ITEMVIEW2_BACKGROUND",
            "COLOR_MAIN_LIST_VIEW_LABEL1", "COLOR_MAIN_LIST_VIEW_LABEL2", "COLOR_MAIN_LIST_VIEW_LABEL3", "COLOR_MAIN_LIST_VIEW_LABEL4",
            "COLOR_ENVELOPE_DETAIL_VIEW_MAIN_BACKGROUND", "COLOR_ENVELOPE_DETAIL_TITLE", "COLOR_ENVELOPE_DETAIL_CONTENT",
            "COLOR_TABBAR_MAIN", "COLOR_TABBAR_TITLE", "COLOR_TABBAR_SELECTED"
        )
    }
}
