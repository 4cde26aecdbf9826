/*
 * Lists the user's interface services and opens SaveEmailInterfaceActivity to add one. onClick
 * hands the current adapter list to that screen under request code 1. A RESULT_OK coming back is
 * passed on to this activity's own caller and triggers reloadData. reloadData fetches the list
 * again and switches between the list and the no-item text.
 */
package com.calsatec.mobile.activities.postbox

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.InterfacesAdapter
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.databinding.ActivityInterfaceBinding
import com.calsatec.mobile.extensions.isHidden
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMInterfaceCloud

/**
 * Class for Interfaces Service Feature
 */
class ListInterfacesActivity : BaseActivity<ActivityInterfaceBinding>({ ActivityInterfaceBinding.inflate(it) }) {

    override var titleKey = R.string.interfaces

    // Created in loadProcessType; onClick and reloadData both read it, so it must be set before
    // either runs.
    lateinit var adapter: InterfacesAdapter

    override fun loadProcessType() {
        super.loadProcessType()
        binding.buttonAdd.setTextKey(R.string.add_new_service)
        adapter = InterfacesAdapter(this)
        binding.recyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {
        // Every click reaching this handler opens the add screen, whichever view was clicked.
        val intent = Intent(this, SaveEmailInterfaceActivity::class.java)
        intent.putParcelableArrayListExtra("INTERFACE_LIST", adapter.list.toCollection(ArrayList()))
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so any RESULT_OK result reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            // Forwarding RESULT_OK tells the caller that the interface data changed.
            setResult(Activity.RESULT_OK)
            reloadData()
        }
    }

    override fun reloadData() {
        UserSettingBusiness.getListInterfaces(this) { isSuccess, response ->
            if (isSuccess) {
                val interfaces = response!!.result as Array<CMInterfaceCloud>
                adapter.list = interfaces
                // With zero interfaces the list is hidden, and the next line then shows the
                // no-item text; otherwise the reverse.
                binding.recyclerView.setHidden(interfaces.isEmpty())
                binding.textNoItem.setHidden(!binding.recyclerView.isHidden)
            }
        }
    }

}
