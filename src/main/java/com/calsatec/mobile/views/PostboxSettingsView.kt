/*
 * A layout that lets the user pick one postbox and shows that postbox's settings. Assigning
 * postBoxes picks a default, and setSelectedPostbox shows its label and requests its settings from
 * the server. A successful reply fills the recycler adapter and the trigger and fee texts. The
 * view must be inflated and activity must be set before postBoxes is assigned, because the setter
 * reaches both lateinit fields through the load call.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.postbox.PostboxSettingsActivity
import com.calsatec.mobile.adapters.PostboxSettingAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.PostboxSettingsRequest
import com.calsatec.mobile.databinding.LayoutPostboxSettingsBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.PostboxSettings
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class PostboxSettingsView(context: Context, attrs: AttributeSet) :
    LinearLayoutCompat(context, attrs) {
    private lateinit var viewBinding: LayoutPostboxSettingsBinding

    lateinit var activity: PostboxSettingsActivity

    private var selectedPostbox: CMPostBox? = null

    /**
     * The labels are built in the same order as postBoxes, so the index the dialog returns maps
     * back to the same postbox; with a null or empty list nothing happens.
     */
    private val btnSelectPostboxClick = View.OnClickListener {
        if (postBoxes != null) {
            val listString = postBoxes!!.map { "${it.postbox_name!!} - ${it.location_name}" }
            if (listString.any()) {
                CMDialogUtil.showListView(
                    activity, listString.toTypedArray(),
                    R.string.select_postbox
                ) {
                    setSelectedPostbox(postBoxes!![it])
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This binding has to exist before postBoxes is assigned, since selecting a postbox writes
        // into it.
        viewBinding = LayoutPostboxSettingsBinding.bind(this)


        viewBinding.selectPostboxView.setOnChangeClick(btnSelectPostboxClick)
        viewBinding.selectPostboxView.setTitleKey(R.string.postbox)
    }


    var postBoxes: List<CMPostBox>? = null
        set(value) {
            field = value

            // Assigning null throws here; an empty list keeps the previous selection and settings
            // on screen.
            if (value!!.isNotEmpty()) {
                // Prefer the first-location or main postbox, otherwise the first one
                setSelectedPostbox(value.firstOrNull { it.first_location_flag == 1 || it.is_main_postbox == 1 }
                    ?: value.first())
            }

        }

    private var postboxSettings: PostboxSettings? = null

    private fun setPostboxSettings(value: PostboxSettings) {
        postboxSettings = value
        // The settings object is stamped with the selected postbox's id before it is handed to the
        // adapter.
        postboxSettings!!.postbox_id = selectedPostbox!!.postbox_id

        val postboxSettingAdapter = PostboxSettingAdapter(activity, this, value)
        viewBinding.recyclerView.adapter = postboxSettingAdapter
        postboxSettingAdapter.list = value.settingList(selectedPostbox!!)
        val string =
            "${LanguageUtil.getString(R.string.your_next_shipment_will_be_triggered)} ${postboxSettings!!.next_collect_date}"
        viewBinding.timeTriggerText.text = string
        // The next-shipment text shows only when always_forward_collect is exactly 1.
        viewBinding.timeTriggerText.setHidden(value.always_forward_collect != 1)
        viewBinding.textMessageNextPayment.setHidden(value.location_setup_fee_message.isNullOrEmpty())
        viewBinding.textNotePayment.setHidden(value.location_setup_service_fee_message.isNullOrEmpty())
        viewBinding.textMessageNextPayment.text = value.location_setup_fee_message
        viewBinding.textNotePayment.text = value.location_setup_service_fee_message
    }

    private fun setSelectedPostbox(value: CMPostBox) {
        selectedPostbox = value
        val string = "${value.postbox_name} - ${value.location_name}"
        viewBinding.selectPostboxView.setContent(string)
        callAPIGetPostBoxSettings()
    }

    /**
     * Requires a selected postbox and refetches its settings, replacing the adapter on success.
     */
    fun callAPIGetPostBoxSettings(){
        val postbox = selectedPostbox!!
        val request = PostboxSettingsRequest(postbox.postbox_id)
        val business = BaseBusiness(activity, "api/postbox/load_postbox_setting", request,
            PostboxSettings::class.java){success, response ->
                if (success && postbox === selectedPostbox){
                    setPostboxSettings(response!!.result as PostboxSettings)
                }
            }
        // The request is sent as GET, and this flag is set before execute.
        business.methodGet = true
        business.execute()
    }
}
