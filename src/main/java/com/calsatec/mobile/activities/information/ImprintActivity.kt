/*
 * Shows the imprint text in the screen's message view and sends taps on the payment buttons to the
 * matching payment screen. Both card buttons open the deposit card screen with no extras, while
 * the PayPal button opens its screen with a payment-type extra of 1.
 */
package com.calsatec.mobile.activities.information

import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.payment.DepositCardPaymentActivity
import com.calsatec.mobile.activities.payment.PayPalActivity
import com.calsatec.mobile.databinding.ActivityImprintBinding
import com.calsatec.mobile.extensions.setTextKey

class ImprintActivity : BaseActivity<ActivityImprintBinding>({ ActivityImprintBinding.inflate(it) }) {

    override var titleKey = R.string.imprint

    // =============================================================================================
    // LIFE CYCLE
    // =============================================================================================

    override fun initView() {
        super.initView()
        binding.textMessage.setTextKey(R.string.msg_imprint)
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches no branch, so the tap is ignored.
        when (v?.id) {
            // Both card buttons share this branch, so the deposit card screen cannot tell which
            // card was tapped.
            R.id.masterCardButton, R.id.visaButton -> {
                startActivity(Intent(this, DepositCardPaymentActivity::class.java))
            }

            R.id.paypalButton -> {
                val intent = Intent(this, PayPalActivity::class.java)
                // The key is written as a literal here, so renaming it means changing every place
                // that reads it.
                intent.putExtra("io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE", 1)
                startActivity(intent)
            }
        }
    }
}
