package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.adapters.CMLocationPagerAdapter

/**
 * Pager of location pages whose height wraps its tallest page, so it can sit inside a scrolling
 * layout (a plain ViewPager with wrap_content would get no height there).
 */
class CustomLocationViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    fun setMAdapter(adapter: CMLocationPagerAdapter) {
        setAdapter(adapter)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measuredHeightSpec = heightMeasureSpec
        // A parent-given EXACTLY height is kept; otherwise the tallest visible page decides.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // UNSPECIFIED lets each page report its full content height; the width spec passes
                // through unchanged.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                if (child.visibility != View.GONE && child.measuredHeight > height) {
                    height = child.measuredHeight
                }
            }
            // With no page taller than 0 (none added yet, or all GONE or empty) the parent's spec
            // is kept.
            if (height > 0) {
                measuredHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, measuredHeightSpec)
    }
}
