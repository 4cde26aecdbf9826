package com.calsatec.mobile

import com.adyen.checkout.core.api.Environment
import com.paypal.android.sdk.payments.PayPalConfiguration

/**
 * Server and payment settings. BASE_URL ends in "/" and API paths are appended to it: it is the
 * system property calsatec.base_url where that is set (the start and the tests point it at the
 * API stand-in), else the base_url setting in res/values/config.xml. The keys are placeholders.
 */
object ConfigApp {
    /**
     * A getter, so the property is read again on every use. When it is not set, the fallback needs
     * MyApplication.INSTANCE, which exists only once Application.onCreate has run.
     */
    val BASE_URL: String
        get() = System.getProperty("calsatec.base_url") ?: MyApplication.INSTANCE.getString(R.string.base_url)

    const val APP_KEY = "YOUR_APP_KEY"
    const val APP_CODE = "YOUR_APP_CODE"

    /**
     * The PayPal SDK's no-network environment, in which payments are simulated and nothing is sent
     * to PayPal.
     */
    const val PAYPAL_CONFIG_ENVIRONMENT = PayPalConfiguration.ENVIRONMENT_NO_NETWORK
    const val PAYPAL_CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID"

    // A placeholder in the form the Adyen card component accepts (exponent|modulus of a test key
    // that belongs to no account): the component rejects anything else before the screen opens.
    const val ADYEN_PUBLIC_KEY = "10001|CCE06D28A9EF93E497B39DBBE881C9F104B304C78ACE4A931E11746ED09D307DFF3B787C11234335ED7114789B01975E2618C6036B2984FE5D27FE81D2B7D5647C36BE590B8275DBF8A2A8CF470F4426D0DFBE5A7E496BE7B7C0F26E1179DD6B45FE64EDEC62E00727FD4195DEAF9761179A605CDCB8DE96E30D791C41FE97515F453033906702C468A3B53334BDFD96FCD6F522792EA844EB5B5987865676CAD18CDEDCCF0CBE695A28EEE4BCF2DB0E5C95A2E1AE42BC05662308E0B8B0644A81A07858BB3331202206F44A24370F99C833770FF60818ABC8CA9B293113484341FAF1496F1EA35F64FD62CB71C79E6539EFB5B0E512C458CBB265B52AABDB51"
    /**
     * A val, not const, because Environment is an object and only primitives and Strings can be
     * const.
     */
    val ADYEN_ENVIRONMENT: Environment = Environment.TEST
}
