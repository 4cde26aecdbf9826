/*
 * Lets the user pick one of their postboxes and save an accounting email interface for it, either
 * editing an interface passed in the intent or adding a new one. loadProcessType reads the edited
 * interface and the list of existing interfaces from the intent extras and fills the form.
 * reloadData fetches the user's postboxes and preselects the one that belongs to the edited
 * interface. Picking a postbox fills the id and email from that postbox's existing interface, or
 * suggests a fresh id. Confirm checks the postbox and email, posts to api/add_accounting_email,
 * and on success returns RESULT_OK and closes.
 */
package com.calsatec.mobile.activities.postbox

import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.InterfaceRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ActivitySaveEmailInterfaceBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMInterfaceCloud
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import java.util.Locale

class SaveEmailInterfaceActivity : BaseActivity<ActivitySaveEmailInterfaceBinding>(
    ActivitySaveEmailInterfaceBinding::inflate
) {

    private var postBoxes: ArrayList<CMPostBox>? = null
    private var listInterfaces: ArrayList<CMInterfaceCloud>? = null
    private var selectedPostbox: CMPostBox? = null
    /**
     * Starts as the edit title; loadProcessType switches it to the add title when no interface
     * arrives in the extras.
     */
    override var titleKey = R.string.edit_an_accounting_interface
    private var mEditInterface: CMInterfaceCloud? = null


    override fun loadProcessType() {
        super.loadProcessType()
        if (intent.extras != null) {
            mEditInterface = intent.extras!!.getParcelable(EDIT_EMAIL_CLOUD)
            listInterfaces = intent.extras!!.getParcelableArrayList(INTERFACE_LIST)
        }
        binding.apply {
            interfaceIdText.setPlaceholderKey(R.string.interface_id)
            textInputNewEmail.hint = "${LanguageUtil.getString(R.string.email)}*"
            buttonSelectLocation.placeholder = "${LanguageUtil.getString(R.string.select_postbox)}*"

            mEditInterface?.let {
                interfaceIdText.setText(it.cloud_name)
                textInputNewEmail.setText(it.email)
                // An auto_save_flag of 1 checks the box; any other value leaves it unchecked.
                buttonAuto.isChecked = it.auto_save_flag == 1
            } ?: run {
                setTitleKey2(R.string.add_an_accounting_interface)
            }
            buttonConfirm.setTextKey(R.string.confirm)
        }
    }

    override fun setTitleKey2(titleKey: Int) {
        this.titleKey = titleKey
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonSelectLocation -> {
                val postBoxes = this.postBoxes
                // A list that has not loaded yet or came back empty shows the add-postbox message
                // instead of the picker.
                if (postBoxes == null || postBoxes.size <= 0) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_add_postbox)
                    return
                }
                // Labels are built in postBoxes order, so a tapped position in the dialog indexes
                // straight back into postBoxes.
                val listNames: MutableCollection<String> = ArrayList()
                for (cmPostbox in postBoxes) {
                    val postbox_type = Constants.getPostboxType(cmPostbox.type ?: 0)
                    listNames.add("${cmPostbox.postbox_name} - ${cmPostbox.location_name} - ${postbox_type}")
                }
                if (listNames.isNotEmpty()) {
                    CMDialogUtil.showListView(
                        this,
                        listNames.toTypedArray(),
                        R.string.select_postbox
                    ) {
                        // The callback receives the tapped position and reads the field list,
                        // which holds the same items as the local copy.
                        setSelectedPostbox(this.postBoxes!![it])
                        showPostbox()
                    }
                }
            }
            R.id.buttonConfirm -> {
                if (checkValid()) {
                    saveInterface()
                }
            }
        }
    }

    private fun checkValid(): Boolean {
        if (selectedPostbox == null) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_select_postbox)
            return false
        }
        if (binding.textInputNewEmail.text.isNullOrEmpty()) {
            CMDialogUtil.showSimpleDialog(this, R.string.email_require)
            return false
        }
        return true
    }

    private fun saveInterface() {
        val request = InterfaceRequest()
        // The non-null assertion is covered because saveInterface is only reached after checkValid
        // has passed.
        request.postbox_id = selectedPostbox!!.postbox_id
        request.accounting_email = binding.textInputNewEmail.text.toString()
        request.interface_id = binding.interfaceIdText.text.toString()
        // The checkbox is sent as 1 or 0.
        request.auto_send_pdf = if (binding.buttonAuto.isChecked) 1 else 0
        BaseBusiness.defaultExecute(this, "api/add_accounting_email", request) { success, _ ->
            if (success) {
                // Only a successful call closes the screen, so after a failure the form stays open
                // with its input.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * A null value clears the selection and leaves the form as it is, so showPostbox is only
     * reached with a postbox.
     */
    private fun setSelectedPostbox(value: CMPostBox?) {
        selectedPostbox = value
        value?.apply {
            showPostbox()
        }
    }

    private fun showPostbox() {
        // Precondition: a postbox is selected, and listInterfaces came from the extras.
        val selectedPostbox = selectedPostbox!!
        val postbox_type = Constants.getPostboxType(selectedPostbox.type ?: 0)
        binding.buttonSelectLocation.setText(
            " ${selectedPostbox.postbox_name} - ${selectedPostbox.location_name} - ${postbox_type}"
        )
        // Looks up an existing interface with the same postbox_id, so each postbox maps to at most
        // the first match.
        val find = listInterfaces!!.firstOrNull {
            it.postbox_id == selectedPostbox.postbox_id
        }
        // For example, with four interfaces in the list the suggestion is "ITF 005", and with none
        // it is "ITF 001".
        if (find != null) {
            binding.interfaceIdText.setText(find.cloud_name)
            binding.textInputNewEmail.setText(find.email)
        } else {
            // No interface for this postbox yet: suggest the next sequential id
            binding.interfaceIdText.setText(String.format(Locale.getDefault(), "ITF %03d", listInterfaces!!.size + 1))
            binding.textInputNewEmail.setText("")
        }
    }

    override fun reloadData() {
        PostboxBusiness.getListUserPostboxes(this) { success, response ->
            if (success) {
                // The response is cast to the postbox list without checking its element type.
                postBoxes = response!!.result as ArrayList<CMPostBox>
                // Preselect the postbox of the interface being edited, if any
                setSelectedPostbox(postBoxes?.firstOrNull {
                    it.postbox_id == mEditInterface?.postbox_id
                })
            }
        }
    }

    companion object {
        /**
         * Intent extra keys: one holds the interface being edited, the other the existing
         * interface list.
         */
        const val EDIT_EMAIL_CLOUD = "EDIT_EMAIL_CLOUD"
        const val INTERFACE_LIST = "INTERFACE_LIST"
    }
}
