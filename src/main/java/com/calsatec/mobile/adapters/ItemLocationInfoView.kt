/*
 * A location card that binds to its own inflated children and shows a location's photo and
 * address. showInfo stores the location and fills the fields. The add-postbox button then opens
 * SavePostBoxLocationActivity in add-new mode for that location. The caller has to set mContext
 * before the button is tapped, because it is dereferenced with !! and would throw if it were null.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.constant.ActivityOnResultConstants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.LayoutLocationInfoBinding
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMLocation
import com.squareup.picasso.Picasso

class ItemLocationInfoView(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    private lateinit var viewBinding: LayoutLocationInfoBinding
    private var location: CMLocation? = null
    var mContext: Activity? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding is made from this view itself, so showInfo must not be called before
        // inflation has finished, or the lateinit binding throws.
        viewBinding = LayoutLocationInfoBinding.bind(this)
        viewBinding.apply {
            buttonAddPostbox.setTextKey(R.string.add_postbox)
            val radius = context.resources.getDimension(R.dimen.spacing_16dp)
            buttonAddPostbox.setRounded(radius, color = R.color.button_collect_green)
            buttonAddPostbox.setOnClickListener {
                val intent = Intent(context, SavePostBoxLocationActivity::class.java)
                // If showInfo has not run yet, location is still null and the extra carries null.
                intent.putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_LOCATION", location)
                intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.AddNew)
                mContext!!.startActivityForResult(intent, ActivityOnResultConstants.SETTING_ADD_POSTBOX)
            }
        }
    }

    fun showInfo(location: CMLocation) {
        this.location = location
        // The path is appended straight to the base URL with no separator added, so the slash has
        // to come from one side or the other.
        val imageUrl = ConfigApp.BASE_URL + location.image_path
        // Picasso loads the image in the background, so the photo may appear after the text fields
        // are already filled.
        Picasso.get().load(imageUrl).into(viewBinding.photo)
        viewBinding.apply {
            textCity.text = location.city
            textStreet.text = location.street
            textPostCode.text = location.postcode
            textRegion.text = location.region
            textCountry.text = location.country_name
        }
    }
}
