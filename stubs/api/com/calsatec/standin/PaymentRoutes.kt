package com.calsatec.standin

import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.UUID
import kotlin.math.max
import kotlin.math.round

/**
 * Payments, a billing stand-in: the customer's cards and invoice payment, the estimate of a
 * prepayment, the open balance, the card payment service (payment-service/…: JSON in, {meta, data}
 * out, the customer known by the id-token that api/get_cards_list hands out), PayPal's fee and
 * transactions (the registration order is paid from the balance by OnboardingRoutes' submit).
 * Nothing here pays: a new card payment waits for the shopper's 3-D Secure (a redirect action) and
 * stays pending, confirming or polling it tells that, and only a test's own [StandInState.markPaid]
 * makes it paid.
 */
object PaymentRoutes {
    /** Activity prices in EUR, as the envelope actions charge them (EnvelopeRoutes). */
    private const val ENVELOPE_SCAN_PRICE = 1.0
    private const val ITEM_SCAN_PRICE = 2.5
    private const val TENDER_CHECK_PRICE = 5.0

    /** PayPal's fee on a payment: a fixed part plus a share of the amount charged. */
    private const val PAYPAL_FIXED_FEE = 0.35
    private const val PAYPAL_FEE_RATE = 0.034

    /** Activity type of get_estimate_pre_payment_cost → the envelope flag that waits for it (2). */
    private val activityFlags = mapOf(
        "scan_envelope" to "envelope_scan_flag", "scan_item" to "item_scan_flag", "tender_check" to "tender_check_flag"
    )

    fun register(api: ApiStandIn) {
        api.route("api/get_cards_list") { call ->
            val customer = call.customer
            val token = UUID.randomUUID().toString()
            call.state.idTokens[token] = customer
            Answer(call.state.cards, mapOf(
                "id_token" to token, "has_invoice_payment_method" to call.state.invoicePaymentMethod,
                "invoice_payment_method_name" to if (call.state.invoicePaymentMethod) "Invoice (deposit)" else null
            ))
        }
        api.route("api/add_deposit_invoice_method") { call ->
            call.customer
            call.state.invoicePaymentMethod = true
            null
        }
        api.route("api/get_open_balance") { call ->
            val balance = call.state.balance(call.customer)
            json(
                "open_balance" to max(0.0, -balance),
                // What is charged this month and not covered by a credit on the balance.
                "open_balance_this_month" to max(0.0, call.state.chargedThisMonth(call.customer) - max(0.0, balance)),
                "next_invoicing_date" to LocalDate.now().plusMonths(1).withDayOfMonth(1).toString(), "currency" to "€"
            )
        }
        api.route("api/get_estimate_pre_payment_cost") { call -> estimate(call) }

        api.route("payment-service/payments") { call -> pay(api, call) }
        api.route("payment-service/payments/confirm") { call -> confirm(call) }
        api.route("payment-service/payments/{id}") { call -> status(call) }

        api.route("api/get_paypal_fee") { call ->
            call.customer
            val amount = call["payment_amount"]?.toDoubleOrNull() ?: 0.0
            if (amount <= 0) throw ApiError(1001, "Please enter an amount.")
            // The total whose fee leaves the amount itself to the account.
            json("total_amount" to round2((amount + PAYPAL_FIXED_FEE) / (1 - PAYPAL_FEE_RATE)))
        }
        api.route("api/create_paypal_transaction") { call ->
            val customer = call.customer
            val id = call.require("txn_id")
            val amount = call.require("payment_amount").toDouble()
            val payment = call.state.payments[id]?.takeIf { it["type"].asString == "paypal" }
            if (payment == null || payment["status"].asString != "paid") {
                throw ApiError(1001, "The PayPal payment has not been completed.")
            }
            if (payment.has("amount")) throw ApiError(1001, "This PayPal payment was already recorded.")
            payment.addProperty("amount", amount)
            call.state.credit(customer["customer_id"].asInt, amount)
            null
        }
    }

    /**
     * The prepayment an activity on the envelopes needs: its cost, what else waits for a
     * prepayment, and what is owed (PrePayment fields; trigger 1 for scans, 2 for other activities).
     */
    private fun estimate(call: Call): JsonObject {
        val customer = call.customer
        val activity = call.require("activity_type")
        val flag = activityFlags[activity] ?: throw ApiError(1001, "There is no estimate for this activity.")
        val ids = call.require("envelope_ids").split(',').map { it.trim() }
        val postboxIds = call.state.postboxes.objects().filter { it.int("customer_id") == customer.int("customer_id") }
            .mapNotNull { it.int("postbox_id") }
        val envelopes = call.state.envelopes.objects().filter { it.int("postbox_id") in postboxIds }
        val chosen = ids.map { id -> envelopes.firstOrNull { it.int("id") == id.toIntOrNull() } ?: throw ApiError(1001, "The item does not exist.") }
        val cost = chosen.sumOf { price(it, flag) }
        val others = envelopes.sumOf { e ->
            activityFlags.values.filter { e.int(it) == 2 && !(it == flag && chosen.any { c -> c === e }) }.sumOf { price(e, it) }
        }
        val due = max(0.0, -call.state.balance(customer))
        val month = call.state.chargedThisMonth(customer)
        return json(
            "trigger_type" to if (activity.startsWith("scan")) 1 else 2, "open_balance_due" to due,
            "open_balance_this_month" to month, "estimated_cost" to cost, "other_prepayment_cost" to others,
            "total_balance" to round2(due + month + cost + others)
        )
    }

    private fun price(envelope: JsonObject, flag: String) = when (flag) {
        "envelope_scan_flag" -> ENVELOPE_SCAN_PRICE
        "item_scan_flag" -> ITEM_SCAN_PRICE
        else -> envelope["tender_check_price"]?.asDouble ?: TENDER_CHECK_PRICE
    }

    /**
     * A new card payment: a card's check (the Adyen card component's encrypted fields) or a deposit
     * from a stored card (paymentId, amount). Either waits for 3-D Secure: the answer's redirect
     * action sends the shopper to the bank, which returns to returnUrl with MD and PaRes.
     */
    private fun pay(api: ApiStandIn, call: Call): Raw {
        val customer = tokenCustomer(call) ?: return meta(401, "Your payment session has expired. Please try again.")
        if (call["returnUrl"].isNullOrEmpty()) return meta(422, "returnUrl is required")
        val id = "PT-${call.state.payments.size + 1}"
        val payment = if (call["encryptedCardNumber"] != null) {
            val missing = listOf("holderName", "encryptedCardNumber", "encryptedExpiryMonth", "encryptedExpiryYear", "encryptedSecurityCode")
                .firstOrNull { call[it].isNullOrEmpty() }
            if (missing != null) return meta(422, "$missing is required")
            // The card is stored once its check is paid; its number stays with the bank.
            json("type" to "card", "amount" to 0.0, "card" to json(
                "payment_id" to (301 + call.state.payments.size + call.state.cards.size()).toString(),
                "card_name" to call["holderName"], "card_number" to "****", "primary_card" to 0, "provider" to "ADYEN"
            ))
        } else {
            val card = call.state.cards.objects().firstOrNull { it["payment_id"].asString == call["paymentId"] }
                ?: return meta(404, "The card does not exist.")
            val amount = call["amount"]?.toDoubleOrNull() ?: 0.0
            if (amount <= 0) return meta(422, "Please enter an amount.")
            json("type" to "deposit", "amount" to amount, "payment_id" to card["payment_id"].asString)
        }
        val md = UUID.randomUUID().toString()
        val paymentData = UUID.randomUUID().toString()
        payment.addProperty("id", id)
        payment.addProperty("customer_id", customer.int("customer_id"))
        payment.addProperty("status", "pending")
        payment.addProperty("MD", md)
        payment.addProperty("paymentData", paymentData)
        call.state.payments[id] = payment
        return meta(0, data = json(
            "paymentTransactionId" to id,
            "action" to json(
                "type" to "redirect", "method" to "GET", "url" to "${api.baseUrl}payment-service/3ds/$id?MD=$md",
                "paymentData" to paymentData, "paymentMethodType" to "scheme"
            )
        ))
    }

    /** The shopper is back from 3-D Secure: the payment is done only when it was paid. */
    private fun confirm(call: Call): Raw {
        tokenCustomer(call) ?: return meta(401, "Your payment session has expired. Please try again.")
        val payment = call.state.payments[call["paymentTransactionId"]] ?: return meta(404, "The payment does not exist.")
        if (call["MD"] != payment["MD"].asString || call["paymentData"] != payment["paymentData"].asString || call["PaReq"].isNullOrEmpty()) {
            return meta(422, "The card could not be authenticated.")
        }
        if (payment["status"].asString != "paid") return meta(402, "The payment has not been completed.")
        return meta(0, data = json("paymentTransactionId" to payment["id"].asString, "status" to "success"))
    }

    /** A payment's state: "success" once paid, "pending" until then, "error" for an unknown one. */
    private fun status(call: Call): Raw {
        tokenCustomer(call) ?: return meta(401, "Your payment session has expired. Please try again.")
        val payment = call.state.payments[call.path.substringAfterLast('/')]
            ?: return meta(404, "The payment does not exist.", json("status" to "error"))
        val status = if (payment["status"].asString == "paid") "success" else "pending"
        return meta(0, data = json("paymentTransactionId" to payment["id"].asString, "status" to status))
    }

    private fun tokenCustomer(call: Call): JsonObject? = call.headers["id-token"]?.firstOrNull()?.let { call.state.idTokens[it] }

    private fun meta(code: Int, message: String? = null, data: JsonObject? = null) =
        Raw(json("meta" to json("code" to code.toString(), "messages" to listOfNotNull(message)), "data" to data))

    private fun round2(value: Double) = round(value * 100) / 100

    private fun JsonObject.int(name: String): Int? = get(name)?.takeUnless { it.isJsonNull }?.asInt
}
