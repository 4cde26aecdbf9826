package com.calsatec.mobile.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R

/**
 * Adds item clicks to a RecyclerView: every attached row gets a click listener that reports the
 * row's adapter position. One instance per RecyclerView, kept in its R.id.item_click_support tag.
 */
class ItemClickSupport private constructor(private val recyclerView: RecyclerView) {

    private var onItemClickListener: OnItemClickListener? = null

    private val onClickListener = View.OnClickListener { v ->
        val listener = onItemClickListener ?: return@OnClickListener
        // NO_POSITION while the row is being removed or not yet laid out again; such clicks are
        // dropped.
        val position = recyclerView.getChildViewHolder(v).adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClicked(recyclerView, position, v)
        }
    }

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Rows are made clickable only while a listener is set.
            if (onItemClickListener != null) {
                view.setOnClickListener(onClickListener)
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            // A detached row loses the listener; when it is reused it gets it back on attach.
            view.setOnClickListener(null)
        }
    }

    init {
        // Stored so addTo returns this instance instead of adding a second attach listener.
        recyclerView.setTag(R.id.item_click_support, this)
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?): ItemClickSupport {
        onItemClickListener = listener
        // Rows already on screen are not attached again, so they get the listener here.
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).setOnClickListener(if (listener != null) onClickListener else null)
        }
        return this
    }

    interface OnItemClickListener {
        fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View)
    }

    companion object {
        fun addTo(view: RecyclerView): ItemClickSupport {
            // Reuses the instance in the tag; a new instance stores itself there.
            return view.getTag(R.id.item_click_support) as? ItemClickSupport ?: ItemClickSupport(view)
        }
    }
}
