/*
 * Fills the large rush-buy item layout from each product item and opens the goods detail screen
 * for its product_id when a row is tapped. The constructor's newType picks one badge image for all
 * rows, and everything else comes from the item.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import com.bumptech.glide.Glide
import com.dorronor.mall.activity.QiangGouGoodsDetailActivity
import com.dorronor.mall.model.HpRushBuyBean
import com.ysy.waimai.R
import kotlinx.android.synthetic.main.mall_rv_item_rush_to_buy_large.view.*

import java.text.DecimalFormat

class HpRushBuyLargeAdapter(
    private val newType: String
) : CommonRecyclerAdapter<HpRushBuyBean.ItemsBean>(R.layout.mall_rv_item_rush_to_buy_large) {

    override fun onBindData(holder: CommonHolder, item: HpRushBuyBean.ItemsBean) {
        holder.itemView.apply {
            // An empty is_new keeps the badge visible, and only a value parsing to 0 hides it; a
            // non-numeric value makes toInt throw.
            ivNewType.visibility = if (!TextUtils.isEmpty(item.is_new)) {
                if (item.is_new.toInt() == 0) View.GONE else View.VISIBLE
            } else View.VISIBLE
            // color1 and color2 each get their own image, while color3 and every other value share
            // type_1.
            ivNewType.setImageResource(
                when (newType) {
                    "color1" -> R.mipmap.ic_mall_new_type_3
                    "color2" -> R.mipmap.ic_mall_new_type_2
                    "color3" -> R.mipmap.ic_mall_new_type_1
                    else -> R.mipmap.ic_mall_new_type_1
                }
            )
            Glide.with(context).asBitmap().load(item.photo).into(ivBanner)
            tvTitle.text = item.title
            tvBrowseCount.text = "${item.views}浏览"
            val rewardSpannable = SpannableString("奖励${item.commission}元")
            // Index 2 skips the two-character prefix and length - 1 leaves out the trailing 元, so
            // commission 12.5 gives 奖励12.5元 with only 12.5 in red.
            rewardSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                2,
                rewardSpannable.length - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tvReward.text = rewardSpannable
            // Keeps at most two decimals and drops trailing zeros, so 12.50 shows as 12.5 and 30.0
            // as 30.
            val format = DecimalFormat("#.##")
            tvPrice.text = "￥${format.format(item.huodong_price.toDouble())}"
            tvOriginalPrice.text = "￥${format.format(item.max_price.toDouble())}"
            // The value becomes a Long before the multiply, so the seconds-to-milliseconds product
            // is computed in Long arithmetic.
            tvCountDown.setDeadline(item.huodong_ltime.toLong() * 1000)
        }
    }

    override fun onItemClicked(itemView: View, position: Int, item: HpRushBuyBean.ItemsBean) {
        itemView.context.startActivity(
            QiangGouGoodsDetailActivity.buildIntent(
                itemView.context,
                item.product_id
            )
        )
    }
}
