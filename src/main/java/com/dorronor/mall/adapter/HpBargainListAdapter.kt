/*
 * Binds bargain-deal items into rows and opens the bargain detail screen when a row is tapped. The
 * three constructor strings are fixed for the whole adapter. They only switch the new-item badge
 * on or off, choose its icon, and show or hide the bargain button; every other shown value comes
 * from the item.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import com.bumptech.glide.Glide
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.model.HpBargainBean
import com.ysy.waimai.R
import kotlinx.android.synthetic.main.mall_rv_item_bargain_list.view.*

class HpBargainListAdapter(private val isShow: String, private val newType: String, val showBtn: String) :
    CommonRecyclerAdapter<HpBargainBean.ItemsBean>(R.layout.mall_rv_item_bargain_list) {

    override fun onBindData(holder: CommonHolder, item: HpBargainBean.ItemsBean) {
        holder.itemView.apply {
            // Both tests are exact string matches, so the badge appears only when is_new is "1"
            // and isShow is "show".
            ivNewType.visibility = if ("1" == item.is_new && "show" == isShow) View.VISIBLE else View.GONE
            ivNewType.setImageResource(when (newType) {
                "color1" -> R.mipmap.ic_mall_new_type_3
                "color2" -> R.mipmap.ic_mall_new_type_2
                "color3" -> R.mipmap.ic_mall_new_type_1
                else -> R.mipmap.ic_mall_new_type_1
            })
            tvBargain.visibility = if (showBtn == "show") View.VISIBLE else View.GONE

            Glide.with(context)
                .asBitmap()
                .load(item.photo)
                .into(ivBanner)
            tvTitle.text = item.title
            tvPrice.setText(R.string.mall_free2)
            tvBrowseCount.text = "${item.views}浏览"
            // "奖励" is two characters, so the span from 2 to length minus 1 colours just the
            // amount: for commission "12.5" the text has length 7, and indices 2 to 5 are coloured
            // while "元" stays plain.
            val reward = SpannableString("奖励${item.commission}元")
            reward.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#FF4D5B")),
                2, reward.length - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            tvReward.text = reward
            // The commission is parsed as a number, so "0" and "0.00" both hide the reward line.
            tvReward.visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE
            tvOriginalPrice.text = "￥${item.max_price}"
        }
    }

    override fun onItemClicked(itemView: View, position: Int, item: HpBargainBean.ItemsBean) {
        // Every row opens the bargain detail screen for the item's product_id.
        itemView.context.startActivity(BargainGoodsDetailsActivity.buildIntent(itemView.context, item.product_id))
    }
}
