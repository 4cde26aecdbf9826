/*
 * Shows the details of one mail envelope and handles every action a user can request on it:
 * envelope or item scans, direct or collect forwarding, pickup, tender check, cloud save,
 * accounting email, category change and trash. loadProcessType reads the envelope from the intent
 * and labels the views. reloadData fetches fresh details, then showButtonsStatus colors each
 * button from the envelope's status flags and starts the scan PDF downloads, and
 * callAPIGetListCategories fills the category label. onClick branches on those same flags to show
 * a notice, offer cancel or prepayment, or call an API. Success sets RESULT_OK and reloads, while
 * the prepayment error code sets the flag to 2 locally and recolors the button without a reload.
 * Sub-screens are opened for a result, and onActivityResult either resumes the shipping
 * confirmation or reloads.
 */
package com.calsatec.mobile.activities

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.addresses.ChangeForwardingAddressActivity
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.activities.mailbox.TriggerShipmentActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.EnvelopeBusiness
import com.calsatec.mobile.business.request.CancelActivityRequest
import com.calsatec.mobile.business.request.ChangeEnvelopeCategoryRequest
import com.calsatec.mobile.business.request.ConfirmShippingRequest
import com.calsatec.mobile.business.request.EnvelopeRequest
import com.calsatec.mobile.business.request.MarkEnvelopeRequest
import com.calsatec.mobile.business.request.PrepaymentCostRequest
import com.calsatec.mobile.business.request.SaveDropboxRequest
import com.calsatec.mobile.business.request.TenderCheckRequest
import com.calsatec.mobile.constant.APIErrorCode
import com.calsatec.mobile.constant.ActivityOnResultConstants
import com.calsatec.mobile.constant.CancelActivityType
import com.calsatec.mobile.constant.EnvelopeActivityStatus
import com.calsatec.mobile.constant.MarkCollectType
import com.calsatec.mobile.constant.PrepaymentActivityType
import com.calsatec.mobile.constant.RequestScanType
import com.calsatec.mobile.constant.RequestShipmentType
import com.calsatec.mobile.constant.TrashOptions
import com.calsatec.mobile.constant.TrashType
import com.calsatec.mobile.databinding.ActivityEnvelopeDetailsBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.CalculatedShippingServices
import com.calsatec.mobile.models.ConfirmDirectShippingEnvelope
import com.calsatec.mobile.models.EnvelopeCategory
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.UIUtils
import com.github.barteksc.pdfviewer.PDFView
import java.io.File
import java.util.ArrayList
import java.util.Locale

/**
 * The view binding is inflated by BaseActivity, and tvTitle, isLoading and the click routing into
 * onClick are inherited from it. Every handler here reads the envelope field, so it must be set in
 * loadProcessType before any click or reload can run.
 */
class EnvelopeDetailsActivity : BaseActivity<ActivityEnvelopeDetailsBinding>(ActivityEnvelopeDetailsBinding::inflate) {

    /**
     * Set once from the intent and replaced whole after each successful reload. Error paths also
     * change single flags in place (for example envelope_scan_flag = 2), so later taps follow the
     * prepayment branch without a refetch.
     */
    private lateinit var envelope: CMEnvelope
    /**
     * Non-null only while a finished envelope scan can be previewed. showButtonsStatus sets it
     * when envelope_scan_flag is 1, and downloadFile clears it when the inline download fails.
     * showPreviewScan ignores null, so a failed scan turns the preview buttons into no-ops.
     */
    private var urlEnvelope: String? = null
    /**
     * Same lifecycle as urlEnvelope, for the item scan. requestTenderCheck also opens this URL as
     * the receipt once a check is done.
     */
    private var urlItem: String? = null
    /**
     * Null until the first successful category list call, then kept for the life of the screen.
     * callAPIGetListCategories skips the fetch while this list is non-empty, and reloads do not
     * clear it.
     */
    private var categories: List<EnvelopeCategory>? = null

    /**
     * Only labels and styles the views. The flag-driven button colors and scan downloads happen in
     * showButtonsStatus, which runs only after reloadData succeeds.
     */
    override fun loadProcessType() {
        super.loadProcessType()

        // Precondition: the starting intent must carry this parcelable. Both !! operators throw if
        // the extras or the envelope are missing.
        envelope = intent.extras!!.getParcelable<CMEnvelope>("com.calsatec.mobile.extras.EXTRA_ENVELOPE")!!
        // The title is two lines, the localized heading first and the envelope code on the line
        // below.
        tvTitle?.text = "${LanguageUtil.getString(R.string.envelope_detail)}\n${envelope.envelope_code}"

        // Once the item is trashed, seven action buttons stop taking clicks, but Trash stays
        // clickable. showDialogTrash then offers only complete deletion, because trash_flag is
        // non-null.
        if (envelope.trash_flag != null) {
            binding.buttonLayout.buttonScanEnvelope.isClickable = false
            binding.buttonLayout.buttonScanItem.isClickable = false
            binding.buttonLayout.buttonDirectForwarding.isClickable = false
            binding.buttonLayout.buttonCollectForwarding.isClickable = false
            binding.buttonLayout.buttonSaveCloud.isClickable = false
            binding.buttonLayout.buttonSendEmail.isClickable = false
            binding.buttonLayout.buttonTenderCheck.isClickable = false
        }
        binding.buttonLayout.buttonScanEnvelope.setTextKey(R.string.scan_env)
        binding.buttonLayout.buttonScanItem.setTextKey(R.string.scan_item)
        binding.buttonLayout.buttonDirectForwarding.setTextKey(R.string.forward_directly)
        binding.buttonLayout.buttonCollectForwarding.setTextKey(R.string.collect_forward)
        binding.buttonLayout.buttonTenderCheck.setTextKey(R.string.tender_check)
        binding.buttonLayout.buttonSendEmail.setTextKey(R.string.send_interface_email)
        binding.buttonLayout.buttonSaveCloud.setTextKey(R.string.cloud)
        binding.buttonLayout.buttonTrash.setTextKey(R.string.trash)
        binding.textTitleScannedEnv.setTextKey(R.string.envelope_scan)
        binding.titleScannedItem.setTextKey(R.string.item_scan)
        binding.envNotExist.setTextKey(R.string.not_available)
        binding.itemNotExist.setTextKey(R.string.not_available)
        binding.buttonViewEnvelope.setTextKey(R.string.click_to_zoom)
        binding.buttonViewItem.setTextKey(R.string.click_to_zoom)

        // getDimension returns pixels as a Float, and toInt truncates any fraction before the
        // radius is passed to setRounded.
        val cornerRadius = resources.getDimension(R.dimen.spacing_2dp).toInt()
        binding.envelopeScanLayout.setRounded(0F, cornerRadius, R.color.contrast_color_2, R.color.soft_high_light_color1)
        binding.itemScanLayout.setRounded(0F, cornerRadius, R.color.contrast_color_2, R.color.soft_high_light_color1)

        // Only registers the tap handler. The category list itself is fetched later, either after
        // a reload or when the user first taps the selector.
        setupCategorySelectView()
    }

    /**
     * Any result other than RESULT_OK is ignored, so backing out of a sub-screen leaves the
     * current data on screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ActivityOnResultConstants.CHANGE_SHIPPING_ADDRESS_REQUEST -> {
                    // EXTRA_REQUEST_TYPE comes back from the address screen. 1 is the
                    // direct-forwarding path opened by gotoChangeShippingAddress(1), anything else
                    // is collect, so the confirmation resumes with the new address.
                    val type = data!!.getIntExtra("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", 0)
                    if (type == RequestShipmentType.DirectShippingType) {
                        callAPIConfirmDirectForwarding()
                    } else {
                        callAPIRequestMarkEnvelope(MarkCollectType.Collect)
                    }
                }
                // The user picked a courier service. It is sent to the server first, and on
                // success callAPIConfirmShippingService shows the forwarding confirmation again
                // with the new totals.
                ActivityOnResultConstants.CHANGE_SHIPPING_SERVICE_REQUEST -> {
                    val shipping = data!!.getParcelableExtra<ShippingDetails>("com.calsatec.mobile.extras.EXTRA_SERVICE_DETAIL")!!

                    callAPIConfirmShippingService(shipping)
                }
                else -> {
                    // Covers the other request codes started here (1 for verification and
                    // interfaces, 2 for prepayment and customs, 7 for trigger shipment). Each of
                    // them just refetches the envelope.
                    reloadData()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: the violation gate, then the pending tender check gate, then
     * dispatch by id. For example, with violation_flag 1 a tap on Scan item shows the violation
     * notice and returns before any scan logic runs.
     */
    override fun onClick(v: View?) {
        // A flagged violation only leaves collect/pickup and trash available
        if (envelope.violation_flag == 1 && v?.id != R.id.buttonCollectForwarding && v?.id != R.id.buttonTrash) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_violent_term)
            return
        }

        // While tender_check_flag is 0, every button except the two zoom buttons and Tender check
        // is blocked, and that includes Trash and Collect. Note that v!! throws here if onClick
        // was called with null.
        if (v!!.id != R.id.buttonViewEnvelope && v.id != R.id.buttonViewItem && v.id != R.id.buttonTenderCheck) {
            if (envelope.tender_check_flag == 0) {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_can_not_request_activity_when_check_processing)
                return
            }
        }

        // The handlers below re-read envelope flags at tap time, so they always act on the
        // envelope loaded by the latest reload or local flag update.
        when (v.id) {
            R.id.buttonScanEnvelope -> requestScanEnvelope()
            R.id.buttonScanItem -> requestScanItem()
            R.id.buttonDirectForwarding -> requestDirectForwarding()
            R.id.buttonCollectForwarding -> requestCollectForwarding()
            R.id.buttonSaveCloud -> requestSaveCloud()
            R.id.buttonSendEmail -> requestSaveEmailConnection()
            R.id.buttonTenderCheck -> requestTenderCheck()
            R.id.buttonViewEnvelope -> showPreviewScan(urlEnvelope)
            R.id.buttonViewItem -> showPreviewScan(urlItem)
            R.id.buttonTrash -> {
                // showDialogTrash can also call back with TrashOptions.cancel, for example after a
                // "cannot trash" notice. That value, like any unmapped one, becomes
                // TrashType.Cancel and sends no request.
                showDialogTrash(this, envelope) { trashOption: Int ->
                    val type = when (trashOption) {
                        TrashOptions.trash -> TrashType.Trash
                        TrashOptions.archive -> TrashType.Archive
                        TrashOptions.delete -> TrashType.Delete
                        else -> TrashType.Cancel
                    }
                    // Cancel is filtered here so dismissing the trash dialog never reaches the
                    // trash API.
                    if (type != TrashType.Cancel) {
                        callAPIRequestTrashItem(type)
                    }
                }
            }
        }
    }

    /**
     * envelope_scan_flag drives four cases. Null means no scan was requested yet: ask for one once
     * the guards pass. 0 means a scan is pending: show a notice, or offer cancel if allowed. 1
     * means the scan is done: offer the preview. 2 means the scan waits for a deposit: offer
     * prepayment or cancel. Any other value does nothing.
     */
    private fun requestScanEnvelope() {
        if (envelope.envelope_scan_flag == null) {
            // Each guard may show its own dialog, and && stops at the first guard that returns
            // true. So only one blocking message from isPreparingToSend or needVerifyPostbox
            // appears.
            if (!envelope.isItemSent(this) && !isPreparingToSend() && !needVerifyPostbox()) {
                CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_scan_env) { accept ->
                    if (accept) {
                        callAPIRequestScan(RequestScanType.Envelope)
                    }
                }
            }
        } else if (envelope.envelope_scan_flag == 0) {
            // Cancel is offered only when enable_cancel_envelope_scan_flag is exactly 1. Null or
            // any other value shows only the pending notice.
            if (envelope.enable_cancel_envelope_scan_flag == null || envelope.enable_cancel_envelope_scan_flag != 1) {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_scan)
            } else {
                showConfirmCancelActivity(LanguageUtil.getString(R.string.msg_item_will_scan), CancelActivityType.ScanEnvelope)
            }
        } else if (envelope.envelope_scan_flag == 1) {
            // urlEnvelope is null when the inline download failed. In that case tapping a finished
            // scan shows nothing at all.
            if (urlEnvelope != null) {
                CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_view_scan) { accept ->
                    if (accept) {
                        showPreviewScan(urlEnvelope)
                    }
                }
            }
        } else if (envelope.envelope_scan_flag == 2) {
            // The prepayment prompt has two outcomes: add a deposit, which fetches the cost and
            // opens PrePaymentActivity, or cancel this scan request.
            showConfirmPrepayment(LanguageUtil.getString(R.string.msg_ask_prepayment_scan),
                    PrepaymentActivityType.ScanEnvelope,
                    CancelActivityType.ScanEnvelope)
        }
    }

    /**
     * Same state machine as requestScanEnvelope, driven by item_scan_flag and
     * enable_cancel_item_scan_flag. The done branch here asks without first checking urlItem, and
     * showPreviewScan skips a null URL.
     */
    private fun requestScanItem() {
        if (envelope.item_scan_flag == null) {
            if (!envelope.isItemSent(this) && !isPreparingToSend() && !needVerifyPostbox()) {
                CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_scan_item) { accept ->
                    if (accept) {
                        callAPIRequestScan(RequestScanType.Item)
                    }
                }
            }
        } else if (envelope.item_scan_flag == 0) {
            // Only an exact 1 enables cancelling a pending item scan.
            if (envelope.enable_cancel_item_scan_flag == null || envelope.enable_cancel_item_scan_flag != 1) {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_scan)
            } else {
                showConfirmCancelActivity(LanguageUtil.getString(R.string.msg_item_will_scan), CancelActivityType.ScanItem)
            }
        } else if (envelope.item_scan_flag == 1) {
            CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_view_scan) { accept ->
                if (accept) {
                    showPreviewScan(urlItem)
                }
            }
        } else if (envelope.item_scan_flag == 2) {
            showConfirmPrepayment(LanguageUtil.getString(R.string.msg_ask_prepayment_scan),
                    PrepaymentActivityType.ScanItem,
                    CancelActivityType.ScanItem)
        }
    }

    /**
     * Does nothing once isItemSent reports the item as sent. Customs flags are checked first: a
     * collect customs case blocks direct forwarding, and a direct customs case asks the user to
     * declare customs. After that, direct_shipping_flag selects between a new request (null),
     * pending (0) and prepayment (2).
     */
    private fun requestDirectForwarding() {
        if (!envelope.isItemSent(this)) {
            if (envelope.is_collect_forwarding_customs_flag == 1) {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
            } else if (envelope.is_direct_forwarding_customs_flag == 1) {
                CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_declare_custom) { accept ->
                    if (accept) {
                        gotoDeclareCustoms()
                    }
                }
            } else if (envelope.direct_shipping_flag == null) {
                // && binds tighter than ||, so this reads as collect flag 2, or collect flag 0
                // with a positive package_id. For example, collect flag 0 with package_id null
                // does not match, and the code goes on to the pickup check.
                if (envelope.collect_shipping_flag == 2 || envelope.collect_shipping_flag == 0 && envelope.package_id != null && envelope.package_id!! > 0) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
                } else if (envelope.pickup_flag != null) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_item_scheduled_pickup)
                } else if (!needVerifyPostbox()) {
                    if (!needVerifyPostbox()) {
                        // The direct variant of the shipping dialog has three buttons. Confirm
                        // fetches the forwarding quote, calculate opens courier selection, and
                        // change address opens the address screen with the direct type, which
                        // onActivityResult uses to resume confirmation.
                        CMDialogUtil.showConfirmShippingDialog(this, true) { which ->
                            when (which) {
                                CMDialogUtil.CONFIRM_SHIPMENT_BUTTON -> callAPIConfirmDirectForwarding()
                                CMDialogUtil.CALCULATE_SHIPMENT_BUTTON -> gotoChangeShippingService()
                                CMDialogUtil.CHANGE_ADDRESS_BUTTON -> gotoChangeShippingAddress(RequestShipmentType.DirectShippingType)
                            }
                        }
                    } else {
                        callAPIConfirmDirectForwarding()
                    }
                }
            } else if (envelope.direct_shipping_flag == 0) {
                // A pending direct shipment can be cancelled only when
                // enable_cancel_direct_shipping_flag is exactly 1.
                if (envelope.enable_cancel_direct_shipping_flag == null || envelope.enable_cancel_direct_shipping_flag != 1) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
                } else {
                    showConfirmCancelActivity(LanguageUtil.getString(R.string.msg_item_will_sent_shortly), CancelActivityType.DirectForwarding)
                }
            } else if (envelope.direct_shipping_flag == 2) {
                // Direct shipping is waiting for a deposit. The user can pay through the
                // prepayment cost flow or cancel the forwarding request.
                showConfirmPrepayment(LanguageUtil.getString(R.string.msg_ask_prepayment_direct_shipment), PrepaymentActivityType.DirectForwarding, CancelActivityType.DirectForwarding)
            }
        }
    }

    /**
     * Mirrors requestDirectForwarding with the customs roles swapped: a direct customs case
     * blocks, and a collect customs case asks to declare. Any direct shipping state also blocks
     * collect. After that, the collect state is handled, then the pickup state, and finally a new
     * request if verification passes.
     */
    private fun requestCollectForwarding() {
        if (!envelope.isItemSent(this)) {
            if (envelope.is_direct_forwarding_customs_flag == 1) {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
            } else if (envelope.is_collect_forwarding_customs_flag == 1) {
                CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_declare_custom) { accept ->
                    if (accept) {
                        gotoDeclareCustoms()
                    }
                }
            } else if (envelope.direct_shipping_flag != null) {
                // Any non-null direct_shipping_flag, whether pending, done or awaiting payment,
                // means the item is already on the direct route, so collect is refused.
                CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
            } else if (envelope.collect_shipping_flag != null) {
                // Collect flag 0 has two cases. A positive package_id means the item is already
                // packed, so only cancel (if allowed) is possible. Without a package the item is
                // only marked, and the user can unmark it or trigger the shipment.
                if (envelope.collect_shipping_flag == 0) {
                    if (envelope.package_id != null && envelope.package_id!! > 0) {
                        if (envelope.enable_cancel_collect_shipping_flag == null || envelope.enable_cancel_collect_shipping_flag != 1) {
                            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_mark_shipment)
                        } else {
                            showConfirmCancelActivity(LanguageUtil.getString(R.string.msg_item_mark_shipment), CancelActivityType.CollectForwarding)
                        }
                    } else {
                        // isYes is the first button, un_mark. The other button opens the
                        // trigger-shipment screen.
                        CMDialogUtil.showHConfirmDialog(this, 0, LanguageUtil.getString(R.string.msg_item_mark_shipment), R.string.un_mark, R.string.trigger_shipment) { isYes ->
                            if (isYes) {
                                callAPIUnMark(MarkCollectType.Collect)
                            } else {
                                // The postbox passed on is a fresh CMPostBox with only postbox_id
                                // set, and postbox_id!! throws if the envelope has none. Request
                                // code 7 falls to the reload branch of onActivityResult.
                                val intent = Intent(this, TriggerShipmentActivity::class.java)
                                val box = CMPostBox()
                                box.postbox_id = envelope.postbox_id!!
                                intent.putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX", box)
                                startActivityForResult(intent, 7)
                            }
                        }
                    }
                } else if (envelope.collect_shipping_flag == 2) {
                    showConfirmPrepayment(LanguageUtil.getString(R.string.msg_ask_prepayment_pickup), PrepaymentActivityType.CollectForwarding, CancelActivityType.CollectForwarding)
                }
            } else if (envelope.pickup_flag != null) {
                // Same pattern as collect, keyed on pickup_flag and pickup_package_id. A marked
                // but unpacked pickup offers only unmark, and its second button just closes.
                if (envelope.pickup_flag == 0) {
                    if (envelope.pickup_package_id != null && envelope.pickup_package_id!! > 0) {
                        if (envelope.enable_cancel_request_pickup_flag == null || envelope.enable_cancel_request_pickup_flag != 1) {
                            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_mark_pickup)
                        } else {
                            showConfirmCancelActivity(LanguageUtil.getString(R.string.msg_item_mark_pickup), CancelActivityType.Pickup)
                        }
                    } else {
                        // Choosing close passes false, which this callback ignores.
                        CMDialogUtil.showHConfirmDialog(this, 0, LanguageUtil.getString(R.string.msg_item_mark_pickup), R.string.un_mark, R.string.close) { isYes ->
                            if (isYes) {
                                callAPIUnMark(MarkCollectType.Pickup)
                            }
                        }
                    }
                } else if (envelope.pickup_flag == 2) {
                    showConfirmPrepayment(LanguageUtil.getString(R.string.msg_ask_prepayment_pickup), PrepaymentActivityType.Pickup, CancelActivityType.Pickup)
                }
            } else if (!needVerifyPostbox()) {
                // An item under violation may only be marked for pickup. This matches the onClick
                // gate, which lets only this button and Trash through, and the pickup label set in
                // showButtonsStatus.
                if (envelope.violation_flag == 1) {
                    CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_mark_pickup_item) { accept ->
                        if (accept) {
                            callAPIRequestMarkEnvelope(MarkCollectType.Pickup)
                        }
                    }
                } else {
                    // The collect variant of the shipping dialog. Confirm marks for Collect,
                    // pickup marks for Pickup, and change address opens the address screen with
                    // the collect type, after which onActivityResult marks for Collect.
                    CMDialogUtil.showConfirmShippingDialog(this, false, envelope.is_allow_pickup_flag == 1) { which ->
                        when (which) {
                            CMDialogUtil.CONFIRM_SHIPMENT_BUTTON -> callAPIRequestMarkEnvelope(MarkCollectType.Collect)
                            CMDialogUtil.CHANGE_ADDRESS_BUTTON -> gotoChangeShippingAddress(RequestShipmentType.CollectShippingType)
                            CMDialogUtil.CONFIRM_PICKUP_BUTTON -> callAPIRequestMarkEnvelope(MarkCollectType.Pickup)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing once the item is sent. An allow_tender_check_flag of exactly 0 blocks the
     * request, while null is treated as allowed.
     */
    private fun requestTenderCheck() {
        if (!envelope.isItemSent(this)) {
            // The null check is redundant with == 0 but harmless: null never equals 0.
            if (envelope.allow_tender_check_flag != null && envelope.allow_tender_check_flag == 0) {
                CMDialogUtil.showSimpleDialog(this, R.string.submit_check_not_allow)
                return
            }

            if (envelope.tender_check_flag == null) {
                if (!needVerifyPostbox()) {
                    // The dialog result carries the bank name in its message field and the account
                    // number in its url field. Both are copied into the request as they stand.
                    CMDialogUtil.showTenderCheck(this, envelope) { accept, tenderCheck ->
                        if (accept) {
                            val requestTenderCheck = TenderCheckRequest(envelope.id.toString())
                            requestTenderCheck.bank_name = tenderCheck!!.message
                            requestTenderCheck.account_number = tenderCheck.url
                            BaseBusiness.defaultExecute(this, "api/mailbox/tender_check", requestTenderCheck) { success, response ->
                                if (success) {
                                    setResult(Activity.RESULT_OK)
                                    reloadData()
                                } else if (response!!.code == APIErrorCode.PrepaymentCode) {
                                    setResult(Activity.RESULT_OK)
                                    envelope.tender_check_flag = 2
                                    showColorForButton(binding.buttonLayout.buttonTenderCheck, 2, true)
                                }
                            }
                        }
                    }
                }
            } else {
                // Non-null states: 0 is in process, 1 is done and offers the receipt (the item
                // scan at urlItem), 2 is awaiting prepayment and offers a deposit, and 3 failed
                // and shows tender_comment. Other values do nothing.
                when (envelope.tender_check_flag) {
                    0 -> CMDialogUtil.showSimpleDialog(this,
                            R.string.item_check_is_in_process)
                    1 -> CMDialogUtil.showConfirmDialog(this, 0, LanguageUtil.getString(R.string.msg_tender_check_was_done), R.string.view_receipt) { accept ->
                        if (accept) {
                            showPreviewScan(urlItem)
                        }
                    }
                    2 -> CMDialogUtil.showConfirmDialog(this, 0, LanguageUtil.getString(R.string.msg_ask_prepayment_activity), R.string.add_deposit) { accept ->
                        if (accept) {
                            callAPIGetPrepaymentCost(PrepaymentActivityType.TenderCheck)
                        }
                    }
                    3 -> CMDialogUtil.showInformationDialog(this, R.string.submitting_your_check_was_unsuccessful, envelope.tender_comment)
                }
            }
        }
    }

    /**
     * Guard for new scan requests. It returns true after showing a message at the first matching
     * condition, so the order only decides which message appears. For example, with pickup_flag 2
     * and nothing else set, it shows the scheduled pickup notice and returns true.
     */
    private fun isPreparingToSend(): Boolean {
        if (envelope.direct_shipping_flag != null && envelope.direct_shipping_flag == 0) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
            return true
        }
        // Same precedence as in requestDirectForwarding: && groups before ||, so collect 0 only
        // counts together with a positive package_id.
        if (envelope.direct_shipping_flag == 2
                || envelope.collect_shipping_flag == 2
                || envelope.collect_shipping_flag == 0 && envelope.package_id != null && envelope.package_id!! > 0) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
            return true
        }
        if (envelope.pickup_flag == 2) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_scheduled_pickup)
            return true
        }
        if (envelope.pickup_flag == 0 && envelope.pickup_package_id != null && envelope.pickup_package_id!! > 0) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_scheduled_pickup)
            return true
        }

        if (envelope.is_direct_forwarding_customs_flag == 1
                || envelope.is_collect_forwarding_customs_flag == 1) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
            return true
        }
        return false
    }

    /**
     * The default message is evaluated on each call, in the current language. Callers pass the
     * cloud variant for cloud and email actions. It returns true when the user must verify first,
     * after showing a dialog that can open the verification cases screen.
     */
    private fun needVerifyPostbox(message: String? = LanguageUtil.getString(R.string.msg_verify_address)): Boolean {
        val accountStatus = CMUserUtils.accountStatus!!
        // Verification is needed only when required_verification_flag is 1. If invoice address
        // verification is on, this postbox's entry in the status map must also differ from 1, and
        // a missing key gives null, which counts as unverified. Example: required 1, invoice flag
        // 1, map entry 1 gives false. CMUserUtils.accountStatus, and the map in that branch, must
        // be non-null.
        val isNeedVerify = accountStatus.required_verification_flag == 1
                && if (accountStatus.invoice_address_verification_flag == 1) accountStatus.verify_postbox_address_status!![envelope.postbox_id.toString()] != 1 else true

        if (!isNeedVerify) {
            return false
        }

        // message!! throws only if a caller passes null explicitly. The default is never null
        // here.
        CMDialogUtil.showConfirmDialog(this, 0,
                message!!,
                R.string.verify_now, R.string.cancel) { accept: Boolean ->
            if (accept) {
                val intent = Intent()
                intent.setModuleClass(".activities.verification.ListVerificationCasesActivity")
                startActivityForResult(intent, 1)
            }
        }
        return true
    }

    /**
     * sync_cloud_flag 1 means the item is already saved, and any other value, null included,
     * allows a new request. Unlike the other requests, a failure here gets no prepayment handling.
     */
    private fun requestSaveCloud() {
        if (!needVerifyPostbox(LanguageUtil.getString(R.string.msg_verify_address_cloud))) {
            if (envelope.sync_cloud_flag != 1) {
                CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_save_cloud) { accept ->
                    if (accept) {
                        val request = SaveDropboxRequest(envelope.id, envelope.postbox_id)

                        // Success sets RESULT_OK so the calling screen knows to refresh, then
                        // reloads this envelope.
                        BaseBusiness.defaultExecute(this, "api/save_item_cloud_dropbox", request) { success, _ ->
                            if (success) {
                                setResult(Activity.RESULT_OK)
                                reloadData()
                            }
                        }
                    }
                }
            } else {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_saved_cloud)
            }
        }
    }

    /**
     * invoice_interface_flag decides the action. 4 or 5 asks, then sends through one of two
     * endpoints. 1 offers to set up an email interface. Anything else, null included, only shows
     * the server's message, or an empty string if it has none.
     */
    private fun requestSaveEmailConnection() {
        if (!needVerifyPostbox(LanguageUtil.getString(R.string.msg_verify_address_cloud))) {
            val msg = envelope.invoice_interface_message ?: ""

            if (envelope.invoice_interface_flag == 4 || envelope.invoice_interface_flag == 5) {
                CMDialogUtil.showConfirmDialog(this, 0, msg) { accept ->
                    if (accept) {
                        val request = MarkEnvelopeRequest(null, envelope.id.toString())
                        // Flag 4 calls the mark endpoint and flag 5 the send endpoint. Both take
                        // the same request with a null first argument.
                        val service = if (envelope.invoice_interface_flag == 4) "api/mailbox/mark_send_invoice_accounting" else "api/mailbox/send_invoice_accounting"

                        BaseBusiness.defaultExecute(this, service, request) { success, response ->
                            if (success) {
                                setResult(Activity.RESULT_OK)
                                reloadData()
                            } else if (response!!.code == APIErrorCode.PrepaymentCode) {
                                setResult(Activity.RESULT_OK)
                                envelope.invoice_interface_flag = 2
                                showColorForButton(binding.buttonLayout.buttonSendEmail, 2, true)
                            }
                        }
                    }
                }
            } else if (envelope.invoice_interface_flag == 1) {
                // Setting up an interface opens ListInterfacesActivity with request code 1, and
                // its OK result triggers a reload.
                CMDialogUtil.showConfirmDialog(this, 0, msg, R.string.setup_email, R.string.cancel) { accept ->
                    if (accept) {
                        val intent = Intent(this, ListInterfacesActivity::class.java)
                        startActivityForResult(intent, 1)
                    }
                }
            } else {
                // Informational only. No request is made and the flag is not changed.
                CMDialogUtil.showInformationDialog(this, 0, msg)
            }
        }
    }

    /**
     * Downloads a scan for inline display. On success the file is loaded into the PDFView. On
     * failure the matching URL field is cleared and the "not available" label is shown. url!!
     * requires a URL, and showButtonsStatus always passes one.
     */
    private fun downloadFile(pdfView: PDFView?, progressBar: ProgressBar, tvNotExist: TextView?, filePath: String, url: String?) {
        EnvelopeBusiness.viewScans(this, url!!, filePath) { success, _ ->
            if (success) {
                // Loading reads the file that viewScans has just written to filePath.
                pdfView?.fromFile(File(filePath))?.load()
                hiddenProgress(pdfView, progressBar, null)
            } else {
                // A scan that could not be downloaded has nothing to preview
                if (url == "$urlEnvelope&preview_flag=1") {
                    urlEnvelope = null
                } else {
                    urlItem = null
                }
                hiddenProgress(pdfView, progressBar, tvNotExist)
            }
        }
    }

    /**
     * A non-null tvNotExist means the download failed: show that label and hide the viewer. Null
     * means success. The work runs on the UI thread, so the download callback may come from any
     * thread.
     */
    internal fun hiddenProgress(pdfView: PDFView?, progressBar: ProgressBar, tvNotExist: TextView?) {
        runOnUiThread {
            progressBar.isIndeterminate = false
            progressBar.setHidden(true)

            // pdfView!! throws if no viewer is passed. Both callers in showButtonsStatus pass
            // their binding's view.
            if (tvNotExist != null) {
                tvNotExist.setHidden(false)
                pdfView!!.setHidden(true)
            } else {
                pdfView!!.setHidden(false)

                // On success, every "not available" label whose URL is still set is hidden, not
                // only the one for this download.
                if (urlEnvelope != null) {
                    binding.envNotExist.setHidden(true)
                }

                if (urlItem != null) {
                    binding.itemNotExist.setHidden(true)
                }
            }
        }
    }

    /**
     * Any failure, including a null response, leaves the current envelope and buttons as they
     * were.
     */
    override fun reloadData() {
        // Concurrent reloads are dropped. isLoading = false runs after both success and failure,
        // so a failed load still frees the guard.
        if (isLoading) return

        isLoading = true
        EnvelopeBusiness.callAPIGetEnvelopeDetail(this, EnvelopeRequest(envelope.id.toString())) { success, response ->
            if (success) {
                // The whole envelope is replaced, which discards any flags set locally after an
                // API error. categories is kept.
                envelope = response!!.result as CMEnvelope

                showButtonsStatus()

                // Runs after the buttons are repainted. It makes a request only when the envelope
                // has a category and the list is not cached yet.
                callAPIGetListCategories()
            }
            isLoading = false
        }
    }

    /**
     * Repaints everything from the current envelope, so it must run after envelope is replaced.
     * Each call with a customs flag set also shows the declare-customs prompt again, and if both
     * customs flags are 1, two prompts open.
     */
    private fun showButtonsStatus() {
        binding.envelopeDetailLayout.setData(envelope.from_customer_name!!, envelope.displayIncommingDate(),
                envelope.displayWeight(), envelope.envelope_type_label!!)

        binding.envNotExist.isClickable = false
        binding.itemNotExist.isClickable = false

        showColorForButton(binding.buttonLayout.buttonScanEnvelope, envelope.envelope_scan_flag)
        showColorForButton(binding.buttonLayout.buttonScanItem, envelope.item_scan_flag)

        // A direct customs case paints the button with status 6 instead of direct_shipping_flag,
        // and asks to declare right away.
        if (envelope.is_direct_forwarding_customs_flag == 1) {
            showColorForButton(binding.buttonLayout.buttonDirectForwarding, 6)
            CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_declare_custom) { accept ->
                if (accept) {
                    gotoDeclareCustoms()
                }
            }
        } else {
            showColorForButton(binding.buttonLayout.buttonDirectForwarding, envelope.direct_shipping_flag)
        }

        // Violation items can only be picked up, so the collect button is relabeled to match
        // requestCollectForwarding.
        if (envelope.violation_flag == 1) {
            binding.buttonLayout.buttonCollectForwarding.setTextKey(R.string.pickup)
        }

        if (envelope.is_collect_forwarding_customs_flag == 1) {
            showColorForButton(binding.buttonLayout.buttonCollectForwarding, 6)
            CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_declare_custom) { accept ->
                if (accept) {
                    gotoDeclareCustoms()
                }
            }
        } else {
            if (envelope.collect_shipping_flag != null) {
                // The third argument only matters for the PREPARING status. It shows yellow when a
                // package_id exists and the dark background when it does not.
                showColorForButton(binding.buttonLayout.buttonCollectForwarding, envelope.collect_shipping_flag, envelope.package_id != null)
            } else if (envelope.pickup_flag != null) {
                binding.buttonLayout.buttonCollectForwarding.setTextKey(R.string.pickup)
                if (envelope.pickup_package_id == null) {
                    showColorForButton(binding.buttonLayout.buttonCollectForwarding, envelope.pickup_flag, false)
                } else {
                    // A packed pickup with prepare_pickup_flag 1 or 2 gets the green collect
                    // background directly instead of a status color.
                    if (envelope.prepare_pickup_flag == 1 || envelope.prepare_pickup_flag == 2) {
                        binding.buttonLayout.buttonCollectForwarding.background = UIUtils.getBackgroundDrawable(getColor(R.color.black_transparent), ColorDrawable(getColor(R.color.button_collect_green)))
                    } else {
                        showColorForButton(binding.buttonLayout.buttonCollectForwarding, envelope.pickup_flag)
                    }
                }
                showColorForButton(binding.buttonLayout.buttonCollectForwarding, envelope.pickup_flag, envelope.pickup_package_id != null)
            } else {
                binding.buttonLayout.buttonCollectForwarding.setBackgroundColor(getColor(R.color.button_no_action))
                binding.buttonLayout.buttonCollectForwarding.setTextKey(R.string.collect_forward)
            }
        }
        // The cloud button is recolored only once it is saved. Other values leave its background
        // as it was.
        if (envelope.sync_cloud_flag == 1) {
            showColorForButton(binding.buttonLayout.buttonSaveCloud, envelope.sync_cloud_flag)
        }

        // Invoice flags map to button statuses: 2 paints as status 0 and 3 as status 1, any other
        // non-null value uses the no-action color, and null leaves the button as it was.
        if (envelope.invoice_interface_flag != null) {
            if (envelope.invoice_interface_flag == 2) {
                showColorForButton(binding.buttonLayout.buttonSendEmail, 0)
            } else if (envelope.invoice_interface_flag == 3) {
                showColorForButton(binding.buttonLayout.buttonSendEmail, 1)
            } else {
                showColorForButton(binding.buttonLayout.buttonSendEmail, null)
            }
        }

        showColorForButton(binding.buttonLayout.buttonTenderCheck, envelope.tender_check_flag)

        // Show received scanned files
        if (envelope.envelope_scan_flag == 1) {
            // Scan layouts and titles are shown only for finished scans (flag 1). Otherwise they
            // keep whatever visibility they had.
            binding.envelopeScanLayout.setHidden(false)
            binding.textTitleScannedEnv.setHidden(false)

            // type=1 is the envelope scan, type=2 the item scan
            urlEnvelope = "${ConfigApp.BASE_URL}api/mailbox/get_file_scan?envelope_id=${envelope.id}&type=1"
            binding.envelopeProgress.isIndeterminate = true
            binding.envelopeProgress.setHidden(false)
            // The file name ends in _envelope.pdf, the same name showPreviewScan builds for
            // urlEnvelope, so both write to one path.
            val path = DeviceUtil.getSaveFilePath("${envelope.envelope_code}_envelope.pdf")

            downloadFile(binding.envelopeScanView, binding.envelopeProgress,
                    binding.envNotExist, path, "$urlEnvelope&preview_flag=1")
        }

        if (envelope.item_scan_flag == 1) {
            binding.itemScanLayout.setHidden(false)
            binding.titleScannedItem.setHidden(false)

            // Same endpoint and query shape as the envelope URL, with type=2, built with
            // String.format in the default locale.
            urlItem = String.format(Locale.getDefault(), "%s%s?envelope_id=%d&type=2", ConfigApp.BASE_URL, "api/mailbox/get_file_scan", envelope.id)

            binding.itemProgress.isIndeterminate = true
            binding.itemProgress.setHidden(false)
            // The _items.pdf name matches the path showPreviewScan uses for any URL other than
            // urlEnvelope.
            val path = DeviceUtil.getSaveFilePath("${envelope.envelope_code}_items.pdf")

            downloadFile(binding.itemScanView, binding.itemProgress,
                    binding.itemNotExist, path, "$urlItem&preview_flag=1")
        }
    }

    /**
     * Maps a status to a background color. isPreparing is read only for PREPARING and defaults to
     * true, and callers pass false when nothing is packed yet. Null and unknown statuses get the
     * no-action color.
     */
    private fun showColorForButton(textView: TextView, status: Int?, isPreparing: Boolean = true) {
        // UNSUCCESSFULL and DECLARE_CUSTOMS share the same red.
        val resource = when (status) {
            EnvelopeActivityStatus.PREPARING -> if (isPreparing) R.color.button_preparing_yellow else R.color.dark_background_color
            EnvelopeActivityStatus.DONE -> R.color.button_done_blue
            EnvelopeActivityStatus.PREPAYMENT -> R.color.button_prepayment_orange
            EnvelopeActivityStatus.UNSUCCESSFULL -> R.color.button_customs_red
            EnvelopeActivityStatus.DECLARE_CUSTOMS -> R.color.button_customs_red
            else -> R.color.button_no_action
        }

        // The status color is wrapped by UIUtils.getBackgroundDrawable together with the
        // transparent black color. The same call is used for the green pickup background.
        textView.background = UIUtils.getBackgroundDrawable(getColor(R.color.black_transparent), ColorDrawable(getColor(resource)))
    }

    private fun callAPIRequestScan(requestType: RequestScanType) {
        // Requests a scan; code 1033 means an activity was already requested
        val request = EnvelopeRequest(envelope.id!!.toString(), requestType.value)

        BaseBusiness.defaultExecute(this, "api/mailbox/request_scan", request) { success, response ->
            if (success) {
                setResult(Activity.RESULT_OK)
                reloadData()
            } else if (response!!.code == APIErrorCode.PrepaymentCode) {
                setResult(Activity.RESULT_OK)
                if (requestType == RequestScanType.Envelope) {
                    showColorForButton(binding.buttonLayout.buttonScanEnvelope, 2, true)
                    envelope.envelope_scan_flag = 2
                } else {
                    envelope.item_scan_flag = 2
                    showColorForButton(binding.buttonLayout.buttonScanItem, 2, true)
                }
            }
        }
    }

    /**
     * The final step of direct forwarding, called only from the confirm button of the quote
     * dialog. It follows the same success and prepayment handling as the scan request.
     */
    private fun callAPIRequestDirectForwarding() {
        val request = EnvelopeRequest(envelope.id.toString())

        BaseBusiness.defaultExecute(this, "api/mailbox/direct_forwarding", request) { success, response ->
            if (success) {
                setResult(Activity.RESULT_OK)
                reloadData()
            } else if (response!!.code == APIErrorCode.PrepaymentCode) {
                setResult(Activity.RESULT_OK)
                envelope.direct_shipping_flag = 2
                showColorForButton(binding.buttonLayout.buttonDirectForwarding, 2, true)
            }
        }
    }

    /**
     * Marks the envelope for Collect or Pickup. Only success is handled: it reports RESULT_OK and
     * reloads.
     */
    private fun callAPIRequestMarkEnvelope(collectType: MarkCollectType) {
        val request = MarkEnvelopeRequest(collectType.value, envelope.id.toString(), envelope.postbox_id.toString())

        BaseBusiness.defaultExecute(this, "api/mailbox/mark", request) { success: Boolean, _ ->
            if (success) {
                setResult(Activity.RESULT_OK)
                reloadData()
            }
        }
    }

    /**
     * type carries the user's choice of Trash, Archive or Delete.
     */
    private fun callAPIRequestTrashItem(type: TrashType) {
        val request = EnvelopeRequest(envelope.id.toString(), type.value)

        // There is no reload after success, because the item is gone from this view. The screen
        // closes once the success dialog is dismissed.
        EnvelopeBusiness.trash(this, request) { success: Boolean, _ ->
            if (success) {
                // RESULT_OK is set just before finish, so the caller sees the change only after
                // the user has acknowledged it.
                CMDialogUtil.showSimpleDialog(this, R.string.msg_item_trash_success) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Fetches the direct forwarding quote with a GET and shows it. From that dialog, confirm sends
     * the real forwarding request, while the service and address buttons open screens whose
     * results come back here through onActivityResult.
     */
    private fun callAPIConfirmDirectForwarding() {
        val request = EnvelopeRequest(envelope.id.toString())

        val business = BaseBusiness(this, "api/mailbox/confirm_forwarding", request, ConfirmDirectShippingEnvelope::class.java) { success, response ->
            if (success) {
                val data = response!!.result as ConfirmDirectShippingEnvelope
                CMDialogUtil.showConfirmDirectShippingDialog(this, envelope, data) { which: Int ->
                    when (which) {
                        CMDialogUtil.CONFIRM_SHIPMENT_BUTTON -> callAPIRequestDirectForwarding()
                        CMDialogUtil.CALCULATE_SHIPMENT_BUTTON -> gotoChangeShippingService()
                        CMDialogUtil.CHANGE_ADDRESS_BUTTON -> gotoChangeShippingAddress(RequestShipmentType.DirectShippingType)
                    }
                }
            }
        }
        // methodGet must be set before execute for the request to go out as a GET.
        business.methodGet = true
        business.execute()
    }

    /**
     * Copies the chosen service's parcel count, raw charges and service id into the request. On
     * success the quote is fetched again, so the dialog reflects the new service.
     */
    private fun callAPIConfirmShippingService(details: ShippingDetails) {
        val request = ConfirmShippingRequest()
        request.envelope_id = envelope.id.toString()
        request.number_parcel = details.number_parcel
        request.raw_customs_handling = details.raw_customs_handling
        request.raw_handling_charges = details.raw_handling_charges
        request.raw_postal_charge = details.raw_postal_charge
        request.raw_total_charge = details.raw_total_charge
        request.shipping_service_id = details.shipping_service_id

        // The response is parsed as CalculatedShippingServices but not used. Only success matters
        // here.
        BaseBusiness.defaultExecute(this, "api/mailbox/confirm_shipping_service", request, CalculatedShippingServices::class.java) { success, _ ->
            if (success) {
                callAPIConfirmDirectForwarding()
            }
        }
    }

    /**
     * Requests a deposit estimate for one activity type on this envelope and its postbox and
     * location. PrePaymentActivity opens with request code 2, and its OK result reloads the
     * envelope.
     */
    private fun callAPIGetPrepaymentCost(activityType: PrepaymentActivityType) {
        val request = PrepaymentCostRequest()
        request.activity_type = activityType.value
        request.envelope_ids = envelope.id.toString()
        request.postbox_id = envelope.postbox_id
        request.location_id = envelope.location_id
        BaseBusiness.defaultExecute(this, "api/get_estimate_pre_payment_cost", request, PrePayment::class.java) { success, response ->
            if (success) {
                val payment = response!!.result as PrePayment
                val intent = Intent(this, PrePaymentActivity::class.java)
                intent.putExtra("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL", payment)
                startActivityForResult(intent, 2)
            }
        }
    }

    /**
     * Unmark sends the MarkCollectType value, while cancel requests send the CancelActivityType
     * value converted to a string. Both reload on success.
     */
    private fun callAPIUnMark(collectType: MarkCollectType) {
        val request = CancelActivityRequest(envelope.id.toString(), collectType.value)
        BaseBusiness.defaultExecute(this, "api/mailbox/unmark", request) { success, _ ->
            if (success) {
                setResult(Activity.RESULT_OK)
                reloadData()
            }
        }
    }

    /**
     * Used by both the cancel prompt and the cancel button of the prepayment prompt.
     */
    private fun callAPICancelActivity(cancelType: CancelActivityType) {
        val request = CancelActivityRequest(envelope.id.toString(), cancelType.value.toString())
        BaseBusiness.defaultExecute(this, "api/mailbox/cancel_request", request) { success, _ ->
            if (success) {
                setResult(Activity.RESULT_OK)
                reloadData()
            }
        }
    }

    /**
     * The shipping type sent here returns in the result data as EXTRA_REQUEST_TYPE, and
     * onActivityResult uses it to choose between resuming direct or collect.
     */
    private fun gotoChangeShippingAddress(shippingType: Int) {
        val intent = Intent(this, ChangeForwardingAddressActivity::class.java)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", shippingType)
        startActivityForResult(intent, ActivityOnResultConstants.CHANGE_SHIPPING_ADDRESS_REQUEST)
    }

    /**
     * Courier selection is always opened for direct shipping of this single envelope. The chosen
     * ShippingDetails come back under EXTRA_SERVICE_DETAIL.
     */
    private fun gotoChangeShippingService() {
        val intent = Intent(this, SelectCourierServiceActivity::class.java)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE_IDS", envelope.id!!.toString())
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_ID", envelope.postbox_id)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_SHIPPING_TYPE", RequestShipmentType.DirectShippingType)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
        startActivityForResult(intent, ActivityOnResultConstants.CHANGE_SHIPPING_SERVICE_REQUEST)
    }

    /**
     * The customs screen is looked up by module class path and shares request code 2 with
     * prepayment. Both lead to a reload.
     */
    private fun gotoDeclareCustoms() {
        val intent = Intent()
        intent.setModuleClass(".activities.customs.DeclareCustomsActivity")
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
        startActivityForResult(intent, 2)
    }

    /**
     * The first tap fetches the list and shows the picker once it arrives. Later taps reuse the
     * cached list.
     */
    private fun setupCategorySelectView() {
        binding.selectCategoryView.setTitleKey(R.string.category)
        binding.selectCategoryView.setOnChangeClick {
            if (categories.isNullOrEmpty()) {
                callAPIGetListCategories(true)
            } else {
                showSelectCategory()
            }
        }
    }

    private fun callAPIGetListCategories(showing: Boolean = false) {
        // Without showing, it skips when the envelope has no category (null, empty or blank) or
        // the list is cached. For example, category_type " " is skipped. With showing true it
        // always fetches.
        if (!showing && (envelope.category_type.isNullOrBlank() || !categories.isNullOrEmpty())) return

        EnvelopeBusiness.callAPIGetListEnvelopeCategories(this) { success, response ->
            if (success) {
                // An unchecked cast. The list is stored even when the envelope has no category.
                categories = response!!.result as List<EnvelopeCategory>

                if (showing) {
                    showSelectCategory()
                } else if (!envelope.category_type.isNullOrEmpty()) {
                    // The label is looked up by ActualValue. If the envelope's value is not in the
                    // list, the selector shows "N/A".
                    val category = categories?.firstOrNull {
                        it.ActualValue == envelope.category_type
                    }

                    binding.selectCategoryView.setContent(category?.LabelValue ?: "N/A")
                }
            }
        }
    }

    /**
     * Does nothing when no categories are loaded. Otherwise it prepends a localized "None" entry,
     * so picker index pos maps to categories[pos - 1].
     */
    private fun showSelectCategory() {
        val items = categories?.map { it.LabelValue!! }?.toMutableList() ?: mutableListOf()
        if (items.isNotEmpty()) {
            val labels = ArrayList(items)
            // Because "None" is inserted at index 0, every category shifts down by one. For
            // categories [A, B], picking index 2 selects B.
            labels.add(0, LanguageUtil.getString(R.string.none))
            CMDialogUtil.showListView(this, labels.toTypedArray(), R.string.select_category) { pos ->
                binding.selectCategoryView.setContent(labels[pos])

                // Index 0 sends a fresh EnvelopeCategory in place of a list entry. ActualValue!!
                // requires that value to be non-null.
                val category = when (pos) {
                    0 -> EnvelopeCategory()
                    else -> categories!![pos - 1]
                }

                // The label was already updated optimistically. On success, the reload fetches the
                // stored category.
                BaseBusiness.defaultExecute(this@EnvelopeDetailsActivity, "api/mailbox/change_category_type",
                        ChangeEnvelopeCategoryRequest(envelope.id, category.ActualValue!!)) { success, _ ->
                    if (success) {
                        reloadData()
                    }
                }
            }
        }
    }

    /**
     * Opens a full scan in an external viewer. A null URL does nothing.
     */
    private fun showPreviewScan(url: String?) {
        if (url != null) {
            // Any URL other than urlEnvelope, including the tender receipt, is saved under the
            // _items.pdf name.
            val path = DeviceUtil.getSaveFilePath("${envelope.envelope_code}_${if (url == urlEnvelope) "envelope.pdf" else "items.pdf"}")
            EnvelopeBusiness.viewScans(this, url, path, true) { success, _ ->
                if (success) {
                    DeviceUtil.viewFile(this@EnvelopeDetailsActivity, File(path))
                }
            }
        }
    }

    /**
     * Both prepayment prompts end in a request. The first button fetches the deposit cost, and the
     * second cancels that activity.
     */
    private fun showConfirmPrepayment(msg: String, type: PrepaymentActivityType, cancelType: CancelActivityType) {
        CMDialogUtil.showHConfirmDialog(this, 0, msg, R.string.add_deposit, R.string.cancel_this_activity) { accept ->
            if (accept) {
                callAPIGetPrepaymentCost(type)
            } else {
                callAPICancelActivity(cancelType)
            }
        }
    }

    /**
     * Only the first button cancels the activity. Close does nothing.
     */
    private fun showConfirmCancelActivity(message: String, type: CancelActivityType) {
        CMDialogUtil.showHConfirmDialog(this, 0, message, R.string.cancel_this_activity, R.string.close) { accept ->
            if (accept) {
                callAPICancelActivity(type)
            }
        }
    }

    companion object {
        /**
         * Shared trash logic for a given activity and envelope, reporting the choice through
         * onResult. First it refuses when shipping, pickup or customs is under way. Then, based on
         * trash_flag and progress, it offers complete deletion, digital-entry options or
         * physical-item options.
         */
        fun showDialogTrash(activity: Activity,
                            envelope: CMEnvelope,
                            onResult: (trashOption: Int) -> Unit) {

            // The four direct states are mutually exclusive, because each compares the same flag
            // to a different value.
            val notYetDirectBooking = envelope.direct_shipping_flag == null
            val directWaiting = envelope.direct_shipping_flag != null && envelope.direct_shipping_flag == 0
            val directApproved = envelope.direct_shipping_flag != null && envelope.direct_shipping_flag == 1
            val directCancelled = envelope.direct_shipping_flag != null && envelope.direct_shipping_flag == 2

            // Collect "approved" requires flag 0 with a positive package_id. Flag 0 without a
            // package fits none of these collect states.
            val notYetCollectBooking = (envelope.collect_shipping_flag == null)
            val collectApproved = (envelope.collect_shipping_flag != null && envelope.collect_shipping_flag == 0 && envelope.package_id != null && envelope.package_id!! > 0)
            val collectCancelled = (envelope.collect_shipping_flag != null && envelope.collect_shipping_flag == 1)
            val collectShippingSuccess = (envelope.collect_shipping_flag != null && envelope.collect_shipping_flag == 2)

            // Pickup states follow the same rule: a pickup counts as approved only with a positive
            // pickup_package_id.
            val notYetPickup = (envelope.pickup_flag == null)
            val pickupApproved = (envelope.pickup_flag != null && envelope.pickup_flag == 0 && envelope.pickup_package_id != null && envelope.pickup_package_id!! > 0)
            val pickupCancelled = (envelope.pickup_flag != null &&  envelope.pickup_flag == 1)
            val pickupShippingSuccess = (envelope.pickup_flag != null && envelope.pickup_flag == 2)

            // The digital-entry options apply when the physical item has gone out directly or a
            // collect or pickup was cancelled.
            val digitalEntryOptions = directApproved || collectCancelled || pickupCancelled

            // Either customs flag at 1 blocks trashing outright.
            val customsCase = envelope.is_collect_forwarding_customs_flag == 1 || envelope.is_direct_forwarding_customs_flag == 1

            // Any active, pending or finished shipment blocks the trash action. For example,
            // collect flag 0 with package_id 5 makes collectApproved true, shows the shipping
            // notice and returns.
            if (directWaiting
                    || directCancelled
                    || collectApproved
                    || collectShippingSuccess
                    || pickupApproved
                    || pickupShippingSuccess
                    || customsCase) {

                // A pickup state selects the pickup message. Every other blocking state uses the
                // shipping message.
                val msgId = when {
                    pickupApproved || pickupShippingSuccess -> R.string.msg_cannot_trash_item_pickup
                    else -> R.string.msg_cannot_trash_item_shipping
                }

                // onResult receives cancel once the notice is dismissed, so a caller that waits
                // for a result is always answered.
                CMDialogUtil.showSimpleDialog(activity, msgId) { onResult(TrashOptions.cancel) }
                return
            }

            // These scan flags only matter for the complete-delete case below.
            val notYetScannedEnv = envelope.envelope_scan_flag == null
            val notYetScannedItem = envelope.item_scan_flag == null

            // A non-null trash_flag means the item is already trashed, and only complete deletion
            // is offered.
            if (envelope.trash_flag == null) {
                // Nothing requested or scanned yet: the item can be deleted completely
                if (notYetScannedEnv && notYetScannedItem && notYetDirectBooking && notYetCollectBooking && notYetPickup) {
                    CMDialogUtil.showSimpleConfirmDialog(activity, R.string.delete_item_completely) { accept ->
                        if (accept) onResult(TrashOptions.delete)
                    }

                } else if (digitalEntryOptions) {
                    // When the item is already digital-only (direct shipping done, or collect or
                    // pickup cancelled), the options run delete, keep for 30 days, then archive.
                    // Those map to codes 3, 1, 2, which onClick reads as Delete, Trash, Archive,
                    // so the list order and that mapping must change together.
                    val items = arrayOf(LanguageUtil.getString(R.string.delete_digital_entry_completely),
                            LanguageUtil.getString(R.string.delete_digital_entry_keep_30_days),
                            LanguageUtil.getString(R.string.delete_digital_entry_keep_archive))
                    CMDialogUtil.showListView(activity, items, R.string.delete_options, LanguageUtil.getString(R.string.cancel)) { pos ->
                        onResult(if (pos == 0) TrashOptions.delete else pos)
                    }

                } else {
                    // The physical-item options, used when the item is neither untouched nor a
                    // digital entry.
                    val items = arrayOf(LanguageUtil.getString(R.string.trash_physical_item_keep_30_days),
                            LanguageUtil.getString(R.string.trash_physical_item_keep_archive),
                            LanguageUtil.getString(R.string.trash_physical_item_scan))
                    // pos + 1 gives codes 1, 2 and 3 in list order. onClick turns them into
                    // TrashType through TrashOptions, so reordering this list changes which
                    // request is sent.
                    CMDialogUtil.showListView(activity, items, R.string.delete_options, LanguageUtil.getString(R.string.cancel)) { pos ->
                        onResult(pos + 1)
                    }
                }
            } else {
                // An item that is already trashed can only be deleted completely, and declining
                // sends nothing.
                CMDialogUtil.showSimpleConfirmDialog(activity, R.string.delete_digital_entry_completely) { accept ->
                    if (accept) onResult(TrashOptions.delete)
                }
            }
        }
    }
}
