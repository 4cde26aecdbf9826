/*
 * Shows overlays above the mailbox for an account that is not ready: either the setup progress
 * view or a manually deactivated panel with the customer code and a recheck button. onCreateView
 * must run before showPopup, because initView looks up both overlays, which showPopup then
 * dereferences with !!. Both start hidden, and showPopup chooses one from the account status while
 * also toggling the activity's textNoItem. The activity reference for the recheck button is stored
 * only when the deactivated panel is shown.
 */
package com.calsatec.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.constant.UserStatus
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMOpenBalance
import com.calsatec.mobile.views.SetupProcessView

class MailboxPopupFragment : Fragment() {

    private var setupView: SetupProcessView? = null
    private var manualDeactivatedView: RelativeLayout? = null
    var numberText: TextView? = null

    /**
     * Looks up the overlays and their texts and hides both, so nothing covers the mailbox until
     * showPopup chooses one.
     */
    private fun initView(rootView: View) {
        setupView = rootView.findViewById(R.id.setupLayout)
        manualDeactivatedView = rootView.findViewById(R.id.manuDeactivatedLayout)

        val messageText1 = manualDeactivatedView!!.findViewById<TextView>(R.id.messageText1)
        val messageText2 = manualDeactivatedView!!.findViewById<TextView>(R.id.messageText2)
        messageText1.setTextKey(R.string.msg_manual_deactivated)
        messageText2.setTextKey(R.string.your_acct_number)

        setupView!!.setVisibility(View.GONE)
        manualDeactivatedView!!.setVisibility(View.GONE)

        val recheckDeactivatedButton = rootView.findViewById<TextView>(R.id.buttonRecheckDeactivated)
        numberText = rootView.findViewById(R.id.numberText)

        // mailboxActivity is null unless showPopup reached the deactivated branch, so before then
        // a tap only hides the panel without reloading.
        recheckDeactivatedButton.setOnClickListener {
            mailboxActivity?.reloadData()
            manualDeactivatedView!!.setVisibility(View.GONE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_mailbox_popup, container, false)
        initView(rootView)
        return rootView
    }

    /**
     * Set only by the manual deactivated branch of showPopup and read only by the recheck button.
     */
    var mailboxActivity: MailboxActivity? = null

    /**
     * A null or nonzero activated_flag counts as activated. The setup view is then shown only when
     * accept_terms_condition_flag is exactly 0; for example, flag 1 with the terms flag null shows
     * nothing and only hides textNoItem. With activated_flag 0, the manual deactivated status
     * shows the panel; any other status shows the not-activated message plus setup. Both setup
     * paths throw if balance is null.
     */
    fun showPopup(context: MailboxActivity, status: AccountStatus, balance: CMOpenBalance?, listener: (Int) -> Unit) {
        val textNoItem = context.findViewById<TextView>(R.id.textNoItem)
        if (status.activated_flag == null || status.activated_flag != 0) {
            textNoItem.setHidden(true)

            if (status.accept_terms_condition_flag != null && status.accept_terms_condition_flag == 0) {
                setupView!!.showStatus(context, status, balance!!, listener)
            }
        } else {
            if (status.customer_status == UserStatus.ACC_MANU_DEACTIVATED) {
                mailboxActivity = context
                manualDeactivatedView!!.setVisibility(View.VISIBLE)
                // A clickable view consumes touch events, so taps on the panel do not reach the
                // views beneath it.
                manualDeactivatedView!!.setClickable(true)
                if (numberText != null) {
                    numberText!!.text = status.customer_code
                }
            } else {
                textNoItem.setHidden(false)
                textNoItem.setTextKey(R.string.msg_acct_not_activated)
                setupView!!.showStatus(context, status, balance!!, listener)
            }
        }
    }
}
