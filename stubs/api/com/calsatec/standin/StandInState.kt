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
        addProperty("COLOR_HEADER_SELECT_VIEW_CONTENT_LABEL", "FFD54F")
        addProperty("COLOR_ENVELOPE_DETAIL_CONTENT", "FFFFFF")
        addProperty("COLOR_LABEL_CONTENT", "212121")
        addProperty("COLOR_LABEL_TITLE", "212121")
        addProperty("COLOR_TEXTFIELD_BACKGROUND", "FFFFFF")
        addProperty("COLOR_TEXTFIELD_TEXT", "212121")
        addProperty("COLOR_TEXTFIELD_PLACEHOLDER", "757575")
    }

    /** Texts by language code, keyed by the app's string resource names. */
    val languages = mapOf(
        "en" to JsonObject(),
        "de" to json("postbox" to "Postfach", "dashboard" to "Übersicht", "language" to "Sprache",
            "account_balance" to "Kontostand", "view_messages" to "Nachrichten anzeigen", "ok" to "OK",
            "msg_restart_app" to "Die App muss neu starten, um die Änderung zu übernehmen.")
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

    val countries = JsonArray().apply {
        add(json("id" to 1, "country_code" to "DE", "country_name" to "Germany"))
        add(json("id" to 2, "country_code" to "US", "country_name" to "United States"))
        add(json("id" to 3, "country_code" to "GB", "country_name" to "United Kingdom"))
    }

    /** The service's postbox locations. */
    val locations = JsonArray().apply {
        add(json("id" to 1, "location_id" to 1, "location_name" to "Berlin Mitte", "street" to "Friedrichstr. 1",
            "postcode" to "10117", "city" to "Berlin", "country_id" to 1, "country_name" to "Germany", "location_type" to 1,
            "image_path" to "static/location_1.png"))
        add(json("id" to 2, "location_id" to 2, "location_name" to "New York", "street" to "5th Avenue 100",
            "postcode" to "10001", "city" to "New York", "region" to "NY", "country_id" to 2, "country_name" to "United States",
            "location_type" to 1, "image_path" to "static/location_2.png"))
    }

    /** The customer's postboxes. */
    val postboxes = JsonArray().apply {
        add(json("postbox_id" to 11, "customer_id" to 1, "postbox_name" to "Private", "name" to "Alex Example",
            "company" to "", "type" to 1, "location_name" to "Berlin Mitte", "location_available_id" to 1,
            "first_location_flag" to 1, "is_main_postbox" to 1, "number_new_item" to 2, "allow_pickup_process_flag" to 1,
            "allow_customer_pickup_process_flag" to 1))
        add(json("postbox_id" to 12, "customer_id" to 1, "postbox_name" to "Business", "name" to "Alex Example",
            "company" to "Example GmbH", "type" to 2, "location_name" to "Berlin Mitte", "location_available_id" to 1,
            "is_main_postbox" to 0, "number_new_item" to 1, "allow_pickup_process_flag" to 1,
            "allow_customer_pickup_process_flag" to 1))
    }

    /** The customer's items in several states: new, scanned, sent, trashed. */
    val envelopes = JsonArray().apply {
        add(envelope(101, 11, "Tax office", "Letter", newItem = true))
        add(envelope(102, 11, "City bank", "Letter", newItem = true).apply { addProperty("envelope_scan_flag", 1); addProperty("item_scan_flag", 1) })
        add(envelope(103, 12, "Parcel Co.", "Package").apply { addProperty("direct_shipping_flag", 1) })
        add(envelope(104, 12, "Advertising Ltd", "Letter").apply { addProperty("trash_flag", 1) })
        add(envelope(105, 12, "Insurance AG", "Letter", newItem = true))
    }

    /** The customers' forwarding and invoicing addresses, each with its customer_id. */
    val addresses = JsonArray().apply {
        add(json("shipping_address_id" to 21, "customer_id" to 1, "shipment_address_name" to "Alex Example", "shipment_company" to "",
            "shipment_street" to "Main Street 5", "shipment_postcode" to "80331", "shipment_city" to "Munich",
            "shipment_region" to "Bavaria", "shipment_phone_number" to "+49 89 1234", "shipment_country" to 1,
            "shipment_country_name" to "Germany", "country_code" to "DE", "is_primary_address" to 1, "is_standard_flag" to 1,
            "invoicing_address_name" to "Alex Example", "invoicing_street" to "Main Street 5", "invoicing_postcode" to "80331",
            "invoicing_city" to "Munich", "invoicing_country" to 1, "invoicing_country_name" to "Germany"))
        add(json("shipping_address_id" to 22, "customer_id" to 1, "shipment_address_name" to "Alex Example", "shipment_company" to "Example GmbH",
            "shipment_street" to "Harbour Road 9", "shipment_postcode" to "20095", "shipment_city" to "Hamburg",
            "shipment_country" to 1, "shipment_country_name" to "Germany", "country_code" to "DE", "is_primary_address" to 0,
            "is_standard_flag" to 0))
    }

    /** The accounting e-mail interfaces per postbox (api/list_interface's list_cloud_services). */
    val interfaces = JsonArray().apply {
        add(json("cloud_id" to 31, "customer_id" to 1, "postbox_id" to 11, "customer_code" to "C00001",
            "interface_type" to "email", "cloud_name" to "Accounting", "email" to "invoices@example.com", "auto_save_flag" to 0))
    }

    /** The service's shipping services (ShippingService fields), by type "letter" or "package". */
    val shippingServices = JsonArray().apply {
        add(json("id" to 41, "name" to "Deutsche Post Letter", "short_desc" to "Standard letter", "type" to "letter"))
        add(json("id" to 42, "name" to "Deutsche Post Registered Letter", "short_desc" to "Tracked letter", "type" to "letter"))
        add(json("id" to 43, "name" to "DHL Parcel", "short_desc" to "Standard parcel", "type" to "package"))
        add(json("id" to 44, "name" to "UPS Express", "short_desc" to "Express parcel", "type" to "package"))
    }

    /** (customer id, postbox id) → the address (shipping_address_id) the postbox's collect rates were last calculated for. */
    val collectAddresses = HashMap<Pair<Int?, Int?>, Int?>()

    /** postbox id → its saved settings (api/postbox/load_postbox_setting); the service's defaults until saved. */
    val postboxSettings = HashMap<Int, JsonObject>()

    /** Whether the customer linked a cloud storage (Dropbox); without one saving to the cloud answers code 1037. */
    var cloudSyncSetUp = true

    /**
     * Each customer's balance in EUR by customer id (negative = owed by the customer; a paid deposit
     * raises it), and what its month has been charged so far; a new account's are 0.
     */
    val balances = hashMapOf(1 to 12.5)
    val monthCharges = hashMapOf(1 to 4.0)
    var currency = "EUR"

    /** The currencies amounts can be shown in (CMCurrencyRate fields; rate = units per EUR). */
    val currencies = JsonArray().apply {
        add(json("currency_id" to 1, "currency_short" to "EUR", "currency_sign" to "€", "currency_name" to "Euro", "currency_rate" to 1.0))
        add(json("currency_id" to 2, "currency_short" to "USD", "currency_sign" to "$", "currency_name" to "US Dollar", "currency_rate" to 1.08))
        add(json("currency_id" to 3, "currency_short" to "GBP", "currency_sign" to "£", "currency_name" to "Pound sterling", "currency_rate" to 0.85))
    }

    /** The customer's payment cards (CardPayment fields); payment_id names the card to payment-service. */
    val cards = JsonArray().apply {
        add(json("payment_id" to "301", "card_name" to "Visa", "card_number" to "**** 1111", "card_type" to "visa",
            "expired_month" to "03", "expired_year" to "2030", "primary_card" to 1, "provider" to "ADYEN"))
    }

    /** Whether the customer pays invoices from a deposit (api/add_deposit_invoice_method). */
    var invoicePaymentMethod = false

    /** Registration orders by booking id: {booking_id, gross_total, submitted, …} (OnboardingRoutes). */
    val bookings = HashMap<String, JsonObject>()

    /**
     * Payments by transaction id: {id, type "card" (a card's check) / "deposit" / "paypal", amount,
     * status "pending" or "paid"}. Billing stand-in: nothing in the stand-in pays one; only a test's
     * own [markPaid] does.
     */
    val payments = LinkedHashMap<String, JsonObject>()

    /** payment-service id tokens (handed out with api/get_cards_list) → customer */
    val idTokens = HashMap<String, JsonObject>()

    /**
     * A test's own call standing in for the shopper and the bank (or PayPal): the payment [id] is
     * paid. A deposit raises the balance by its amount, a card's check adds the card; a PayPal
     * payment the app has not reported yet is kept until api/create_paypal_transaction reports it.
     */
    fun markPaid(id: String) {
        val payment = payments.getOrPut(id) { json("id" to id, "type" to "paypal", "status" to "pending") }
        if (payment["status"].asString == "paid") return
        payment.addProperty("status", "paid")
        when (payment["type"].asString) {
            "deposit" -> credit(payment["customer_id"].asInt, payment["amount"].asDouble)
            "card" -> cards.add(payment["card"])
        }
    }

    /** A paid [amount] raises the customer's balance, and what waited for it goes ahead once covered. */
    fun credit(customerId: Int, amount: Double) {
        balances[customerId] = (balances[customerId] ?: 0.0) + amount
        customers.objects().firstOrNull { it["customer_id"].asInt == customerId }?.let { EnvelopeRoutes.carryOutWaiting(this, it) }
    }

    fun balance(customer: JsonObject) = balances[customer["customer_id"].asInt] ?: 0.0

    fun chargedThisMonth(customer: JsonObject) = monthCharges[customer["customer_id"].asInt] ?: 0.0

    fun addressesOf(customer: JsonObject) = addresses.objects().filter { it["customer_id"] == customer["customer_id"] }

    /** session key → customer */
    val sessions = HashMap<String, JsonObject>()

    /** push registrations: device id → push id */
    val devices = HashMap<String, String>()

    /** E-mail addresses a password reset mail was sent to (api/forgot_password), in order. */
    val resetMails = ArrayList<String>()

    /** E-mail addresses a verification mail was sent to again (api/resend_email_verification), in order. */
    val verificationMails = ArrayList<String>()

    /** The trash, scan, shipping and pickup flags stay absent (null) until one is requested, as CMEnvelope reads them. */
    fun envelope(id: Int, postboxId: Int, from: String, type: String, newItem: Boolean = false) = json(
        "id" to id, "envelope_id" to id, "envelope_code" to "E-$id", "postbox_id" to postboxId, "location_id" to 1,
        "from_customer_name" to from, "envelope_type_label" to type, "category_type" to "",
        "incomming_date" to "1765000000", "weight" to "20", "new_notification_flag" to if (newItem) 1 else 0,
        "is_allow_pickup_flag" to 1
    )

    fun customerByEmail(email: String?) = customers.objects().firstOrNull { it["email"].asString.equals(email, true) }

    fun newSession(customer: JsonObject) = UUID.randomUUID().toString().also { sessions[it] = customer }

    companion object {
        const val EMAIL = "alex@example.com"
        const val PASSWORD = "secret123"
        const val SESSION_EXPIRED = "Your session has expired. Please sign in again."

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
