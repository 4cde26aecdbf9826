package com.calsatec.standin

import com.google.gson.JsonObject
import java.awt.Color
import java.util.Locale
import kotlin.math.max
import kotlin.math.round

/**
 * The customer's profile and the information screens: customer info and profile (language,
 * currency), the dashboard of the service's products and its messages, postbox prices per
 * location, the shipping calculator, terms and privacy texts. Answered from the seeded customer,
 * postboxes, locations, countries, currencies, addresses and shipping services; what is only
 * catalogue (products, messages, tariffs, texts) is fixed here.
 */
object InfoRoutes {
    fun register(api: ApiStandIn) {
        api.route("api/get_customer_info") { call ->
            val customer = call.customer
            json(
                "customer" to StartRoutes.userSettings(customer).apply {
                    addProperty("account_type_label", if (customer.int("account_type") == 5) "Enterprise" else "Standard")
                    addProperty("is_register_customer", 1)
                    addProperty("auto_send_invoice_flag", (customer.int("auto_send_invoice_flag") ?: 0).toString())
                },
                "currency" to currencyOf(call.state, customer),
                "list_currency" to call.state.currencies,
                "language" to call.state.languages.keys.map { code ->
                    json("id" to code, "code" to code, "name" to (LANGUAGE_NAMES[code] ?: code), "status" to "1")
                },
                "customer_address" to call.state.addressesOf(customer).firstOrNull { it.int("is_primary_address") == 1 }
            )
        }
        api.route("api/update_customer_profile") { call ->
            val customer = call.customer
            call["language"]?.let {
                if (it !in call.state.languages) throw ApiError(1001, "The language is not supported.")
                customer.addProperty("language", it)
            }
            call["currency_id"]?.let { id ->
                if (call.state.currencies.objects().none { it.int("currency_id") == id.toInt() }) {
                    throw ApiError(1001, "The currency is not supported.")
                }
                customer.addProperty("currency_id", id.toInt())
            }
            call["decimal_separator"]?.let { customer.addProperty("decimal_separator", it) }
            call["auto_send_invoice_flag"]?.let { customer.addProperty("auto_send_invoice_flag", it.toInt()) }
            null
        }

        api.route("api/dashboard") { call -> dashboard(api, call) }
        // a product's picture: a square in its colour; a location's photo: a landscape in its own
        for ((id, _) in PRODUCTS) api.route("static/product_$id.png") { picture(64, 64, Color.getHSBColor(id / 14f, 0.6f, 0.8f)) }
        for (id in api.state.locations.objects().map { it["id"].asInt }) {
            api.route("static/location_$id.png") { picture(160, 100, Color.getHSBColor(0.3f + id / 7f, 0.35f, 0.75f)) }
        }
        api.route("api/dashboard/get_account_message") { call -> call.customer; page(call, ACCOUNT_MESSAGES) }
        api.route("api/dashboard/get_product_message") { call -> call.customer; page(call, PRODUCT_MESSAGES) }

        api.route("api/get_pricing_info") { call ->
            call.customer
            val location = locationOf(call.state, call.require("location_id").toInt())
            val factor = PRICE_FACTOR[location.int("id")] ?: 1.0
            JsonObject().apply {
                for (tier in TIERS) add(tier.toString(), tariff(tier, factor))
            }
        }

        api.route("api/get_shipping_calculator") { call ->
            val customer = call.customer
            json(
                "countries" to call.state.countries,
                "currencies" to call.state.currencies,
                "customerAddress" to call.state.addressesOf(customer).firstOrNull { it.int("is_primary_address") == 1 },
                "standardCurrency" to currencyOf(call.state, customer),
                "standardDecimalSeparator" to customer["decimal_separator"].asString
            )
        }
        api.route("api/get_shipping_services_by_location") { call ->
            call.customer
            servicesAt(call.state, locationOf(call.state, call.require("location_id").toInt()))
        }
        api.route("api/shipping_calculator") { call -> calculate(call) }

        // Readable without a session too (the sign-up screen links them).
        api.route("api/get_terms_info") { json("id" to TERMS_ID, "content" to TERMS, "effective_date" to TERMS_EFFECTIVE) }
        api.route("api/get_privacy_info") { PRIVACY }
    }

    /** The customer's currency: the one chosen in the profile, else the account's (state.currency). */
    private fun currencyOf(state: StandInState, customer: JsonObject): JsonObject {
        val id = customer.int("currency_id")
        return state.currencies.objects().firstOrNull { it.int("currency_id") == id }
            ?: state.currencies.objects().first { it["currency_short"].asString == state.currency }
    }

    private fun locationOf(state: StandInState, id: Int) =
        state.locations.objects().firstOrNull { it.int("id") == id } ?: throw ApiError(1001, "The location does not exist.")

    private fun countryOf(state: StandInState, id: Int?) = state.countries.objects().firstOrNull { it.int("id") == id }

    // ---------------------------------------------------------------------------------------------
    // Dashboard
    // ---------------------------------------------------------------------------------------------

    /**
     * The products with the customer's active ones and those still available, narrowed to the
     * country (country_id) and the search text (enquiry); the category (product_id) the app
     * narrows itself from result_list.
     */
    private fun dashboard(api: ApiStandIn, call: Call): JsonObject {
        val customer = call.customer
        val state = call.state
        val countryId = call["country_id"]?.takeIf { it.isNotEmpty() }?.toInt()
        val enquiry = call["enquiry"].orEmpty().trim()
        fun shown(product: JsonObject) = (countryId == null || product.int("country_id") == countryId) &&
            (enquiry.isEmpty() || listOf("name", "location", "country").any {
                product[it]?.takeUnless { v -> v.isJsonNull }?.asString.orEmpty().contains(enquiry, ignoreCase = true)
            })

        val locations = state.locations.objects()
        val postboxes = state.postboxes.objects().filter { it.int("customer_id") == customer.int("customer_id") }
        val active = HashMap<Int, List<JsonObject>>()
        val available = HashMap<Int, List<JsonObject>>()
        active[1] = postboxes.map { postbox ->
            val location = locations.firstOrNull { it.int("id") == postbox.int("location_available_id") }
            product(state, 1, postbox.int("postbox_id"), postbox["postbox_name"].asString, location?.int("country_id"),
                location?.get("location_name")?.asString).apply { addProperty("postbox_name", postbox["name"].asString) }
        }
        available[1] = locations.map { location ->
            product(state, 1, null, location["location_name"].asString, location.int("country_id"),
                "Location: " + location["location_name"].asString).apply { addProperty("location_id", location.int("id")) }
        }
        active[2] = listOf(product(state, 2, 201, "+49 30 5550101", 1, "Berlin"))
        available[2] = state.countries.objects().filter { it.int("id") != 1 }.map { country ->
            product(state, 2, null, "Phone number " + country["country_name"].asString, country.int("id"), null)
        }
        active[13] = emptyList()
        available[13] = locations.map { location ->
            product(state, 13, null, "Legal address " + location["city"].asString, location.int("country_id"),
                "Location: " + location["location_name"].asString).apply { addProperty("location_id", location.int("id")) }
        }

        val results = PRODUCTS.map { (id, name) ->
            json("product_id" to id, "product_name" to name, "description" to "$name by the postbox service",
                "image_url" to "${api.baseUrl}static/product_$id.png",
                "list_active_products" to active[id]?.filter(::shown),
                "list_available_products" to available[id]?.filter(::shown))
        }
        return json(
            "result_list" to results,
            "list_products_category" to PRODUCTS.map { (id, name) -> json("product_id" to id, "product_name" to name) },
            "total_saldo" to state.balance(customer),
            "list_location_countries" to state.countries
        )
    }

    private fun product(state: StandInState, productId: Int, id: Int?, name: String, countryId: Int?, location: String?): JsonObject {
        val country = countryOf(state, countryId)
        return json("id" to id, "product_id" to productId, "name" to name, "location" to location, "country_id" to countryId,
            "country" to country?.get("country_name")?.asString, "country_code" to country?.get("country_code")?.asString)
    }

    /** One page (1-based page, rows per page) of a message list, newest first. */
    private fun page(call: Call, messages: List<Pair<String, String>>): List<JsonObject> {
        val rows = call["rows"]?.toInt() ?: messages.size
        val page = call["page"]?.toInt() ?: 1
        return messages.drop((page - 1) * rows).take(rows).map { (date, text) -> json("created_date" to date, "message" to text) }
    }

    // ---------------------------------------------------------------------------------------------
    // Postbox prices
    // ---------------------------------------------------------------------------------------------

    /**
     * One tier's price groups as the app reads them: group key → {order, text, item key →
     * PriceInfo}. Items with order 0 are internal and not for display.
     */
    private fun tariff(tier: Int, factor: Double): JsonObject {
        val index = TIERS.indexOf(tier)
        return JsonObject().apply {
            for ((groupOrder, group) in TARIFF.withIndex()) {
                add(group.key, JsonObject().apply {
                    addProperty("order", groupOrder + 1)
                    addProperty("text", group.text)
                    for ((itemOrder, item) in group.items.withIndex()) {
                        val value = if (item.money) String.format(Locale.US, "%.2f € %s", item.prices[index] * factor, item.unit)
                            else String.format(Locale.US, "%.0f %s", item.prices[index], item.unit)
                        add(item.key, json("item_name" to item.key, "item_unit" to item.unit, "item_value" to value.trim(),
                            "order" to if (item.internal) 0 else itemOrder + 1, "text" to item.text))
                    }
                })
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Shipping calculator
    // ---------------------------------------------------------------------------------------------

    /** Parcel services of the service; the national ones only at locations in Germany. */
    private fun servicesAt(state: StandInState, location: JsonObject): List<JsonObject> =
        state.shippingServices.objects().filter { service ->
            val rate = RATES[service.int("id")]
            rate != null && (!rate.national || location.int("country_id") == 1)
        }

    private class Parcel(val quantity: Int, val length: Double, val width: Double, val height: Double, val weight: Double)

    /**
     * The price of sending the parcels from the location to the address: per parcel the service's
     * base price plus its price per chargeable kg (the greater of the weight and the volume weight
     * L×W×H/5000), doubled abroad; customs handling abroad (5.00 + 2% of the customs value);
     * handling 2.50 per parcel shipped directly, 1.50 collected; 19% VAT on all; in the chosen
     * currency.
     */
    private fun calculate(call: Call): JsonObject {
        val customer = call.customer
        val state = call.state
        val location = locationOf(state, call.require("location_id").toInt())
        val country = countryOf(state, call.require("shipment_country_id").toInt())
            ?: throw ApiError(1001, "The country does not exist.")
        val service = servicesAt(state, location).firstOrNull { it.int("id") == call.require("shipment_service_id").toInt() }
            ?: throw ApiError(1001, "The shipping service is not available at this location.")
        val rate = RATES.getValue(service.int("id")!!)
        val currency = call["currency_id"]?.let { id -> state.currencies.objects().firstOrNull { it.int("currency_id") == id.toInt() } }
            ?: currencyOf(state, customer)
        val parcels = parcels(call)

        val abroad = country.int("id") != location.int("country_id")
        val postal = parcels.sumOf { parcel ->
            val kg = max(parcel.weight / 1000, parcel.length * parcel.width * parcel.height / 5000)
            parcel.quantity * (rate.base + rate.perKg * kg) * (if (abroad) 2 else 1)
        }
        val customs = if (abroad) 5.0 + 0.02 * (call["custom_insurance_value"]?.toDoubleOrNull() ?: 0.0) else 0.0
        val count = parcels.sumOf { it.quantity }
        val handling = count * (if (call["shipment_type_id"] == "2") 1.5 else 2.5)
        val net = postal + customs + handling
        val vat = 0.19 * net
        val factor = currency["currency_rate"].asDouble
        fun money(value: Double) = String.format(Locale.US, "%.2f", round(value * factor * 100) / 100)
        return json(
            "shipping_service_id" to service.int("id").toString(), "name" to service["name"].asString,
            "currency_short" to currency["currency_short"].asString,
            "postal_charge" to money(postal), "customs_handling" to money(customs), "handling_charges" to money(handling),
            "total_vat" to money(vat), "total_charge" to money(net + vat), "estimated_total_charge" to money(net + vat),
            "raw_postal_charge" to postal.toString(), "raw_customs_handling" to customs.toString(),
            "raw_handling_charges" to handling.toString(), "raw_total_charge" to (net + vat).toString(),
            "number_parcel" to count.toString(), "service_available_flag" to "1"
        )
    }

    /** One parcel from length/width/height/weight, or several from the '#'-joined multiple_* lists. */
    private fun parcels(call: Call): List<Parcel> {
        fun number(name: String, text: String?) = text?.trim()?.toDoubleOrNull()?.takeIf { it > 0 }
            ?: throw ApiError(1001, "The parcel's $name is missing or not a number.")
        if ((call["number_of_parcels"]?.toIntOrNull() ?: 1) <= 1) {
            return listOf(Parcel(1, number("length", call["length"]), number("width", call["width"]),
                number("height", call["height"]), number("weight", call["weight"])))
        }
        val lists = listOf("multiple_quantity", "multiple_length", "multiple_width", "multiple_height", "multiple_weight")
            .map { call[it]?.split('#') ?: throw ApiError(1001, "The parcels are missing.") }
        if (lists.any { it.size != lists[0].size }) throw ApiError(1001, "The parcel lists differ in length.")
        return lists[0].indices.map { i ->
            Parcel(number("quantity", lists[0][i]).toInt(), number("length", lists[1][i]), number("width", lists[2][i]),
                number("height", lists[3][i]), number("weight", lists[4][i]))
        }
    }

    private fun JsonObject.int(name: String): Int? = get(name)?.takeUnless { it.isJsonNull }?.asInt

    // ---------------------------------------------------------------------------------------------
    // Catalogue
    // ---------------------------------------------------------------------------------------------

    private val LANGUAGE_NAMES = mapOf("en" to "English", "de" to "Deutsch")

    /** The service's products: 1 postbox, 2 phone number (companion app), 3 office, 4 incorporation, 5 banking, 13 legal address. */
    private val PRODUCTS = listOf(
        1 to "Postbox", 2 to "Phone number", 3 to "Virtual office", 4 to "Incorporation service",
        5 to "Business banking", 13 to "Legal address"
    )

    private val ACCOUNT_MESSAGES = (10 downTo 1).map { i ->
        String.format(Locale.US, "2025-%02d-01", i) to "Your invoice $i is ready."
    }
    private val PRODUCT_MESSAGES = listOf(
        "2025-06-02" to "New location: New York is open.",
        "2025-05-20" to "Phone numbers are now available in the United Kingdom.",
        "2025-04-11" to "Scans are now delivered in colour."
    )

    /** Membership packages: 1 as you go, 2 private, 3 business, 5 enterprise. */
    private val TIERS = listOf(1, 2, 3, 5)

    /** Price factor of a location (by id) against the base tariff. */
    private val PRICE_FACTOR = mapOf(1 to 1.0, 2 to 1.2)

    private class Item(
        val key: String, val text: String, val unit: String, val prices: List<Double>,
        val money: Boolean = true, val internal: Boolean = false
    )
    private class Group(val key: String, val text: String, val items: List<Item>)

    private val TARIFF = listOf(
        Group("postbox", "Postbox", listOf(
            Item("postbox_fee", "Postbox fee", "/ month", listOf(0.0, 9.95, 19.95, 49.95)),
            Item("included_items", "Items included", "items / month", listOf(0.0, 10.0, 50.0, 200.0), money = false),
            Item("partner_code", "Partner code", "", listOf(1.0, 2.0, 3.0, 5.0), internal = true)
        )),
        Group("services", "Services", listOf(
            Item("envelope_scan", "Envelope scan", "/ item", listOf(0.5, 0.3, 0.2, 0.1)),
            Item("item_scan", "Content scan", "/ page", listOf(1.5, 1.0, 0.75, 0.5)),
            Item("forwarding", "Forwarding handling", "/ shipment", listOf(2.5, 2.0, 1.5, 1.0))
        ))
    )

    private class Rate(val base: Double, val perKg: Double, val national: Boolean)

    /** Price of each parcel service (state.shippingServices id); letters are not calculated. */
    private val RATES = mapOf(43 to Rate(4.99, 1.0, national = true), 44 to Rate(12.9, 3.5, national = false))

    private const val TERMS_ID = "7"
    private const val TERMS_EFFECTIVE = "1735689600"
    private const val TERMS = "<h2>Terms and conditions</h2><p>1. The postbox service receives, stores and forwards " +
        "the customer's mail.</p><p>2. Fees are charged monthly in advance.</p>"
    private const val PRIVACY = "<h2>Privacy information</h2><p>We process your data only to provide the postbox " +
        "service.</p>"
}
