package com.calsatec.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale
import java.util.UUID

/**
 * Onboarding: the product choice, booking a postbox or a legal address into the customer's open
 * booking (state.bookings), its confirmation (terms, contract signature, delete, submit), the
 * invoicing and forwarding addresses, and accepting new terms. A submitted booking's postboxes
 * become the customer's postboxes. (api/all_postbox_locations and api/get_all_addresses_by_customer
 * are in [PostboxRoutes], api/get_terms_info and api/get_privacy_info in [InfoRoutes].)
 */
object OnboardingRoutes {
    fun register(api: ApiStandIn) {
        api.route("api/save_selection_product_register") { call ->
            val customer = call.customer
            val type = call.int("product_type")
            if (type != POSTBOX && type != LEGAL_ADDRESS) throw ApiError(1001, "The product does not exist.")
            customer.addProperty("SELECTION_CLEVVER_PRODUCT", 1)
            customer.addProperty("selected_product_type", type)
            null
        }

        api.route("api/get_postbox_location_fee") { call ->
            call.customer
            val location = locationOf(call.state, call.int("location_id"))
            val term = contractTerm(call["contract_term"] ?: "yearly")
            json(
                "location_setup_fee_flag" to if (setupFee(location) > 0) 1 else 0,
                "lite" to postboxFee(location, 1, term), "standard" to postboxFee(location, 2, term),
                "professional" to postboxFee(location, 3, term)
            )
        }

        api.route("api/onboarding/order_booking_product") { call ->
            val booking = order(call.state, call.customer, call.params)
            json("booking_id" to booking["booking_id"].asString)
        }

        api.route("api/onboarding/get_locations_legal_address") { call ->
            call.customer
            val location = locationOf(call.state, call.int("location_id"))
            json(
                "usa_states" to USA_STATES.map { json("state_name" to it.second, "state_code" to it.first) },
                "list_entity_types" to ENTITY_TYPES.map { json("item_code" to it.first, "item_name" to it.second) },
                "list_target_legal_address_type" to legalProductsAt(location).map { it.toJson() },
                "countries" to call.state.countries,
                "locations" to call.state.locations.objects().filter { legalProductsAt(it).isNotEmpty() },
                "customer_address" to standardAddress(call.state, call.customer)
            )
        }

        api.route("api/onboarding/get_list_pricing_booking_product") { call ->
            call.customer
            val location = locationOf(call.state, call.int("location_id"))
            val product = legalProductOf(location, call.int("registered_id"))
            val tariff = call.int("tariff")
            val term = contractTerm(call["contract_term"] ?: "yearly")
            json(
                "currency_code" to "EUR",
                "untouchable_deposit" to money(product.deposit),
                "registered_address_message" to "${product.name}: ${money(product.monthlyFee)} € / month, billed ${term.label.lowercase()}",
                "postbox_message" to if (tariff == 0) "No postbox included" else
                    "Postbox (${TIER_NAMES[tariff]}): ${money(postboxMonthly(location, tariff))} € / month",
                "untouchable_deposit_message" to if (product.deposit > 0) "Required deposit: ${money(product.deposit)} € (refunded at the end of the contract)"
                    else "No deposit required"
            )
        }

        api.route("api/onboarding/get_list_confirmation_booking_product") { call ->
            val customer = call.customer
            val booking = openBooking(call, customer) ?: return@route null
            val products = productsOf(booking)
            if (products.isEmpty()) return@route null
            json(
                "list_booking_products" to products,
                "net_total" to round2(products.sumOf { it["net_total"].asDouble }),
                "gross_total" to booking["gross_total"].asDouble,
                "payment_method" to paymentMethod(call.state, customer),
                "terms_condition" to termsOf(booking),
                "customer_address" to standardAddress(call.state, customer)
            )
        }

        api.route("api/delete_confirmation_product") { call ->
            val customer = call.customer
            val booking = openBooking(call, customer) ?: throw ApiError(1001, "There is no open booking.")
            val products = booking["products"]?.asJsonArray ?: throw ApiError(1001, "The product does not exist.")
            val product = products.objects().firstOrNull { it["id"].asInt == call.int("id") }
                ?: throw ApiError(1001, "The product does not exist.")
            products.remove(product)
            updateBooking(call.state, customer, booking)
            null
        }

        api.route("api/save_term_condition_status") { call ->
            val customer = call.customer
            val booking = openBooking(call, customer) ?: throw ApiError(1001, "There is no open booking.")
            val type = call.require("type")
            val term = termsOf(booking).firstOrNull { it["type"].asString == type && type !in LOCAL_TERMS }
                ?: throw ApiError(1001, "The term does not exist.")
            val flag = call.int("confirm_flag")
            val signature = call["signature"]
            if (term.has("contract_template") && flag == 1 && signature.isNullOrEmpty()) {
                throw ApiError(1001, "Please sign the contract.")
            }
            if (!booking.has("terms")) booking.add("terms", JsonObject())
            booking["terms"].asJsonObject.add(type, json("confirmed_flag" to flag, "signature" to signature.takeIf { flag == 1 }))
            null
        }

        api.route("api/onboarding/submit_order_product") { call ->
            val customer = call.customer
            val state = call.state
            val booking = openBooking(call, customer) ?: throw ApiError(1001, "There is no open booking.")
            if (termsOf(booking).any { it["type"].asString !in LOCAL_TERMS && it["confirmed_flag"].asInt != 1 }) {
                throw ApiError(1001, "Please accept all terms of your products first.")
            }
            // The order is paid from the balance; what the balance lacks must be paid first (code
            // 1033, the payments screen), as PaymentRoutes had it.
            val total = booking["gross_total"].asDouble
            val balance = state.balance(customer)
            if (balance < total) {
                throw ApiError(1033, "Please pay for your order first.", json("estimate_cost" to round2(total - balance)))
            }
            state.balances[customer["customer_id"].asInt] = round2(balance - total)
            for (product in productsOf(booking)) activate(state, customer, product)
            booking.addProperty("submitted", 1)
            customer.addProperty("activate_confirmation_product_flag", 1)
            // Submitted and paid, the account is active.
            customer.addProperty("activated_flag", 1)
            null
        }

        api.route("api/accept_term_condition") { call ->
            call.customer.addProperty("accept_terms_condition_flag", 1)
            null
        }

        api.route("api/all_available_countries") { call -> call.state.countries }

        api.route("api/save_address") { call ->
            val customer = call.customer
            val state = call.state
            val country = countryOf(state, checkAddress(call, "invoicing_", "invoicing_address_name", "invoicing_company"))
            // The invoicing address is kept with the standard forwarding address (as the seeded one is);
            // a customer without any address gets a new one to hold it.
            val address = standardAddress(state, customer)
                ?: json("shipping_address_id" to nextAddressId(state), "customer_id" to customer["customer_id"].asInt,
                    "is_primary_address" to 1, "is_standard_flag" to 1).also { state.addresses.add(it) }
            for (field in INVOICING_FIELDS) address.addProperty("invoicing_$field", call["invoicing_$field"] ?: "")
            address.addProperty("invoicing_country", country["id"].asInt)
            address.addProperty("invoicing_country_name", country["country_name"].asString)
            customer.addProperty("invoicing_address_completed", 1)
            null
        }

        api.route("api/save_forward_address") { call ->
            val customer = call.customer
            val state = call.state
            val country = countryOf(state, checkAddress(call, "shipment_", "shipment_address_name", "shipment_company"))
            val id = call["shipping_address_id"]?.takeIf { it.isNotEmpty() } ?: call["customer_forward_id"]?.takeIf { it.isNotEmpty() }
            val address = if (id != null) {
                state.addressesOf(customer).firstOrNull { it["shipping_address_id"].asString == id }
                    ?: throw ApiError(1001, "The address does not exist.")
            } else {
                // A standard address that so far holds only the invoicing address takes the first
                // standard forwarding address.
                standardAddress(state, customer)?.takeIf { a -> call["is_standard_flag"] == "1" && a.keySet().none { it.startsWith("shipment_") } }
                    ?: json("shipping_address_id" to nextAddressId(state), "customer_id" to customer["customer_id"].asInt,
                        "is_primary_address" to if (state.addressesOf(customer).isEmpty()) 1 else 0, "is_standard_flag" to 0
                    ).also { state.addresses.add(it) }
            }
            for (field in SHIPMENT_FIELDS) address.addProperty("shipment_$field", call["shipment_$field"] ?: "")
            address.addProperty("shipment_country", country["id"].asInt)
            address.addProperty("shipment_country_name", country["country_name"].asString)
            address.addProperty("country_code", country["country_code"].asString)
            if (call["is_standard_flag"] == "1" || standardAddress(state, customer) == null) {
                makeStandard(state, customer, address)
            }
            customer.addProperty("shipping_address_completed", 1)
            null
        }
    }

    /**
     * Puts one product into the customer's open booking (a new booking if there is none), in place
     * of a booked product of the same kind. [params] are order_booking_product's parameters.
     */
    fun order(state: StandInState, customer: JsonObject, params: Map<String, String>): JsonObject {
        val p = Call(params, null, state)
        val location = locationOf(state, p.int("location_id"))
        val term = contractTerm(p["contract_term"] ?: "yearly")
        val name = p["name"].orEmpty()
        val company = p["company"].orEmpty()
        val product = when (p.require("type")) {
            "postbox" -> {
                val tariff = p.int("tariff")
                if (tariff !in TIER_NAMES.keys || tariff == 0) throw ApiError(1001, "The postbox type does not exist.")
                if (name.isBlank() && company.isBlank()) throw ApiError(1001, "Please enter a name or a company name.")
                val fee = postboxFee(location, tariff, term)
                priced(json(
                    "product_type" to POSTBOX, "product_label" to "Postbox", "postbox_name" to p["postbox_name"],
                    "postbox_type" to tariff, "tariff" to tariff.toString(), "postbox_type_label" to TIER_NAMES[tariff],
                    "postbox_fee" to fee["paid_postbox_fee"].asDouble, "location_setup_fee" to fee["setup_fee"].asDouble,
                    "additional_service_fee" to fee["additional_service_fee"].asDouble, "untouchable_deposit" to 0.0
                ), 0.0)
            }
            "legal_address" -> {
                val legal = legalProductOf(location, p.int("registered_id"))
                val tariff = p.int("tariff")
                if (tariff !in TIER_NAMES.keys || (tariff == 0 && legal.allowTariffZero != 1)) {
                    throw ApiError(1001, "The postbox type does not exist.")
                }
                if (company.isBlank()) throw ApiError(1001, "Please enter your company name.")
                priced(json(
                    "product_type" to LEGAL_ADDRESS, "product_label" to "Legal address", "registered_id" to legal.id,
                    "description" to legal.name, "postbox_type" to tariff, "tariff" to tariff.toString(),
                    "postbox_type_label" to TIER_NAMES[tariff],
                    "postbox_fee" to if (tariff == 0) 0.0 else round2(postboxMonthly(location, tariff) * term.paidMonths),
                    "legal_address_fee" to round2(legal.monthlyFee * term.months), "rx_address_contract_period" to "${term.months} months",
                    "untouchable_deposit" to legal.deposit, "product_deposit_contract_period" to "(refundable)",
                    "location_setup_fee" to setupFee(location), "additional_service_fee" to 0.0
                ), legal.deposit).apply {
                    for (field in US_FIELDS) p[field]?.let { addProperty(field, it) }
                }
            }
            else -> throw ApiError(1001, "The product does not exist.")
        }
        product.addProperty("location_id", location.int("location_id") ?: location.int("id"))
        product.addProperty("location_name", location["location_name"].asString)
        product.addProperty("country", location["country_name"]?.asString)
        product.addProperty("contract_term", term.value)
        product.addProperty("contract_period", term.label)
        product.addProperty("name", name)
        product.addProperty("company", company)

        val customerId = customer["customer_id"].asInt
        val booking = openBookingOf(state, customerId) ?: json(
            "booking_id" to UUID.randomUUID().toString().substring(0, 8), "customer_id" to customerId,
            "submitted" to 0, "gross_total" to 0.0, "products" to JsonArray(), "terms" to JsonObject()
        ).also { state.bookings[it["booking_id"].asString] = it }
        val products = booking["products"].asJsonArray
        val replaced = products.objects().firstOrNull { it["product_type"] == product["product_type"] }
        if (replaced != null) products.remove(replaced)
        product.addProperty("id", replaced?.int("id") ?: ((products.objects().maxOfOrNull { it["id"].asInt } ?: 0) + 1))
        products.add(product)
        updateBooking(state, customer, booking)
        return booking
    }

    /** The booking named by booking_id (when the app sends one), else the customer's open booking. */
    private fun openBooking(call: Call, customer: JsonObject): JsonObject? {
        val id = call["booking_id"]?.takeIf { it.isNotEmpty() } ?: return openBookingOf(call.state, customer["customer_id"].asInt)
        val booking = call.state.bookings[id]
        if (booking == null || (booking.has("customer_id") && booking["customer_id"] != customer["customer_id"])) {
            throw ApiError(1001, "The booking does not exist.")
        }
        if (booking.int("submitted") == 1) throw ApiError(1001, "The booking has already been submitted.")
        return booking
    }

    private fun openBookingOf(state: StandInState, customerId: Int) =
        state.bookings.values.firstOrNull { it.int("customer_id") == customerId && it.int("submitted") != 1 }

    private fun productsOf(booking: JsonObject) = booking["products"]?.asJsonArray?.objects() ?: emptyList()

    /** Keeps the booking's total and the customer's product flags in step with its products. */
    private fun updateBooking(state: StandInState, customer: JsonObject, booking: JsonObject) {
        val products = productsOf(booking)
        booking.addProperty("gross_total", round2(products.sumOf { it["gross_total"].asDouble }))
        val ownsPostbox = state.postboxes.objects().any { it["customer_id"] == customer["customer_id"] }
        customer.addProperty("postbox_name_flag", if (ownsPostbox || products.any { it.int("product_type") == POSTBOX }) 1 else 0)
        customer.addProperty("is_registration_clevveraddress",
            if (customer.int("active_legal_address") == 1 || products.any { it.int("product_type") == LEGAL_ADDRESS }) 1 else 0)
    }

    /** Net and gross of a product: its fees plus VAT, and a deposit (free of VAT) on both. */
    private fun priced(product: JsonObject, deposit: Double): JsonObject {
        val fees = listOf("postbox_fee", "legal_address_fee", "location_setup_fee", "additional_service_fee")
            .sumOf { product.get(it)?.asDouble ?: 0.0 }
        product.addProperty("vat_rate", VAT)
        product.addProperty("net_total", round2(fees + deposit))
        product.addProperty("gross_total", round2(fees * (1 + VAT) + deposit))
        return product
    }

    /**
     * The booking's terms: the general terms and the privacy policy (ticked in the app only), a
     * waiver of the withdrawal period for a postbox, and the contract to sign for a legal address.
     */
    private fun termsOf(booking: JsonObject): List<JsonObject> {
        val saved = booking["terms"]?.asJsonObject ?: JsonObject()
        val products = productsOf(booking)
        val terms = arrayListOf(
            json("type" to "term_condition_flag", "confirmed_text" to "I accept the terms and conditions"),
            json("type" to "privacy_flag", "confirmed_text" to "I accept the data privacy policy")
        )
        if (products.any { it.int("product_type") == POSTBOX }) {
            terms.add(json("type" to "withdrawal_waiver_flag",
                "confirmed_text" to "I agree that the service starts now, before the withdrawal period ends"))
        }
        products.firstOrNull { it.int("product_type") == LEGAL_ADDRESS }?.let { legal ->
            terms.add(json("type" to "contract", "confirmed_text" to "I sign the service contract for my legal address",
                "message_sign_contract" to "Please read the contract and sign it.",
                "contract_template" to "<h2>Service contract</h2><p>Between the postbox service and " +
                    "${legal["company"].asString}: ${legal["description"].asString} at ${legal["location_name"].asString}, " +
                    "${legal["contract_period"].asString.lowercase()} contract.</p>"))
        }
        for (term in terms) {
            term.addProperty("confirmed_flag", saved.getAsJsonObject(term["type"].asString)?.int("confirmed_flag") ?: 0)
        }
        return terms
    }

    /** A submitted product goes live: a postbox becomes one of the customer's postboxes. */
    private fun activate(state: StandInState, customer: JsonObject, product: JsonObject) {
        val customerId = customer["customer_id"].asInt
        if (product.int("product_type") == LEGAL_ADDRESS) {
            customer.addProperty("active_legal_address", 1)
            return
        }
        val own = state.postboxes.objects().filter { it["customer_id"].asInt == customerId }
        val locationId = product["location_id"].asInt
        val name = product["postbox_name"]?.takeUnless { it.isJsonNull }?.asString?.takeIf { it.isNotBlank() }
            ?: "%s%02d".format(product["location_name"].asString.take(3).uppercase(Locale.ROOT),
                own.count { it.int("location_available_id") == locationId } + 1)
        state.postboxes.add(json(
            "postbox_id" to (state.postboxes.objects().maxOfOrNull { it["postbox_id"].asInt } ?: 10) + 1,
            "customer_id" to customerId, "postbox_name" to name, "name" to product["name"].asString,
            "company" to product["company"].asString, "type" to product["postbox_type"].asInt,
            "location_name" to product["location_name"].asString, "location_available_id" to locationId,
            "first_location_flag" to if (own.isEmpty()) 1 else 0, "is_main_postbox" to if (own.isEmpty()) 1 else 0,
            "number_new_item" to 0, "allow_pickup_process_flag" to 0, "allow_customer_pickup_process_flag" to 0
        ))
    }

    private fun paymentMethod(state: StandInState, customer: JsonObject) = when {
        state.invoicePaymentMethod -> "Invoice (deposit)"
        state.cards.size() > 0 && customer.int("payment_detail_flag") == 1 -> "Credit card"
        else -> "No payment method yet"
    }

    /** The address with the invoicing fields and the standard forwarding address (UserAddress fields). */
    private fun standardAddress(state: StandInState, customer: JsonObject) =
        state.addressesOf(customer).firstOrNull { it.int("is_standard_flag") == 1 }

    private fun makeStandard(state: StandInState, customer: JsonObject, address: JsonObject) {
        val previous = standardAddress(state, customer)
        if (previous != null && previous !== address) {
            // The invoicing address stays with the standard address.
            previous.entrySet().filter { it.key.startsWith("invoicing_") }.forEach { address.add(it.key, it.value) }
            previous.addProperty("is_standard_flag", 0)
        }
        address.addProperty("is_standard_flag", 1)
    }

    /** The required address fields of a save (a name or a company, street, postcode, city, country); the country id. */
    private fun checkAddress(call: Call, prefix: String, nameField: String, companyField: String): Int {
        if (call[nameField].isNullOrBlank() && call[companyField].isNullOrBlank()) throw ApiError(1001, "Please enter a name.")
        for (field in listOf("street", "postcode", "city")) {
            if (call["$prefix$field"].isNullOrBlank()) throw ApiError(1001, "Please enter the $field.")
        }
        return call["${prefix}country"]?.toIntOrNull() ?: throw ApiError(1001, "Please select a country.")
    }

    private fun countryOf(state: StandInState, id: Int) =
        state.countries.objects().firstOrNull { it.int("id") == id } ?: throw ApiError(1001, "The country does not exist.")

    private fun nextAddressId(state: StandInState) = (state.addresses.objects().maxOfOrNull { it["shipping_address_id"].asInt } ?: 20) + 1

    private fun locationOf(state: StandInState, id: Int) =
        state.locations.objects().firstOrNull { (it.int("location_id") ?: it.int("id")) == id }
            ?: throw ApiError(1001, "The location does not exist.")

    private fun setupFee(location: JsonObject) = SETUP_FEES[location.int("id")] ?: 0.0

    private fun postboxMonthly(location: JsonObject, tariff: Int) =
        round2((MONTHLY_FEES[tariff] ?: 0.0) * (PRICE_FACTOR[location.int("id")] ?: 1.0))

    /** PostboxFee fields of a tariff at a location for a contract term. */
    private fun postboxFee(location: JsonObject, tariff: Int, term: Term): JsonObject {
        val monthly = postboxMonthly(location, tariff)
        return json(
            "postbox_fee" to round2(monthly * term.paidMonths / term.months), "paid_postbox_fee" to round2(monthly * term.paidMonths),
            "setup_fee" to setupFee(location), "additional_service_fee" to (ADDITIONAL_FEES[location.int("id")] ?: 0.0),
            "day_of_payout_message" to if (term.paidMonths < term.months) "${term.months - term.paidMonths} months free with yearly payment" else null
        )
    }

    private fun legalProductsAt(location: JsonObject) = LEGAL_PRODUCTS.filter { it.locationId == location.int("id") }

    private fun legalProductOf(location: JsonObject, id: Int) =
        legalProductsAt(location).firstOrNull { it.id == id } ?: throw ApiError(1001, "The legal address product does not exist.")

    private fun contractTerm(value: String) = TERMS.firstOrNull { it.value == value } ?: throw ApiError(1001, "The contract period does not exist.")

    private fun Call.int(name: String) = require(name).toIntOrNull() ?: throw ApiError(1001, "$name is not a number")

    private fun JsonObject.int(name: String): Int? = get(name)?.takeUnless { it.isJsonNull }?.asInt

    private fun round2(value: Double) = Math.round(value * 100) / 100.0

    private fun money(value: Double) = String.format(Locale.ROOT, "%.2f", value)

    // ---------------------------------------------------------------------------------------------
    // Catalogue
    // ---------------------------------------------------------------------------------------------

    private const val POSTBOX = 1
    private const val LEGAL_ADDRESS = 13
    private const val VAT = 0.19

    /** Terms the app keeps to itself (it never saves them); the others are saved one by one. */
    private val LOCAL_TERMS = setOf("term_condition_flag", "privacy_flag")

    private class Term(val value: String, val label: String, val months: Int, val paidMonths: Int)

    /** A yearly contract pays 10 of its 12 months. */
    private val TERMS = listOf(Term("monthly", "Monthly", 1, 1), Term("yearly", "Yearly", 12, 10))

    private val TIER_NAMES = mapOf(0 to "Zero", 1 to "As you go", 2 to "Private", 3 to "Business", 5 to "Enterprise")

    /** Postbox fee per month by tariff, and each location's factor (as the pricing information has them). */
    private val MONTHLY_FEES = mapOf(1 to 0.0, 2 to 9.95, 3 to 19.95, 5 to 49.95)
    private val PRICE_FACTOR = mapOf(1 to 1.0, 2 to 1.2)

    /** One-time setup fee and additional service fee by location id. */
    private val SETUP_FEES = mapOf(2 to 25.0)
    private val ADDITIONAL_FEES = mapOf(2 to 15.0)

    private class LegalProduct(
        val id: Int, val locationId: Int, val name: String, val description: String, val allowTariffZero: Int,
        val monthlyFee: Double, val deposit: Double, val usedFor: List<String>, val unusedFor: List<String>
    ) {
        fun toJson() = json(
            "registered_id" to id, "registered_name" to name, "description" to description,
            "allow_tariff_zero" to allowTariffZero, "list_used_for" to usedFor, "list_unused_for" to unusedFor
        )
    }

    private val LEGAL_PRODUCTS = listOf(
        LegalProduct(1, 1, "Business address", "Your company's business address in Berlin; your mail is handled in your postbox.",
            0, 29.0, 0.0, listOf("Imprint", "Letterhead", "Business registration"), listOf("Registered office")),
        LegalProduct(2, 1, "Registered office", "The registered office of your company in Berlin.",
            1, 49.0, 150.0, listOf("Imprint", "Commercial register", "Registered office"), listOf()),
        LegalProduct(3, 2, "Registered agent address", "A registered agent address in New York for your US company.",
            1, 39.0, 0.0, listOf("Registered agent", "State filings"), listOf("Bank account opening"))
    )

    private val USA_STATES = listOf("NY" to "New York", "DE" to "Delaware", "CA" to "California")
    private val ENTITY_TYPES = listOf("llc" to "LLC", "corp" to "Corporation")

    private val INVOICING_FIELDS = listOf("address_name", "company", "street", "postcode", "city", "region", "phone_number")
    private val SHIPMENT_FIELDS = listOf("address_name", "company", "street", "postcode", "city", "region", "phone_number")

    /** The company and correspondence details a US legal address is ordered with. */
    private val US_FIELDS = listOf(
        "formation_month", "formation_day", "formation_year", "entity_type", "formation_state", "domestic_address1",
        "domestic_address2", "domestic_city", "domestic_country", "domestic_state", "domestic_zipcode", "your_first_name",
        "your_last_name", "your_email", "your_phone", "your_address_line1", "your_address_line2", "your_city",
        "your_country", "your_state", "your_zipcode"
    )
}
