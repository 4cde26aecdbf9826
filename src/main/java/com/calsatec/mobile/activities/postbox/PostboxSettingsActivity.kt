/*
 * Builds the postbox settings screen: the forwarding address, the primary postbox location and
 * per-type postbox counts, plus buttons that open screens to add a postbox or manage forwarding
 * addresses. loadProcessType binds the views and shows zero counts; reloadData fetches the user
 * address and, only if that succeeds, chains into the postbox list request that fills the header,
 * the counts and postboxSettingsView. Any child screen that returns RESULT_OK triggers reloadData,
 * so both requests run again. Enterprise accounts get an add-enterprise button and a single total
 * in place of per-type counts.
 */
package com.calsatec.mobile.activities.postbox

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.ListForwardingAddressActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.constant.ActivityOnResultConstants
import com.calsatec.mobile.constant.PostboxType
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityPostboxSettingsBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMHeaderView
import com.calsatec.mobile.views.ItemAddress
import com.calsatec.mobile.views.PostboxSettingsView

@SuppressLint("SetTextI18n")
class PostboxSettingsActivity :
    BaseActivity<ActivityPostboxSettingsBinding>(ActivityPostboxSettingsBinding::inflate) {
    private lateinit var forwardingAddress: ItemAddress
    private lateinit var postboxSettingsView: PostboxSettingsView
    override val titleKey: Int
        get() = R.string.postbox_settings

    /**
     * Runs only from a successful address load in reloadData, so a failed address request leaves
     * the postbox header, counts and list unchanged.
     */
    private fun callAPIGetUserPostboxList() {
        PostboxBusiness.getListUserPostboxes(this) { status, baseResponse ->
            if (status) {
                // The result is cast directly to a list; each later step reads this same list.
                val cmPostBoxes =
                    (baseResponse?.result as ArrayList<CMPostBox>)
                // Primary location: first main or first-location postbox, else the first one
                val item = cmPostBoxes.firstOrNull { it.is_main_postbox == 1 || it.first_location_flag == 1 }
                    ?: cmPostBoxes.firstOrNull()
                // On an empty list, item is null, so the header button text is set to null.
                findViewById<CMHeaderView>(R.id.generalHeaderLayout).binding.buttonEdit.text =
                    item?.location_name
                // Comparing with true treats a null accountStatus as non-enterprise, so the
                // per-type branch runs.
                if (true == CMUserUtils.accountStatus?.isEnterpriseUser) {
                    binding.numberText.text =
                        LanguageUtil.getString(R.string.number_of_postboxes) + " " + cmPostBoxes.size
                } else {
                    var asYouGo = 0
                    var privateCount = 0
                    var business = 0
                    // Only types 1, 2 and 3 are counted; any other type, such as the 5 sent for
                    // enterprise adds, is left out of the three numbers.
                    cmPostBoxes.forEach {
                        when (it.type) {
                            1 -> {
                                asYouGo++
                            }

                            2 -> {
                                privateCount++
                            }

                            3 -> {
                                business++
                            }
                        }
                    }
                    // For types [1, 1, 2] this shows counts 2, 1 and 0.
                    setNumberOfPostbox(asYouGo, privateCount, business)
                }
                // The view gets the full list, including types left out of the counts.
                postboxSettingsView.postBoxes = cmPostBoxes
            }
        }
    }

    /**
     * Assigns the lateinit fields that the reloadData and postbox list callbacks later read, so
     * those callbacks must not run before this method.
     */
    override fun loadProcessType() {
        super.loadProcessType()
        forwardingAddress = findViewById(R.id.forwardingAddress)
        forwardingAddress.mContext = this
        forwardingAddress.setTitleHeader(LanguageUtil.getString(R.string.your_forwarding_address))
        postboxSettingsView = findViewById(R.id.postboxSettingsView)
        postboxSettingsView.activity = this
        findViewById<CMHeaderView>(R.id.generalHeaderLayout).apply {
            setTitle(LanguageUtil.getString(R.string.your_primary_location) + ":")
            setImageButton(0)
            setButtonTextColor(getColor(R.color.dark_background_color))
            binding.buttonEdit.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_18sp)
            )
            binding.buttonEdit.setTypeface(binding.buttonEdit.typeface, Typeface.BOLD)
            setButtonTitle(0)
        }
        // Shows zero for every type until the postbox list response replaces the counts.
        setNumberOfPostbox(0, 0, 0)
        binding.buttonManageAddress.setTextKey(R.string.manage_forwarding_addresses)
        val accountStatus = CMUserUtils.accountStatus
        // Uses account_type here, while the count logic checks isEnterpriseUser; the per-type
        // layout is hidden only when account_type matches.
        if (accountStatus!!.account_type == PostboxType.ENTERPRISE_TYPE) {
            binding.btnAddEnterprisePostbox.setTextKey(R.string.add_an_enterprise_postbox)
            binding.btnAddEnterprisePostbox.setHidden(false)
            binding.normalNumPostboxLayout.setHidden(true)
        }

    }

    /**
     * Each label is the uppercased string resource followed by ": " and the count, so a count of 3
     * ends the text with ": 3".
     */
    private fun setNumberOfPostbox(
        numAsYouGo: Int,
        numPrivate: Int,
        numBusiness: Int
    ) {
        binding.textTitleLite.text =
            LanguageUtil.getString(R.string.as_you_go)
                .uppercase() + ": " + numAsYouGo
        binding.textTitleStandard.text =
            LanguageUtil.getString(R.string.private_type)
                .uppercase() + ": " + numPrivate
        binding.textTitleProfessional.text =
            LanguageUtil.getString(R.string.business_type)
                .uppercase() + ": " + numBusiness
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so a successful return from either child screen reloads
        // the address and the postbox list.
        if (RESULT_OK == resultCode) {
            reloadData()
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonAddAsYouGo, R.id.buttonAddPrivate, R.id.buttonAddBusiness, R.id.btnAddEnterprisePostbox -> {
                val intent = Intent(this, SavePostBoxLocationActivity::class.java)
                // The outer branch already limits view.id to these four buttons, so the else value
                // is never chosen.
                val accountType = when (view.id) {
                    R.id.buttonAddAsYouGo -> 1
                    R.id.buttonAddPrivate -> 2
                    R.id.buttonAddBusiness -> 3
                    R.id.btnAddEnterprisePostbox -> 5
                    else -> 0
                }
                intent.putExtra(
                    "com.calsatec.mobile.extras.EXTRA_POSTBOX_TYPE", accountType
                )
                intent.putExtra(
                    "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE",
                    SetupProcessType.AddNew
                )
                // Opens the location screen as a new setup, passing the postbox type chosen from
                // the pressed button.
                startActivityForResult(intent, ActivityOnResultConstants.SETTING_ADD_POSTBOX)
            }

            // Uses request code 5; the result is handled like any other by onActivityResult.
            R.id.buttonManageAddress -> {
                startActivityForResult(
                    Intent(this, ListForwardingAddressActivity::class.java),
                    5
                )
            }
        }
    }

    override fun reloadData() {
        UserSettingBusiness.getUserAddress(this) { status, baseResponse ->
            if (status) {
                // The returned address is changed in place, with is_standard_flag set to 1, before
                // it is passed to the item view.
                forwardingAddress.setData(
                    (baseResponse?.result as UserAddress).apply {
                        is_standard_flag = 1
                    },
                    1,
                    0
                )
                // Starts only after the address succeeds, so the two requests always run in this
                // order.
                callAPIGetUserPostboxList()
            }
        }
    }
}
