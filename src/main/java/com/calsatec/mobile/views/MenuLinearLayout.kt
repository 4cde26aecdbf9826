/*
 * Builds a popup list menu from the title and icon entries added to this layout, anchored to a
 * given view. addItem appends one map per entry to data. showListMenu wraps data in a new
 * SimpleAdapter on every call, so entries added later appear on the next show. The popup is
 * created once and then reused, and its anchor and click handler are fixed on the first show.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.SimpleAdapter
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.ListPopupWindow
import com.calsatec.mobile.R

open class MenuLinearLayout(context: Context, attrs : AttributeSet) : LinearLayoutCompat(context, attrs) {

    companion object {
        private const val TITLE = "title"
        private const val ICON = "icon"
    }

    private var popupWindow: ListPopupWindow? = null

    var data: List<HashMap<String, Any>> = arrayListOf()


    fun addItem(title: String, iconResourceId: Int) {
        val map = HashMap<String, Any>()
        map[TITLE] = title
        map[ICON] = iconResourceId
        // HashMap equality compares contents, so a second addItem with the same title and icon is
        // dropped.
        if(!data.contains(map)) {
            (data as MutableList<HashMap<String, Any>>).add(map)
        }
    }


    fun showListMenu(anchor : View, onItemClickListener: (Int) -> Unit){
        if(popupWindow == null){
            popupWindow = ListPopupWindow(context)

            val adapter = SimpleAdapter(context,
                data,
                R.layout.layout_popup_menu,
                arrayOf(TITLE, ICON),
                intArrayOf(R.id.titleText, R.id.icon)
            )

            popupWindow?.anchorView = anchor
            popupWindow?.setAdapter(adapter)
            popupWindow?.width = resources.getDimension(R.dimen.popup_width).toInt()
            popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    onItemClickListener.invoke(position)
                    popupWindow?.dismiss()
                }

            })
        } else {
            // Later calls keep the first anchor and listener, so a different anchor or callback
            // passed here is ignored.
            val adapter = SimpleAdapter(context,
                data,
                R.layout.layout_popup_menu,
                arrayOf(TITLE, ICON),
                intArrayOf(R.id.titleText, R.id.icon)
            )

            popupWindow?.setAdapter(adapter)
        }

        popupWindow?.show()
    }
}
