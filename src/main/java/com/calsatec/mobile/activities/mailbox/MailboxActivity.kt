/*
 * Shows the user's mailbox: a paged, searchable envelope list for one selected postbox, two side
 * drawers for settings and for picking a postbox or search type, and a floating action menu.
 * reloadData first makes sure the on-demand feature module is installed. It then checks the
 * account registration status and, depending on activation, loads either the postbox list or an
 * open-balance popup. Assigning selectedPostbox resets paging, updates the title and fetches the
 * first envelope page, and scrolling near the end fetches more pages. loadIndex, isLoadedAll and
 * envelopeRequestId are shared paging state that each reset path sets back before a first-page
 * call, and the module install listener is registered only between onResume and onPause.
 */
package com.calsatec.mobile.activities.mailbox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.EnvelopeDetailsActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.adapters.EnvelopeAdapter
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.EnvelopeBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.LoadEnvelopeRequest
import com.calsatec.mobile.constant.ActivityOnResultConstants
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SearchEnvelopeType
import com.calsatec.mobile.databinding.ActivityMailboxBinding
import com.calsatec.mobile.extensions.SwipeToDeleteCallback
import com.calsatec.mobile.extensions.becomeFirstResponder
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.resignFirstResponder
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setImageColor
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.fragments.MailboxPopupFragment
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMOpenBalance
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMEditText
import com.calsatec.mobile.views.CMLeftMenuView
import com.calsatec.mobile.views.CMLoadingView
import com.calsatec.mobile.views.CMRightMenuView
import com.calsatec.mobile.views.ItemClickSupport
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import kotlin.system.exitProcess

/**
 * Implements the RecyclerView item-click listener so taps on an envelope row reach onItemClicked.
 */
class MailboxActivity : BaseActivity<ActivityMailboxBinding>(
    ActivityMailboxBinding::inflate
), ItemClickSupport.OnItemClickListener {
    

    companion object {

        /**
         * Intent extra keys under which the chosen postbox and the full postbox list are passed to
         * activities started from the floating menu.
         */
        const val EXTRA_POSTBOX = "com.calsatec.mobile.extras.EXTRA_POSTBOX"
        const val EXTRA_POSTBOXES_LIST = "com.calsatec.mobile.extras.EXTRA_POSTBOXES_LIST"
        /**
         * Read from this activity's own launch intent in initView; when true, a welcome dialog
         * about finishing setup is shown.
         */
        const val EXTRA_SHOW_FINISH_DIALOG = "com.calsatec.mobile.extras.EXTRA_SHOW_FINISH_DIALOG"
    }

    // Landing page
    private var accountStatus: AccountStatus? = null
    // Layout
    lateinit var mDrawerLayout: DrawerLayout

    private lateinit var menuLeft: CMLeftMenuView
    private lateinit var menuRight: CMRightMenuView
    private lateinit var popupFragment: MailboxPopupFragment
    // Mailbox
    var postBoxes: ArrayList<CMPostBox>? = null
        set(value) {
            field = value
        }

    /**
     * Assigning a non-null postbox at once clears the list, sets the title, fetches page 1 and
     * updates floating-button visibility; assigning null only clears the field. Both helpers
     * dereference accountStatus with !!, so the account status must be loaded before a postbox is
     * assigned.
     */
    var selectedPostbox: CMPostBox? = null
        set(value) {
            field = value
            value?.also {
                showSelectedPostbox()
                checkVerifyPostbox()
            }
        }
    // API
    private var searchType = SearchEnvelopeType.All

    /**
     * Page number sent as the request's start value; 1 is the first page, and the scroll listener
     * raises it by one per further page.
     */
    private var loadIndex = 1

    private val envelopeAdapter = EnvelopeAdapter(this)

    /**
     * Set to true once a short page arrives, which stops the scroll listener from asking for more.
     */
    private var isLoadedAll = false

    /**
     * Raised by one for each envelope request; a response whose captured id no longer matches is
     * ignored. Example: request 3 is in flight, a reset sends request 4, and the late reply of 3
     * is dropped because 3 != 4.
     */
    private var envelopeRequestId = 0

    @StringRes
    override var titleKey = R.string.postbox
    // Dynamic Module
    private lateinit var splitInstallManager: SplitInstallManager

    /**
     * Created anew for each install attempt and dismissed when the install fails or completes.
     */
    private var loadingView: CMLoadingView? = null

    /**
     * Session id returned by startInstall; the install listener ignores state updates from any
     * other session. It stays 0 until the install request succeeds.
     */
    private var moduleSessionId = 0

    // -------------------------
    // MARK: - Overrides

    override fun initView() {
        super.initView()

        // Dynamic Module
        splitInstallManager = SplitInstallManagerFactory.create(this@MailboxActivity)
        // Navigation
        mDrawerLayout = findViewById(R.id.drawer_layout)
        // Both drawers stay locked closed until the account status check succeeds and unlocks
        // them.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val wrapperLeftMenuLayout = findViewById<NavigationView>(R.id.leftMenuLayout)
        // The cast assumes the header layout's root view is a CMLeftMenuView; the right menu below
        // assumes the same for CMRightMenuView.
        menuLeft = wrapperLeftMenuLayout.inflateHeaderView(R.layout.layout_menu_left) as CMLeftMenuView

        val wrapperRightMenuLayout = findViewById<NavigationView>(R.id.rightMenuLayout)
        menuRight = wrapperRightMenuLayout.inflateHeaderView(R.layout.layout_menu_right) as CMRightMenuView
        menuRight.mailboxActivity = this
        // Picking a search type in the right menu resets the list and fetches page 1 with no
        // search text.
        menuRight.onSearchItemType = {
            setSearchType(it)
            reloadListEnvelopes()
        }

        // Popup Fragment
        popupFragment = supportFragmentManager.findFragmentById(R.id.popupFragment) as MailboxPopupFragment

        // Text Input Search
        if (CMUserUtils.enterpriseColor != null) {
            // The enterprise colour set tints the drawer backgrounds, the search field and the
            // toolbar icons; without it only the search text is set to white.
            val navigationTitleColor = CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_TITLE.getHexColor()
            // Background
            val wrapperColor = CMUserUtils.enterpriseColor!!.COLOR_MENULIST_ITEM_VIEW_BACKGROUND.getHexColor()
            wrapperLeftMenuLayout.setBackgroundColor(wrapperColor)
            wrapperRightMenuLayout.setBackgroundColor(wrapperColor)
            // Text Input Search
            binding.contentLayout.mailboxToolbarLayout.textInputSearch.setTextColor(navigationTitleColor)
            // The search field gets a back icon on one side and a close icon on the other; the
            // drawable-touch callback in addActions tells them apart by DRAWABLE_LEFT.
            val drawableLeftBack = ContextCompat.getDrawable(this, R.drawable.icon_navigation_back)!!.setImageColor(navigationTitleColor)
            val drawableRightCancel = ContextCompat.getDrawable(this, R.drawable.button_close)!!.setImageColor(navigationTitleColor)
            binding.contentLayout.mailboxToolbarLayout.textInputSearch.setImage(drawableLeftBack, null, drawableRightCancel, null)
            // Toolbar Title
            binding.contentLayout.mailboxToolbarLayout.toolbarTitle.setImage(
                ContextCompat.getDrawable(this, R.drawable.button_menu_settings)!!.setImageColor(navigationTitleColor),
                null,
                ContextCompat.getDrawable(this, R.drawable.icon_search)!!.setImageColor(navigationTitleColor),
                null
            )
        } else {
            binding.contentLayout.mailboxToolbarLayout.textInputSearch.setTextColor(this.getColor(R.color.white))
        }

        // Views and listeners are set up here; no data is requested until reloadData runs.
        setupPostboxSelectView()
        setupListView()
        setupFloatingButton()
        addActions()

        // Show Alert Finish Registration process
        intent.extras?.also {
            if (it.getBoolean(EXTRA_SHOW_FINISH_DIALOG)) {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_show_welcome_finish_setup_process)
            }
        }

        // Request Device Permissions
        if (!DeviceUtil.checkIfAlreadyHavePermission(this)) {
            // Permissions are requested with request code 1 only when DeviceUtil reports they are
            // not yet granted.
            ActivityCompat.requestPermissions(this, DeviceUtil.getPermissions(), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are acted on, so a cancelled child screen changes nothing. Any
        // other OK request code, including SETTING_ADD_POSTBOX and the verification screen's code
        // 1, falls to a full reloadData.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                ActivityOnResultConstants.LOAD_POSTBOX_CODE -> callAPIGetListPostboxes()
                ActivityOnResultConstants.NOTIFICATION_CODE -> DebugLog.d("\n\nNotification getRequestVerification show\n\n")
                ActivityOnResultConstants.UPDATED_ENVELOPE_CODE -> reloadListEnvelopes()
                else -> reloadData()
            }
        }
    }

    /**
     * Back closes the left drawer first, then the right one, and only with both closed asks
     * whether to quit.
     */
    override fun onBackPressed() {
        when {
            mDrawerLayout.isDrawerOpen(GravityCompat.START) -> mDrawerLayout.closeDrawer(GravityCompat.START)
            mDrawerLayout.isDrawerOpen(GravityCompat.END) -> mDrawerLayout.closeDrawer(GravityCompat.END)
            else -> CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_quit_app) {
                if (it) {
                    // Stop the activity
                    this.moveTaskToBack(true)
                    // After moving the task to the back, the process is killed, so a confirmed
                    // quit ends the whole app rather than just this screen.
                    android.os.Process.killProcess(android.os.Process.myPid())
                    exitProcess(1)
                }
            }
        }
    }

    /**
     * Shared click handler for the floating buttons; the menu is closed first. Without a loaded
     * account status, any tap only retries reloadData; with no postboxes, every button except
     * online support offers to add a postbox instead.
     */
    override fun onClick(view: View?) {
        binding.contentLayout.floatingMenuButton.close(true)
        if (accountStatus == null) {
            reloadData()
            return
        } else {
            if (view?.id != R.id.onlineSupportFab && postBoxes.isNullOrEmpty()) {
                CMDialogUtil.showHConfirmDialog(this, 0,
                    LanguageUtil.getString(R.string.msg_add_postbox),
                    R.string.add, R.string.cancel
                ) {
                    if (it) {
                        startActivityForResult(
                            Intent(this, SavePostBoxLocationActivity::class.java),
                            ActivityOnResultConstants.SETTING_ADD_POSTBOX
                        )
                    }
                }
                return
            }
        }
        when (view?.id) {
            R.id.triggerShipmentFab -> {
                val intent = Intent(this, TriggerShipmentActivity::class.java)
                // A selected postbox with id 0 is the synthetic "All" entry, so the first real
                // postbox is passed instead. The earlier empty check guarantees postBoxes has a
                // first element.
                intent.putExtra(EXTRA_POSTBOX, if (selectedPostbox!!.postbox_id != 0) selectedPostbox else postBoxes!!.first())
                intent.putParcelableArrayListExtra(EXTRA_POSTBOXES_LIST, postBoxes)
                startActivityForResult(intent, ActivityOnResultConstants.UPDATED_ENVELOPE_CODE)
            }

            R.id.pickupFab -> {
                val intent = Intent(this, PickupActivity::class.java)
                intent.putExtra(EXTRA_POSTBOX, if (selectedPostbox!!.postbox_id != 0) selectedPostbox else postBoxes!!.first())
                startActivityForResult(intent, ActivityOnResultConstants.UPDATED_ENVELOPE_CODE)
            }
            R.id.verificationFab -> {
                val intent = Intent()
                // The target activity is named by a class suffix through setModuleClass, because
                // it lives in the dynamically installed module.
                intent.setModuleClass(".activities.verification.ListVerificationCasesActivity")
                startActivityForResult(intent, 1)
            }
            R.id.onlineSupportFab -> {
                // Any exception from the FAQ screen is caught and only printed, so the tap then
                // does nothing visible.
                try {
                    val options = FaqOptions()
                    options.showFaqCategoriesAsGrid(false)
                    options.showContactUsOnFaqScreens(false)
                    Freshchat.showFAQs(applicationContext, options)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
        val item = envelopeAdapter.getItem(position)
        // Envelopes with violation_flag 1 show a warning first and open the detail screen only
        // from the dialog's callback.
        if (item.violation_flag == 1) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_violent_term
            ) { gotoDetail(item) }
        } else {
            gotoDetail(item)
        }
    }

    /**
     * The hardware menu key opens the left drawer and consumes the event; every other key goes to
     * the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MENU -> mDrawerLayout.openDrawer(GravityCompat.START)
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Unregister before release memory
        splitInstallManager.unregisterListener(moduleInstallListener)
    }

    override fun onResume() {
        super.onResume()
        // Listener for download module
        splitInstallManager.registerListener(moduleInstallListener)
    }

    /**
     * Every full reload starts with the module check, which then leads into the account status
     * check.
     */
    override fun reloadData() {
        downloadDynamicModule()
    }

    // Closes whichever drawer is open; with none open, opens the left menu.
    fun showAndHideMenu() {
        when {
            mDrawerLayout.isDrawerOpen(GravityCompat.START) -> mDrawerLayout.closeDrawer(GravityCompat.START)
            mDrawerLayout.isDrawerOpen(GravityCompat.END) -> mDrawerLayout.closeDrawer(GravityCompat.END)
            else -> mDrawerLayout.openDrawer(GravityCompat.START)
        }
    }

    // -------------------------
    // MARK: - Private
    @SuppressLint("ClickableViewAccessibility")
    private fun addActions() {
        // Tap zones are measured with the raw X of ACTION_DOWN. The left zone runs to the start
        // icon width plus 8dp spacing: with a 48px icon and 16px spacing, taps at x ≤ 64 open the
        // menu. The right zone starts at the view's right edge minus the end icon width. Both
        // compound drawables at index 0 and 2 must be present.
        binding.contentLayout.mailboxToolbarLayout.toolbarTitle.setOnTouchListener { v, event ->
            v.performClick()
            if (event.action == MotionEvent.ACTION_DOWN) {
                val drawableStart = binding.contentLayout.mailboxToolbarLayout.toolbarTitle.compoundDrawables[0]
                val drawableEnd = binding.contentLayout.mailboxToolbarLayout.toolbarTitle.compoundDrawables[2]
                when {
                    event.rawX <= drawableStart.bounds.width() + resources.getDimension(R.dimen.spacing_8dp) -> {
                        // Without a loaded account status the drawer stays locked, so the tap
                        // retries reloadData instead.
                        if (accountStatus != null) {
                            mDrawerLayout.openDrawer(GravityCompat.START)
                        } else {
                            reloadData()
                        }
                        binding.contentLayout.mailboxToolbarLayout.textInputSearch.resignFirstResponder()
                        binding.contentLayout.floatingMenuButton.close(true)
                    }

                    event.rawX >= binding.contentLayout.mailboxToolbarLayout.toolbarTitle.right - drawableEnd.bounds.width() -> {
                        // With an empty search field, the tap reveals the field in place of the
                        // title; with text already entered, it runs the search.
                        if (binding.contentLayout.mailboxToolbarLayout.textInputSearch.text.isNullOrEmpty()) {
                            binding.contentLayout.mailboxToolbarLayout.textInputSearch.visibility = View.VISIBLE
                            binding.contentLayout.mailboxToolbarLayout.textInputSearch.becomeFirstResponder()
                            binding.contentLayout.mailboxToolbarLayout.toolbarTitle.visibility = View.GONE
                        } else {
                            startSearchEnvelope()
                        }
                        binding.contentLayout.floatingMenuButton.close(true)
                    }

                }
            }
            // Returning false leaves the touch unconsumed, so the view's normal touch handling
            // still runs.
            false
        }

        // The left (back) icon cancels the search and reloads; any other drawable clears the text
        // and keeps focus in the field.
        binding.contentLayout.mailboxToolbarLayout.textInputSearch.mOnTouchDrawableListener = { which ->
            if (which == CMEditText.DRAWABLE_LEFT) {
                cancelSearch(isReLoad = true)
            } else {
                binding.contentLayout.mailboxToolbarLayout.textInputSearch.becomeFirstResponder()
                binding.contentLayout.mailboxToolbarLayout.textInputSearch.setText("")
            }
        }

        // Leaving the field with the keyboard back key also cancels the search and reloads the
        // list.
        binding.contentLayout.mailboxToolbarLayout.textInputSearch.mOnImeBack = { _, _ -> cancelSearch(isReLoad = true) }
        // Returning false lets the IME action get its default handling after the search starts.
        binding.contentLayout.mailboxToolbarLayout.textInputSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearchEnvelope()
            }
            return@setOnEditorActionListener false
        }

        // The refresh spinner is stopped at once; the search is cleared without its own reload,
        // because reloadData repeats the module and status checks and rebuilds the list anyway.
        binding.contentLayout.swipeRefreshLayout.setOnRefreshListener {
            binding.contentLayout.swipeRefreshLayout.isRefreshing = false
            cancelSearch(isReLoad = false)
            reloadData()
        }
    }

    // -----
    // MARK: - API
    private fun callAPICheckStatus() {
        // The floating menu stays hidden while the status is reloaded and is shown again in
        // checkAccountStatus; the list and paging state are reset before the call.
        binding.contentLayout.floatingMenuButton.setHidden(true)
        // Clear current list
        envelopeAdapter.removeAllItems()
        loadIndex = 1
        isLoadedAll = false
        // Check status and get landing data
        AuthenticateBusiness.callAPICheckAccountRegistration(this) { isSuccess, response ->
            if (isSuccess) {
                // On failure the drawers are locked again, while accountStatus keeps whatever
                // value it had before.
                accountStatus = response?.result as AccountStatus
                // Enable drawer menu
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                // Reload data
                checkAccountStatus()
            } else {
                // Lock drawer menu
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        }
    }

    private fun callAPIGetEnvelope(searchText: String?) {
        // Only one page request can run at a time. A next-page call that arrives while another is
        // in flight is dropped rather than queued; a first-page call supersedes the running one.
        if (isLoading && loadIndex > 1) return

        isLoading = true
        val requestId = ++envelopeRequestId
        val requestBody = LoadEnvelopeRequest()
        // For the "All" entry this sends postbox id 0 together with the account's customer id.
        requestBody.customer_id = selectedPostbox!!.customer_id
        requestBody.p = selectedPostbox!!.postbox_id ?: 0
        requestBody.search_type = searchType.value
        requestBody.start = loadIndex
        // Full-text flags are sent only for non-blank text; null or whitespace-only text gives an
        // unfiltered page.
        if (!searchText.isNullOrBlank()) {
            requestBody.fullTextSearchFlag = 1
            requestBody.fullTextSearchValue = searchText
        }
        EnvelopeBusiness.callAPIGetListEnvelopes(this, requestBody
        ) { isSuccess, response ->
            if (requestId != envelopeRequestId) return@callAPIGetListEnvelopes
            // The loading flag is cleared on failure too, so the next scroll can try the page
            // again.
            isLoading = false
            if (isSuccess) {
                val envelopes = response!!.result as Array<CMEnvelope>
                envelopeAdapter.addList(envelopes)
                // A page holding fewer than 18 envelopes is taken as the last one, which stops
                // further scroll loading until a reset sets isLoadedAll back to false. An empty
                // page also counts as the last.
                isLoadedAll = envelopes.size < Constants.limitRow
            }
            // The "no item" label shows whenever the adapter is empty after a reply, whether the
            // call succeeded or not.
            binding.contentLayout.textNoItem.setHidden(envelopeAdapter.itemCount > 0)
        }
    }

    private fun callAPIGetListPostboxes() {
        PostboxBusiness.getListUserPostboxes(this) { isSuccess, response ->
            if (isSuccess) {
                // When the list comes back null or empty, nothing is selected and no envelopes are
                // fetched.
                postBoxes = response!!.result as ArrayList<CMPostBox>?
                if (postBoxes.isNullOrEmpty()) return@getListUserPostboxes
                // Update Postbox list
                menuRight.postboxes = postBoxes!!
                if (selectedPostbox == null) {
                    // A single postbox is selected directly; with several, a synthetic "All" entry
                    // with id 0 is built from the account's customer id. Either way, the setter
                    // then fetches page 1.
                    selectedPostbox = if (postBoxes?.size == 1) {
                        postBoxes?.first()
                    } else CMPostBox().apply {
                        postbox_id = 0
                        postbox_name = LanguageUtil.getString(R.string.all)
                        customer_id = accountStatus!!.customer_id
                    }
                } else {
                    // When a postbox is already selected, only its new-item count is copied from
                    // the fresh list; the selected object itself is kept. Page 1 is then fetched
                    // again with the current search text.
                    val item = postBoxes?.find { it.postbox_id == selectedPostbox!!.postbox_id }
                    item?.let { selectedPostbox!!.number_new_item = it.number_new_item }
                    envelopeAdapter.removeAllItems()
                    loadIndex = 1
                    isLoadedAll = false
                    callAPIGetEnvelope(binding.contentLayout.mailboxToolbarLayout.textInputSearch.text.toString())
                }
                // Enable navigation right menu
                mDrawerLayout.setDrawerLockMode(
                    DrawerLayout.LOCK_MODE_UNLOCKED,
                    GravityCompat.END
                )
            }
        }
    }

    private fun callAPIGetOpenBalance() {
        UserSettingBusiness.getOpenBalance(this) { isSuccess, response ->
            if (isSuccess) {
                val openBalance = response!!.result as CMOpenBalance
                // The popup's callback value 4 triggers a full reload; other values do nothing
                // here.
                popupFragment.showPopup(this, accountStatus!!, openBalance) {
                    if (it == 4) {
                        reloadData()
                    }
                }
            }
            // Load the postbox list when a postbox name or address registration is set
            if (accountStatus!!.SELECTION_CLEVVER_PRODUCT == 1 && (accountStatus!!.postbox_name_flag == 1 || accountStatus!!.is_registration_clevveraddress == 1)) {
                callAPIGetListPostboxes()
            }
        }
    }

    /**
     * The search type goes back to All in both this activity and the right menu, the title and
     * floating menu return, and the list reloads only when isReLoad is true. Callers that rebuild
     * the list themselves pass false.
     */
    private fun cancelSearch(isReLoad: Boolean) {
        setSearchType(SearchEnvelopeType.All)
        binding.contentLayout.mailboxToolbarLayout.textInputSearch.setHidden(true)
        binding.contentLayout.mailboxToolbarLayout.textInputSearch.setText("")
        binding.contentLayout.mailboxToolbarLayout.textInputSearch.resignFirstResponder()
        binding.contentLayout.mailboxToolbarLayout.toolbarTitle.setHidden(false)
        binding.contentLayout.floatingMenuButton.showMenu(true)
        if (isReLoad) {
            reloadListEnvelopes()
        }
    }

    private fun checkAccountStatus() {
        // Activated accounts go on to load postboxes; inactive ones (flag 0) get the open-balance
        // popup, and the shipment and pickup buttons are hidden.
        if (accountStatus!!.activated_flag != 0) {
            callAPIGetListPostboxes()
        } else {
            callAPIGetOpenBalance()
            binding.contentLayout.triggerShipmentFab.setVisibility(View.GONE)
            binding.contentLayout.pickupFab.setVisibility(View.GONE)
        }
        // Enable floating menu button
        binding.contentLayout.floatingMenuButton.setHidden(false)
        // Enable navigation left menu
        menuLeft.setup(this)
    }

    private fun checkVerifyPostbox() {
        // The map is keyed by postbox id as a string, and a value of 0 means unverified; a missing
        // map counts as empty. Example: {"12":0,"15":1} gives true for postbox 12, false for 15,
        // and true for the "All" entry because some value is 0. An id that is absent from the map
        // gives false.
        val verifyPostboxAddressStatus = accountStatus!!.verify_postbox_address_status ?: HashMap()
        // Whether an address of the selected postbox (or of any postbox) is still unverified
        val isEpost = selectedPostbox?.let { postbox ->
            if (postbox.postbox_id == 0) return@let verifyPostboxAddressStatus.values.contains(0)
            verifyPostboxAddressStatus[postbox.postbox_id!!.toString()] == 0
        } ?: verifyPostboxAddressStatus.values.contains(0)
        // Hide floating buttons
        val hide = (accountStatus!!.required_verification_flag == 1 && isEpost) || accountStatus!!.activated_flag == 0
        binding.contentLayout.triggerShipmentFab.visibility = if (hide) View.GONE else View.VISIBLE
        binding.contentLayout.pickupFab.visibility =
            if (hide || accountStatus!!.isSubEnterpriseUser) View.GONE else View.VISIBLE
    }

    private fun downloadDynamicModule() {
        // With the module already installed, the status check starts straight away; otherwise a
        // loading view shows while the install runs.
        if (splitInstallManager.installedModules.contains(getString(R.string.clevver_module_feature))) {
            callAPICheckStatus()
        } else {
            loadingView = CMLoadingView(this)
            loadingView?.show("${LanguageUtil.getString(R.string.please_wait_a_minute)}...")
            val request = SplitInstallRequest.newBuilder()
                // You can download multiple on-demand modules per
                // request by invoking the following method for each
                // module you want to install.
                .addModule(getString(R.string.clevver_module_feature))
                .build()
            // The success listener only records the session id; completion and later failures
            // arrive through moduleInstallListener, which must be registered for the screen to
            // move on.
            splitInstallManager.startInstall(request)
                .addOnFailureListener {
                    DebugLog.e("Dynamic Module exception: $it")
                    loadingView?.dismiss()
                    // Dismissing the error dialog retries the whole download, with a new loading
                    // view.
                    CMDialogUtil.showInformationDialog(this, 0, "There was some error when try to load our feature") {
                        downloadDynamicModule()
                    }
                }
                .addOnSuccessListener {
                    moduleSessionId = it
                }
        }
    }

    /*---Private---*/
    private fun gotoDetail(envelope: CMEnvelope) {
        val intent = Intent(this@MailboxActivity, EnvelopeDetailsActivity::class.java)
        // The detail screen reports changes with UPDATED_ENVELOPE_CODE, which leads to a page-1
        // reload in onActivityResult.
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
        startActivityForResult(intent, ActivityOnResultConstants.UPDATED_ENVELOPE_CODE)
    }

    private fun reloadListEnvelopes() {
        // Nothing is fetched until a postbox has been selected.
        selectedPostbox ?: return
        envelopeAdapter.removeAllItems()
        loadIndex = 1
        isLoadedAll = false
        callAPIGetEnvelope(null)
    }

    /**
     * Keeps the local search type and the right menu's highlighted choice in step.
     */
    private fun setSearchType(value: SearchEnvelopeType) {
        searchType = value
        menuRight.setSearchType(value)
    }

    private fun setupFloatingButton() {
        binding.contentLayout.onlineSupportFab.setLabelText(LanguageUtil.getString(R.string.faqs))
        binding.contentLayout.verificationFab.setLabelText(LanguageUtil.getString(R.string.verification))
        binding.contentLayout.triggerShipmentFab.setLabelText(LanguageUtil.getString(R.string.trigger_shipment))
        binding.contentLayout.pickupFab.setLabelText(LanguageUtil.getString(R.string.pickup))

        // Enterprise colours replace the floating menu and button colours, and the icons are
        // tinted with the title colour.
        if (CMUserUtils.enterpriseColor != null) {
            val colorPrimary =
                CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_BACKGROUND.getHexColor()
            val unSelectColor =
                CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_TITLE.getHexColor()
            val colorAccent = CMUserUtils.enterpriseColor!!.COLOR_TABBAR_MAIN.getHexColor()
            binding.contentLayout.floatingMenuButton.menuButtonColorNormal = colorPrimary
            binding.contentLayout.floatingMenuButton.menuButtonColorRipple = colorPrimary
            binding.contentLayout.floatingMenuButton.menuButtonColorPressed = colorAccent
            binding.contentLayout.floatingMenuButton.menuIconView.setColorFilter(unSelectColor)

            binding.contentLayout.onlineSupportFab.colorNormal = colorPrimary
            binding.contentLayout.verificationFab.colorNormal = colorPrimary
            binding.contentLayout.triggerShipmentFab.colorNormal = colorPrimary
            binding.contentLayout.pickupFab.colorNormal = colorPrimary

            binding.contentLayout.onlineSupportFab.colorPressed = colorAccent
            binding.contentLayout.verificationFab.colorPressed = colorAccent
            binding.contentLayout.triggerShipmentFab.colorPressed = colorAccent
            binding.contentLayout.pickupFab.colorPressed = colorAccent

            binding.contentLayout.onlineSupportFab.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_online_support)!!.setImageColor(
                    unSelectColor
                )
            )
            binding.contentLayout.verificationFab.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_verification)!!.setImageColor(
                    unSelectColor
                )
            )
            binding.contentLayout.triggerShipmentFab.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_trigger_shipment)!!.setImageColor(
                    unSelectColor
                )
            )
            binding.contentLayout.pickupFab.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_pickup)!!.setImageColor(
                    unSelectColor
                )
            )
        }

        // Verification
        if (CMUserUtils.accountStatus?.isSubEnterpriseUser == true) {
            binding.contentLayout.verificationFab.visibility = View.GONE
        }

        // Close Floating Button menu on outside touch
        binding.contentLayout.floatingMenuButton.setClosedOnTouchOutside(true)
    }

    private fun setupListView() {
        binding.contentLayout.textNoItem.setTextKey(R.string.no_item_found)

        binding.contentLayout.recyclerView.adapter = envelopeAdapter
        binding.contentLayout.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.contentLayout.floatingMenuButton.close(true)

                // Only downward scrolls can trigger paging. Example: with 36 items and last
                // visible position 33, the next page is requested when visibleThreshold is 3 or
                // more.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount
                    if (!isLoadedAll && !isLoading && lastPosition + Constants.visibleThreshold >= totalItemCount) {
                        // loadIndex is raised before the call, so callAPIGetEnvelope treats it as
                        // a next-page request and drops it if another request is still running.
                        loadIndex += 1
                        callAPIGetEnvelope(binding.contentLayout.mailboxToolbarLayout.textInputSearch.text.toString())
                    }
                }
            }
        })

        ItemClickSupport.addTo(binding.contentLayout.recyclerView).setOnItemClickListener(this)
        binding.contentLayout.recyclerView.setHasFixedSize(true)
        // Attach the item touch helper to the recycler view.
        val itemTouchHelper = ItemTouchHelper(object : SwipeToDeleteCallback(this) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The swiped envelope is only removed from the adapter's list here.
                val position = viewHolder.adapterPosition
                // Remove the swiped envelope
                envelopeAdapter.removeItem(position)
            }
        })
        itemTouchHelper.attachToRecyclerView(binding.contentLayout.recyclerView)
    }

    private fun setupPostboxSelectView() {
        binding.contentLayout.selectPostboxView.setOnChangeClick(View.OnClickListener {
            binding.contentLayout.floatingMenuButton.close(true)
            // Without a status, or with an inactive account, tapping the picker retries reloadData
            // instead of opening the right drawer.
            if (accountStatus == null || accountStatus?.activated_flag == 0) {
                reloadData()
                return@OnClickListener
            }
            // The right drawer holding the postbox list opens only when at least one postbox
            // exists.
            if (postBoxes.isNullOrEmpty() || postBoxes!!.size <= 0) return@OnClickListener
            mDrawerLayout.openDrawer(GravityCompat.END)
        })
        binding.contentLayout.selectPostboxView.setTitleKey(R.string.postbox)
    }

    private fun showSelectedPostbox() {
        // Paging is reset and the search cleared without a second reload. Because cancelSearch
        // empties the field, the text passed to the fetch below is empty, so no full-text filter
        // is applied.
        envelopeAdapter.removeAllItems()
        loadIndex = 1
        isLoadedAll = false
        cancelSearch(isReLoad = false)

        menuRight.showBadge(selectedPostbox!!.number_new_item)

        // Main enterprise users see an owner prefix for other customers' postboxes: an own postbox
        // "Home" at location "Berlin" shows "Home - Berlin", another customer's shows "user1/Home
        // - Berlin", and the "All" entry shows no location. Other users see the name, with " -
        // location" only when a location is set.
        val title = when {
            accountStatus!!.isMainEnterpriseUser -> {
                when {
                    selectedPostbox!!.postbox_id == 0 -> {
                        if (selectedPostbox!!.customer_id == accountStatus!!.customer_id) selectedPostbox!!.postbox_name
                        else "${selectedPostbox!!.user_name}/${selectedPostbox!!.postbox_name}"
                    }
                    else -> {
                        if (selectedPostbox!!.customer_id == accountStatus!!.customer_id) "${selectedPostbox!!.postbox_name} - ${selectedPostbox!!.location_name}"
                        else "${selectedPostbox!!.user_name}/${selectedPostbox!!.postbox_name} - ${selectedPostbox!!.location_name}"
                    }
                }
            }
            else -> "${selectedPostbox!!.postbox_name}${if (selectedPostbox!!.location_name != null) " - ${selectedPostbox!!.location_name}" else ""}"
        }
        binding.contentLayout.selectPostboxView.setContent(title)
        callAPIGetEnvelope(binding.contentLayout.mailboxToolbarLayout.textInputSearch.text.toString())
    }

    private fun startSearchEnvelope() {
        binding.contentLayout.floatingMenuButton.close(true)
        // Searching does nothing until postboxes are loaded.
        if (postBoxes.isNullOrEmpty() || postBoxes!!.isNullOrEmpty()) return
        envelopeAdapter.removeAllItems()
        loadIndex = 1
        isLoadedAll = false
        binding.contentLayout.mailboxToolbarLayout.textInputSearch.resignFirstResponder()
        callAPIGetEnvelope(binding.contentLayout.mailboxToolbarLayout.textInputSearch.text.toString())
    }

    private val moduleInstallListener = SplitInstallStateUpdatedListener { splitInstallSessionState ->
        if (splitInstallSessionState.sessionId() != moduleSessionId) return@SplitInstallStateUpdatedListener

        // Only FAILED and INSTALLED are handled; other statuses leave the loading view on screen.
        when (splitInstallSessionState.status()) {
            SplitInstallSessionStatus.FAILED -> {
                loadingView?.dismiss()
                CMDialogUtil.showInformationDialog(this, 0, "There was some error when try to load our feature") {
                    downloadDynamicModule()
                }
            }
            SplitInstallSessionStatus.INSTALLED -> {
                DebugLog.d("Dynamic Module downloaded")
                loadingView?.dismiss()
                callAPICheckStatus()
            }
        }
    }
}
