package com.calsatec.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Collect shipment (TriggerShipmentActivity) and pickup (PickupActivity), answered from the seeded
 * envelopes, postboxes, locations and addresses. Triggering a collect shipment puts the items in a
 * new package (collect_shipping_flag 0 with a package_id), requesting a pickup puts them in a new
 * pickup package (pickup_flag 0 with a pickup_package_id); either way they leave the lists below.
 * An item needs a customs declaration when it is shipped to another country than its location's.
 */
object PickupRoutes {
    fun register(api: ApiStandIn) {
        api.route("api/mailbox/get_envelope_collect_list") { call ->
            val list = envelopesIn(call, ids(call["postbox_ids"])).filter(::collectable)
            val addresses = call.state.addressesOf(call.customer)
            // The address the postbox's collect rates were last calculated for, else the one the items were
            // last sent to, if any; the app falls back to the standard one.
            val customerId = call.customer.int("customer_id")
            val lastAddressId = ids(call["postbox_ids"]).firstNotNullOfOrNull { call.state.collectAddresses[customerId to it] }
                ?: list.firstNotNullOfOrNull { it.int("shipping_address_id") }
            json("envelope_list" to list, "list_address" to addresses,
                "selected_address" to addresses.firstOrNull { it.int("shipping_address_id") == lastAddressId })
        }
        api.route("api/mailbox/collect_forwarding") { call ->
            val envelopes = pick(call, ids(call.require("envelope_id")), ::collectable)
            val addressId = call.require("shipping_address_id").toInt()
            val address = call.state.addressesOf(call.customer).firstOrNull { it.int("shipping_address_id") == addressId }
                ?: throw ApiError(1001, "The shipping address does not exist.")
            val packageId = nextId(call.state.envelopes, "package_id")
            for (envelope in envelopes) {
                envelope.addProperty("collect_shipping_flag", 0)
                envelope.addProperty("package_id", packageId)
                envelope.addProperty("shipping_address_id", addressId)
                call["shipping_service_id"]?.let { envelope.addProperty("shipping_service_id", it) }
                envelope.addProperty("is_collect_forwarding_customs_flag", if (needsCustoms(call.state, envelope, address)) 1 else 0)
            }
            null
        }
        api.route("api/mailbox/check_declare_custom") { call ->
            val envelope = envelopesIn(call, setOf(call.require("postbox_id").toInt()))
                .firstOrNull { it.int("id") == call.require("envelope_id").toInt() }
                ?: throw ApiError(1001, "The item does not exist.")
            json("customs_process_flag" to (envelope.int("is_collect_forwarding_customs_flag") ?: 0))
        }

        api.route("api/get_list_location_by_customer") { call ->
            val used = customerPostboxes(call).mapNotNull { it.int("location_available_id") }.toSet()
            val only = call["location_id"]?.toInt()
            json("locations" to call.state.locations.objects()
                .filter { it.int("location_id") in used && (only == null || it.int("location_id") == only) })
        }
        api.route("api/get_list_postbox_by_customer") { call ->
            val locationId = call.require("location_id").toInt()
            json(call.customer["customer_code"].asString to customerPostboxes(call)
                .filter { it.int("location_available_id") == locationId })
        }
        api.route("api/mailbox/get_list_items_pickup") { call ->
            val locationId = call.require("location_id").toInt()
            envelopesIn(call, ids(call["postbox_ids"])).filter { it.int("location_id") == locationId && pickable(it) }
        }
        api.route("api/mailbox/pickup") { call ->
            val envelopes = pick(call, ids(call.require("envelope_ids")), ::pickable)
            val postboxIds = ids(call.require("postbox_ids"))
            envelopes.firstOrNull { it.int("postbox_id") !in postboxIds }?.let {
                throw ApiError(1001, "Item ${it["envelope_code"].asString} is not in the selected postboxes.")
            }
            val packageId = nextId(call.state.envelopes, "pickup_package_id")
            for (envelope in envelopes) {
                envelope.addProperty("pickup_flag", 0)
                envelope.addProperty("pickup_package_id", packageId)
            }
            Answer(null, mapOf("message" to "Your pickup request for ${envelopes.size} item(s) has been received."))
        }
    }

    /** Not trashed and not yet on its way: no direct shipment, no pickup, at most marked for collect. */
    private fun collectable(e: JsonObject) = e.int("trash_flag") != 1 && e.int("direct_shipping_flag") == null &&
        e.int("pickup_flag") == null && (e.int("collect_shipping_flag") == null ||
        e.int("collect_shipping_flag") == 0 && e.int("package_id") == null)

    /** Allowed for pickup, not trashed, not shipped: at most marked for pickup. */
    private fun pickable(e: JsonObject) = e.int("trash_flag") != 1 && e.int("is_allow_pickup_flag") == 1 &&
        e.int("direct_shipping_flag") == null && e.int("collect_shipping_flag") == null &&
        (e.int("pickup_flag") == null || e.int("pickup_flag") == 0 && e.int("pickup_package_id") == null)

    private fun needsCustoms(state: StandInState, envelope: JsonObject, address: JsonObject): Boolean {
        val location = state.locations.objects().first { it.int("location_id") == envelope.int("location_id") }
        return location.int("country_id") != address.int("shipment_country")
    }

    private fun customerPostboxes(call: Call): List<JsonObject> {
        val customerId = call.customer.int("customer_id")
        return call.state.postboxes.objects().filter { it.int("customer_id") == customerId }
    }

    /** The signed-in customer's envelopes in the given postboxes. */
    private fun envelopesIn(call: Call, postboxIds: Set<Int>): List<JsonObject> {
        val own = customerPostboxes(call).mapNotNull { it.int("postbox_id") }.filter { it in postboxIds }
        return call.state.envelopes.objects().filter { it.int("postbox_id") in own }
    }

    /** The customer's envelopes with these ids; each must pass [allowed]. */
    private fun pick(call: Call, ids: Set<Int>, allowed: (JsonObject) -> Boolean): List<JsonObject> {
        val own = envelopesIn(call, customerPostboxes(call).mapNotNull { it.int("postbox_id") }.toSet())
        return ids.map { id ->
            val envelope = own.firstOrNull { it.int("id") == id } ?: throw ApiError(1001, "The item $id does not exist.")
            if (!allowed(envelope)) throw ApiError(1001, "Item ${envelope["envelope_code"].asString} is already in process.")
            envelope
        }
    }

    private fun nextId(envelopes: JsonArray, field: String) = (envelopes.objects().mapNotNull { it.int(field) }.maxOrNull() ?: 0) + 1

    private fun ids(csv: String?): Set<Int> = csv.orEmpty().split(',').filter { it.isNotBlank() }.map { it.trim().toInt() }.toSet()

    private fun JsonObject.int(name: String): Int? = get(name)?.takeUnless { it.isJsonNull }?.asInt
}
