/*
 * Styles a menu row after inflation has added its children. It binds those children, colours the
 * title and the divider line, and replaces the row's background with a RippleDrawable that UIUtils
 * builds from a colour and a ColorDrawable. Colours come from the CMUserUtils enterprise palette
 * when one is set, and from fixed colour resources otherwise.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.ItemMenuLeftBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.UIUtils

class CMMenuItemView(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()

        // bind(this) needs the child views to exist already, so this cannot run from the
        // constructor.
        val binding = ItemMenuLeftBinding.bind(this)
        var colorDrawable: ColorDrawable
        var backgroundDrawable: RippleDrawable
        // With no palette, the title keeps the text colour given by its layout, and only the
        // divider and the background are changed.
        if (CMUserUtils.enterpriseColor != null) {
            binding.tvTitle.setTextColor(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_ITEM_VIEW_TEXT.getHexColor())
            binding.lineView.setBackgroundColor(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_SECTION_VIEW_BACKGROUND.getHexColor())
            colorDrawable = ColorDrawable(CMUserUtils.enterpriseColor!!.COLOR_MENULIST_ITEM_VIEW_BACKGROUND.getHexColor())
            backgroundDrawable = UIUtils.getBackgroundDrawable(context.getColor(R.color.black_transparent), colorDrawable)
        } else {
            binding.lineView.setBackgroundColor(context.getColor(R.color.dark_background_color))
            colorDrawable =
                ColorDrawable(  context.getColor(R.color.contrast_color_2))
            backgroundDrawable = UIUtils.getBackgroundDrawable(  context.getColor(R.color.colorPrimary), colorDrawable)
        }
        // Both branches assign backgroundDrawable, so any background set in XML is always replaced
        // here.
        setBackground(backgroundDrawable)
    }
}
