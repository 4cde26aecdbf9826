/*
 * A row layout whose header button opens a two-entry menu for one interface record: edit or
 * delete. setItem must run before any click, because the click path reads the lateinit activity
 * and record and would throw if they were unset. Edit opens SaveEmailInterfaceActivity with the
 * full current list and the chosen record. Delete asks for confirmation, calls the delete endpoint
 * and, only on success, has the activity reload its list.
 */
package com.calsatec.mobile.adapters

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.activities.postbox.SaveEmailInterfaceActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.InterfaceRequest
import com.calsatec.mobile.models.CMInterfaceCloud
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMHeaderView
import com.calsatec.mobile.views.MenuLinearLayout

import java.util.ArrayList

class ItemInterface(context: Context, attrs: AttributeSet) : MenuLinearLayout(context, attrs) {
    private lateinit var headerView: CMHeaderView
    private lateinit var activity: ListInterfacesActivity
    private lateinit var cmInterfaceCloud: CMInterfaceCloud
    private val buttonChangeClick = View.OnClickListener {
        // Menu entries: 0 = edit, 1 = delete
        showListMenu(it) { i ->
            when (i) {
                0 -> {
                    val intent = Intent(activity, SaveEmailInterfaceActivity::class.java)
                    // The adapter's array is copied into an ArrayList because the intent extra
                    // needs a list of Parcelables, alongside the single record being edited.
                    intent.putParcelableArrayListExtra("INTERFACE_LIST", activity.adapter.list.toCollection(ArrayList()))
                    intent.putExtra("EDIT_EMAIL_CLOUD", cmInterfaceCloud)
                    activity.startActivityForResult(intent, 1)
                }
                1 -> deleteInterface()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        headerView = findViewById(R.id.headerSelectLayout)
        headerView.apply {
            setButtonTitle(R.string.change)
            setOnClick(buttonChangeClick)
        }
        // The entries are added in the same order as the indices checked in the click handler, so
        // reordering these calls would swap edit and delete.
        addItem(LanguageUtil.getString(R.string.edit), 0)
        addItem(LanguageUtil.getString(R.string.delete), 0)
    }

    private fun deleteInterface() {
        // The activity is copied into a local, so the dialog and the request callback use the
        // activity that was set when the delete began.
        val activity = activity
        CMDialogUtil.showSimpleConfirmDialog(activity, R.string.msg_ask_delete_interface) { yes ->
            if (yes) {
                // The request names the record by both its postbox_id and cloud_id, which are read
                // when the user confirms.
                val request = InterfaceRequest().apply {
                    postbox_id = cmInterfaceCloud.postbox_id
                    cloud_id = cmInterfaceCloud.cloud_id
                }
                BaseBusiness.defaultExecute(activity, "api/delete_interface", request) { status, _ ->
                    if (status) {
                        // A failed call leaves the list as it is, with no reload here.
                        activity.reloadData()
                    }
                }
            }
        }
    }

    fun setItem(activity: ListInterfacesActivity, cloud: CMInterfaceCloud) {
        this.activity = activity
        cmInterfaceCloud = cloud
    }
}
