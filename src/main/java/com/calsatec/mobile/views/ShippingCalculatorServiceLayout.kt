/*
 * A form view for a shipping calculator screen that copies what the user enters onto the hosting
 * ShippingCalculatorActivity and lets the user pick a service, shipping type and currency from
 * list dialogs. onFinishInflate binds the child views, sets their hints and placeholders, and then
 * wires the listeners in addEvents. The activity property must be assigned before any listener
 * fires, because every handler dereferences it with !!. Most text fields are written back to the
 * activity only when they lose focus, while weight is also pushed on every edit. A parcel count
 * above one hands off to InputParcelsInfoActivity, and setParcel pushes a parcel's values back
 * into the fields.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.information.InputParcelsInfoActivity
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.databinding.LayoutShippingCalculatorServiceBinding
import com.calsatec.mobile.models.CMCurrencyRate
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.models.ShippingService
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import java.util.Locale

class ShippingCalculatorServiceLayout(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {
    /**
     * Assigned in onFinishInflate, so reading it earlier, for example from the activity setter
     * before inflation finishes, throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: LayoutShippingCalculatorServiceBinding

    /**
     * A position in this list maps to the activity's selectedShippingType as index + 1, so direct
     * is 1 and collect is 2. The labels are resolved once, when the view is constructed.
     */
    private val shippingTypes: MutableList<String> = mutableListOf(
        LanguageUtil.getString(R.string.direct_shipping),
        LanguageUtil.getString(R.string.collect_shipping)
    )


    /**
     * Assigning null throws at value!!, and a selectedShippingType outside 1..2 throws an
     * index-out-of-bounds error.
     */
    var activity: ShippingCalculatorActivity? = null
        set(value) {
            field = value
            // show the activity's selected shipping type (1-based)
            viewBinding.shippingTypeButton.text = shippingTypes[value!!.selectedShippingType - 1]
        }

    /**
     * The setter only refreshes the button label from the currency the activity has already
     * selected. This property must be non-null before the currency button is tapped, because the
     * click handler uses currencies!!.
     */
    var currencies: ArrayList<CMCurrencyRate>? = null
        set(value) {
            field = value
            if (activity != null && activity?.selectedCurrency != null)
                viewBinding.currencyButton.text = activity?.selectedCurrency?.currency_short
        }

    var selectedLocation: CMLocation? = null

    /**
     * Feeds the service picker. When it is null or empty, tapping the service button shows the
     * select-location message instead of a list.
     */
    var services: List<ShippingService>? = null

    private fun addEvents() {
        viewBinding.parcelsText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Empty or non-numeric text becomes 0. For example, "abc" gives 0 parcels, so the
                // parcel screen is not opened.
                activity!!.numberParcels = viewBinding.parcelsText.text.toString().toIntOrNull() ?: 0

                // open the input parcel info activity
                if (activity!!.numberParcels > 1) {
                val intent = Intent(activity, InputParcelsInfoActivity::class.java)
                intent.putExtra("com.calsatec.mobile.extras.EXTRA_NUMBER_PARCELS", activity!!.numberParcels)
                // Request code 1 is also used by the drawable tap below, so the activity cannot
                // tell the two launches apart by code.
                activity!!.startActivityForResult(intent, 1)
                }
            }
        }

        // Tapping the drawable always opens the parcel screen in edit mode, whatever the count.
        // Here empty or non-numeric text defaults to 1 rather than the 0 used on focus loss.
        viewBinding.parcelsText.mOnTouchDrawableListener = {
            activity!!.hideSoftKeyboard()
            val intent = Intent(activity, InputParcelsInfoActivity::class.java)
            intent.putExtra("com.calsatec.mobile.extras.EXTRA_NUMBER_PARCELS", viewBinding.parcelsText.text.toString().toIntOrNull() ?: 1)
            intent.putExtra("com.calsatec.mobile.extras.EXTRA_EDIT_PARCEL", true)
            if (activity!!.parcels.size > 0) {
                intent.putExtra("com.calsatec.mobile.extras.EXTRA_PARCEL", activity!!.parcels)
            }
            activity!!.startActivityForResult(intent, 1)
        }


        // This field and the dimension fields are stored as raw text on blur, with no parsing or
        // validation.
        viewBinding.customsInsValText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                activity!!.customsInsuranceValue = viewBinding.customsInsValText.text.toString()
            }
        }
        viewBinding.lengthText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                activity!!.length = viewBinding.lengthText.text.toString()
            }
        }
        viewBinding.widthText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                activity!!.width = viewBinding.widthText.text.toString()
            }
        }
        viewBinding.heightText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                activity!!.height = viewBinding.heightText.text.toString()
            }
        }
        viewBinding.weightText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                activity!!.weight = viewBinding.weightText.text.toString()
            }
        }

        // Because weight is also copied on every edit, the activity holds the latest weight before
        // the field loses focus, unlike the other fields.
        viewBinding.weightText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                activity!!.weight = viewBinding.weightText.text.toString()
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })

        viewBinding.shippingServiceButton.setOnClickListener {
            if (services == null || services!!.isEmpty()) {
                CMDialogUtil.showSimpleDialog(activity!!, R.string.msg_select_location)
                return@setOnClickListener
            }
            showList()
        }

        viewBinding.shippingTypeButton.setOnClickListener {
            // The dialog returns a 0-based index, which is stored 1-based to match the setter
            // above.
            CMDialogUtil.showListView(activity!!, shippingTypes.toTypedArray()) { index: Int ->
                activity!!.selectedShippingType = index + 1
                viewBinding.shippingTypeButton.text = shippingTypes[index]
            }
        }

        viewBinding.currencyButton.setOnClickListener {
            // Because the dialog lists currencies in their own order, the returned index selects
            // the matching rate object.
            CMDialogUtil.showListView(activity!!, currencies!!.map { it.currency_short }.toTypedArray()) { index: Int ->
                activity!!.selectedCurrency = currencies!![index]
                viewBinding.currencyButton.text = activity!!.selectedCurrency!!.currency_short
            }
        }

        viewBinding.calculateButton.setOnClickListener {
            // The calculation runs in the activity, using whatever values these listeners have
            // already stored on it.
            activity!!.calculateShipping()
        }
    }

    private fun showList() {
        // Each service needs a non-null name, or the !! throws. The click handler has already
        // rejected an empty list.
        val nameList = services!!.map { it.name!! }.toMutableList()
        if (nameList.isNotEmpty()) {
            CMDialogUtil.showListView(activity!!, nameList.toTypedArray()) { selectedItem: Int ->
                activity!!.selectedService = services!![selectedItem]
                viewBinding.shippingServiceButton.text = activity!!.selectedService!!.name
            }
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding has to come first, since every later step and every listener reaches the views
        // through viewBinding.
        viewBinding = LayoutShippingCalculatorServiceBinding.bind(this)

        viewBinding.parcelsText.setPlaceholderKey(R.string.number_of_parcels)
        viewBinding.customsInsValText.setPlaceholderKey(R.string.customs_insurance_value)
        // Each hint reads as the label followed by its unit in parentheses: grams for weight and
        // centimetres for the dimensions.
        viewBinding.weightText.hint = String.format(
            Locale.getDefault(),
            "%s(%s)",
            LanguageUtil.getString(R.string.input_weight),
            "g"
        )
        viewBinding.lengthText.hint = String.format(
            Locale.getDefault(),
            "%s(%s)",
            LanguageUtil.getString(R.string.input_length),
            "cm"
        )
        viewBinding.widthText.hint = String.format(
            Locale.getDefault(),
            "%s(%s)",
            LanguageUtil.getString(R.string.input_width),
            "cm"
        )
        viewBinding.heightText.hint = String.format(
            Locale.getDefault(),
            "%s(%s)",
            LanguageUtil.getString(R.string.input_height),
            "cm"
        )

        viewBinding.shippingServiceButton.setPlaceholderKey(R.string.select_shipping_service)
        viewBinding.shippingTypeButton.setPlaceholderKey(R.string.shipping_type)
        viewBinding.currencyButton.setPlaceholderKey(R.string.select_currency)
        addEvents()
    }

    fun setParcel(parcel: CMParcel) {
        val quanlity = parcel.quanlity
        // setText does not move focus, so the focus listeners do not copy these values to the
        // activity. The exception is weight, whose TextWatcher fires and so needs activity to be
        // set.
        viewBinding.parcelsText.setText(quanlity.toString())
        viewBinding.lengthText.setText(parcel.length)
        viewBinding.widthText.setText(parcel.width)
        viewBinding.heightText.setText(parcel.height)
        viewBinding.weightText.setText(parcel.weight)
        // dimensions are only editable for a single parcel
        viewBinding.lengthText.isEnabled = quanlity == 1
        // For a quantity of 3 or 0, all four fields are disabled, including weight.
        viewBinding.widthText.isEnabled = quanlity == 1
        viewBinding.heightText.isEnabled = quanlity == 1
        viewBinding.weightText.isEnabled = quanlity == 1

    }
}
