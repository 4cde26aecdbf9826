package com.calsatec.standin

import com.google.gson.JsonObject

/**
 * The mailbox (MailboxActivity): the customer's postboxes with their counts of new items, the
 * envelope list page by page (status filter, postbox, full-text search) and re-sending the
 * verification e-mail of the setup checklist. (api/get_registration_status is in [StartRoutes],
 * api/get_open_balance in [PaymentRoutes].)
 *
 * Enterprise accounts: a customer with account_type 5 is an enterprise user, role_flag 1 its main
 * user, 0 a sub-user; a sub-user names its main user in parent_customer_id. The main user sees and
 * may list the postboxes and items of its sub-users too.
 */
object MailboxRoutes {
    /** search_type values (the app's SearchEnvelopeType). */
    private const val ALL = 7
    private const val NEW = 1
    private const val SCANNED = 2
    private const val TRASHED = 5
    private const val STORAGE = 6
    private const val ARCHIVE = 8

    fun register(api: ApiStandIn) {
        api.route("api/get_all_postboxes_by_customer") { call ->
            val customers = visibleCustomers(call)
            call.state.postboxes.objects()
                .mapNotNull { postbox -> customers.firstOrNull { it.int("customer_id") == postbox.int("customer_id") }?.let { postbox to it } }
                .map { (postbox, owner) ->
                    postbox.deepCopy().apply {
                        addProperty("user_name", owner["user_name"]?.asString)
                        addProperty("number_new_item", envelopesIn(call.state, setOf(postbox.int("postbox_id"))).count(::isNew))
                    }
                }
        }

        api.route("api/mailbox/load_envelope") { call ->
            val customerId = call.require("customer_id").toIntOrNull()
            if (visibleCustomers(call).none { it.int("customer_id") == customerId }) {
                throw ApiError(1001, "You have no access to this customer's postboxes.")
            }
            val postboxId = call["p"]?.toIntOrNull() ?: 0
            val postboxIds = call.state.postboxes.objects()
                .filter { it.int("customer_id") == customerId && (postboxId == 0 || it.int("postbox_id") == postboxId) }
                .map { it.int("postbox_id") }.toSet()
            if (postboxId != 0 && postboxIds.isEmpty()) throw ApiError(1001, "The postbox does not exist.")
            val searchType = call["search_type"]?.toIntOrNull() ?: ALL
            if (searchType !in listOf(ALL, NEW, SCANNED, TRASHED, STORAGE, ARCHIVE)) throw ApiError(1001, "Unknown search type.")
            val text = call["fullTextSearchValue"]?.trim().orEmpty().takeIf { call["fullTextSearchFlag"] == "1" }.orEmpty()
            val found = envelopesIn(call.state, postboxIds)
                .filter { matchesType(it, searchType) && (text.isEmpty() || matchesText(it, text)) }
                .sortedWith(compareByDescending<JsonObject> { it["incomming_date"]?.asString?.toLongOrNull() ?: 0 }.thenByDescending { it.int("id") })
            val limit = call["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 18
            // start counts pages from 1
            val page = (call["start"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            json("data" to found.drop((page - 1) * limit).take(limit), "total" to found.size)
        }

        api.route("api/resend_email_verification") { call ->
            call.state.verificationMails.add(call.customer["email"].asString)
            null
        }
    }

    /** The signed-in customer and, for an enterprise main user, its sub-users. */
    private fun visibleCustomers(call: Call): List<JsonObject> {
        val me = call.customer
        val mainUser = me.int("account_type") == 5 && me.int("role_flag") == 1
        return listOf(me) + if (!mainUser) emptyList() else
            call.state.customers.objects().filter { it !== me && it.int("parent_customer_id") == me.int("customer_id") }
    }

    private fun envelopesIn(state: StandInState, postboxIds: Set<Int?>) =
        state.envelopes.objects().filter { it.int("postbox_id") in postboxIds }

    private fun isNew(envelope: JsonObject) = envelope.int("new_notification_flag") == 1 && envelope.int("trash_flag") == null

    /** trash_flag 1 trash, 2 archive, absent in the mailbox; an item has left storage once shipped or picked up. */
    private fun matchesType(envelope: JsonObject, type: Int): Boolean {
        val trash = envelope.int("trash_flag")
        return when (type) {
            TRASHED -> trash == 1
            ARCHIVE -> trash == 2
            else -> trash == null && when (type) {
                NEW -> isNew(envelope)
                SCANNED -> envelope.int("envelope_scan_flag") == 1 || envelope.int("item_scan_flag") == 1
                STORAGE -> listOf("direct_shipping_flag", "collect_shipping_flag", "pickup_flag").none { envelope.int(it) == 1 }
                else -> true
            }
        }
    }

    private fun matchesText(envelope: JsonObject, text: String) =
        listOf("from_customer_name", "envelope_code", "envelope_type_label", "category_type")
            .any { envelope[it]?.takeUnless { v -> v.isJsonNull }?.asString?.contains(text, ignoreCase = true) == true }

    private fun JsonObject.int(name: String): Int? = get(name)?.takeUnless { it.isJsonNull }?.asInt
}
