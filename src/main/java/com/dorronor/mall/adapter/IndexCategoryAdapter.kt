/*
 * Highlights the row whose cate_id equals selectCateId in white and greys the rest. On tap it
 * hands the item to the listener and then moves the selection to that row.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.view.View

import com.dorronor.mall.model.MallCateBean
import com.ysy.waimai.R
import kotlinx.android.synthetic.main.mall_rv_item_cate.view.*

class IndexCategoryAdapter: CommonRecyclerAdapter<MallCateBean.ItemsBean>(R.layout.mall_rv_item_cate) {

    private var mListener: OnItemClickListener? = null
    private var mPosition: Int = 0

    var selectCateId: String? = null

    override fun onBindData(holder: CommonHolder, item: MallCateBean.ItemsBean) {
        holder.itemView.apply {
            tvCategory.text = item.title
            // A null selectCateId highlights nothing unless cate_id is also null.
            if (item.cate_id == selectCateId) {
                setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else setBackgroundColor(Color.parseColor("#F5F5F5"))
        }
    }

    override fun onItemClicked(itemView: View, position: Int, item: MallCateBean.ItemsBean) {
        // The listener runs while selectCateId still holds the old value; notifyDataSetChanged
        // then repaints every row so only the new one stays white.
        mListener?.onClick(item)
        selectCateId = item.cate_id
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    interface OnItemClickListener {
        fun onClick(item: MallCateBean.ItemsBean)
    }
}
