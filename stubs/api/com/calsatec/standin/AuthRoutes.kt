package com.calsatec.standin

import com.google.gson.JsonObject

/**
 * Accounts: sign-up, social sign-in, password reset mail, change of password and e-mail.
 * (api/login, api/logout and api/register_device are in [StartRoutes].)
 */
object AuthRoutes {
    fun register(api: ApiStandIn) {
        api.route("api/register") { call ->
            val email = call.require("email")
            if (call.state.customerByEmail(email) != null) throw ApiError(1014, "This e-mail address is already registered.")
            val customer = newCustomer(call.state, email, call.require("password"))
            Answer(StartRoutes.userSettings(customer), mapOf("session_key" to call.state.newSession(customer)))
        }
        // The provider's token can't be checked here (no stand-in of Google's or Facebook's servers):
        // the e-mail the SDK gave names the account, and a first social sign-in creates it.
        api.route("api/social_login") { call ->
            val email = call.require("email")
            call.require("client")
            call.require("token")
            val customer = call.state.customerByEmail(email) ?: newCustomer(call.state, email, "")
            Answer(StartRoutes.userSettings(customer), mapOf("session_key" to call.state.newSession(customer)))
        }
        api.route("api/forgot_password") { call ->
            val email = call.require("email")
            val customer = call.state.customerByEmail(email) ?: throw ApiError(1003, "No account is registered with this e-mail address.")
            call.state.resetMails.add(customer["email"].asString)
            null
        }
        api.route("api/change_password") { call ->
            val customer = call.customer
            checkPassword(customer, call.require("current_password"))
            customer.addProperty("password", call.require("new_password"))
            null
        }
        api.route("api/change_email") { call ->
            val customer = call.customer
            checkPassword(customer, call.require("password"))
            val newEmail = call.require("new_email")
            val owner = call.state.customerByEmail(newEmail)
            if (owner != null && owner !== customer) throw ApiError(1014, "This e-mail address is already registered.")
            customer.addProperty("email", newEmail)
            null
        }
    }

    private fun checkPassword(customer: JsonObject, password: String) {
        if (customer["password"].asString != password) throw ApiError(1005, "The current password is wrong.")
    }

    /** A new account at the start of its setup: nothing confirmed, selected or completed yet. */
    private fun newCustomer(state: StandInState, email: String, password: String): JsonObject {
        val id = (state.customers.objects().maxOfOrNull { it["customer_id"].asInt } ?: 0) + 1
        val customer = json(
            "customer_id" to id, "customer_code" to "C%05d".format(id), "email" to email, "password" to password,
            "user_name" to "", "language" to "en", "decimal_separator" to ".", "customer_status" to "active",
            "account_type" to 1, "activated_flag" to 0, "email_confirm_flag" to 0, "invoicing_address_completed" to 0,
            "shipping_address_completed" to 0, "payment_detail_flag" to 0, "postbox_name_flag" to 0,
            "name_comp_address_flag" to 0, "city_address_flag" to 0, "accept_terms_condition_flag" to 0,
            "activate_confirmation_product_flag" to 0, "activate_payment_product_flag" to 0, "role_flag" to 1,
            "SELECTION_CLEVVER_PRODUCT" to 0
        )
        state.customers.add(customer)
        return customer
    }
}
