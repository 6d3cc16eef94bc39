/*
 * Shows each coupon-area entry as a banner image and, on tap, hands the entry's advlink to
 * JHRoute.route.
 */
package com.dorronor.mall.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.dorronor.common.utils.JHRoute
import com.dorronor.mall.model.HpActivityBean
import com.ysy.waimai.R
import kotlinx.android.synthetic.main.mall_hpm_rv_item_coupon.view.*

class HpCouponAreaAdapter : CommonRecyclerAdapter<HpActivityBean.ContentBean>(R.layout.mall_hpm_rv_item_coupon) {

    override fun onBindData(holder: CommonHolder, item: HpActivityBean.ContentBean) {
        holder.itemView.apply {
            Glide.with(context)
                .asBitmap()
                .load(item.banner)
                .into(ivCoupon)
        }
    }

    override fun onItemClicked(itemView: View, position: Int, item: HpActivityBean.ContentBean) {
        // The link string is passed on as it is, with no checks in this adapter.
        JHRoute.route(item.advlink)
    }
}
