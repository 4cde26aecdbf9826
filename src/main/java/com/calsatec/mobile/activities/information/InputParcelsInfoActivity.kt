/*
 * Lets the user build or edit a list of parcel entries and returns the full list to the calling
 * screen as a result. initView fills the list from the intent extras and hands the same list and
 * selection list to the adapter. The activity and adapter therefore work on shared objects. Each
 * button changes that shared state: one appends a blank parcel, one removes the marked parcels,
 * and one validates and returns the list with RESULT_OK.
 */
package com.calsatec.mobile.activities.information

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.ListParcelsAdapter
import com.calsatec.mobile.databinding.ActivityInputParcelsInfoBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.views.DividerItemDecoration

class InputParcelsInfoActivity : BaseActivity<ActivityInputParcelsInfoBinding>({ ActivityInputParcelsInfoBinding.inflate(it) }) {

    companion object {
        const val EXTRA_PARCEL = "com.calsatec.mobile.extras.EXTRA_PARCEL"
        const val EXTRA_NUMBER_PARCELS = "com.calsatec.mobile.extras.EXTRA_NUMBER_PARCELS"
        const val EXTRA_EDIT_PARCEL = "com.calsatec.mobile.extras.EXTRA_EDIT_PARCEL"
    }

    private var isEdit = false
    private var parcels = ArrayList<CMParcel>()

    // The adapter receives this same list by reference in initView, and the delete button reads
    // and clears it. It must stay the same object rather than being reassigned.
    private var selectedParcels = ArrayList<CMParcel>()
    // This value is used only to decide how many blank parcels to create at start. It defaults to
    // 1 when the extra is absent.
    private var numberOfParcels = 1

    private lateinit var adapter: ListParcelsAdapter

    override var titleKey = R.string.parcels_Information

    // Stops at the first parcel with zero quantity or any blank size or weight, shows one dialog
    // and returns false. An empty list has nothing to check and passes as valid.
    private fun checkValid(): Boolean {
        for (parcel in parcels) {
            if (parcel.quanlity == 0
                    || parcel.length.isBlank()
                    || parcel.width.isBlank()
                    || parcel.height.isBlank()
                    || parcel.weight.isBlank()
            ) {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_require_fields)
                return false
            }
        }
        return true
    }

    override fun initView() {
        super.initView()
        binding.textHeader.setTextKey(R.string.msg_input_parcel)

        binding.newButton.setTextKey(R.string.new_parcel)
        binding.deleteButton.setTextKey(R.string.delete_marked)
        binding.applyButton.setTextKey(R.string.apply)

        // The starting intent must carry an extras bundle; without one these reads throw.
        isEdit = intent.extras!!.getBoolean(EXTRA_EDIT_PARCEL, false)
        numberOfParcels = intent.extras!!.getInt(EXTRA_NUMBER_PARCELS, 1)

        if (isEdit) {
            // If edit mode has no list extra, it falls back to blank rows like a new entry. For
            // example, EXTRA_NUMBER_PARCELS of 3 gives three empty parcels, while 0 or a negative
            // count gives an empty list.
            val arr = intent.extras!!.getParcelableArrayList<CMParcel>(EXTRA_PARCEL)
            if (arr != null) {
                parcels.addAll(arr)
            } else {
                for (i in 0 until numberOfParcels) {
                    parcels.add(CMParcel())
                }
            }
        } else {
            for (i in 0 until numberOfParcels) {
                parcels.add(CMParcel())
            }
        }

        // The adapter holds the activity's own list, so adding or removing here only needs a
        // notify call to redraw.
        adapter = ListParcelsAdapter(parcels)
        adapter.selectedParcels = selectedParcels
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, R.drawable.divider_small))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.newButton -> {
                parcels.add(CMParcel())
                adapter.notifyDataSetChanged()
            }

            R.id.deleteButton -> {
                if (selectedParcels.size > 0) {
                    for (item in selectedParcels) {
                        // ArrayList.remove deletes the first element equal to each marked item.
                        parcels.remove(item)
                    }
                    // Clearing keeps the selection from still holding parcels that are no longer
                    // in the list.
                    selectedParcels.clear()
                    adapter.notifyDataSetChanged()
                }
            }

            R.id.applyButton -> {
                // The keyboard is hidden whether or not validation then passes.
                hideSoftKeyboard()
                if (checkValid()) {
                    val intent = Intent()
                    // The result uses the same key that edit mode reads, so the caller can pass
                    // the returned list back in for editing.
                    intent.putExtra(EXTRA_PARCEL, parcels)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
