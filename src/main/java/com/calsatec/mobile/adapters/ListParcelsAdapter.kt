package com.calsatec.mobile.adapters

import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutInputParcelBinding
import com.calsatec.mobile.extensions.setPlaceholderKey
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.MultiTextWatcher
import com.calsatec.mobile.utils.TextWatcherWithInstance
import java.util.Locale

/**
 * One editable row per parcel. Typing writes straight into the CMParcel of the row, and the tick
 * adds or removes that parcel in selectedParcels, which the caller shares.
 */
class ListParcelsAdapter(private val parcels: ArrayList<CMParcel>) : RecyclerView.Adapter<ListParcelsAdapter.ParcelViewHolder>() {
    /**
     * The caller may replace this list with one it shares. The adapter only adds and removes
     * entries.
     */
    var selectedParcels: ArrayList<CMParcel> = ArrayList()

    override fun getItemCount(): Int = parcels.size

    override fun onBindViewHolder(holder: ParcelViewHolder, position: Int) {
        holder.setData(position, parcels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParcelViewHolder {
        val viewBinding = LayoutInputParcelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParcelViewHolder(viewBinding)
    }

    /**
     * Parcels are data classes, so two blank parcels are equal; the tick compares by identity so
     * only the tapped row is marked.
     */
    private fun isSelected(parcel: CMParcel): Boolean = selectedParcels.any { it === parcel }

    inner class ParcelViewHolder(val viewBinding: LayoutInputParcelBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Null while the fields are being filled, so the texts set on bind are not written back.
         */
        private var parcel: CMParcel? = null

        init {
            viewBinding.run {
                quantityText.setPlaceholderKey(R.string.number_of_parcels)
                // Weight hints show grams and dimension hints show centimetres, for example
                // "<label>(cm)".
                lengthText.hint = String.format(Locale.getDefault(), "%s(%s)", LanguageUtil.getString(R.string.input_length), "cm")
                widthText.hint = String.format(Locale.getDefault(), "%s(%s)", LanguageUtil.getString(R.string.input_width), "cm")
                heightText.hint = String.format(Locale.getDefault(), "%s(%s)", LanguageUtil.getString(R.string.input_height), "cm")
                weightText.hint = String.format(Locale.getDefault(), "%s(%s)", LanguageUtil.getString(R.string.input_weight), "g")

                // One watcher serves all five fields and dispatches on which EditText changed.
                MultiTextWatcher()
                    .registerEditText(quantityText)
                    .registerEditText(lengthText)
                    .registerEditText(widthText)
                    .registerEditText(heightText)
                    .registerEditText(weightText)
                    .setCallback(object : TextWatcherWithInstance {
                        override fun beforeTextChanged(editText: EditText, s: CharSequence, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(editText: EditText, s: CharSequence, start: Int, before: Int, count: Int) {}

                        override fun afterTextChanged(editText: EditText, s: Editable) {
                            // Skipped while setData fills the fields, and before the first bind.
                            val item = parcel ?: return
                            when (editText) {
                                // Empty or non-numeric text counts as 0, which the apply check
                                // rejects.
                                quantityText -> item.quanlity = s.toString().toIntOrNull() ?: 0
                                // Dimensions and weight are stored as typed, with no parsing. For
                                // example "12.5" stays "12.5", and "" stays "".
                                lengthText -> item.length = s.toString()
                                widthText -> item.width = s.toString()
                                heightText -> item.height = s.toString()
                                weightText -> item.weight = s.toString()
                            }
                        }
                    })

                iconCheck.setOnClickListener {
                    val item = parcel ?: return@setOnClickListener
                    if (isSelected(item)) {
                        // Removes by identity; remove() would use equals and could drop another,
                        // equal parcel instead.
                        selectedParcels.removeAll { it === item }
                    } else {
                        selectedParcels.add(item)
                    }
                    // Redrawn from selectedParcels after the change, so the icon matches the list.
                    setChecked(isSelected(item))
                }
            }
        }

        fun setData(position: Int, item: CMParcel) {
            // Cleared first, because the setText calls below fire afterTextChanged. That would
            // otherwise write this row's texts into the parcel the recycled holder showed before.
            parcel = null
            viewBinding.run {
                // Rows are numbered from 1 in list order.
                numberText.text = (position + 1).toString()
                // A quantity of 0 shows as "0".
                quantityText.setText(item.quanlity.toString())
                lengthText.setText(item.length)
                widthText.setText(item.width)
                heightText.setText(item.height)
                weightText.setText(item.weight)
            }
            setChecked(isSelected(item))
            // Set only after every field is filled, so from here on typing updates this parcel.
            parcel = item
        }

        private fun setChecked(checked: Boolean) {
            viewBinding.iconCheck.setImageResource(if (checked) R.drawable.icon_checked else R.drawable.icon_uncheck)
        }
    }
}
