package com.calsatec.mobile.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.extensions.setTextKey
import com.facebook.appevents.AppEventsLogger

/**
 * Every screen but the intro: inflates its binding, sets up the toolbar of layout_toolbar_default
 * where the layout has one, then runs initView, loadProcessType and reloadData in that order.
 * Buttons reach the subclass's onClick through android:onClick="onClick" in the layouts.
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity(),
    View.OnClickListener {
    /**
     * Assigned first thing in onCreate, before initView, so subclasses can use it from initView
     * on; a read before that throws.
     */
    lateinit var binding: VB

    /** String key of the toolbar title; 0 leaves the title as the layout has it. */
    @StringRes
    open val titleKey: Int = 0

    /** From EXTRA_PROCESS_TYPE, written as a SetupProcessType by whoever starts the screen. */
    var processType: SetupProcessType = SetupProcessType.None

    /** Set while a page of data is being loaded, so a second load is not started meanwhile. */
    var isLoading = false

    protected var tvTitle: TextView? = null
    protected var btnBack: View? = null

    /** While a payment is processing, back does not leave the screen. */
    private var isPaymentProcessing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        // Layouts without the toolbar get no action bar. The built-in title is turned off because
        // toolbarTitle shows it.
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        tvTitle = findViewById(R.id.toolbarTitle)
        btnBack = findViewById(R.id.backButton)
        btnBack?.setOnClickListener { onBackPressed() }
        initView()
        // Runs after initView. The screens here set their language texts in it, so the binding is
        // ready when they do.
        loadProcessType()
        // Applied after loadProcessType, so titleKey overrides any title the layout or those steps
        // set.
        if (titleKey != 0) tvTitle?.setTextKey(titleKey)
        reloadData()
    }

    open fun initView() {
    }

    open fun loadProcessType() {
        // as? gives None when the extra is missing or is not a SetupProcessType.
        processType = intent.getSerializableExtra(EXTRA_PROCESS_TYPE) as? SetupProcessType ?: SetupProcessType.None
    }

    /** Loads the screen's data from the server; called on start and whenever it must be refreshed. */
    open fun reloadData() {
    }

    override fun onClick(v: View?) {
    }

    open fun setTitleKey2(titleKey: Int) {
        tvTitle?.setTextKey(titleKey)
    }

    fun setPaymentProcessing(processing: Boolean) {
        isPaymentProcessing = processing
    }

    override fun onBackPressed() {
        // The toolbar back button goes through here too, so while a payment is processing neither
        // one leaves the screen.
        if (!isPaymentProcessing) super.onBackPressed()
    }

    fun hideSoftKeyboard() {
        // With no focused view there is no window token, and so no keyboard to hide.
        val view = currentFocus ?: return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun gotoMailBox(isNewRegister: Boolean = false) {
        val intent = Intent(this, MailboxActivity::class.java)
        intent.putExtra(MailboxActivity.EXTRA_SHOW_FINISH_DIALOG, isNewRegister)
        // The mailbox becomes the only screen of a new task, so back from it leaves the app rather
        // than returning to sign-in or setup.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    fun startConfirmProduct(processType: SetupProcessType) {
        val intent = Intent(this, ConfirmationProductsActivity::class.java)
        intent.putExtra(EXTRA_PROCESS_TYPE, processType)
        startActivity(intent)
    }

    /** Records a step of the registration funnel (e.g. "setup_completed") as an app event. */
    fun recordRegisterActivity(event: String) {
        AppEventsLogger.newLogger(this).logEvent(event)
    }

    fun startActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    companion object {
        const val EXTRA_PROCESS_TYPE = "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE"
    }
}
