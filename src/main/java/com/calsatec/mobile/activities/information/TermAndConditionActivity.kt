/*
 * Shows the terms, the privacy text or a contract as HTML in a web view, and handles accepting or
 * signing depending on the mode passed in the intent. initView reads the mode and an optional
 * AcceptTerm from the extras, then sets the title and button. In accept mode it also makes the
 * button usable only near the end of the content. reloadData fetches the terms or privacy HTML
 * from the server, while contract mode loads the template carried in the extra. onClick sends the
 * acceptance, opens this screen in privacy mode, or starts the signature screen, and an OK result
 * from that screen is passed back to this screen's caller.
 */
package com.calsatec.mobile.activities.information

import android.app.Activity
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.postbox.GetSignatureActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.databinding.ActivityTermAndConditionBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.AcceptTerm
import com.calsatec.mobile.models.TermCondition
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.DateTimeUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.ObservableWebView
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlin.math.floor

class TermAndConditionActivity : BaseActivity<ActivityTermAndConditionBinding>(ActivityTermAndConditionBinding::inflate) {

    /**
     * Stays ViewTerm when the intent has no mode extra or carries a value of another type.
     */
    private var viewType: AcceptTermType = AcceptTermType.ViewTerm
    private var acceptTerm: AcceptTerm? = null
    /**
     * Assigned only by callAPIGetTerm after a successful parse, and read for the effective date.
     */
    private var termCondition: TermCondition? = null

    companion object {

        const val EXTRA_TERM_ITEM = "com.calsatec.mobile.extras.EXTRA_TERM_ITEM"
        const val ACCEPT_TERM = "com.calsatec.mobile.extras.ACCEPT_TERM"
    }

    override fun initView() {
        super.initView()

        intent.extras?.let {
            viewType = it.getSerializable(ACCEPT_TERM) as? AcceptTermType ?: AcceptTermType.ViewTerm
            acceptTerm = it.getParcelable(EXTRA_TERM_ITEM)
        }

        when (viewType) {
            AcceptTermType.AcceptTerm -> {
                // The result is OK from the start in accept mode, and onClick sets it again after
                // the accept call succeeds.
                setResult(Activity.RESULT_OK)
                binding.privacyButton.setTextKey(R.string.accept)
                setTitleKey2(R.string.terms_and_conditions)
                // The accept button is only enabled once the content is scrolled near its end
                binding.webView.onScrollChangedCallback =
                    object : ObservableWebView.OnScrollChangedCallback {
                        override fun onScroll(l: Int, t: Int) {
                            val dm: DisplayMetrics = resources.displayMetrics
                            // contentHeight is in CSS pixels, so it is scaled by density to match
                            // the scroll offset t. For example, content of 2000 at density 2.0
                            // gives 4000 px, and with a 1200 px view the button turns on once t
                            // reaches 2790.
                            val webViewHeight = floor(binding.webView.contentHeight * dm.density).toInt()
                            val contentTop = t
                            val screenTop = binding.webView.height

                            // The 10 px slack lets a scroll that stops just short of the bottom
                            // still count as the end.
                            if (contentTop >= webViewHeight - screenTop - 10) {
                                binding.privacyButton.setTextColor(getColor(R.color.white))
                                binding.privacyButton.isClickable = true
                            } else {
                                binding.privacyButton.setTextColor(getColor(R.color.light_grey_color))
                                binding.privacyButton.isClickable = false
                            }
                        }
                    }
            }
            AcceptTermType.ViewTerm -> {
                setTitleKey2(R.string.terms_and_conditions)
                binding.privacyButton.setTextKey(R.string.privacy_information)
            }
            AcceptTermType.ViewPrivacy -> {
                binding.privacyButton.setHidden(true)
                setTitleKey2(R.string.privacy_information)
            }
            else -> {
                // Any other mode is treated as a contract. Both acceptTerm and its
                // contract_template must be non-null, or the !! operators throw.
                setTitleKey2(R.string.sign_contract)
                loadWeb(acceptTerm!!.contract_template!!)
                // These two settings let a wide contract page be scaled to fit the screen width.
                binding.webView.settings.loadWithOverviewMode = true
                binding.webView.settings.useWideViewPort = true
                binding.privacyButton.setTextKey(R.string.get_signature)
            }
        }

        // In accept mode, leaving needs the dialog's confirmation, whose message includes the
        // effective date. Before the terms arrive, termCondition is null, so "0" is converted. A
        // non-numeric date throws on toLong.
        btnBack?.setOnClickListener {
            if (viewType == AcceptTermType.AcceptTerm)
            {
                CMDialogUtil.showConfirmDialog(
                    this@TermAndConditionActivity,
                    R.string.warning,
                    LanguageUtil.getString(R.string.msg_warning_accept_term) + " " + DateTimeUtil.convertIntervalDate((termCondition?.effective_date ?: "0").toLong(), "MM.dd.yyyy") + ".",
                    R.string.accept,
                    R.string.decline
                ) {
                    // Finishes only when the dialog callback reports true.
                    if(it)
                    {
                        finish()
                    }
                }
            }else {
              finish()
            }
        }
    }


    override fun reloadData()
    {
        when (viewType) {
            // Contract mode fetches nothing, because its HTML already came from the intent.
            AcceptTermType.AcceptTerm, AcceptTermType.ViewTerm -> {
                callAPIGetTerm()
            }
            AcceptTermType.ViewPrivacy -> {
                callAPIGetPrivacy()
            }
            else -> {

            }
        }

    }


    private fun callAPIGetTerm() {
        BaseBusiness.defaultExecute(this, "api/get_terms_info", BaseRequest()) { isOk, response ->
            if (isOk)
            {
                // The !! assumes a successful call always carries a response.
                val jsonElement = response!!.result as JsonElement
                // If Gson throws, for example when the result is a plain JSON string, the raw
                // string is shown as HTML instead. A parsed object without content shows "Error".
                val content = try {
                    termCondition = Gson().fromJson(jsonElement, TermCondition::class.java)
                    termCondition!!.content ?: "Error"
                } catch (e: Exception) {
                    jsonElement.asString
                }

                loadWeb(content)

                if (viewType == AcceptTermType.AcceptTerm && termCondition != null) {
                    // Skipped when the parse failed, because a failed parse leaves
                    // termCondition null.
                    binding.textEffectiveDate.text = DateTimeUtil.convertIntervalDate(
                        (termCondition!!.effective_date ?: "0").toLong(),
                        "MM.dd.yyyy"
                    )
                }
            }
        }
    }

    private fun callAPIGetPrivacy() {
        BaseBusiness.defaultExecute(this, "api/get_privacy_info", BaseRequest()) { isOk, response ->
            if (isOk) {
                val jsonElement = response!!.result as JsonElement
                // The privacy result is expected to be a JSON string primitive, since asString
                // throws on other shapes.
                loadWeb(jsonElement.asString)

            }
        }
    }


    private fun loadWeb(html: String) {
        // Wraps the fragment in a body with black text on a white background, whatever colors the
        // server markup lacks.
        val style = "<body text='black' style=\"background-color:#ffffff;  \" >$html </body>"
        // With a null base URL, relative links and resources in the HTML have no origin to resolve
        // against.
        binding.webView.loadDataWithBaseURL(
            null,
            style,
            "text/html",
            "UTF-8",
            null
        )

        // The web view is shown once loading has been started.
        binding.webView.setHidden(false)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Checks only resultCode, not requestCode, so any OK result closes this screen with OK for
        // its own caller.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // Same confirmation as the back button, but the message has no effective date.
        if (viewType == AcceptTermType.AcceptTerm) {
            CMDialogUtil.showConfirmDialog(
                this@TermAndConditionActivity,
                R.string.warning,
                LanguageUtil.getString(R.string.msg_warning_accept_term),
                R.string.accept,
                R.string.decline
            ) {
                if(it)
                {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (viewType) {
            AcceptTermType.AcceptTerm -> {
                // The screen closes with OK only after the server records the acceptance. A failed
                // call leaves it open.
                BaseBusiness.defaultExecute(this, "api/accept_term_condition", BaseRequest()) { isOk, response ->
                    if (isOk) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
            AcceptTermType.ViewTerm -> {
                val intent = Intent(this@TermAndConditionActivity, TermAndConditionActivity::class.java)
                // Opens another instance in ViewPrivacy mode, where the button is hidden.
                intent.putExtra(ACCEPT_TERM, AcceptTermType.ViewPrivacy)
                startActivity(intent)
            }
            else -> {
                val intent = Intent(this@TermAndConditionActivity, GetSignatureActivity::class.java)
                // Only the term's type is passed, under the EXTRA_TERM_ITEM key rather than as the
                // parcelable. The reply reaches onActivityResult.
                intent.putExtra(EXTRA_TERM_ITEM, acceptTerm!!.type)
                startActivityForResult(intent, 1)
            }
        }
    }
}
