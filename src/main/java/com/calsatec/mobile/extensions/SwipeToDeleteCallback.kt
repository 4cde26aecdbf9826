package com.calsatec.mobile.extensions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-left-to-delete for list rows: no drag, and while a row is swiped a red background with a
 * delete icon shows in the space it uncovers. Subclasses decide what onSwiped removes.
 */
abstract class SwipeToDeleteCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Null when the drawable can't be loaded; then only the red strip is drawn.
     */
    private val deleteIcon: Drawable? = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete)
    private val backgroundPaint = Paint().apply { color = Color.RED }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Rows never move: drag is off (drag flags 0) and no move is accepted.
        return false
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // Nothing is drawn at rest (dX 0) or for a rightward offset.
        if (dX < 0) {
            // The row moves left, so the uncovered strip runs from its new right edge to its old one.
            val left = itemView.right + dX.toInt()
            c.drawRect(left.toFloat(), itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat(), backgroundPaint)

            deleteIcon?.let { icon ->
                val iconMargin = (itemView.height - icon.intrinsicHeight) / 2
                val iconTop = itemView.top + iconMargin
                val iconRight = itemView.right - iconMargin
                val iconLeft = iconRight - icon.intrinsicWidth
                // The icon shows only once the strip is wide enough to hold it.
                if (iconLeft >= left) {
                    icon.setBounds(iconLeft, iconTop, iconRight, iconTop + icon.intrinsicHeight)
                    icon.draw(c)
                }
            }
        }
        // The superclass moves the row by dX and dY; skipping it would leave the row in place over
        // the red strip.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
