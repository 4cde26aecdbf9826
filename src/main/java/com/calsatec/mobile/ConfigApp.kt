package com.calsatec.mobile

import com.adyen.checkout.core.api.Environment
import com.paypal.android.sdk.payments.PayPalConfiguration

/**
 * Server and payment settings. BASE_URL ends in "/" and API paths are appended to it: it is the
 * system property calsatec.base_url where that is set (the start and the tests point it at the
 * API stand-in), else the base_url setting in res/values/config.xml. The keys are placeholders.
 */
object ConfigApp {
    val BASE_URL: String
        get() = System.getProperty("calsatec.base_url") ?: MyApplication.INSTANCE.getString(R.string.base_url)

    const val APP_KEY = "YOUR_APP_KEY"
    const val APP_CODE = "YOUR_APP_CODE"

    const val PAYPAL_CONFIG_ENVIRONMENT = PayPalConfiguration.ENVIRONMENT_NO_NETWORK
    const val PAYPAL_CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID"

    const val ADYEN_PUBLIC_KEY = "YOUR_ADYEN_PUBLIC_KEY"
    val ADYEN_ENVIRONMENT: Environment = Environment.TEST
}
