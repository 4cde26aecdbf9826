package com.calsatec.standin

import com.google.gson.JsonObject
import java.awt.Color
import java.util.Locale
import kotlin.math.ceil

/**
 * One envelope and the actions on it (EnvelopeDetailsActivity): its details, its scans as files,
 * categories, scan requests, cancelling a request, direct forwarding with courier and address,
 * marking for collect or pickup, trash, cloud, the accounting e-mail invoice and the tender check.
 * Each action changes the seeded envelope the way the app reads its flags (null nothing requested,
 * 0 waiting, 1 done, 2 waiting for a prepayment), so the details and the mailbox list show it.
 * A customer with required_prepayment_flag 1 whose open balance does not cover a paid activity
 * gets code 1033 with the amounts, and the activity waits for the prepayment (flag 2) until a payment
 * makes the balance cover what waits ([carryOutWaiting]).
 */
object EnvelopeRoutes {
    private const val ENVELOPE_SCAN_PRICE = 1.0
    private const val ITEM_SCAN_PRICE = 2.5
    private const val TENDER_CHECK_PRICE = 5.0

    /** The envelope categories: value sent in category_type → label. */
    private val categories = listOf("invoice" to "Invoice", "contract" to "Contract", "tax" to "Tax", "private" to "Private")

    /** Courier fee in EUR per started 500 g, by id of the service's shipping services (state.shippingServices); doubled abroad. */
    private val fees = mapOf(41 to 1.1, 42 to 3.95, 43 to 4.99, 44 to 14.9)

    /** Activity type of cancel_request → the flag it clears and the flag that lets it be cancelled while waiting. */
    private val cancelFlags = mapOf(
        1 to ("envelope_scan_flag" to "enable_cancel_envelope_scan_flag"),
        2 to ("item_scan_flag" to "enable_cancel_item_scan_flag"),
        3 to ("direct_shipping_flag" to "enable_cancel_direct_shipping_flag"),
        4 to ("collect_shipping_flag" to "enable_cancel_collect_shipping_flag"),
        5 to ("pickup_flag" to "enable_cancel_request_pickup_flag")
    )

    fun register(api: ApiStandIn) {
        api.route("api/envelope/detail") { call -> detail(call, envelope(call, call.require("envelope_id"))) }
        api.route("api/envelope/get_envelope_category_list") { call ->
            call.customer
            categories.mapIndexed { i, (value, label) ->
                json("SettingKey" to "ENVELOPE_CATEGORY", "SettingCode" to value, "ActualValue" to value,
                    "LabelValue" to label, "SettingOrder" to "${i + 1}")
            }
        }
        api.route("api/mailbox/get_file_scan") { call ->
            val envelope = envelope(call, call.require("envelope_id"))
            val envelopeScan = call.require("type") == "1"
            if (envelope.int(if (envelopeScan) "envelope_scan_flag" else "item_scan_flag") != 1) {
                FileAnswer("file not found".toByteArray(), "text/plain")
            } else {
                FileAnswer(scanPdf(envelope, if (envelopeScan) "Envelope scan" else "Item scan"), "application/pdf")
            }
        }
        api.route("api/mailbox/change_category_type") { call ->
            val envelope = envelope(call, call.require("envelope_id"))
            val category = call["category_type"].orEmpty()
            if (category.isNotEmpty() && categories.none { it.first == category }) throw ApiError(1001, "Unknown category.")
            envelope.addProperty("category_type", category)
            null
        }

        api.route("api/mailbox/request_scan") { call ->
            val envelope = envelope(call, call.require("envelope_id"))
            val type = call.require("type")
            if (type != "envelope" && type != "item") throw ApiError(1001, "Unknown scan type.")
            val flag = "${type}_scan_flag"
            if (envelope.int("trash_flag") != null) throw ApiError(1001, "The item is in the trash.")
            if (envelope.int(flag) != null) throw ApiError(1001, "A scan of this item was already requested.")
            charge(call, if (type == "envelope") ENVELOPE_SCAN_PRICE else ITEM_SCAN_PRICE) { envelope.addProperty(flag, 2) }
            envelope.addProperty(flag, 0)
            envelope.addProperty("enable_cancel_${type}_scan_flag", 1)
            null
        }
        api.route("api/mailbox/cancel_request") { call ->
            val (flag, enableCancel) = cancelFlags[call.require("type").toInt()] ?: throw ApiError(1001, "Unknown activity.")
            for (envelope in envelopes(call, call.require("envelope_ids"))) {
                val state = envelope.int(flag)
                if (state != 2 && !(state == 0 && envelope.int(enableCancel) == 1)) {
                    throw ApiError(1001, "This activity can no longer be cancelled.")
                }
                envelope.remove(flag)
                envelope.remove(enableCancel)
                if (flag == "collect_shipping_flag") envelope.remove("package_id")
                if (flag == "pickup_flag") envelope.remove("pickup_package_id")
            }
            null
        }

        api.route("api/mailbox/confirm_forwarding") { call ->
            val envelope = envelope(call, call.require("envelope_id"))
            val address = shippingAddress(call.state, call.customer, envelope.int("shipping_address_id"))
            val service = service(call.state, envelope)
            json("forwarding_address" to displayAddress(address), "shipping_service_name" to service["name"].asString,
                "logo_url" to logoUrl(api, service), "estimated_total_charge" to charge(call.state, service, listOf(envelope), address),
                "currency" to "EUR")
        }
        api.route("api/mailbox/direct_forwarding") { call ->
            val envelope = envelope(call, call.require("envelope_id"))
            requireFree(envelope)
            val address = shippingAddress(call.state, call.customer, envelope.int("shipping_address_id"))
            val service = service(call.state, envelope)
            envelope.addProperty("shipping_address_id", address.int("shipping_address_id"))
            envelope.addProperty("shipping_service_id", service.int("id"))
            charge(call, charge(call.state, service, listOf(envelope), address)) { envelope.addProperty("direct_shipping_flag", 2) }
            envelope.addProperty("direct_shipping_flag", 0)
            envelope.addProperty("enable_cancel_direct_shipping_flag", 1)
            null
        }
        api.route("api/calculate_shipping_all") { call ->
            val listed = call["envelope_id"].orEmpty().split(',').filter { it.isNotBlank() }
            var items = listed.map { envelope(call, it.trim()) }
            if (call["included_all_flag"] == "1") {
                val postboxId = call.require("postbox_id").toInt()
                items = items + customerEnvelopes(call.state, call.customer).filter {
                    it.int("postbox_id") == postboxId && it.int("collect_shipping_flag") == 0 && it.int("package_id") == null
                }
            }
            items = items.distinctBy { it.int("id") }
            if (items.isEmpty()) throw ApiError(1001, "Please select an item.")
            val addressId = call["shipping_address_id"]?.toIntOrNull()?.takeIf { it > 0 } ?: items.first().int("shipping_address_id")
            val address = shippingAddress(call.state, call.customer, addressId)
            if (call["shipping_type"] == "2") {
                call.state.collectAddresses[call.customer.int("customer_id") to items.first().int("postbox_id")] = address.int("shipping_address_id")
            }
            json("allServicesRates" to services(call.state, items.first()).map { rate(api, it, charge(call.state, it, items, address)) },
                "customers_address" to address)
        }
        api.route("api/mailbox/confirm_shipping_service") { call ->
            val envelope = envelope(call, call.require("envelope_id"))
            val service = services(call.state, envelope).firstOrNull { it["id"].asString == call.require("shipping_service_id") }
                ?: throw ApiError(1001, "The courier service does not ship this item.")
            envelope.addProperty("shipping_service_id", service.int("id"))
            call["number_parcel"]?.let { envelope.addProperty("number_parcel", it) }
            null
        }
        api.route("api/save_shipping_address") { call ->
            val addressId = call.require("shipping_address_id").toInt()
            if (call.state.addressesOf(call.customer).none { it.int("shipping_address_id") == addressId }) {
                throw ApiError(1001, "The shipping address does not exist.")
            }
            for (envelope in envelopes(call, call.require("envelope_id"))) envelope.addProperty("shipping_address_id", addressId)
            null
        }
        for (id in fees.keys) {
            api.route("static/courier_$id.png") { picture(48, 24, if (id == 44) Color(0x351C15) else Color(0xFFCC00)) }
        }

        api.route("api/mailbox/mark") { call ->
            val type = call.require("type")
            for (envelope in envelopes(call, call.require("envelope_ids"))) {
                requireFree(envelope)
                when (type) {
                    "collect" -> envelope.addProperty("collect_shipping_flag", 0)
                    "pickup" -> {
                        if (envelope.int("is_allow_pickup_flag") != 1) throw ApiError(1001, "This item cannot be picked up.")
                        envelope.addProperty("pickup_flag", 0)
                    }
                    else -> throw ApiError(1001, "Unknown type.")
                }
            }
            null
        }
        api.route("api/mailbox/unmark") { call ->
            val (flag, packageField) = when (call.require("type")) {
                "collect" -> "collect_shipping_flag" to "package_id"
                "pickup" -> "pickup_flag" to "pickup_package_id"
                else -> throw ApiError(1001, "Unknown type.")
            }
            for (envelope in envelopes(call, call.require("envelope_ids"))) {
                if (envelope.int(flag) != 0 || envelope.int(packageField) != null) {
                    throw ApiError(1001, "The item is not marked, or already packed.")
                }
                envelope.remove(flag)
            }
            null
        }

        api.route("api/mailbox/trash") { call ->
            val envelope = envelope(call, call.require("envelope_id"))
            if (envelope.int("direct_shipping_flag") == 0 || envelope.int("direct_shipping_flag") == 2 ||
                envelope.int("package_id") != null || envelope.int("collect_shipping_flag") == 2 ||
                envelope.int("pickup_package_id") != null || envelope.int("pickup_flag") == 2) {
                throw ApiError(1001, "The item cannot be trashed while it is being shipped or picked up.")
            }
            when (call.require("type")) {
                "trash" -> envelope.addProperty("trash_flag", 1)
                "archive" -> envelope.addProperty("trash_flag", 2)
                "delete" -> call.state.envelopes.remove(envelope)
                else -> throw ApiError(1001, "Unknown type.")
            }
            null
        }
        api.route("api/save_item_cloud_dropbox") { call ->
            val envelope = envelope(call, call.require("id"))
            if (!call.state.cloudSyncSetUp) throw ApiError(1037, "Cloud synchronisation is not set up.")
            if (envelope.int("envelope_scan_flag") != 1 && envelope.int("item_scan_flag") != 1) {
                throw ApiError(1001, "This item has no scan to save yet.")
            }
            envelope.addProperty("sync_cloud_flag", 1)
            null
        }
        api.route("api/mailbox/mark_send_invoice_accounting") { call ->
            for (envelope in envelopes(call, call.require("envelope_ids"))) {
                if (invoiceFlag(call.state, envelope) != 4) throw ApiError(1001, "The invoice cannot be marked for sending.")
                if (envelope.int("item_scan_flag") == null) {
                    charge(call, ITEM_SCAN_PRICE) { envelope.addProperty("item_scan_flag", 2) }
                    envelope.addProperty("item_scan_flag", 0)
                }
                envelope.addProperty("invoice_interface_flag", 2)
            }
            null
        }
        api.route("api/mailbox/send_invoice_accounting") { call ->
            for (envelope in envelopes(call, call.require("envelope_ids"))) {
                if (invoiceFlag(call.state, envelope) != 5) throw ApiError(1001, "The invoice cannot be sent.")
                envelope.addProperty("invoice_interface_flag", 3)
            }
            null
        }
        api.route("api/mailbox/tender_check") { call ->
            val bankName = call.require("bank_name")
            val accountNumber = call.require("account_number")
            for (envelope in envelopes(call, call.require("list_envelope_id"))) {
                if (envelope.int("allow_tender_check_flag") == 0) throw ApiError(1001, "Submitting a check is not allowed for this item.")
                if (envelope.int("tender_check_flag") != null) throw ApiError(1001, "This check was already submitted.")
                envelope.addProperty("bank_name", bankName)
                envelope.addProperty("account_number", accountNumber)
                charge(call, tenderCheckPrice(envelope)) { envelope.addProperty("tender_check_flag", 2) }
                envelope.addProperty("tender_check_flag", 0)
            }
            null
        }
    }

    /** The envelope as the details show it: its state plus what the server works out for it. */
    private fun detail(call: Call, envelope: JsonObject): JsonObject = envelope.deepCopy().apply {
        addProperty("tender_check_price", tenderCheckPrice(envelope))
        val flag = invoiceFlag(call.state, envelope)
        val email = accountingInterface(call.state, envelope)?.get("email")?.asString
        addProperty("invoice_interface_flag", flag)
        addProperty("invoice_interface_message", when (flag) {
            1 -> "No accounting e-mail interface is set up for this postbox."
            2 -> "The invoice will be sent to $email once the item is scanned."
            3 -> "The invoice was sent to $email."
            4 -> "Send the invoice to $email once the item is scanned?"
            else -> "Send the invoice to $email now?"
        })
    }

    /** 2 marked, 3 sent (stored); otherwise 1 no interface, 5 ready to send (item scanned), 4 can be marked. */
    private fun invoiceFlag(state: StandInState, envelope: JsonObject): Int = envelope.int("invoice_interface_flag") ?: when {
        accountingInterface(state, envelope) == null -> 1
        envelope.int("item_scan_flag") == 1 -> 5
        else -> 4
    }

    private fun accountingInterface(state: StandInState, envelope: JsonObject) =
        state.interfaces.objects().firstOrNull { it.int("postbox_id") == envelope.int("postbox_id") }

    private fun tenderCheckPrice(envelope: JsonObject) = envelope["tender_check_price"]?.asDouble ?: TENDER_CHECK_PRICE

    /**
     * A paid activity: with required_prepayment_flag 1, a balance that does not cover [cost] and the
     * activities already waiting for a prepayment leaves the activity waiting ([waiting]) and answers 1033.
     */
    private fun charge(call: Call, cost: Double, waiting: () -> Unit) {
        if (call.customer.int("required_prepayment_flag") != 1) return
        val others = waitingCost(call.state, call.customer)
        val balance = call.state.balance(call.customer)
        if (balance >= cost + others) return
        waiting()
        throw ApiError(1033, "A prepayment is required for this activity.", json(
            "estimated_cost" to cost, "open_balance_due" to if (balance < 0) -balance else 0.0,
            "open_balance_this_month" to call.state.chargedThisMonth(call.customer), "other_prepayment_cost" to others))
    }

    /** What the customer's activities waiting for a prepayment (flag 2) cost. */
    private fun waitingCost(state: StandInState, customer: JsonObject) = customerEnvelopes(state, customer).sumOf { e ->
        (if (e.int("envelope_scan_flag") == 2) ENVELOPE_SCAN_PRICE else 0.0) +
            (if (e.int("item_scan_flag") == 2) ITEM_SCAN_PRICE else 0.0) +
            (if (e.int("tender_check_flag") == 2) tenderCheckPrice(e) else 0.0) +
            (if (e.int("direct_shipping_flag") == 2) {
                val address = shippingAddress(state, customer, e.int("shipping_address_id"))
                charge(state, service(state, e), listOf(e), address)
            } else 0.0)
    }

    /** Once the balance covers them, the activities that waited for a prepayment go ahead as requested. */
    fun carryOutWaiting(state: StandInState, customer: JsonObject) {
        if (state.balance(customer) < waitingCost(state, customer)) return
        for (envelope in customerEnvelopes(state, customer)) {
            for (flag in listOf("envelope_scan_flag", "item_scan_flag", "direct_shipping_flag", "tender_check_flag")) {
                if (envelope.int(flag) != 2) continue
                envelope.addProperty(flag, 0)
                if (flag != "tender_check_flag") envelope.addProperty("enable_cancel_$flag", 1)
            }
        }
    }

    /** Not sent, not on its way, not marked and not trashed. */
    private fun requireFree(envelope: JsonObject) {
        if (envelope.int("trash_flag") != null) throw ApiError(1001, "The item is in the trash.")
        if (envelope.int("direct_shipping_flag") != null || envelope.int("collect_shipping_flag") != null ||
            envelope.int("pickup_flag") != null) {
            throw ApiError(1001, "This item is already being shipped or picked up.")
        }
    }

    private fun customerEnvelopes(state: StandInState, customer: JsonObject): List<JsonObject> {
        val customerId = customer.int("customer_id")
        val postboxIds = state.postboxes.objects().filter { it.int("customer_id") == customerId }.mapNotNull { it.int("postbox_id") }
        return state.envelopes.objects().filter { it.int("postbox_id") in postboxIds }
    }

    /** The signed-in customer's envelope with this id. */
    private fun envelope(call: Call, id: String): JsonObject {
        val envelopeId = id.toIntOrNull()
        return customerEnvelopes(call.state, call.customer).firstOrNull { it.int("id") == envelopeId }
            ?: throw ApiError(1001, "The item does not exist.")
    }

    private fun envelopes(call: Call, csv: String) = csv.split(',').filter { it.isNotBlank() }.map { envelope(call, it.trim()) }

    /** The customer's address with this id, else its standard one. */
    private fun shippingAddress(state: StandInState, customer: JsonObject, id: Int?): JsonObject {
        val addresses = state.addressesOf(customer)
        return addresses.firstOrNull { it.int("shipping_address_id") == id } ?: addresses.firstOrNull { it.int("is_standard_flag") == 1 }
            ?: throw ApiError(1001, "Please add a forwarding address first.")
    }

    /** The shipping services for the item's kind (letter or package) that have a courier fee. */
    private fun services(state: StandInState, envelope: JsonObject): List<JsonObject> {
        val kind = if (envelope["envelope_type_label"]?.asString.equals("Package", true)) "package" else "letter"
        return state.shippingServices.objects().filter { it["type"].asString == kind && it.int("id") in fees }
    }

    /** The service chosen for the item, else the first for its kind. */
    private fun service(state: StandInState, envelope: JsonObject): JsonObject {
        val services = services(state, envelope)
        return services.firstOrNull { it.int("id") == envelope.int("shipping_service_id") } ?: services.first()
    }

    /** The service's charge for [items] to [address]: its fee per started 500 g of their weight, doubled abroad. */
    private fun charge(state: StandInState, service: JsonObject, items: List<JsonObject>, address: JsonObject): Double {
        val grams = items.sumOf { it["weight"]?.asString?.toDoubleOrNull() ?: 0.0 }
        val countries = items.map { e -> state.locations.objects().firstOrNull { it.int("location_id") == e.int("location_id") }?.int("country_id") }
        val abroad = countries.any { it != address.int("shipment_country") }
        val total = fees.getValue(service.int("id")!!) * ceil(grams / 500.0).coerceAtLeast(1.0) * if (abroad) 2 else 1
        return Math.round(total * 100) / 100.0
    }

    private fun rate(api: ApiStandIn, service: JsonObject, total: Double): JsonObject {
        val amount = String.format(Locale.ROOT, "%.2f", total)
        return json("shipping_service_id" to service["id"].asString, "name" to service["name"].asString, "currency_short" to "EUR",
            "postal_charge" to amount, "customs_handling" to "0.00", "handling_charges" to "0.00", "total_vat" to "0.00",
            "total_charge" to amount, "estimated_total_charge" to amount, "raw_postal_charge" to amount,
            "raw_customs_handling" to "0", "raw_handling_charges" to "0", "raw_total_charge" to amount,
            "logo_url" to logoUrl(api, service), "number_parcel" to "1", "service_available_flag" to "1")
    }

    private fun logoUrl(api: ApiStandIn, service: JsonObject) = "${api.baseUrl}static/courier_${service["id"].asString}.png"


    private fun displayAddress(address: JsonObject) = listOf("shipment_address_name", "shipment_company", "shipment_street",
        "shipment_postcode", "shipment_city", "shipment_country_name")
        .mapNotNull { address[it]?.asString?.takeIf(String::isNotBlank) }.joinToString(", ")

    /** A one-page PDF naming the scan and the item. */
    private fun scanPdf(envelope: JsonObject, title: String): ByteArray {
        val text = "$title ${envelope["envelope_code"].asString} from ${envelope["from_customer_name"].asString}"
            .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val content = "BT /F1 14 Tf 40 780 Td ($text) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") }
        }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return pdf.toString().toByteArray(Charsets.ISO_8859_1)
    }

    private fun JsonObject.int(name: String): Int? = get(name)?.takeUnless { it.isJsonNull }?.asInt
}
