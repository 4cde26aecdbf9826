/*
 * Lets the user choose one of two products on a two-page pager, saves the choice, then moves on to
 * the next setup screen. loadProcessType wires the pager, the next and previous buttons and a page
 * listener, which all share postboxIndex as the page shown. onClick reads that index to choose the
 * product code and the next screen. In the Registration process it first asks the user to confirm
 * their email, rechecking the account each time they say they did.
 */
package com.calsatec.mobile.activities.authentication

import android.content.Intent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.InformationBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SelectionProductRequest
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivitySelectProductBinding
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class SelectProductActivity : BaseActivity<ActivitySelectProductBinding>(ActivitySelectProductBinding::inflate) {
    override var titleKey: Int = R.string.product_selection
    /**
     * Page shown, 0 or 1; set by the buttons and the page listener, and read by onClick.
     */
    private var postboxIndex: Int = 0


    override fun loadProcessType() {
        super.loadProcessType()
        // A null accountStatus makes this comparison false, so the back button stays visible.
        if (CMUserUtils.accountStatus?.SELECTION_CLEVVER_PRODUCT == 0) {
            btnBack?.visibility = View.GONE
        }
        binding.productViewPager.adapter = RegistrationAdapter(this)

        binding.buttonNext.setOnClickListener {
            // Page 1 is the last of the two pages, so next does nothing there.
            if (postboxIndex == 1) return@setOnClickListener
            binding.productViewPager.setCurrentItem(++postboxIndex, true)
        }
        binding.buttonPrevious.setOnClickListener {
            if (postboxIndex == 0) return@setOnClickListener
            binding.productViewPager.setCurrentItem(--postboxIndex, true)
        }

        binding.productViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // While dragging, position is the leftmost visible page, so the index can lag
                // until onPageSelected reports the settled page.
                postboxIndex = position
            }

            override fun onPageSelected(position: Int) {
                postboxIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Started in the Registration process (after sign-up), the user is asked to confirm their email first.
        if (processType == SetupProcessType.Registration) {
            showConfirm()
        }
    }

    override fun onClick(v: View?) {
        // Page 0 sends product 1 and opens the postbox location screen; page 1 sends 13 and opens
        // the legal address screen.
        val request = SelectionProductRequest(if (postboxIndex == 0) 1 else 13)
        PostboxBusiness.saveSelectionProduct(this, request) { success, _ ->
            if (success) {
                if (postboxIndex == 0) {
                    val intent = Intent(this, SavePostBoxLocationActivity::class.java)
                    intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Registration)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, SaveLegalAddressActivity::class.java)
                    intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Registration)
                    startActivity(intent)
                }
                // Finishes only on success; a failed save leaves the user here to retry.
                finish()
            }
        }
    }

    private fun showConfirm() {
        CMDialogUtil.showConfirmDialog(
            this,
            R.string.title_register_success,
            LanguageUtil.getString(R.string.msg_ask_confirm_email),
            R.string.i_did_confirm,
            R.string.confirm_later
        ) {
            if (it) {
                checkAccountStatus()
            }
        }
    }

    private fun checkAccountStatus() {
        AuthenticateBusiness.callAPICheckAccountRegistration(this) { isSuccess, _ ->
            if (isSuccess) {
                // While the confirm flag is still 0 the dialog returns, so it repeats until
                // confirmation, "confirm later" or a failed check.
                if (CMUserUtils.accountStatus!!.email_confirm_flag == 0) {
                    showConfirm()
                }
            }
        }
    }

    override fun reloadData() {
        InformationBusiness.getLanguage(this, true) { isSuccess, _ ->
            if (isSuccess) {
                // A fresh adapter rebuilds the pages with the reloaded language strings.
                binding.productViewPager.adapter = RegistrationAdapter(this)
                binding.productViewPager.adapter?.notifyDataSetChanged()
            }
        }
    }
}
