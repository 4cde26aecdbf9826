/*
 * Drives a screen where the user picks a postbox location, type, contract period and recipient
 * name or company, and then either orders a postbox or updates an existing one. loadProcessType
 * reads the intent extras and shapes the layout for the current process type. reloadData then
 * loads the locations and picks a default. For registration flows it goes on to the account check
 * and location pricing; for the others it loads the user's postboxes to find the primary one and
 * prefill the fields. The selected location, type and period are shared fields: dialogs and the
 * type pager change them, and the request builders read them when Continue passes checkValid.
 */
package com.calsatec.mobile.activities.postbox

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.RegisterPostboxAdapter
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.ChangePostboxNameRequest
import com.calsatec.mobile.business.request.LocationPricingRequest
import com.calsatec.mobile.business.request.SaveClevverProductRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityPostboxFormBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.PostboxFee
import com.calsatec.mobile.models.RegisterPostboxPricing
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import java.util.Locale

class SavePostBoxLocationActivity :
    BaseActivity<ActivityPostboxFormBinding>({ ActivityPostboxFormBinding.inflate(it) }) {

    // Postbox passed in through EXTRA_POSTBOX_FOR_UPDATE. When it is non-null the contract period
    // section is hidden and its name, company and type prefill the form. callAPIUpdatePostbox
    // requires it.
    private var extraPostbox: CMPostBox? = null
    // The user's postboxes, loaded only outside registration flows. autoFillPostboxName counts
    // them per location, so a name filled before they arrive starts at 01.
    private var postboxes: ArrayList<CMPostBox>? = null
    private var selectedLocation: CMLocation? = null
    // Holds either "yearly" or "monthly". It is sent as contract_term and decides the adapter's
    // isYearly flag.
    private var selectedPeriod = "yearly"
    private var registerPostboxAdapter: RegisterPostboxAdapter? = null
    // One-based type number: pager page index plus one, list index plus one, or 5 for enterprise
    // users. Zero is rejected by checkValid.
    private var selectedPostboxType = 1

    // First postbox whose first_location_flag or is_main_postbox is 1. checkValid uses it to
    // restrict where extra postboxes may be added.
    private var primaryPostbox: CMPostBox? = null
    private var locations: List<CMLocation>? = null
    override var titleKey: Int = R.string.postbox_address

    // Builds a name from the first three letters of the location name plus a two-digit count of
    // the user's postboxes at that location, plus one. For example, location "Berlin" with two
    // existing postboxes gives "BER03". The text field is left unchanged when no location is
    // selected.
    private fun autoFillPostboxName() {
        var max = postboxes?.filter { it.location_available_id == selectedLocation?.id }?.count()
            ?.plus(1) ?: 1
        selectedLocation?.let { location ->
            val name = String.format(
                Locale.getDefault(),
                "%s%02d",
                (location.location_name ?: "").take(3),
                max
            ).uppercase(Locale.getDefault())
            binding.textInputPostboxName.setText(name)
        }

        // In registration flows a new location means new prices, so the pricing pager is reloaded.
        if (processType == SetupProcessType.Registration || processType == SetupProcessType.EditRegistration) {
            callAPIGetPriceOfLocation()
        }
    }

    private fun callAPICheckAccountRegistration() {
        // Pricing is requested whether or not the check succeeds. Only the contract term arrow
        // depends on a successful status.
        AuthenticateBusiness.callAPICheckAccountRegistration(this) { status, _ ->
            if (status) {
                setContractTerm()
            }

            callAPIGetPriceOfLocation()
        }
    }

    private fun callAPIGetListPostboxesOfUser() {
        PostboxBusiness.getListUserPostboxes(this) { status, response ->
            if (status) {
                // The safe cast leaves the list null if the result is not an ArrayList. The
                // primary lookup then yields null, and the location rule in checkValid is skipped.
                postboxes =
                    response!!.result as? ArrayList<CMPostBox>
                primaryPostbox =
                    postboxes?.firstOrNull { it.first_location_flag == 1 || it.is_main_postbox == 1 }
                // Runs only after the postboxes load, so the auto-filled name counts the existing
                // ones.
                setValuesFromSettings()
            }
        }
    }

    // The request reflects the current location, type and period. Each selection change that calls
    // this replaces the pager's adapter with fresh prices.
    private fun callAPIGetPriceOfLocation() {
        val request = LocationPricingRequest()
        request.location_id = selectedLocation?.id.toString()
        request.postbox_type = selectedPostboxType
        request.contract_term = selectedPeriod
        BaseBusiness.defaultExecute(
            this,
            "api/get_postbox_location_fee",
            request,
            RegisterPostboxPricing::class.java
        ) { success, response ->
            if (success) {
                val data = response!!.result as RegisterPostboxPricing
                val list = ArrayList<PostboxFee>()

                // Tiers are titled and added in the order lite, standard, professional. Page 0
                // therefore maps to type 1 through the position + 1 rule in the page listener.
                data.lite?.title = LanguageUtil.getString(R.string.as_you_go)
                data.standard?.title = LanguageUtil.getString(R.string.private_type)
                data.professional?.title = LanguageUtil.getString(R.string.business_type)

                // The response carries one location_setup_fee_flag; it is copied onto each tier so
                // every page can read it.
                data.lite?.location_setup_fee_flag = data.location_setup_fee_flag
                data.standard?.location_setup_fee_flag = data.location_setup_fee_flag
                data.professional?.location_setup_fee_flag = data.location_setup_fee_flag

                list.add(data.lite!!)
                list.add(data.standard!!)
                list.add(data.professional!!)

                // A new adapter replaces the empty one set in loadProcessType. isYearly is true
                // when the period equals "yearly", ignoring case.
                val registerPostBoxAdapter = RegisterPostboxAdapter(this)
                registerPostBoxAdapter.list = list
                registerPostBoxAdapter.isYearly = selectedPeriod.compareTo("yearly", ignoreCase = true) == 0

                binding.postBoxTypeViewPager.adapter = registerPostBoxAdapter
                // Only when editing a registration does the pager jump back to the saved type.
                // selectedPostboxType - 1 turns the type back into a page index.
                if (processType == SetupProcessType.EditRegistration) {
                    binding.postBoxTypeViewPager.setCurrentItem(selectedPostboxType - 1, true)
                }
            }
        }
    }

    private fun callAPIRegisterPostbox() {
        // the ninth constructor argument marks the ordered product as a postbox
        val saveClevverProductRequest =
            SaveClevverProductRequest(null, null, null, null, null, null, null, null, "postbox")
        saveClevverProductRequest.location_id = selectedLocation!!.id
        saveClevverProductRequest.contract_term = selectedPeriod
        saveClevverProductRequest.tariff = selectedPostboxType
        saveClevverProductRequest.name = binding.textInputName.text.toString()
        saveClevverProductRequest.company = binding.textInputCompanyName.text.toString()
        // The postbox name field is hidden in registration flows, so the name is sent only for the
        // other process types.
        if (processType != SetupProcessType.Registration && processType != SetupProcessType.EditRegistration) {
            saveClevverProductRequest.postbox_name = binding.textInputPostboxName.text.toString()
        }

        PostboxBusiness.orderProduct(this, saveClevverProductRequest)
    }

    private fun callAPIUpdatePostbox() {
        // Uses the id of the postbox being edited. On success, RESULT_OK is set and the screen
        // closes only after the user dismisses the confirmation dialog.
        val request = ChangePostboxNameRequest(extraPostbox!!.postbox_id)
        request.address_name = binding.textInputName.text.toString()
        request.address_company_name = binding.textInputCompanyName.text.toString()
        request.location_available_id = selectedLocation!!.id
        request.postbox_name = binding.textInputPostboxName.text.toString()
        request.postbox_type = selectedPostboxType

        BaseBusiness.defaultExecute(this, "api/update_postbox", request) { status, _ ->
            if (status) {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_saved_postbox_successful) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    // Checks run in order. The first failure shows its message and returns false, so only one
    // problem is reported per tap.
    private fun checkValid(): Boolean {
        if (selectedLocation == null) {
            CMDialogUtil.showSimpleDialog(
                this,
                R.string.msg_select_location_postbox
            )
            return false
        } else if (processType != SetupProcessType.Registration && processType != SetupProcessType.EditRegistration
            && binding.textInputPostboxName.text.isNullOrBlank()
        ) {
            CMDialogUtil.showSimpleDialog(
                this,
                R.string.msg_enter_postbox_name
            )
            return false
        } else if (binding.textInputName.text.isNullOrBlank() && binding.textInputCompanyName.text.isNullOrBlank()) {
            CMDialogUtil.showSimpleDialog(
                this,
                R.string.msg_enter_address_name
            )
            return false
        } else if (selectedPostboxType == 0) {
            CMDialogUtil.showSimpleDialog(
                this,
                R.string.msg_select_postbox_type
            )
            return false
        } else if (binding.textInputName.text.toString() == binding.textInputCompanyName.text.toString()) {
            CMDialogUtil.showSimpleDialog(
                this,
                R.string.msg_duplicate_name_company
            )
            return false
        } else if (
            processType != SetupProcessType.Registration && processType != SetupProcessType.EditRegistration
            && primaryPostbox != null
            && selectedPostboxType != 5
            && selectedLocation!!.id != primaryPostbox!!.location_available_id
            && selectedPostboxType != 3
        ) {
            CMDialogUtil.showSimpleDialog(
                this,
                R.string.msg_add_invalid_postbox
            )
            return false
        }

        return true
    }

    private fun setContractTerm() {
        // Hides the selector arrow when the account disallows monthly contracts. If accountStatus
        // is null the comparison is false and the arrow stays visible.
        binding.buttonSelectContractPeriod.setHiddenArrow(CMUserUtils.accountStatus?.allow_month_contract_flag == 0)
    }

    private fun setLanguageText() {
        // With a location already set from the extras, the button keeps the location name instead
        // of the placeholder.
        if (selectedLocation == null) {
            binding.buttonSelectLocation.setPlaceholderKey(R.string.select_location)
        }
        binding.textInputPostboxName.setPlaceholderKey(R.string.postbox_name)
        binding.textInputName.setPlaceholderKey(R.string.name)
        binding.textInputCompanyName.setPlaceholderKey(R.string.company_name)
        binding.buttonContinue.setTextKey(R.string.confirm)
        binding.textTitleSelectPostbox.setTextKey(R.string.choose_your_postbox_location)

        if (processType == SetupProcessType.Registration || processType == SetupProcessType.EditRegistration) {
            binding.textHeader.setTextKey(R.string.register_postbox)
            binding.textTitlePostboxType.setTextKey(R.string.choose_your_postbox_type)
            binding.textTitleContractPeriod.setTextKey(R.string.contract_period)
            binding.textHeaderName.setTextKey(R.string.enter_name_of_the_first_mail_recipient)
        } else {
            binding.textHeaderName.setTextKey(R.string.msg_enter_name_company)
        }
    }

    // Current pager page. The page listener and the Previous and Next buttons keep it in sync, and
    // the buttons stop at the first and last pages.
    var postboxIndex: Int = 0
    private fun setSelectedLocation(value: CMLocation?) {
        selectedLocation = value
        if (value != null) {
            binding.buttonSelectLocation.text = value.location_name
        } else {
            binding.buttonSelectLocation.setPlaceholderKey(R.string.select_location)
        }
    }

    private fun setValuesFromSettings() {
        val postbox = extraPostbox
        if (postbox != null) {
            // Falls back to type 1 when the existing postbox has no type. This runs after
            // loadProcessType, so it replaces the enterprise value 5 set there.
            selectedPostboxType =
                if (postbox.type != null) postbox.type!! else 1
            if (!CMUserUtils.accountStatus!!.isEnterpriseUser) {
                binding.buttonSelectPostboxType.text =
                    Constants.getPostboxType(selectedPostboxType)
            }
            binding.textInputPostboxName.setText(postbox.postbox_name)
            binding.textInputName.setText(postbox.name)
            binding.textInputCompanyName.setText(postbox.company)
        }

        // Only new postboxes get an automatic name; Update keeps the name taken from the existing
        // postbox.
        if (processType == SetupProcessType.AddNew) {
            autoFillPostboxName()
        }
    }


    override fun loadProcessType() {
        super.loadProcessType()

        val bundle = intent.extras
        if (bundle != null) {
            extraPostbox = bundle.getParcelable(EXTRA_POSTBOX_FOR_UPDATE)
            selectedPostboxType = bundle.getInt(EXTRA_POSTBOX_TYPE, 1)
            setSelectedLocation(bundle.getParcelable(EXTRA_POSTBOX_LOCATION))
        }

        // A missing process type is treated as adding a new postbox.
        if (processType == SetupProcessType.None) processType = SetupProcessType.AddNew
        setLanguageText()
        binding.buttonSelectPostboxType.text =
            Constants.getPostboxType(selectedPostboxType)
        if (processType == SetupProcessType.Registration || processType == SetupProcessType.EditRegistration) {
            // The back button is hidden only for first registration; onBackPressed ignores back in
            // that case too.
            btnBack?.setHidden(processType == SetupProcessType.Registration)
            binding.buttonSelectPostboxType.visibility = View.GONE
            binding.registerLayout.visibility = View.VISIBLE
            binding.textInputPostboxName.visibility = View.GONE

            registerPostboxAdapter = RegisterPostboxAdapter(this)

            binding.postBoxTypeViewPager.adapter = registerPostboxAdapter

            binding.buttonNext.setOnClickListener {
                if (postboxIndex == binding.postBoxTypeViewPager.adapter!!.count - 1) return@setOnClickListener
                binding.postBoxTypeViewPager.setCurrentItem(++postboxIndex, true)
            }
            binding.buttonPrevious.setOnClickListener {
                if (postboxIndex == 0) return@setOnClickListener
                binding.postBoxTypeViewPager.setCurrentItem(--postboxIndex, true)
            }

            // Both callbacks set the type. During a drag, onPageScrolled reports the leftmost
            // visible page, so the type follows the swipe before it settles.
            binding.postBoxTypeViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    postboxIndex = position
                    selectedPostboxType = position + 1
                }

                override fun onPageSelected(position: Int) {
                    postboxIndex = position
                    selectedPostboxType = position + 1
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

        } else {
            binding.textHeader.setHidden(true)
            binding.registerLayout.setHidden(true)
        }

        // Existing postboxes keep their contract, so the period section is shown only for new
        // ones, starting at yearly.
        if (extraPostbox != null) {
            binding.contractTimeLayout.setHidden(true)
        } else {
            selectedPeriod = "yearly"
            binding.buttonSelectContractPeriod.text = LanguageUtil.getString(R.string.yearly)
            setContractTerm()
        }

        // Enterprise users are forced to type 5 and cannot pick a type.
        if (CMUserUtils.accountStatus!!.isEnterpriseUser) {
            selectedPostboxType = 5
            binding.buttonSelectPostboxType.setHidden(true)
        }
    }

    override fun onBackPressed() {
        // Back is swallowed during first registration so the user cannot leave before registering.
        if (processType != SetupProcessType.Registration) super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonContinue -> if (checkValid()) when (processType) {
                // Every flow except Update orders a product. Update changes the existing postbox,
                // and any other type does nothing.
                SetupProcessType.Registration, SetupProcessType.AddNew, SetupProcessType.EditRegistration -> callAPIRegisterPostbox()
                SetupProcessType.Update -> callAPIUpdatePostbox()
                else -> {}
            }

            R.id.buttonSelectLocation -> {
                // The location list is loaded asynchronously in reloadData; until it arrives, taps
                // on this button do nothing.
                val locations = this.locations ?: return
                CMDialogUtil.showListView(
                    this,
                    locations.map { it.location_name ?: it.id.toString() }
                        .toTypedArray(),
                    R.string.select_location
                ) { index: Int ->
                    setSelectedLocation(this.locations!![index])
                    // Picking a location refreshes the suggested name and, in registration flows,
                    // the prices.
                    autoFillPostboxName()
                }
            }

            R.id.buttonSelectPostboxType -> {
                CMDialogUtil.showListView(
                    this@SavePostBoxLocationActivity,
                    Constants.getPostboxTypes(),
                    R.string.select_postbox_type
                ) { index: Int ->
                    selectedPostboxType = index + 1
                    binding.buttonSelectPostboxType.text =
                        Constants.getPostboxType(selectedPostboxType)
                }
            }

            R.id.buttonSelectContractPeriod -> {
                val fees = arrayOf(
                    LanguageUtil.getString(R.string.monthly),
                    LanguageUtil.getString(R.string.yearly),
                )
                // Position 0 is monthly and 1 is yearly, matching the order of fees. Registration
                // flows fetch prices again for the new term.
                CMDialogUtil.showListView(this, fees) { position ->
                    selectedPeriod = if (position == 0) "monthly" else "yearly"
                    binding.buttonSelectContractPeriod.text = fees[position]
                    if (processType == SetupProcessType.Registration || processType == SetupProcessType.EditRegistration) {
                        callAPIGetPriceOfLocation()
                    }
                }
            }
        }
    }

    override fun reloadData() {
        PostboxBusiness.getLocationPostboxes(this) { status, response ->
            if (status) {
                this.locations = response?.result as? List<CMLocation>
                // A location from the extras wins. Otherwise it defaults to the existing postbox's
                // location, then to the location with id 1, and stays unset if neither is found.
                if (selectedLocation == null) {
                    setSelectedLocation(
                        this.locations?.firstOrNull { it.id == extraPostbox?.location_available_id }
                            ?: this.locations?.firstOrNull { it.id == 1 }
                    )
                }

                // Registration flows go on to the account check and pricing; all others load the
                // user's postboxes, which then fill the form.
                when (processType) {
                    SetupProcessType.EditRegistration,
                    SetupProcessType.Registration -> callAPICheckAccountRegistration()
                    else -> callAPIGetListPostboxesOfUser()
                }
            }
        }
    }

    // Intent extra keys read in loadProcessType: the postbox being edited, the initial location
    // and the initial type, which defaults to 1 when absent.
    companion object {
        const val EXTRA_POSTBOX_FOR_UPDATE = "com.calsatec.mobile.extras.EXTRA_POSTBOX_FOR_UPDATE"
        const val EXTRA_POSTBOX_LOCATION = "com.calsatec.mobile.extras.EXTRA_POSTBOX_LOCATION"
        const val EXTRA_POSTBOX_TYPE = "com.calsatec.mobile.extras.EXTRA_POSTBOX_TYPE"
    }
}
