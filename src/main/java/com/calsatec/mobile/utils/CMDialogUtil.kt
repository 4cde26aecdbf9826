/*
 * Builds, styles and shows the app's modal dialogs: tender check entry, single- and multi-choice
 * lists, yes/no confirmations, information notices and two shipping choice screens. Each show
 * function creates an AppDialog, inflates its layout, looks up views by id, rounds corners with
 * the spacing_12dp radius, sets texts through setTextKey or LanguageUtil and shows the dialog. The
 * buttons are wired to small private listener classes that dismiss the dialog and report back
 * through the caller's lambda: a Boolean for confirmations, one of the Int button codes for
 * shipping and list dialogs. The list dialogs share mSearchQuery with SearchTextWatcher and
 * ListItemClickListener, which keep the adapter's filter in step with the search field.
 */
package com.calsatec.mobile.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.calsatec.mobile.R
import com.calsatec.mobile.adapters.DialogListAdapter
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setImageColor
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.extensions.setUnderlineText
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.ConfirmDirectShippingEnvelope
import com.calsatec.mobile.utils.LanguageUtil.getString
import com.calsatec.mobile.views.CMButton
import com.calsatec.mobile.views.CMEditText

/**
 * Holds no per-dialog state apart from mSearchQuery, so each show call builds a fresh dialog and
 * views and nothing is reused between calls.
 */
object CMDialogUtil {

    /**
     * Codes passed to the shipping dialogs' Int callback; callers branch on these values, so
     * changing one means changing every caller's comparison too.
     */
    const val CONFIRM_SHIPMENT_BUTTON = 0
    const val CALCULATE_SHIPMENT_BUTTON = 1
    const val CHANGE_ADDRESS_BUTTON = 2
    const val CONFIRM_PICKUP_BUTTON = 3
    /**
     * Sent by the Done buttons of the list dialogs instead of a row index. Being negative, it
     * stays apart from the non-negative button codes above.
     */
    const val DONE_BUTTON = -1

    /**
     * Object-level, so every list dialog open in the process reads and writes the same query.
     * SearchTextWatcher sets it on each edit, and ListItemClickListener clears it to null before
     * re-applying it to the adapter.
     */
    private var mSearchQuery: String? = null

    /**
     * Every dialog here uses this class. Cancelling is turned off at construction, so back presses
     * and outside touches do nothing unless a show function turns outside touches back on. The
     * overridden show and dismiss swallow failures instead of crashing the caller.
     */
    class AppDialog(context: Context) : Dialog(context, R.style.AppDialog) {

        init {
            // With cancelling off, a dialog closes only through a listener that calls dismiss,
            // which guarantees the caller's callback has a chance to run.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        /**
         * Any exception from the platform dismiss, such as a bad window token after the host
         * activity has gone, is printed and swallowed. The dialog may then stay attached, and the
         * caller gets no error either way.
         */
        override fun dismiss() {
            try {
                super.dismiss()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * As with dismiss, a failed show is only printed; the caller is not told, and the button
         * callbacks wired before the call will never fire.
         */
        override fun show() {
            try {
                super.show()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Asks for bank name and account number before a check is tendered. Validation and the
     * hand-off of both values happen in TenderCheckSubmitListener; onOkClickListener runs only on
     * a valid submit, and closing by an outside touch reports nothing.
     */
    fun showTenderCheck(
        context: Context,
        envelope: CMEnvelope,
        onOkClickListener: (Boolean, BaseResponse) -> Unit
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.layout_tender_check)
        // Enabling outside touches also lets the dialog close without a submit, in which case
        // onOkClickListener is never called.
        dialog.setCanceledOnTouchOutside(true)
        val contentLayout = dialog.findViewById<LinearLayoutCompat>(R.id.contentLayout)
        val textHeader = dialog.findViewById<TextView>(R.id.textHeader)
        val textMessage1 = dialog.findViewById<TextView>(R.id.textMessage1)
        val textMessage2 = dialog.findViewById<TextView>(R.id.textMessage2)
        val buttonSubmit = dialog.findViewById<CMButton>(R.id.buttonSubmit)
        val cornerRadius = context.resources.getDimension(R.dimen.spacing_12dp)

        contentLayout.setRounded(cornerRadius, color = R.color.white)
        textHeader.setRounded(topLeftCorner = cornerRadius, topRightCorner = cornerRadius, color = R.color.contrast_color_2)

        val textInputBankName = dialog.findViewById<CMEditText>(R.id.textInputBankName)
        val textInputBankNumber = dialog.findViewById<CMEditText>(R.id.textInputBankNumber)

        textHeader.setTextKey(R.string.check_processing)
        // The localized message must contain the literal [COST] placeholder; it is replaced by
        // tender_check_price formatted with a euro sign. If the text has no placeholder, it is
        // shown unchanged.
        textMessage1.text = LanguageUtil.getString(R.string.msg_tender_check_1)
            .replace("[COST]", CMCommonUtils.formatCurrency(envelope.tender_check_price, currency = "€"))

        textMessage2.setTextKey(R.string.msg_tender_check_2)
        buttonSubmit.setTextKey(R.string.submit_this_check)

        // The listener holds both input views and reads their text only at click time, so edits
        // made after this line still count.
        buttonSubmit.setOnClickListener(
            TenderCheckSubmitListener(
                textInputBankName,
                textInputBankNumber,
                onOkClickListener = onOkClickListener,
                dialog
            )
        )
        dialog.show()
    }

    /**
     * Multi-choice list: the adapter receives checkedItems and reports each toggled row through
     * CheckListItemSelect to onSelect, so onSelect can fire many times before Done. No item click
     * listener is set and the dialog closes only through Done.
     */
    fun showCheckListView(
        context: Activity,
        data: Array<String>,
        @StringRes title: Int = 0,
        checkedItems: IntArray,
        onSelect: (Int) -> Unit,
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.dialog_list_view)

        val dialogView = dialog.findViewById<LinearLayoutCompat>(R.id.dialogView)
        val textHeader = dialog.findViewById<TextView>(R.id.textHeader)
        val doneButton = dialog.findViewById<TextView>(R.id.doneButton)
        val listView = dialog.findViewById<ListView>(R.id.listView)
        val inputSearchText = dialog.findViewById<CMEditText>(R.id.inputSearchText)

        textHeader.setTextKey(title)
        // A title of 0, the default, hides the header, so it is a "no title" marker rather than a
        // real string id.
        textHeader.setHidden(title == 0)
        val cornerRadius = context.resources.getDimension(R.dimen.spacing_12dp)
        textHeader.setRounded(
            topLeftCorner = cornerRadius,
            topRightCorner = cornerRadius,
            color = R.color.contrast_color_2
        )
        doneButton.setRounded(
            bottomLeftCorner = cornerRadius,
            bottomRightCorner = cornerRadius,
            color = R.color.main_high_light_color
        )
        dialogView.setRounded(
            topLeftCorner = cornerRadius,
            topRightCorner = cornerRadius,
            bottomLeftCorner = cornerRadius,
            bottomRightCorner = cornerRadius
        )

        // The adapter owns the checked state and the filtering; this function only passes the
        // initial checkedItems and the forwarding listener.
        val dialogListAdapter = DialogListAdapter(
            context = context,
            items = data,
            itemsChecked = checkedItems,
            listener = CheckListItemSelect(onSelect)
        )

        listView.divider = ColorDrawable(context.getColor(R.color.light_grey_color))
        // getDimension returns pixels as a float, and toInt truncates: 2.625 px on a dense screen
        // becomes a 2 px divider.
        listView.dividerHeight = context.resources.getDimension(R.dimen.spacing_1dp).toInt()
        listView.adapter = dialogListAdapter

        // Long lists get a search field
        if (data.size > 15) {
            // The field is shown only past 15 entries: a 16-item list gets search, a 15-item list
            // does not. The same threshold is checked again in ListItemClickListener.
            inputSearchText.visibility = VISIBLE
            addSearchText(inputSearchText, dialogListAdapter)
        }

        doneButton.visibility = VISIBLE
        doneButton.setTextKey(R.string.done)
        // Done reports DONE_BUTTON to the same onSelect that received row indices, so the caller
        // must treat -1 as "finished" rather than as a row.
        doneButton.setOnClickListener(CheckListDoneListener(onSelect = onSelect, dialog))
        dialog.show()
    }

    /**
     * Single-choice list: a row tap reports that row's index in data and closes the dialog. The
     * optional Done button reports DONE_BUTTON, and outside touches close it without any callback
     * only when there is no Done button.
     */
    fun showListView(
        context: Activity,
        data: Array<String>,
        @StringRes textHeaderKey: Int = 0,
        titleDoneButton: String? = null,
        onSelect: (Int) -> Unit
    ) {
        val dialog = AppDialog(context)
        // With a Done button the user must pick a row or press Done; without one, touching outside
        // dismisses without calling onSelect.
        dialog.setCanceledOnTouchOutside(titleDoneButton == null)
        dialog.setContentView(R.layout.dialog_list_view)

        val dialogView = dialog.findViewById<LinearLayoutCompat>(R.id.dialogView)
        val textHeader = dialog.findViewById<TextView>(R.id.textHeader)
        val listView = dialog.findViewById<ListView>(R.id.listView)
        val inputSearchText = dialog.findViewById<CMEditText>(R.id.inputSearchText)
        // Tints the search icon with the highlight color; it is set even when the field stays
        // hidden for short lists.
        val icon = ContextCompat.getDrawable(context, R.drawable.icon_search)!!.setImageColor(
            context.getColor(R.color.main_high_light_color)
        )

        inputSearchText.setImage(end = icon)

        textHeader.setHidden(textHeaderKey == 0)
        textHeader.setTextKey(textHeaderKey)
        val cornerRadius = context.resources.getDimension(R.dimen.spacing_12dp)
        textHeader.setRounded(
            topLeftCorner = cornerRadius,
            topRightCorner = cornerRadius,
            color = R.color.contrast_color_2
        )
        dialogView.setRounded(
            topLeftCorner = cornerRadius,
            topRightCorner = cornerRadius,
            bottomLeftCorner = cornerRadius,
            bottomRightCorner = cornerRadius
        )

        // No checked items are passed, so rows act as plain choices; onSelect is handed to the
        // adapter and also called by ListItemClickListener.
        val dialogListAdapter = DialogListAdapter(
            context = context,
            items = data,
            listener = onSelect
        )
        listView.divider = ColorDrawable(context.getColor(R.color.light_grey_color))
        listView.dividerHeight = context.resources.getDimension(R.dimen.spacing_1dp).toInt()
        listView.adapter = dialogListAdapter

        // Long lists get a search field
        if (data.size > 15) {
            // The search field must be visible before the watcher matters; the watcher is attached
            // only here, so short lists never filter.
            inputSearchText.setHidden(false)
            addSearchText(inputSearchText, dialogListAdapter)
        }
        // The click listener gets data and the search field so that it can map the filtered row
        // back to data and reset the search on selection.
        listView.setOnItemClickListener(
            ListItemClickListener(
                inputSearchText,
                dialogListAdapter,
                data,
                onSelect,
                dialog
            )
        )

        // The Done button is shown, rounded and wired only when a title is given; otherwise it
        // keeps the layout's default state.
        titleDoneButton?.let {
            val doneButton = dialog.findViewById<TextView>(R.id.doneButton)
            doneButton.setHidden(false)
            doneButton.setRounded(
                bottomLeftCorner = cornerRadius,
                bottomRightCorner = cornerRadius,
                color = R.color.main_high_light_color
            )
            doneButton.text = titleDoneButton
            doneButton.setOnClickListener(ListDoneListener(onSelect, dialog))
        }

        dialog.show()
    }

    /**
     * Each call adds another watcher; every show call inflates a fresh field, so each field gets
     * exactly one.
     */
    private fun addSearchText(
        textView: CMEditText,
        adapter: DialogListAdapter,
    ) {
        textView.addTextChangedListener(SearchTextWatcher(adapter))
    }

    /**
     * Shortcut for a confirmation with no title and the default yes/no buttons; the message key is
     * resolved through LanguageUtil before delegating.
     */
    fun showSimpleConfirmDialog(
        context: Context,
        @StringRes msgKey: Int,
        onDialogConfirm: (Boolean) -> Unit
    ) {
        showConfirmDialog(context, message = getString(msgKey), onDialogConfirm = onDialogConfirm)
    }

    /**
     * A null key is passed on as 0, and the result is shown as a one-button information dialog
     * whose callback is optional.
     */
    fun showSimpleDialog(
        context: Context,
        @StringRes messageKey: Int?,
        onDialogConfirm: ((Boolean) -> Unit)? = null
    ) {
        var message: String = LanguageUtil.getString(messageKey ?: 0)
        showInformationDialog(context, message = message, onDialogConfirm = onDialogConfirm)
    }

    /**
     * Two-button confirmation with no outside-touch cancel, so the dialog stays until the user
     * presses yes (true) or no (false). Both listeners dismiss before calling onDialogConfirm.
     */
    fun showConfirmDialog(
        context: Context,
        @StringRes title: Int = 0,
        message: String,
        @StringRes okButton: Int = R.string.yes,
        @StringRes cancelButton: Int = R.string.no,
        onDialogConfirm: (Boolean) -> Unit,
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.dialog_confirm)

        val dialogView = dialog.findViewById<RelativeLayout>(R.id.dialogView)
        val textTitle = dialog.findViewById<AppCompatTextView>(R.id.textTitle)
        val textMessage = dialog.findViewById<AppCompatTextView>(R.id.textMessage)
        val buttonConfirm = dialog.findViewById<AppCompatTextView>(R.id.buttonConfirm)
        val buttonCancel = dialog.findViewById<AppCompatTextView>(R.id.buttonCancel)

        val cornerRadius = context.resources.getDimension(R.dimen.spacing_12dp)
        buttonCancel.setRounded(bottomLeftCorner = cornerRadius, color = R.color.contrast_color_1)
        buttonConfirm.setRounded(bottomRightCorner = cornerRadius, color = R.color.main_high_light_color)
        buttonCancel.setHidden(false)
        dialogView.setRounded(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )
        // A title of 0 hides the title view, so the default gives a dialog with message and
        // buttons only.
        textTitle.setHidden(title == 0)

        textTitle.setTextKey(title)
        buttonConfirm.setTextKey(okButton)
        buttonCancel.setTextKey(cancelButton)

        // Messages that CMCommonUtils detects as HTML are rendered as styled text; anything else
        // is set as plain text.
        textMessage.text = if (CMCommonUtils.isHtml(message)) CMCommonUtils.fromHtml(message) else message
        // Needed for links inside HTML messages to react to taps; without it the link spans
        // display but cannot be clicked.
        textMessage.movementMethod = LinkMovementMethod.getInstance()

        // Cancel is rounded only at bottom-left and confirm only at bottom-right, which matches
        // the two buttons sitting side by side.
        buttonConfirm.setOnClickListener(ConfirmOkListener(dialog, onDialogConfirm))
        buttonCancel.setOnClickListener(ConfirmCancelListener(dialog, onDialogConfirm))
        dialog.show()
    }

    /**
     * Variant of showConfirmDialog with the buttons stacked vertically, a close button and
     * outside-touch cancel. Closing by the X button or an outside touch dismisses without calling
     * onDialogConfirm, so callers cannot rely on getting a result.
     */
    fun showHConfirmDialog(
        context: Context,
        @StringRes title: Int = 0,
        message: String,
        @StringRes okButton: Int = R.string.yes,
        @StringRes cancelButton: Int = R.string.no,
        onDialogConfirm: (Boolean) -> Unit
    ) {
        val dialog = AppDialog(context)
        // Turns outside touches back on after AppDialog's init turned them off, so this dialog can
        // close without a yes or no.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_confirm)

        val dialogView = dialog.findViewById<RelativeLayout>(R.id.dialogView)
        val textTitle = dialog.findViewById<AppCompatTextView>(R.id.textTitle)
        val textMessage = dialog.findViewById<AppCompatTextView>(R.id.textMessage)
        val buttonConfirm = dialog.findViewById<AppCompatTextView>(R.id.buttonConfirm)
        val buttonCancel = dialog.findViewById<AppCompatTextView>(R.id.buttonCancel)
        val closeButton = dialog.findViewById<AppCompatImageButton>(R.id.closeButton)
        val buttonLayout = dialog.findViewById<LinearLayoutCompat>(R.id.buttonLayout)

        // Stacks the two buttons, which is why cancel later gets both bottom corners instead of
        // just one.
        buttonLayout.orientation = LinearLayoutCompat.VERTICAL

        buttonCancel.setHidden(false)
        val cornerRadius = context.resources.getDimension(R.dimen.spacing_12dp)
        // Cancel takes both bottom corners because the bringToFront call below moves it to the end
        // of its parent's child order, the bottom slot of a vertical linear layout.
        buttonCancel.setRounded(
            bottomLeftCorner = cornerRadius,
            bottomRightCorner = cornerRadius,
            color = R.color.contrast_color_1
        )

        dialogView.setRounded(cornerRadius, color = R.color.white)
        textTitle.setHidden(title == 0)

        textTitle.setTextKey(title)
        buttonConfirm.setTextKey(okButton)
        buttonCancel.setTextKey(cancelButton)

        textMessage.text = if (CMCommonUtils.isHtml(message)) CMCommonUtils.fromHtml(message) else message
        textMessage.movementMethod = LinkMovementMethod.getInstance()

        buttonConfirm.setOnClickListener(HConfirmOkListener(dialog, onDialogConfirm))
        // bringToFront re-adds the view as its parent's last child; in a linear parent that
        // changes the layout order, not just the drawing order.
        buttonCancel.bringToFront()
        // Unlike showConfirmDialog's cancel, this listener calls onDialogConfirm(false) before
        // dismissing.
        buttonCancel.setOnClickListener(HConfirmCancelListener(dialog, onDialogConfirm))
        closeButton.setHidden(false)
        // The close button only dismisses; it reports neither true nor false.
        closeButton.setOnClickListener(HConfirmCloseListener(dialog))

        dialog.show()
    }

    /**
     * One-button notice. A null message is shown as empty text, a missing title hides the title
     * view, and OK dismisses, then calls the optional callback with false.
     */
    fun showInformationDialog(
        context: Context,
        @StringRes titleKey: Int = 0,
        message: String?,
        onDialogConfirm: ((Boolean) -> Unit)? = null
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.dialog_confirm)

        val dialogView = dialog.findViewById<RelativeLayout>(R.id.dialogView)
        val textTitle = dialog.findViewById<AppCompatTextView>(R.id.textTitle)
        val textMessage = dialog.findViewById<AppCompatTextView>(R.id.textMessage)
        val buttonConfirm = dialog.findViewById<AppCompatTextView>(R.id.buttonConfirm)

        val cornerRadius = context.resources.getDimension(R.dimen.spacing_12dp)
        // The single OK button takes both bottom corners; the cancel button from the shared layout
        // is not touched here.
        buttonConfirm.setRounded(
            bottomLeftCorner = cornerRadius,
            bottomRightCorner = cornerRadius,
            color = R.color.main_high_light_color
        )
        dialogView.setRounded(
            topLeftCorner = cornerRadius,
            topRightCorner = cornerRadius,
            bottomLeftCorner = cornerRadius,
            bottomRightCorner = cornerRadius
        )

        textTitle.setHidden(titleKey == 0)
        textTitle.setTextKey(titleKey)
        // Null becomes an empty string so the replacement and the HTML check below run on a
        // non-null value.
        var newMessage: String = message ?: ""
        // Literal "\n" sequences in the message become real line breaks
        if (newMessage.contains("\\n")) {
            newMessage = newMessage.replace("\\n", System.getProperty("line.separator")!!)
        }

        textMessage.text = if (CMCommonUtils.isHtml(newMessage)) CMCommonUtils.fromHtml(newMessage) else newMessage
        textMessage.movementMethod = LinkMovementMethod.getInstance()

        buttonConfirm.setTextKey(R.string.ok)
        // OK reports false, the same value a confirmation's "no" reports, so callers of this
        // dialog should not read the argument as a choice.
        buttonConfirm.setOnClickListener(InformationOkListener(dialog, onDialogConfirm))
        dialog.show()
    }

    /**
     * Asks how to ship: the confirm, courier, address and pickup buttons each dismiss and report
     * their own button code. isDirectShipping picks the message and hides the pickup section, and
     * isAllowPickup only matters when it is false.
     */
    fun showConfirmShippingDialog(
        context: Context,
        isDirectShipping: Boolean,
        isAllowPickup: Boolean = true,
        onOkClickListener: (Int) -> Unit
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.dialog_confirm_shipping)
        // Outside touches close the dialog with no code reported.
        dialog.setCanceledOnTouchOutside(true)

        val textMessage = dialog.findViewById<TextView>(R.id.textMessage)

        val buttonConfirm = dialog.findViewById<TextView>(R.id.buttonConfirm)

        val titleStandard = dialog.findViewById<TextView>(R.id.titleStandard)
        val calculateCourierLayout = dialog.findViewById<LinearLayoutCompat>(R.id.calculateCourierLayout)
        val calculateShippingButton = dialog.findViewById<TextView>(R.id.calculateShippingButton)

        val textTitleAddress = dialog.findViewById<TextView>(R.id.textTitleAddress)
        val changeAddressButton = dialog.findViewById<TextView>(R.id.changeAddressButton)

        val pickupLayout = dialog.findViewById<LinearLayoutCompat>(R.id.pickupLayout)
        val confirmPickupButton = dialog.findViewById<TextView>(R.id.confirmPickupButton)
        val textMessagePickup = dialog.findViewById<TextView>(R.id.textMessagePickup)

        titleStandard.setTextKey(R.string.with_standard_service)
        textTitleAddress.setTextKey(R.string.other_forwarding_options)
        buttonConfirm.setTextKey(R.string.yes)
        confirmPickupButton.setTextKey(R.string.yes)

        calculateShippingButton.setUnderlineText(getString(R.string.change_courier_service))

        changeAddressButton.setUnderlineText(getString(R.string.change_forwarding_address))

        // Non-direct: the courier section is hidden and pickup is shown only if allowed. Direct:
        // pickup is hidden and the courier section keeps whatever visibility the layout gives it.
        if (!isDirectShipping) {
            pickupLayout.setHidden(!isAllowPickup)
            calculateCourierLayout.setHidden(true)
            textMessage.setTextKey(R.string.msg_ask_next_delivery)
            textMessagePickup.setTextKey(R.string.msg_ask_mark_pickup_item)
        } else {
            pickupLayout.setHidden(true)
            textMessage.setTextKey(R.string.msg_ask_sent_directly)
        }

        // All four buttons are wired even when their section is hidden; a hidden button cannot be
        // tapped, so its code simply never arrives.
        buttonConfirm.setOnClickListener(ShippingConfirmListener(dialog, onOkClickListener))
        calculateShippingButton.setOnClickListener(ShippingCalculateListener(dialog, onOkClickListener))
        changeAddressButton.setOnClickListener(ShippingChangeAddressListener(dialog, onOkClickListener))
        confirmPickupButton.setOnClickListener(ShippingPickupListener(dialog, onOkClickListener))
        dialog.show()
    }

    /**
     * Summary of a direct shipment for review: item, type, weight, service, address and expected
     * charge. Confirm, change service and change address report CONFIRM_SHIPMENT_BUTTON,
     * CALCULATE_SHIPMENT_BUTTON and CHANGE_ADDRESS_BUTTON; cancel and outside touches only close.
     */
    fun showConfirmDirectShippingDialog(
        context: Context,
        envelope: CMEnvelope,
        confirmInfo: ConfirmDirectShippingEnvelope,
        onOkClickListener: (Int) -> Unit,
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.layout_confirm_direct_shipping)
        dialog.setCanceledOnTouchOutside(true)
        val contentLayout = dialog.findViewById<LinearLayoutCompat>(R.id.contentLayout)
        val textHeader = dialog.findViewById<TextView>(R.id.textHeader)
        val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
        val textTitleItem = dialog.findViewById<TextView>(R.id.textTitleItem)
        val textTitleType = dialog.findViewById<TextView>(R.id.textTitleType)
        val textTitleWeight = dialog.findViewById<TextView>(R.id.textTitleWeight)
        val textTitleShippingService = dialog.findViewById<TextView>(R.id.textTitleShippingService)
        val textTitleAddress = dialog.findViewById<TextView>(R.id.textTitleAddress)
        val textTitleEstimateCharge = dialog.findViewById<TextView>(R.id.textTitleEstimateCharge)

        val textItemCode = dialog.findViewById<TextView>(R.id.textItemCode)
        val textType = dialog.findViewById<TextView>(R.id.textType)
        val textWeight = dialog.findViewById<TextView>(R.id.textWeight)
        val textShippingService = dialog.findViewById<TextView>(R.id.textShippingService)
        val textAddress = dialog.findViewById<TextView>(R.id.textAddress)
        val textEstimateCharge = dialog.findViewById<TextView>(R.id.textEstimateCharge)

        val buttonConfirm = dialog.findViewById<TextView>(R.id.buttonConfirm)
        val buttonCancel = dialog.findViewById<TextView>(R.id.buttonCancel)
        val buttonChangeService = dialog.findViewById<TextView>(R.id.buttonChangeService)
        val buttonChangeAddress = dialog.findViewById<TextView>(R.id.buttonChangeAddress)

        textHeader.setTextKey(R.string.confirm_direct_shipping)
        textMessage.setTextKey(R.string.please_confirm_the_following_shipment)
        textTitleItem.setTextKey(R.string.item)
        textTitleType.setTextKey(R.string.type)
        textTitleWeight.setTextKey(R.string.weight)
        textTitleShippingService.setTextKey(R.string.shipping_service)
        textTitleAddress.setTextKey(R.string.forwarding_address)
        textTitleEstimateCharge.setTextKey(R.string.expected_charge)
        buttonConfirm.setTextKey(R.string.confirm)
        buttonCancel.setTextKey(R.string.cancel)
        buttonChangeService.setTextKey(R.string.change)
        buttonChangeAddress.setTextKey(R.string.change)

        val cornerRadius = context.resources.getDimension(R.dimen.spacing_12dp)
        textHeader.setRounded(topLeftCorner = cornerRadius, topRightCorner = cornerRadius, color = R.color.contrast_color_2)
        buttonCancel.setRounded(bottomLeftCorner = cornerRadius, color = R.color.contrast_color_1)
        buttonConfirm.setRounded(bottomRightCorner = cornerRadius, color = R.color.main_high_light_color)
        contentLayout.setRounded(cornerRadius, color = R.color.white)

        textItemCode.text = envelope.envelope_code
        textType.text = envelope.envelope_type_label
        textWeight.text = envelope.displayWeight()

        // A null or empty service name shows the select-service prompt instead, so the row is
        // never left blank.
        textShippingService.text = if (confirmInfo.shipping_service_name.isNullOrEmpty())
            getString(R.string.msg_select_service)
        else
            confirmInfo.shipping_service_name
        textAddress.text = confirmInfo.forwarding_address
        // The charge is shown only when it is present and above zero, for example 12.5 becomes the
        // formatted amount, a space and the currency. A null, zero or negative charge falls
        // through to the run block.
        confirmInfo.estimated_total_charge?.takeIf { it > 0 }?.let {
            textEstimateCharge.text =
                CMCommonUtils.formatCurrency(confirmInfo.estimated_total_charge) + " " + confirmInfo.currency
        } ?: run {
            // The let block ends in an assignment and yields Unit, not null, so this fallback runs
            // only when takeIf or the null check leaves nothing.
            textEstimateCharge.text = "N/A"
        }
        // Cancel dismisses without calling onOkClickListener, so the caller sees no result for it.
        buttonCancel.setOnClickListener(DirectShippingCancelListener(dialog))
        buttonConfirm.setOnClickListener(DirectShippingConfirmListener(dialog, onOkClickListener))
        buttonChangeService.setOnClickListener(DirectShippingChangeServiceListener(dialog, onOkClickListener))
        buttonChangeAddress.setOnClickListener(DirectShippingChangeAddressListener(dialog, onOkClickListener))

        dialog.show()
    }

    /**
     * Function object that forwards each index the adapter reports to the caller's onSelect
     * unchanged.
     */
    private class CheckListItemSelect(private val onSelect: (Int) -> Unit) : (Int) -> Unit {
        override fun invoke(p1: Int) {
            onSelect.invoke(p1)
        }
    }

    /**
     * Dismisses first, then reports false, so the caller's code runs with the dialog already
     * closing.
     */
    private class ConfirmCancelListener(
        private val confirmDialog: AppDialog,
        private val onDialogConfirm: ((Boolean) -> Unit)
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            confirmDialog.dismiss()
            onDialogConfirm.invoke(false)
        }
    }

    private class ConfirmOkListener(
        private val confirmDialog: AppDialog,
        private val onDialogConfirm: ((Boolean) -> Unit)
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            confirmDialog.dismiss()
            onDialogConfirm.invoke(true)
        }
    }

    /**
     * Reports DONE_BUTTON before dismissing, so the caller can still react while the dialog is on
     * screen.
     */
    private class CheckListDoneListener(
        private val onSelect: (Int) -> Unit,
        private var dialog: AppDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            onSelect.invoke(DONE_BUTTON)
            dialog.dismiss()
        }
    }

    /**
     * Only closes; no code is reported for the cancel button.
     */
    private class DirectShippingCancelListener(private val dialog: AppDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    private class DirectShippingConfirmListener(
        private val dialog: AppDialog,
        private val onOkClickListener: (Int) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOkClickListener.invoke(CONFIRM_SHIPMENT_BUTTON)
        }
    }

    private class DirectShippingChangeServiceListener(
        private val dialog: AppDialog,
        private val onOkClickListener: (Int) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOkClickListener.invoke(CALCULATE_SHIPMENT_BUTTON)
        }
    }

    private class DirectShippingChangeAddressListener(
        private val dialog: AppDialog,
        private val onOkClickListener: (Int) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOkClickListener.invoke(CHANGE_ADDRESS_BUTTON)
        }
    }

    /**
     * Reports false before dismissing, the reverse of ConfirmCancelListener.
     */
    private class HConfirmCancelListener(
        private val confirmDialog: AppDialog,
        private val onDialogConfirm: ((Boolean) -> Unit)
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            onDialogConfirm.invoke(false)
            confirmDialog.dismiss()
        }
    }

    /**
     * Dismisses without calling onDialogConfirm, leaving the caller with no result.
     */
    private class HConfirmCloseListener(private val confirmDialog: AppDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            confirmDialog.dismiss()
        }
    }

    private class HConfirmOkListener(
        private val confirmDialog: AppDialog,
        private val onDialogConfirm: ((Boolean) -> Unit)
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            confirmDialog.dismiss()
            onDialogConfirm.invoke(true)
        }
    }

    /**
     * The callback may be null, in which case OK only closes the dialog.
     */
    private class InformationOkListener(
        private val dialog: AppDialog,
        private val onDialogConfirm: ((Boolean) -> Unit)?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onDialogConfirm?.invoke(false)
        }
    }

    /**
     * Same order as CheckListDoneListener: DONE_BUTTON first, then dismiss.
     */
    private class ListDoneListener(
        private val onSelect: (Int) -> Unit,
        private var dialog: AppDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            onSelect.invoke(DONE_BUTTON)
            dialog.dismiss()
        }
    }

    /**
     * Turns a tap on a possibly filtered row into an index in data, clears any active search and
     * closes the dialog after reporting the choice.
     */
    private class ListItemClickListener(
        private val inputSearchText: CMEditText,
        private val dialogListAdapter: DialogListAdapter,
        private val data: Array<String>,
        private val onSelect: (Int) -> Unit,
        private var dialog: AppDialog
    ) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // mFilterIndices maps the visible position to the data index; with no query active the
            // adapter is expected to list every row, so position and index match.
            val index = dialogListAdapter.mFilterIndices[position]
            // Repeats the over-15 threshold from showListView; only then is the search field shown
            // and the watcher attached, so shorter lists skip the reset.
            if (data.size > 15) {
                // Clearing the text fires SearchTextWatcher, which stores an empty query; the next
                // two lines then replace it with null and apply that to the adapter.
                inputSearchText.setText("")
                mSearchQuery = null
                dialogListAdapter.setSearchQuery(mSearchQuery)
            }
            // Position comes from the ListView, which shows the adapter's filtered rows, so
            // onSelect receives the tapped row's index in data, read before the reset above.
            onSelect.invoke(index)
            dialog.dismiss()
        }
    }

    /**
     * Refilters the adapter on every edit of the search field, after the text has changed. The
     * before- and on-change hooks are left empty.
     */
    private class SearchTextWatcher(private val adapter: DialogListAdapter) : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Stored in the shared field as well as passed to the adapter, so the item click
            // listener can reset the same value.
            mSearchQuery = s.toString()
            adapter.setSearchQuery(mSearchQuery)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    private class ShippingCalculateListener(
        private val dialog: AppDialog,
        private val onOkClickListener: (Int) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOkClickListener.invoke(CALCULATE_SHIPMENT_BUTTON)
        }
    }

    private class ShippingConfirmListener(
        private val dialog: AppDialog,
        private val onOkClickListener: (Int) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOkClickListener.invoke(CONFIRM_SHIPMENT_BUTTON)
        }
    }

    private class ShippingChangeAddressListener(
        private val dialog: AppDialog,
        private val onOkClickListener: (Int) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOkClickListener.invoke(CHANGE_ADDRESS_BUTTON)
        }
    }

    private class ShippingPickupListener(
        private val dialog: AppDialog,
        private val onOkClickListener: (Int) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            onOkClickListener.invoke(CONFIRM_PICKUP_BUTTON)
        }
    }

    /**
     * Checks both inputs, then hands their values to the caller inside a BaseResponse. An empty
     * field shows an error on that input and keeps the dialog open, and the caller hears nothing.
     */
    private class TenderCheckSubmitListener(
        private val textInputBankName: CMEditText,
        private val textInputBankNumber: CMEditText,
        private val onOkClickListener: (Boolean, BaseResponse) -> Unit,
        private val dialog: AppDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Name is checked before number, so at most one error shows per tap. isEmpty accepts
            // whitespace-only input, so "   " passes.
            if (textInputBankName.text.toString().isEmpty()) {
                textInputBankName.setError(getString(R.string.msg_invalid_bank_name))
                return
            }

            // Reached only once the bank name is non-empty; the same empty-only check applies.
            if (textInputBankNumber.text.toString().isEmpty()) {
                textInputBankNumber.setError(getString(R.string.msg_invalid_bank_number))
                return
            }

            // The caller posts the tender check itself; it reads the bank name from the
            // response's message and the account number from its url.
            val response = BaseResponse().also {
                // Both values are read again from the views here, after validation, so they are
                // the text that passed the two checks.
                it.message = textInputBankName.text.toString()
                it.url = textInputBankNumber.text.toString()
            }
            // Dismisses first, so onOkClickListener runs after the dialog has closed.
            dialog.dismiss()
            onOkClickListener.invoke(true, response)
        }
    }
}
