/*
 * Shows the customer's dashboard: account fields, a balance, and a product list that can be
 * filtered by category, country and search text. reloadData loads the customer record first, picks
 * the current language from it, then requests the dashboard. That response rebuilds the category
 * and country pick lists and fills the adapter's active and available product arrays. The
 * category, country and search controls lead back into callAPIGetDashboardInfo or into
 * showSelectProduct, which either narrows the adapter to one product's results or hands off to
 * gotoProduct to leave the screen. Changing the language saves it to the profile, reloads language
 * data and then asks for a restart.
 */
package com.calsatec.mobile.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import com.blongho.country_data.World
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.adapters.DashboardAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.InformationBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.DashboardRequest
import com.calsatec.mobile.business.request.UpdateUserProfileRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ActivityDashboardBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.CMLanguage
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.models.CustomerInfo
import com.calsatec.mobile.models.DashboardInfo
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class DashboardActivity : BaseActivity<ActivityDashboardBinding>(ActivityDashboardBinding::inflate) {

    override var titleKey: Int = R.string.dashboard
    private var selectedCountry: CMCountry? = null
    private var selectedProduct: CMProduct? = null
    /**
     * Assigning this also writes the language name into languageView, so the label follows every
     * change, including null when the customer has no language list.
     */
    private var selectedLanguage: CMLanguage? = null
        set(value) {
            field = value
            binding.languageView.setContent(value?.name)
        }

    private var dashboardAdapter: DashboardAdapter? = null
    private var dashboardInfo: DashboardInfo? = null
    private var userInfo: CustomerInfo? = null
    /**
     * Index 0 of categoryProducts and countries is an "all" placeholder added on each dashboard
     * load; the list dialogs show these lists as they are, so dialog positions match list indexes.
     */
    var categoryProducts = arrayListOf<CMProduct>()
    var countries = arrayListOf<CMCountry>()
    override fun initView() {
        super.initView()

        World.init(this);
        binding.textGeneralHeader.setTextKey(R.string.general)
        binding.accountIdView.setTitleKey(R.string.account_id)
        binding.emailView.setTitleKey(R.string.email)
        binding.accountBalanceView.setTitleKey(R.string.account_balance)
        binding.languageView.setTitleKey(R.string.language)
        binding.textViewMessages.setTextKey(R.string.view_messages)

        // Email and customer code come from cached user state and show at once; balance and
        // language are filled later by the network loads.
        binding.emailView.setContent(CMUserUtils.email)
        binding.accountIdView.setContent(CMUserUtils.accountStatus?.customer_code)

        binding.languageView.setOnChangeClick(buttonChangeLanguageClick)
        dashboardAdapter = DashboardAdapter(this)
        binding.recyclerView.adapter = dashboardAdapter
        binding.recyclerView.isNestedScrollingEnabled = true

        binding.buttonSelectProduct.setPlaceholderKey(R.string.select_product_category)

        binding.buttonSelectCountry.setPlaceholderKey(R.string.select_country)

        // Backing out of the keyboard clears the search text and reloads, so the list is not left
        // filtered by a query that is no longer shown.
        binding.textInputSearch.mOnImeBack = { _, _ ->
            binding.textInputSearch.setText("")
            callAPIGetDashboardInfo()
        }

        // Returning false leaves the editor action unconsumed, so the default keyboard handling
        // still runs after the search reload starts.
        binding.textInputSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                callAPIGetDashboardInfo()
            }
            false
        }

    }

    /**
     * Does nothing until reloadData has set userInfo with a language list. The dialog lists names
     * in list order, so the picked index maps straight back into userInfo.language; picking the
     * current language code is ignored, otherwise the profile is saved.
     */
    private val buttonChangeLanguageClick = View.OnClickListener {
        val appLanguages = userInfo?.language?.map { it.name!! }?.toTypedArray()
        appLanguages?.let {
            CMDialogUtil.showListView(
                this@DashboardActivity,
                appLanguages,
                R.string.select_language
            ) {
                val language =  userInfo!!.language!![it]
                if (language.code != selectedLanguage?.code) {
                    selectedLanguage = language
                    callAPISaveChangeProfile(selectedLanguage!!)
                }
            }
        }
    }

    /**
     * Product ids map to fixed destinations: 1 returns RESULT_OK to the caller and closes this
     * screen, 2 opens a separate installed app or its store page, 3 and 5 open pages under
     * ConfigApp.BASE_URL, and 4 opens a fixed external page; any other id does nothing.
     */
    fun gotoProduct(productId: Int) {
        when (productId) {
            1 -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

            2 -> {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launch entry, which switches to the store listing below.
                val launchIntent: Intent? = packageManager.getLaunchIntentForPackage(Constants.ClevverNumberPackage)
                if(launchIntent!=null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    launchIntent.putExtra("Session-Key", CMUserUtils.sessionKey)
                    launchIntent.putExtra("PREF_SIGN_IN_TYPE", CMUserUtils.signInType)
                    launchIntent.putExtra("PREF_ENABLE_AUTH0", CMUserUtils.enableAuth0)
                    launchIntent.putExtra("PREF_EMAIL", CMUserUtils.email)
                    startActivity(launchIntent)
                }
                else {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        data = Uri.parse("market://details?id=${Constants.ClevverNumberPackage}")
                    }
                    startActivity(intent)
                }
            }

            3 -> {
                val launchIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(ConfigApp.BASE_URL+"office")
                )
                startActivity(launchIntent)
            }

            4 -> {
                val launchIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.vendor.example/products/incorporation-service")
                )
                startActivity(launchIntent)
            }

            5 -> {
                val launchIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(ConfigApp.BASE_URL+"banking")
                )
                startActivity(launchIntent)
            }
        }
    }

    /**
     * v is expected to be non-null; only the messages link and the two selector buttons are
     * handled, and other ids do nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.textViewMessages -> {
                startActivity(Intent(this, DashboardMessagesActivity::class.java))
            }

            R.id.buttonSelectProduct -> {
                // Every product_name must be non-null; the placeholder at index 0 is built with a
                // name, so the dialog shows "all categories" first.
                val productCategories = categoryProducts.map { it.product_name!! }.toTypedArray()
                CMDialogUtil.showListView(
                    this@DashboardActivity,
                    productCategories,
                    R.string.select_product_category
                ) { position ->
                    if (position == 0) {
                        // Position 0 clears the category filter: available products are hidden and
                        // active products from every result are merged, as in an unfiltered load.
                        // selectedProduct is cleared here.
                        selectedProduct = null
                        dashboardAdapter!!.availableProducts = null
                        val clevverProduct = arrayListOf<CMProduct>()
                        dashboardInfo!!.result_list!!.forEach {
                            if (!it.list_active_products.isNullOrEmpty()) {
                                clevverProduct.addAll(it.list_active_products!!)
                            }
                        }
                        dashboardAdapter!!.activeProducts = clevverProduct.toTypedArray()
                        dashboardAdapter!!.notifyDataSetChanged()
                    }
                    else{
                        // position 0 is the "all categories" entry, so categories start at 1
                        val category = dashboardInfo!!.list_products_category?.get(position-1)
                        showSelectProduct(category!!)
                    }
                    // The button label is taken from the same array the dialog showed, for both
                    // the "all" entry and a specific category.
                    binding.buttonSelectProduct.setText(productCategories[position])
                }
            }

            R.id.buttonSelectCountry -> {
                val country = countries.map { it.country_name!! }
                CMDialogUtil.showListView(
                    this@DashboardActivity,
                    country.toTypedArray(),
                    R.string.select_country
                ) { position ->
                    selectedCountry = if(position == 0) null else countries[position]
                    callAPIGetDashboardInfo()
                }
            }
        }
    }

    /**
     * Runs the first load in order: customer info, then language, then dashboard. A missing
     * customer language falls back to EN-GB, and first throws if no language entry has that code.
     * On failure nothing loads and userInfo keeps its old value.
     */
    override fun reloadData() {
        UserSettingBusiness.getUserInformation(this) { success, value ->
            if (success) {
                userInfo = value!!.result as CustomerInfo
                val customerLanguageCode = userInfo?.customer?.language ?: "EN-GB"
                val customerLanguage = userInfo!!.language?.first { it.code == customerLanguageCode }
                selectedLanguage = customerLanguage
                callAPIGetDashboardInfo()
            }
        }
    }

    /**
     * Ids 1, 2 and 13 have per-product results in the dashboard and are shown inline; other ids,
     * or any call with isShowAvailableProduct false, leave through gotoProduct. Picking category
     * id 2, for example, shows that entry's active and available products and stores it as
     * selectedProduct, so later reloads keep the filter.
     */
    fun showSelectProduct(product: CMProduct, isShowAvailableProduct: Boolean = true) {
        if (isShowAvailableProduct) {
            when (product.product_id) {
                1, 2, 13 -> {
                    val productResults =
                        dashboardInfo!!.result_list!!.first { it.product_id == product.product_id }
                    val activeProducts = productResults.list_active_products
                    dashboardAdapter!!.activeProducts = activeProducts!!
                    dashboardAdapter!!.availableProducts = productResults.list_available_products

                    selectedProduct = product
                    dashboardAdapter!!.notifyDataSetChanged()
                }
                else -> {
                    gotoProduct(product.product_id!!)
                }
            }

        }
        else{
            gotoProduct(product.product_id!!)
        }
    }

    /**
     * The request carries the current category, country and search text; null ids mean no filter,
     * and an empty search field sends an empty string.
     */
    private fun callAPIGetDashboardInfo() {
        val requestModel = DashboardRequest().apply {
            product_id = selectedProduct?.product_id
            country_id = selectedCountry?.id
            enquiry = binding.textInputSearch.text.toString()
        }
        InformationBusiness.getDashboardInfo(this, requestModel) { success, value ->
            if (success) {
                dashboardInfo = value!!.result as DashboardInfo
                // Both pick lists are rebuilt from scratch on each response, so entries from an
                // earlier response never remain.
                categoryProducts.clear()
                categoryProducts.add(CMProduct(product_name = LanguageUtil.getString(R.string.all_categories)))
                categoryProducts.addAll(dashboardInfo!!.list_products_category!!)

                countries.clear()
                countries.add(CMCountry(country_name = LanguageUtil.getString(R.string.all_country)))
                countries.addAll(dashboardInfo!!.list_location_countries!!)

                // total_saldo is converted with the customer's currency rate and shown with its
                // sign; userInfo must already be set, so this load is only expected after
                // reloadData has filled it.
                val accountBalanceString = CMCommonUtils.formatCurrency(
                    dashboardInfo!!.total_saldo,
                    userInfo!!.currency?.currency_rate ?: 1.0,
                    userInfo!!.currency?.currency_sign
                )
                binding.accountBalanceView.setContent(accountBalanceString)

                // The adapter always receives the full result list, whatever filter is active.
                dashboardAdapter!!.clevverProducts = dashboardInfo!!.result_list!!
                // With a product filter the adapter shows only that product's results; for
                // example, selectedProduct id 13 takes the result_list entry with id 13. Without
                // one, active products from every result are joined and available products are
                // hidden.
                if (selectedProduct != null) {
                    val productResults =
                        dashboardInfo!!.result_list!!.first { it.product_id == selectedProduct!!.product_id }
                    dashboardAdapter!!.activeProducts = productResults.list_active_products!!
                    dashboardAdapter!!.availableProducts = productResults.list_available_products
                    dashboardAdapter!!.notifyDataSetChanged()
                    // Leaves only the callback, after its own refresh, skipping the shared notify
                    // below.
                    return@getDashboardInfo
                } else {
                    val clevverProduct = arrayListOf<CMProduct>()
                    dashboardInfo!!.result_list!!.forEach {
                        if (!it.list_active_products.isNullOrEmpty()) {
                            clevverProduct.addAll(it.list_active_products!!)
                        }
                    }
                    dashboardAdapter!!.activeProducts = clevverProduct.toTypedArray()
                    dashboardAdapter!!.availableProducts = null
                }
            }
            // This also runs after a failed request, redrawing whatever the adapter already holds.
            dashboardAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Saves only the language code. On success the language data is fetched again with the true
     * flag, then a dialog asks for a restart and its action calls gotoMailBox. If either call
     * fails, nothing further happens.
     */
    private fun callAPISaveChangeProfile(selectedApplicationLanguage: CMLanguage) {
        val updateModel = UpdateUserProfileRequest().apply {
            language = selectedApplicationLanguage.code
        }

        BaseBusiness.defaultExecute(
            this,
            "api/update_customer_profile",
            updateModel
        ) { success, value ->
            if(success) {
                InformationBusiness.getLanguage(this@DashboardActivity, true) { success_, _ ->
                    if(success_) {
                        CMDialogUtil.showSimpleDialog(this, R.string.msg_restart_app) {
                                this.gotoMailBox()
                        }
                    }
                }
            }
        }
    }
}
