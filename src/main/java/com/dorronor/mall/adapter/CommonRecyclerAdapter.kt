/*
 * Base adapter: setData snapshots a list and redraws, every row inflates layoutId,
 * onBindViewHolder hands each item to onBindData, and a listener set once per holder sends taps to
 * onItemClicked.
 */
package com.dorronor.mall.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One row layout per adapter; subclasses bind an item and handle a tap on its row. */
abstract class CommonRecyclerAdapter<T>(private val layoutId: Int) :
    RecyclerView.Adapter<CommonRecyclerAdapter.CommonHolder>() {

    private var items: List<T> = emptyList()

    fun setData(items: List<T>) {
        // toList copies, so later edits to the caller's list stay unseen until the next setData.
        this.items = items.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonHolder {
        val holder = CommonHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
        holder.itemView.setOnClickListener {
            // Read at tap time, so a recycled or moved holder reports its current item;
            // NO_POSITION, as during pending changes, drops the tap.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClicked(it, position, items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: CommonHolder, position: Int) = onBindData(holder, items[position])

    abstract fun onBindData(holder: CommonHolder, item: T)

    abstract fun onItemClicked(itemView: View, position: Int, item: T)

    class CommonHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
