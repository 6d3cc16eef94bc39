/*
 * Binds goods items into card-style rows with an activity label, price and reward line, and on tap
 * opens the detail screen that matches the item. Labels and prices follow huodong_type, while
 * navigation follows true_type. The constructor flags are fixed for the adapter: hideButton hides
 * the bargain button, showType gates the new-item badge, and newType picks its icon.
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
import kotlinx.android.synthetic.main.mall_rv_item_goods_card.view.*

class HpGoodsCardAdapter(private val hideButton: Boolean, private val showType: String, private val newType: String)
    : CommonRecyclerAdapter<GoodsBean.ItemsBean>(R.layout.mall_rv_item_goods_card) {

    override fun onBindData(holder: CommonHolder, item: GoodsBean.ItemsBean) {
        holder.itemView.apply {
            ivNewType.visibility = if ("show" == showType && item.is_new == "1") View.VISIBLE else View.GONE
            // "color3" and any unmatched value both give ic_mall_new_type_1; only "color1" and
            // "color2" change the icon.
            ivNewType.setImageResource(when (newType) {
                "color1" -> R.mipmap.ic_mall_new_type_3
                "color2" -> R.mipmap.ic_mall_new_type_2
                "color3" -> R.mipmap.ic_mall_new_type_1
                else -> R.mipmap.ic_mall_new_type_1
            })

            // Recycled views may still be hidden from an earlier "0" item
            ivActivityLabel.visibility = View.VISIBLE
            // "1", "2" and "3" pick the rush-buy, bargain and group-buy icons, and "0" hides the
            // label.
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
            // Bargain items ("2") show "￥?" in place of a price; other types show huodong_price as
            // given.
            tvPrice.text = if (item.huodong_type == "2") "￥?" else item.huodong_price
            tvBrowseCount.text = "${item.views}浏览"
            val reward = SpannableString("奖励${item.commission}元")
            reward.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#FF4D5B")),
                2, reward.length - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            tvReward.text = reward
            // The commission must parse as a number; any value equal to zero, such as "0.0", hides
            // the reward line.
            tvReward.visibility = if (item.commission.toDouble() == 0.0) View.GONE else View.VISIBLE
            // Items of type "0" get a null original price, which clears the text; all others show
            // max_price after "￥".
            tvOriginalPrice.text = if ("0" == item.huodong_type) null else "￥${item.max_price}"
        }
    }

    override fun onItemClicked(itemView: View, position: Int, item: GoodsBean.ItemsBean) {
        // True types "0" and "1" both open the rush-buy detail screen; a true_type other than "0"
        // to "3" makes the tap do nothing.
        when (item.true_type) {
            "0", "1" -> itemView.context.startActivity(QiangGouGoodsDetailActivity.buildIntent(itemView.context, item.product_id))
            "2" -> itemView.context.startActivity(BargainGoodsDetailsActivity.buildIntent(itemView.context, item.product_id))
            "3" -> itemView.context.startActivity(PintuanGoodsDetailsActivity.buildIntent(itemView.context, item.product_id))
        }
    }
}
