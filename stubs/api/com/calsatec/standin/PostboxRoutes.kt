package com.calsatec.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import kotlin.math.max

/**
 * Postboxes (edit, delete), postbox settings, the forwarding address book and the accounting
 * e-mail interfaces (cloud services).
 */
object PostboxRoutes {
    fun register(api: ApiStandIn) {
        // Shared with the onboarding area (api/get_all_postboxes_by_customer is in [MailboxRoutes]).
        api.route("api/all_postbox_locations") { call -> call.state.locations }
        api.route("api/get_all_addresses_by_customer") { call ->
            // The invoicing address is kept with the standard forwarding address.
            val standard = call.state.addressesOf(call.customer).firstOrNull { it.int("is_standard_flag") == 1 }
            fun part(prefix: String) = standard?.takeIf { a -> a.keySet().any { it.startsWith(prefix) } }?.let { a ->
                JsonObject().apply { a.entrySet().filter { it.key.startsWith(prefix) }.forEach { add(it.key, it.value) } }
            }
            json("customer_invoice_address" to part("invoicing_"),
                "customer_forward_address" to part("shipment_")?.apply { add("id", standard!!["shipping_address_id"]) })
        }

        api.route("api/update_postbox") { call ->
            val postbox = ownPostbox(call)
            val location = call.state.locations.objects()
                .firstOrNull { it.int("id") == call.require("location_available_id").toIntOrNull() }
                ?: throw ApiError(1001, "The location does not exist.")
            postbox.addProperty("postbox_name", call.require("postbox_name"))
            postbox.addProperty("name", call["address_name"] ?: "")
            postbox.addProperty("company", call["address_company_name"] ?: "")
            postbox.addProperty("location_available_id", location.int("id"))
            postbox.addProperty("location_name", location["location_name"].asString)
            call["postbox_type"]?.let { postbox.addProperty("type", it.toInt()) }
            null
        }

        api.route("api/delete_postbox") { call ->
            val customer = call.customer
            val postbox = ownPostbox(call)
            val state = call.state
            // The month's charges so far fall due when a postbox ends: a balance that doesn't cover them
            // asks for a prepayment first.
            val balance = state.balance(customer)
            val month = state.chargedThisMonth(customer)
            if (balance < month) {
                throw ApiError(1033, "A prepayment is required to delete this postbox.", json(
                    "estimated_cost" to month, "open_balance_due" to max(0.0, -balance),
                    "open_balance_this_month" to month, "other_prepayment_cost" to 0.0))
            }
            val id = postbox.int("postbox_id")
            state.postboxes.remove(postbox)
            state.postboxSettings.remove(id)
            state.interfaces.removeAll { it.asJsonObject.int("postbox_id") == id }
            // The last postbox ends the account: the customer and its sessions are gone.
            if (postboxesOf(call).isEmpty()) {
                state.customers.remove(customer)
                state.sessions.values.removeIf { it === customer }
            }
            null
        }

        api.route("api/postbox/load_postbox_setting") { call ->
            val postbox = ownPostbox(call, "postbox_setting_id")
            val settings = settingsOf(call.state, postbox).deepCopy()
            val cloud = call.state.interfaces.objects().firstOrNull { it.int("postbox_id") == postbox.int("postbox_id") }
            settings.addProperty("postbox_id", postbox.int("postbox_id"))
            settings.addProperty("allow_pickup_process_flag", postbox.int("allow_pickup_process_flag") ?: 0)
            settings.addProperty("accounting_email_flag", if (cloud == null) 0 else 1)
            settings.addProperty("accounting_email", cloud?.get("email")?.asString)
            settings.addProperty("next_collect_date", nextCollectDate(settings))
            for ((field, type) in SERVICE_FIELDS) {
                settings.add("${field}_dropdownlist", JsonArray().apply {
                    call.state.shippingServices.objects().filter { it["type"].asString == type }.forEach { add(it) }
                })
            }
            settings
        }

        api.route("api/postbox/save_postbox_settings") { call ->
            val postbox = ownPostbox(call, "postbox_setting_id")
            val settings = settingsOf(call.state, postbox)
            for ((param, value) in call.params) {
                if (param == "postbox_setting_id") continue
                val field = SAVED_AS[param] ?: param
                if (field !in SETTING_FIELDS) throw ApiError(1001, "Unknown setting $param")
                if (field.endsWith("contract_term")) settings.addProperty(field, value) else settings.addProperty(field, value.toInt())
            }
            postbox.addProperty("allow_pickup_process_flag", settings.int("allow_pickup_process_flag"))
            null
        }

        api.route("api/get_list_address_customer") { call ->
            call.state.addressesOf(call.customer).map { address ->
                address.deepCopy().apply {
                    val country = call.state.countries.objects().firstOrNull { it.int("id") == address.int("shipment_country") }
                    addProperty("country_name", country?.get("country_name")?.asString)
                }
            }
        }

        api.route("api/delete_address_customer") { call ->
            val address = call.state.addressesOf(call.customer)
                .firstOrNull { it.int("shipping_address_id") == call.require("shipping_address_id").toIntOrNull() }
                ?: throw ApiError(1001, "The address does not exist.")
            if (address.int("is_standard_flag") == 1) throw ApiError(1001, "The standard forwarding address cannot be deleted.")
            call.state.addresses.remove(address)
            null
        }

        api.route("api/list_interface") { call ->
            val ids = postboxesOf(call).map { it.int("postbox_id") }
            json("list_cloud_services" to call.state.interfaces.objects().filter { it.int("postbox_id") in ids })
        }

        api.route("api/add_accounting_email") { call ->
            val postbox = ownPostbox(call)
            val email = call.require("accounting_email")
            if (!EMAIL.matches(email)) throw ApiError(1001, "The e-mail address is not valid.")
            val state = call.state
            val cloud = state.interfaces.objects().firstOrNull { it.int("postbox_id") == postbox.int("postbox_id") }
                ?: json("cloud_id" to (state.interfaces.objects().mapNotNull { it.int("cloud_id") }.maxOrNull() ?: 30) + 1,
                    "customer_id" to call.customer.int("customer_id"), "postbox_id" to postbox.int("postbox_id"),
                    "interface_type" to "email", "customer_code" to call.customer["customer_code"]?.asString
                ).also { state.interfaces.add(it) }
            cloud.addProperty("cloud_name", call["interface_id"] ?: "")
            cloud.addProperty("email", email)
            cloud.addProperty("auto_save_flag", call["auto_send_pdf"]?.toInt() ?: 0)
            null
        }

        api.route("api/delete_interface") { call ->
            val postbox = ownPostbox(call)
            val cloud = call.state.interfaces.objects()
                .firstOrNull { it.int("postbox_id") == postbox.int("postbox_id") && it.int("cloud_id") == call.require("cloud_id").toIntOrNull() }
                ?: throw ApiError(1001, "The interface does not exist.")
            call.state.interfaces.remove(cloud)
            // Without an interface, invoices can no longer be marked for e-mail.
            call.state.postboxSettings[postbox.int("postbox_id")]?.addProperty("always_mark_invoice", 0)
            null
        }
    }

    private fun postboxesOf(call: Call): List<JsonObject> {
        val customerId = call.customer.int("customer_id")
        return call.state.postboxes.objects().filter { it.int("customer_id") == customerId }
    }

    private fun ownPostbox(call: Call, param: String = "postbox_id"): JsonObject {
        val id = call.require(param).toIntOrNull()
        return postboxesOf(call).firstOrNull { it.int("postbox_id") == id }
            ?: throw ApiError(1001, "The postbox does not exist.")
    }

    /** The stored settings of a postbox; a postbox gets the service's defaults until first saved. */
    private fun settingsOf(state: StandInState, postbox: JsonObject): JsonObject =
        state.postboxSettings.getOrPut(postbox.int("postbox_id")!!) {
            val services = state.shippingServices.objects()
            json(
                "contract_term" to "yearly", "end_contract_date" to LocalDate.now().withDayOfYear(1).plusYears(1).minusDays(1).format(DATE),
                "always_scan_envelope" to 0, "always_scan_incomming" to 0, "always_scan_envelope_vol_avail" to 0,
                "always_scan_incomming_vol_avail" to 0, "email_scan_notification" to 1, "always_forward_directly" to 0,
                "always_forward_collect" to 0, "always_mark_invoice" to 0, "inform_email_when_item_trashed" to 1,
                "inform_email_when_item_has_storage_fee" to 1, "allow_pickup_process_flag" to 0, "across_collect_process_flag" to 0,
                "email_notification" to 1, "collect_mail_cycle" to 2, "weekday_shipping" to 2, "weekday_shipping2" to 5,
                "hours_for_shipping" to 9, "mins_for_shipping" to 0, "is_show_pickup_process_flag" to 1,
                "is_show_across_collect_process_flag" to 1, "is_show_auto_trash_flag" to 1, "letter_auto_trash_flag" to 0,
                "letter_trash_after_day" to 30, "package_auto_trash_flag" to 0, "package_trash_after_day" to 60
            ).apply {
                for ((field, type) in SERVICE_FIELDS) addProperty(field, services.first { it["type"].asString == type }["id"].asInt)
            }
        }

    /** The next day the collected items go out: the next shipping weekday (Calendar numbering, 2 = Monday). */
    private fun nextCollectDate(settings: JsonObject): String {
        val day = DayOfWeek.of((settings["weekday_shipping"].asInt + 5) % 7 + 1)
        return LocalDate.now().with(TemporalAdjusters.next(day)).format(DATE)
    }

    private fun JsonObject.int(name: String): Int? = get(name)?.takeUnless { it.isJsonNull }?.asInt

    private val DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

    /** Standard service fields and the kind of shipping service each takes. */
    private val SERVICE_FIELDS = listOf(
        "standard_service_national_letter" to "letter", "standard_service_international_letter" to "letter",
        "standard_service_national_package" to "package", "standard_service_international_package" to "package"
    )

    /** Save parameters that the settings hold under another name. */
    private val SAVED_AS = mapOf("envelope_scan" to "always_scan_envelope_vol_avail", "scans" to "always_scan_incomming_vol_avail")

    private val SETTING_FIELDS = setOf(
        "always_scan_envelope", "always_scan_incomming", "always_scan_envelope_vol_avail", "always_scan_incomming_vol_avail",
        "email_scan_notification", "always_forward_directly", "always_forward_collect", "inform_email_when_item_trashed",
        "inform_email_when_item_has_storage_fee", "always_mark_invoice", "email_notification", "collect_mail_cycle",
        "weekday_shipping", "weekday_shipping2", "contract_term", "new_contract_term", "allow_pickup_process_flag",
        "across_collect_process_flag", "hours_for_shipping", "mins_for_shipping", "letter_auto_trash_flag",
        "letter_trash_after_day", "package_auto_trash_flag", "package_trash_after_day"
    ) + SERVICE_FIELDS.map { it.first }
}
