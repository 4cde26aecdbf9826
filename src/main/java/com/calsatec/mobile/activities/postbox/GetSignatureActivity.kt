/*
 * Collects a drawn signature and sends it as an accepted-term request. The term type comes from
 * the launching intent in loadProcessType. The confirm button checks that the pad is not empty
 * before acceptTerm runs. acceptTerm encodes the signature and calls PostboxBusiness.saveTerm, and
 * on success the activity returns RESULT_OK to its caller and closes.
 */
package com.calsatec.mobile.activities.postbox

import android.app.Activity
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SaveTermStatusRequest
import com.calsatec.mobile.databinding.ActivityGetSignatureBinding
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.UIUtils

/**
 * Class for Get Signature Feature
 */
class GetSignatureActivity : BaseActivity<ActivityGetSignatureBinding>({ ActivityGetSignatureBinding.inflate(it) }) {

    override var titleKey = R.string.get_signature

    private var acceptTermType: String? = null

    override fun loadProcessType() {
        super.loadProcessType()
        // The value is null when the extra is absent, and it is then sent unchanged as the
        // request's type.
        acceptTermType = intent.extras?.getString("com.calsatec.mobile.extras.EXTRA_TERM_ITEM")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonClear -> binding.signaturePad.clear()
            R.id.buttonConfirm -> {
                val signaturePad = binding.signaturePad
                // With nothing drawn, a prompt is shown and no request is made.
                if (signaturePad.isEmpty) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_sign_off)
                } else {
                    acceptTerm(acceptTermType)
                }
            }
        }
    }

    /**
     * Update accept term status
     */
    private fun acceptTerm(type: String?) {
        val body = SaveTermStatusRequest().also {
            it.confirm_flag = 1
            it.type = type
            // The transparent bitmap is converted to Base64 text so it can travel in the request's
            // signature field.
            val bitmap = binding.signaturePad.getTransparentSignatureBitmap(true)
            it.signature = UIUtils.encodeToBase64(bitmap)
        }
        PostboxBusiness.saveTerm(this, body) { isSuccess, _ ->
            if (isSuccess) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
