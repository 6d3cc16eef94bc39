/*
 * Binds the same goods items as the card adapter into list-style rows and opens the matching
 * detail screen on tap. Labels and price text follow huodong_type, while the detail screen is
 * chosen by true_type. The constructor flags hide the bargain button, gate the new-item badge and
 * pick its icon.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import com.bumptech.glide.Glide
import com.dorronor.mall.activity.BargainGoodsDetailsActivity
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.model.GoodsBean
import com.ysy.waimai.R
import kotlinx.android.synthetic.main.mall_rv_item_goods_list.view.*

class HpGoodsListAdapter(private val hideButton: Boolean, private val showType: String, private val newType: String)
    : CommonRecyclerAdapter<GoodsBean.ItemsBean>(R.layout.mall_rv_item_goods_list) {

    override fun onBindData(holder: CommonHolder, item: GoodsBean.ItemsBean) {
        holder.itemView.apply {
            ivNewType.visibility = if ("show" == showType && item.is_new == "1") View.VISIBLE else View.GONE
            ivNewType.setImageResource(when (newType) {
                "color1" -> R.mipmap.ic_mall_new_type_3
                "color2" -> R.mipmap.ic_mall_new_type_2
                "color3" -> R.mipmap.ic_mall_new_type_1
                else -> R.mipmap.ic_mall_new_type_1
            })

            // Recycled views may still be hidden from an earlier "0" item
            ivActivityLabel.visibility = View.VISIBLE
            // As in the card rows, "0" hides the label, and "1" to "3" pick the rush-buy, bargain
            // and group-buy icons.
            when (item.huodong_type) {
                "0" -> ivActivityLabel.visibility = View.GONE
                "1" -> ivActivityLabel.setImageResource(R.mipmap.ic_rush_buy)
                "2" -> ivActivityLabel.setImageResource(R.mipmap.ic_bargain)
                "3" -> ivActivityLabel.setImageResource(R.mipmap.ic_group_buy)
            }

            tvBargain.visibility = if (hideButton) View.GONE else View.VISIBLE

            Glide.with(context)
                .asBitmap()
                .load(item.photo)
                .into(ivBanner)
            tvTitle.text = item.title
            // A bargain item ("2") shows "￥?"; other types show huodong_price unchanged.
            tvPrice.text = if (item.huodong_type == "2") "￥?" else item.huodong_price
            tvBrowseCount.text = "${item.views}浏览"
            val reward = SpannableString("奖励${item.commission}元")
            // Colours only the amount between the two-character "奖励" and the trailing "元". For
            // commission "10" the text has length 5, so indices 2 to 3 are coloured.
            reward.setSpan(ForegroundColorSpan(Color.parseColor("#FF4D5B")), 2, reward.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            tvReward.text = reward
            // The commission must parse as a number; any value equal to zero hides the reward
            // line.
            tvReward.visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE
            // Unlike the card rows, the original price is shown for every type, including "0".
            tvOriginalPrice.text = "￥${item.max_price}"
        }
    }

    override fun onItemClicked(itemView: View, position: Int, item: GoodsBean.ItemsBean) {
        // "0" and "1" open the rush-buy screen, "2" the bargain screen and "3" the group-buy
        // screen; any other value leaves the tap without effect.
        when (item.true_type) {
            "0", "1" -> itemView.context.startActivity(QiangGouGoodsDetailActivity.buildIntent(itemView.context, item.product_id))
            "2" -> itemView.context.startActivity(BargainGoodsDetailsActivity.buildIntent(itemView.context, item.product_id))
            "3" -> itemView.context.startActivity(PintuanGoodsDetailsActivity.buildIntent(itemView.context, item.product_id))
        }
    }
}
