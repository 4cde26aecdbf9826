package com.calsatec.standin

/** The app's start and session: version, language, colours, sign-in, device registration. */
object StartRoutes {
    fun register(api: ApiStandIn) {
        api.route("api/get_app_version") {
            json("id" to "1", "app_name" to "Postbox", "version" to it.state.appVersion,
                "required_update_flag" to it.state.requiredUpdate, "disable_flag" to 0, "enable_auth" to 0)
        }
        api.route("api/get_mobile_color_list") { it.state.colors }
        api.route("api/get_language") { call ->
            val language = call.customer["language"].asString
            json("data" to call.state.languages[language])
        }
        api.route("api/login") { call ->
            val customer = call.state.customerByEmail(call.require("email"))
            if (customer == null || customer["password"].asString != call.require("password")) {
                throw ApiError(1002, "The e-mail or password is wrong.")
            }
            Answer(userSettings(customer), mapOf("session_key" to call.state.newSession(customer)))
        }
        api.route("api/logout") { call ->
            call.customer
            call.state.sessions.values.removeIf { it === call.customer }
            null
        }
        api.route("api/register_device") { call ->
            call.customer
            call.state.devices[call.require("mobile_device_id")] = call.require("push_id")
            null
        }
        api.route("api/get_registration_status") { call ->
            call.customer.deepCopy().apply { remove("password"); remove("email") }
        }
    }

    fun userSettings(customer: com.google.gson.JsonObject) = json(
        "customer_id" to customer["customer_id"].asString, "decimal_separator" to customer["decimal_separator"].asString,
        "language" to customer["language"].asString
    )
}
