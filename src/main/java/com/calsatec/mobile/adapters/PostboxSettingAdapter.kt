/*
 * Shows postbox settings as RecyclerView rows of two kinds: switch rows, some with a day-count
 * input, and select rows that open a choice dialog. Each holder keeps its adapter and writes the
 * user's choice straight into the shared PostboxSettings passed to the constructor. It then calls
 * callAPISaveChangeSettings, which copies the whole object into one save request and posts it. On
 * success the parent view is asked to reload the settings. The holders only write to that shared
 * object, so a later save carries any earlier edit that was never sent on its own.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.postbox.PostboxSettingsActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.SavePostboxSettingRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.PostboxSettingOptionType
import com.calsatec.mobile.constant.PostboxSettingsItemType
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.models.ItemPostboxSetting
import com.calsatec.mobile.models.PostboxSettings
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMEditText
import com.calsatec.mobile.views.CMSelectButton
import com.calsatec.mobile.views.PostboxSettingsView
import java.util.Locale

class PostboxSettingAdapter (private var mContext: PostboxSettingsActivity,
                             private var parentView: PostboxSettingsView,
                             private val postboxSettings: PostboxSettings) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every assignment replaces all rows and calls notifyDataSetChanged, so each visible row is
     * bound again with no diffing.
     */
    var list: List<ItemPostboxSetting> = emptyList()
        set(value) { field = value; notifyDataSetChanged() }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The item's type value also serves as the view type, so this method, onCreateViewHolder and
     * onBindViewHolder must agree on which values map to which holder.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        return when (viewType) {
            // SWITCH and SWITCH_INPUT share the switch layout; every other type value, VIEW
            // included, gets the select layout.
            PostboxSettingsItemType.SWITCH.value,
            PostboxSettingsItemType.SWITCH_INPUT.value -> SwitchHolderView(LayoutInflater.from(context).inflate(R.layout.item_postbox_setting_switch,
                parent, false), this)
            else -> SelectCardHolderView(mContext, LayoutInflater.from(context).inflate(R.layout.item_postbox_setting_select,
                parent, false), this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // These casts mirror the mapping in onCreateViewHolder; if the two checks ever differ, a
        // holder of the wrong class reaches here and the cast throws ClassCastException.
        if (item.type == PostboxSettingsItemType.SWITCH || item.type == PostboxSettingsItemType.SWITCH_INPUT) {
            (holder as SwitchHolderView).setData(item)
        } else {
            (holder as SelectCardHolderView).setData(item)
        }
    }

    /**
     * Listeners are attached once in init and read itemPostboxSetting at click time, so a recycled
     * holder acts on whatever item setData bound last.
     */
    class SelectCardHolderView(activity: PostboxSettingsActivity, itemView: View, val adapter: PostboxSettingAdapter) : RecyclerView.ViewHolder(itemView) {

        private var itemPostboxSetting: ItemPostboxSetting? = null

        private var tvTitle: TextView = itemView.findViewById(R.id.titleText)
        private var buttonSelect1: CMSelectButton = itemView.findViewById(R.id.buttonSelect1)
        private var buttonSelect2: CMSelectButton = itemView.findViewById(R.id.buttonSelect2)

        init {
            buttonSelect1.setOnClickListener {
                // The !! requires setData to have run before any click; every branch writes to the
                // shared settings and saves only inside the dialog callback, so cancelling a
                // dialog changes nothing.
                when (itemPostboxSetting!!.itemType) {
                    PostboxSettingOptionType.STANDARD_SV_NATIONAL_LETTER,
                    PostboxSettingOptionType.STANDARD_SV_INT_LETTER,
                    PostboxSettingOptionType.STANDARD_SV_NATIONAL_PACKAGE,
                    PostboxSettingOptionType.STANDARD_SV_INT_PACKAGE->{
                        itemPostboxSetting!!.services?.let {
                            // Null names become empty strings rather than being dropped, so dialog
                            // index it still points at the same position in services and the
                            // matching service is read back below.
                            val arr: ArrayList<String> = ArrayList(itemPostboxSetting!!.services!!.map { it.name ?: "" })
                            // With an empty services list no dialog opens and nothing is stored or
                            // saved.
                            if (arr.isNotEmpty()) {
                                CMDialogUtil.showListView(activity, arr.toTypedArray()) {
                                    buttonSelect1.text = arr[it]
                                    val service = itemPostboxSetting!!.services!![it]
                                    // The item type is checked again to choose which of the four
                                    // standard-service fields receives the picked service id.
                                    when (itemPostboxSetting!!.itemType) {
                                        PostboxSettingOptionType.STANDARD_SV_NATIONAL_LETTER->{
                                            adapter.postboxSettings.standard_service_national_letter = service.id
                                        }
                                        PostboxSettingOptionType.STANDARD_SV_INT_LETTER->{
                                            adapter.postboxSettings.standard_service_international_letter = service.id
                                        }
                                        PostboxSettingOptionType.STANDARD_SV_NATIONAL_PACKAGE->{
                                            adapter.postboxSettings.standard_service_national_package = service.id
                                        }
                                        PostboxSettingOptionType.STANDARD_SV_INT_PACKAGE->{
                                            adapter.postboxSettings.standard_service_international_package = service.id
                                        }
                                        else -> {}
                                    }

                                    adapter.callAPISaveChangeSettings()
                                }
                            }
                        }
                    }
                    PostboxSettingOptionType.EMAIL_NOTIFY_INC -> {
                        CMDialogUtil.showListView(activity, Constants.emailNotifyInc) {
                            buttonSelect1.text = Constants.emailNotifyInc[it]
                            // Dialog indexes start at 0 and the stored value starts at 1: picking
                            // the first entry (index 0) stores 1, the third (index 2) stores 3.
                            adapter.postboxSettings.email_notification = it + 1
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.AUTO_ACTIVATE_FWD_FOR_ITEM_MARKED_COL -> {
                        CMDialogUtil.showListView(activity, Constants.forwardingFrequencies) {
                            buttonSelect1.text = Constants.forwardingFrequencies[it]
                            // Same offset as above: index 5 stores 6, which is the cycle value
                            // setData tests to decide whether the second weekday button shows.
                            adapter.postboxSettings.collect_mail_cycle = it + 1
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.WEEKDAY_FOR_SHIPPING -> {
                        CMDialogUtil.showListView(activity, CMCommonUtils.weeklyShippings().toTypedArray()) {
                            buttonSelect1.text = CMCommonUtils.weeklyShippings()[it]
                            // The stored weekday is the dialog index plus 2: index 0 stores 2,
                            // index 4 stores 6.
                            adapter.postboxSettings.weekday_shipping = it+2
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.CONTRACT_POSTBOX_TERM -> {
                        val arr = arrayListOf(LanguageUtil.getString(R.string.monthly), LanguageUtil.getString(R.string.yearly))
                        CMDialogUtil.showListView(activity, arr.toTypedArray()) {
                            buttonSelect1.text = arr[it]
                            // Unlike the other choices, the localized label text itself is stored,
                            // not an index.
                            adapter.postboxSettings.new_contract_term = arr[it]
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.ALLOW_PICKUP_ITEMS -> {
                        val arr = arrayListOf(LanguageUtil.getString(R.string.deactivated), LanguageUtil.getString(R.string.activated))
                        CMDialogUtil.showListView(activity, arr.toTypedArray()) {
                            buttonSelect1.text = arr[it]
                            // The index is stored as is: the first entry stores 0 and the second
                            // stores 1.
                            adapter.postboxSettings.allow_pickup_process_flag = it
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.ALLOW_ACROSS_COLLECT -> {
                        val arr = arrayListOf(LanguageUtil.getString(R.string.deactivated), LanguageUtil.getString(R.string.activated))
                        CMDialogUtil.showListView(activity, arr.toTypedArray()) {
                            buttonSelect1.text = arr[it]
                            adapter.postboxSettings.across_collect_process_flag = it
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.TIME_FOR_SHIPPING -> {
                        val arr: ArrayList<String> = ArrayList()

                        // Builds 24 labels "00" to "23", so the picked index equals the hour:
                        // index 7 shows "07" and stores 7.
                        for (i in 0..23) {
                            val hour = String.format(Locale.getDefault(), "%02d", i)
                            arr.add(hour)
                        }

                        CMDialogUtil.showListView(activity, arr.toTypedArray()) {
                            buttonSelect1.text = arr[it]
                            adapter.postboxSettings.hours_for_shipping = it
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    else -> {}
                }
            }
            buttonSelect2.setOnClickListener {
                // Only time and weekday rows react to the second button; for every other item type
                // this click does nothing.
                if (itemPostboxSetting!!.itemType == PostboxSettingOptionType.TIME_FOR_SHIPPING) {
                    // Only two minute choices exist; the label is parsed back to a number, so "30"
                    // stores 30 and "00" stores 0.
                    val arr: ArrayList<String> = arrayListOf("00", "30")
                    CMDialogUtil.showListView(activity, arr.toTypedArray()) {
                        buttonSelect2.text = arr[it]
                        adapter.postboxSettings.mins_for_shipping = arr[it].toInt()
                        adapter.callAPISaveChangeSettings()
                    }
                } else if (itemPostboxSetting!!.itemType == PostboxSettingOptionType.WEEKDAY_FOR_SHIPPING) {
                    CMDialogUtil.showListView(activity, CMCommonUtils.weeklyShippings().toTypedArray()) {
                        buttonSelect2.text = CMCommonUtils.weeklyShippings()[it]
                        // Same +2 offset as the first weekday button, written to weekday_shipping2
                        // instead.
                        adapter.postboxSettings.weekday_shipping2 = it+2
                        adapter.callAPISaveChangeSettings()
                    }
                }
            }
        }

        fun setData(item: ItemPostboxSetting) {
            itemPostboxSetting = item
            tvTitle.text = item.title
            // The value must be "hour:minute" with numeric parts: "9:30" splits into "9" and "30"
            // and shows "09" and "30"; a value without a colon throws IndexOutOfBoundsException
            // and non-numbers throw NumberFormatException.
            if (item.itemType == PostboxSettingOptionType.TIME_FOR_SHIPPING) {
                buttonSelect2.visibility = View.VISIBLE
                val arr = item.value.split(":")
                buttonSelect1.text = String.format("%02d", arr[0].toInt())
                buttonSelect2.text = String.format("%02d", arr[1].toInt())
            } else if (item.itemType == PostboxSettingOptionType.WEEKDAY_FOR_SHIPPING) {
                // The value holds up to two weekdays separated by ';'; with no ';', first() and
                // last() return the same text, so both buttons would show one day.
                val arr = item.value.split(";")
                buttonSelect1.text = arr.first()
                // The second weekday only shows when collect_mail_cycle is 6, which is what
                // picking index 5 in the forwarding-frequency dialog stores.
                if (adapter.postboxSettings.collect_mail_cycle == 6) {
                    buttonSelect2.visibility = View.VISIBLE
                    buttonSelect2.text = arr.last()
                } else {
                    buttonSelect2.visibility = View.GONE
                    buttonSelect1.isClickable = true
                }
            } else if (item.type == PostboxSettingsItemType.VIEW) {
                buttonSelect1.text = item.value
                buttonSelect1.setHiddenArrow(true)
            } else {
                buttonSelect1.isClickable = true
                buttonSelect1.text = item.value
                buttonSelect2.visibility = View.GONE
            }
        }
    }

    /**
     * isSetupSwitch separates changes made while binding from changes made by the user, so only
     * the user's taps reach the save.
     */
    class SwitchHolderView(itemView: View, private val adapter: PostboxSettingAdapter) : RecyclerView.ViewHolder(itemView) {

        private var itemPostboxSetting: ItemPostboxSetting? = null
        private var tvTitle: TextView = itemView.findViewById(R.id.titleText)
        private var btnSwitch: SwitchCompat = itemView.findViewById(R.id.buttonSwitch)
        /**
         * True only while setData runs; the checked-change listener skips its work while it is
         * set.
         */
        private var isSetupSwitch: Boolean = false

        fun setData(itemData: ItemPostboxSetting) {
            itemPostboxSetting = itemData
            tvTitle.text  = itemData.title
            // Must be set before any isChecked assignment below and cleared only after the last
            // one; otherwise binding a row would fire the listener and send a save on every
            // scroll.
            isSetupSwitch = true
            val inputField = itemView.findViewById<CMEditText>(R.id.inputField)
            if (itemData.type == PostboxSettingsItemType.SWITCH_INPUT) {
                // The value reads "flag:days": "1:30" turns the switch on and shows 30, while
                // "0:30" turns it off and shows "0"; with flag 1 and no colon, arr[1] throws.
                val arr = itemData.value.split(":")
                btnSwitch.isChecked = arr[0]=="1"
                inputField.setText(if (arr[0]=="1") arr[1] else "0")
                inputField.visibility = View.VISIBLE

                // Leaving the keyboard with back commits the typed day count like the Done action.
                // Empty or non-numeric text keeps the current day count. The value is stored whenever edited
                // but only saved while the matching auto-trash flag is 1; otherwise it goes with
                // the next save.
                inputField.mOnImeBack = { _, s ->
                    if (itemData.itemType == PostboxSettingOptionType.AUTO_TRASH_INC_LETTER) {
                        // Any item type other than the letter row is treated as the package row
                        // here and in the Done handler below.
                        adapter.postboxSettings.letter_trash_after_day = s.toIntOrNull() ?: adapter.postboxSettings.letter_trash_after_day
                        if (adapter.postboxSettings.letter_auto_trash_flag == 1){
                            adapter.callAPISaveChangeSettings()
                        }
                    } else {
                        adapter.postboxSettings.package_trash_after_day = s.toIntOrNull() ?: adapter.postboxSettings.package_trash_after_day
                        if (adapter.postboxSettings.package_auto_trash_flag == 1){
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                }

                // The Done action applies the same rule as the back-key handler but reads the
                // field's current text; both handlers are reassigned on each bind, so they capture
                // the current itemData.
                inputField.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (itemData.itemType == PostboxSettingOptionType.AUTO_TRASH_INC_LETTER) {
                            adapter.postboxSettings.letter_trash_after_day = inputField.text.toString().toIntOrNull() ?: adapter.postboxSettings.letter_trash_after_day
                            if (adapter.postboxSettings.letter_auto_trash_flag == 1){
                                adapter.callAPISaveChangeSettings()
                            }
                        } else {
                            adapter.postboxSettings.package_trash_after_day = inputField.text.toString().toIntOrNull() ?: adapter.postboxSettings.package_trash_after_day
                            if (adapter.postboxSettings.package_auto_trash_flag == 1){
                                adapter.callAPISaveChangeSettings()
                            }
                        }
                        // Returning false here too leaves the default Done handling, such as
                        // closing the keyboard, to run as usual.
                        return@OnEditorActionListener false
                    }
                    false // pass on to other listeners.
                })

            } else {
                // Plain switch rows hide the input and give the title area weight 3 to fill its
                // space; layoutParams must be assigned again for the change to take effect, and
                // the cast requires the parent to be a LinearLayoutCompat.
                val relativeLayout = itemView.findViewById<RelativeLayout>(R.id.relativeLayout)
                val params = relativeLayout.layoutParams as LinearLayoutCompat.LayoutParams
                params.weight = 3f
                relativeLayout.layoutParams = params

                inputField.setHidden(true)
                // Only the exact value "1" turns the switch on; any other text, empty included,
                // leaves it off.
                btnSwitch.isChecked = itemData.value == "1"
            }
            isSetupSwitch = false
        }

        /**
         * Property initializers and init blocks run in declaration order, so this listener must
         * stay above the init block that registers it.
         */
        private val btnSwitchChanged = CompoundButton.OnCheckedChangeListener { compoundButton, isCheck ->

            if (!isSetupSwitch) {
                // The value comes from the switch's state at the moment the listener runs and is
                // stored as 1 or 0.
                val valueSwitch = if (btnSwitch.isChecked) 1 else 0

                when (itemPostboxSetting!!.itemType) {
                    PostboxSettingOptionType.ALWAYS_SCAN_ENVELOPE -> {
                        adapter.postboxSettings.always_scan_envelope = valueSwitch
                    }
                    PostboxSettingOptionType.ALWAYS_SCAN_INCOMING -> {
                        adapter.postboxSettings.always_scan_incomming = valueSwitch
                    }
                    PostboxSettingOptionType.ALWAYS_SCAN_ENV_VOL -> {
                        adapter.postboxSettings.always_scan_envelope_vol_avail = valueSwitch
                    }
                    PostboxSettingOptionType.ALWAYS_SCAN_ITEM_VOL -> {
                        adapter.postboxSettings.always_scan_incomming_vol_avail = valueSwitch
                    }
                    PostboxSettingOptionType.ALWAYS_FORWARD_ITEM_DIRECTLY -> {
                        adapter.postboxSettings.always_forward_directly = valueSwitch
                        // Forwarding directly and auto-marking for collect forwarding exclude each
                        // other: turning one on clears the other in the model, turning one off
                        // leaves the other unchanged, and the other row's switch is not touched
                        // here.
                        if (valueSwitch == 1) adapter.postboxSettings.always_forward_collect = 0
                    }
                    PostboxSettingOptionType.INFORM_EMAIL_ITEM_STORAGE -> {
                        adapter.postboxSettings.inform_email_when_item_has_storage_fee = valueSwitch
                    }
                    PostboxSettingOptionType.INFORM_EMAIL_ITEM_TRASHED -> {
                        adapter.postboxSettings.inform_email_when_item_trashed = valueSwitch
                    }
                    PostboxSettingOptionType.ALWAYS_AUTO_MARK_ITEM_COL_FWD -> {
                        adapter.postboxSettings.always_forward_collect = valueSwitch
                        if (valueSwitch == 1) adapter.postboxSettings.always_forward_directly = 0
                    }
                    PostboxSettingOptionType.NOTIFY_EMAIL_WHEN_SCAN_ITEM_READY -> {
                        adapter.postboxSettings.email_scan_notification = valueSwitch
                    }
                    PostboxSettingOptionType.AUTO_TRASH_INC_PACKAGE -> {
                        adapter.postboxSettings.package_auto_trash_flag = valueSwitch
                    }
                    PostboxSettingOptionType.AUTO_TRASH_INC_LETTER -> {
                        adapter.postboxSettings.letter_auto_trash_flag = valueSwitch
                    }
                    PostboxSettingOptionType.ALWAYS_MARK_ALL_ITEMS_SENT_TO_EMAIL -> {
                        // Without the accounting email interface the switch is flipped back and a
                        // dialog is shown; always_mark_invoice keeps its old value, but the save
                        // below still runs.
                        if (adapter.postboxSettings.accounting_email_flag == 0) {
                            btnSwitch.isChecked = !isCheck
                            CMDialogUtil.showSimpleDialog(adapter.mContext, R.string.msg_connect_email_interface)
                        } else {
                            adapter.postboxSettings.always_mark_invoice = valueSwitch
                        }
                    }
                    else -> {}
                }

                // Reached for every item type, including those with no matching case, so any user
                // toggle sends the full settings.
                adapter.callAPISaveChangeSettings()
            }
        }

        init {
            btnSwitch.setOnCheckedChangeListener(btnSwitchChanged)
        }
    }

    /**
     * Each call sends the full current state rather than the one changed field, so values stored
     * without an immediate save, such as a day count entered while its auto-trash flag is 0, go
     * out here. Some request names differ from the model: postbox_setting_id takes postbox_id,
     * scans takes always_scan_incomming_vol_avail and envelope_scan takes
     * always_scan_envelope_vol_avail.
     */
    fun callAPISaveChangeSettings() {
        val params = SavePostboxSettingRequest()
        params.postbox_setting_id = postboxSettings.postbox_id
        params.always_scan_envelope = postboxSettings.always_scan_envelope
        params.always_scan_incomming = postboxSettings.always_scan_incomming
        params.scans = postboxSettings.always_scan_incomming_vol_avail
        params.envelope_scan = postboxSettings.always_scan_envelope_vol_avail
        params.email_scan_notification = postboxSettings.email_scan_notification
        params.always_forward_directly = postboxSettings.always_forward_directly
        params.always_forward_collect = postboxSettings.always_forward_collect
        params.inform_email_when_item_trashed = postboxSettings.inform_email_when_item_trashed
        params.inform_email_when_item_has_storage_fee = postboxSettings.inform_email_when_item_has_storage_fee
        params.always_mark_invoice = postboxSettings.always_mark_invoice
        params.email_notification = postboxSettings.email_notification
        params.collect_mail_cycle = postboxSettings.collect_mail_cycle
        params.weekday_shipping = postboxSettings.weekday_shipping
        params.weekday_shipping2 = postboxSettings.weekday_shipping2
        params.standard_service_national_letter = postboxSettings.standard_service_national_letter
        params.standard_service_international_letter = postboxSettings.standard_service_international_letter
        params.standard_service_national_package = postboxSettings.standard_service_national_package
        params.standard_service_international_package = postboxSettings.standard_service_international_package

        //terms
        params.contract_term = postboxSettings.contract_term
        params.new_contract_term = postboxSettings.new_contract_term
        params.allow_pickup_process_flag = postboxSettings.allow_pickup_process_flag
        params.across_collect_process_flag = postboxSettings.across_collect_process_flag
        params.hours_for_shipping = postboxSettings.hours_for_shipping
        params.mins_for_shipping = postboxSettings.mins_for_shipping

        params.letter_auto_trash_flag = postboxSettings.letter_auto_trash_flag
        params.letter_trash_after_day = postboxSettings.letter_trash_after_day
        params.package_auto_trash_flag = postboxSettings.package_auto_trash_flag
        params.package_trash_after_day = postboxSettings.package_trash_after_day


        // On failure nothing happens here: the shared model and the controls keep the user's
        // edits, and the result object is not read in either case.
        BaseBusiness.defaultExecute<BaseResponse>(mContext, "api/postbox/save_postbox_settings", params) { isSuccess, result ->
            if (isSuccess) {
                // Only after a successful save does the parent view fetch the settings again.
                parentView.callAPIGetPostBoxSettings()
            }
        }
    }
}
