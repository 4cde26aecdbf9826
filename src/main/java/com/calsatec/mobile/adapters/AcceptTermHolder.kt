/*
 * Binds one acceptance-term row in the confirmation products list and handles taps on its
 * checkbox. Assigning term redraws the check icon, copies the privacy and terms flags into the
 * ConfirmationProductsActivity, and moves the linked phrase out of the label into its own tappable
 * button. Tapping the checkbox flips confirmed_flag on the term object itself. It then either
 * opens the contract screen for a result or calls acceptTerm. acceptTerm either stores the flag on
 * the activity and rebinds the list, or saves it on the server and reloads.
 */
package com.calsatec.mobile.adapters

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SaveTermStatusRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.models.AcceptTerm

/**
 * The holder writes acceptance flags into activity, starts screens from it and asks it to reload,
 * so it must be the hosting screen.
 */
class AcceptTermHolder(val activity: ConfirmationProductsActivity, mView: View) : SectionedViewHolder(mView) {
    private val buttonAcceptTerm: TextView = mView.findViewById(R.id.buttonAcceptTerm)!!
    private val buttonViewTerm: TextView = mView.findViewById(R.id.buttonViewTerm)!!
    var term: AcceptTerm? = null
        @SuppressLint("SetTextI18n")
        set(value) {
            field = value
            // Each bind hides the link button first, and only the TermAndCondition and ViewPrivacy
            // branches show it again, so a recycled row does not keep a link from an earlier term.
            buttonViewTerm.setHidden(true)
            // A null term, or a confirmed_flag other than 1, counts as unchecked.
            val isSelected = value?.confirmed_flag == 1
            buttonAcceptTerm.setImage(if (isSelected) R.drawable.icon_checked else R.drawable.icon_uncheck)

            // Binding also pushes the flag into the activity, so isAcceptDataPrivacy and
            // isAcceptTerm follow the bound rows; a null term throws here.
            term!!.let {
                if (it.type == "privacy_flag") {
                    activity.isAcceptDataPrivacy = isSelected
                } else if (it.type == "term_condition_flag") {
                    activity.isAcceptTerm = isSelected
                }
            }

            value!!.let {
                // confirmed_text and type must both be non-null for every bound term.
                var content = it.confirmed_text!!
                val acceptTermType = AcceptTermType(it.type!!)
                if (acceptTermType != null) {
                    when (acceptTermType) {
                        AcceptTermType.TermAndCondition -> {
                            content = content.replace(" terms and conditions", "")
                            buttonViewTerm.setHidden(false)
                            buttonViewTerm.text = "terms and conditions"
                            buttonViewTerm.setOnClickListener {
                                val intent = Intent(activity, TermAndConditionActivity::class.java)
                                intent.putExtra("com.calsatec.mobile.extras.ACCEPT_TERM", AcceptTermType.ViewTerm)
                                activity.startActivity(intent)
                            }
                        }
                        AcceptTermType.ViewPrivacy -> {
                            content = content.replace(" data privacy policy", "")
                            buttonViewTerm.setHidden(false)
                            buttonViewTerm.text = "data privacy policy"
                            buttonViewTerm.setOnClickListener {
                                val intent = Intent(activity, TermAndConditionActivity::class.java)
                                intent.putExtra("com.calsatec.mobile.extras.ACCEPT_TERM", AcceptTermType.ViewPrivacy)
                                activity.startActivity(intent)
                            }
                        }
                        else -> {
                        }
                    }
                }
                buttonAcceptTerm.text = content

                // Contract rows get a top margin taken from the 16dp spacing dimension.
                if (it.type == AcceptTermType.Contract.value) {
                    val params = buttonAcceptTerm.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, activity.resources.getDimensionPixelSize(R.dimen.spacing_16dp), 0, 0)
                }
            }
        }

    init {
        buttonAcceptTerm.setOnClickListener {
            term!!.let {
                // A flag of 1 becomes 0, and 0 or null becomes 1. The change is made on the shared
                // AcceptTerm object, before any save.
                it.confirmed_flag = if (it.confirmed_flag != null && it.confirmed_flag == 1) 0 else 1
            }

            val isSelected = term?.confirmed_flag != null && term?.confirmed_flag == 1
            buttonAcceptTerm.setImage(if (isSelected) R.drawable.icon_checked else R.drawable.icon_uncheck)

            // Confirming a term that has a contract template opens the contract screen for a
            // result under REQUEST_ACCEPT_TERM instead of saving; the flag is already set to 1
            // locally at this point. Unchecking, or a term without a template, goes straight to
            // acceptTerm.
            if (term?.contract_template != null && isSelected) {
                val intent = Intent(activity, TermAndConditionActivity::class.java)
                intent.putExtra("com.calsatec.mobile.extras.ACCEPT_TERM", AcceptTermType.TermAndCondition)
                intent.putExtra("com.calsatec.mobile.extras.EXTRA_TERM_ITEM", term)
                activity.startActivityForResult(intent, ConfirmationProductsActivity.REQUEST_ACCEPT_TERM)
            } else {
                acceptTerm(term!!.type!!, term!!.confirmed_flag!!)
            }
        }
    }

    private fun acceptTerm(type: String, value: Int) {
        // Privacy and terms flags are kept locally; other terms are saved on the server
        if (type == "privacy_flag" || type == "term_condition_flag") {
            val isPrivacy = type == "privacy_flag"
            if (isPrivacy) {
                activity.isAcceptDataPrivacy = value == 1
            } else if (type == "term_condition_flag") {
                activity.isAcceptTerm = value == 1
            }

            val binding = activity.binding
            val recyclerView = binding.recyclerView
            // Rebinding reruns the term setter on every row, which redraws the icons from the
            // updated activity flags.
            recyclerView.adapter!!.notifyDataSetChanged()
            return
        }
        val request = SaveTermStatusRequest(type, value)
        // On success isReloadAcceptTerm is set before reloadData is called. On failure the
        // callback does nothing, and the locally toggled flag stays.
        PostboxBusiness.saveTerm(activity, request) { success: Boolean, response: BaseResponse? ->
            if (success) {
                activity.isReloadAcceptTerm = true
                activity.reloadData()
            }
        }
    }
}
