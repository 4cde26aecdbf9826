/*
 * App bar that paints itself with the palette's main navigation-bar colour once it has been
 * inflated. If there is no palette, or the view is drawn in the layout editor preview, the
 * background from XML stays.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import com.google.android.material.appbar.AppBarLayout

class CMNavigationBarView(context: Context, attrs: AttributeSet) : AppBarLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            if (CMUserUtils.enterpriseColor != null) {
                setBackgroundColor(CMUserUtils.enterpriseColor!!.COLOR_NAVIGATION_BAR_MAIN.getHexColor())
            }
        }

    }
}
