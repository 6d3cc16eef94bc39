/*
 * Binds rush-buy product items into the list-style row and, on tap, starts the goods detail screen
 * with the item's product_id. Fields are filled the same way as in the large layout, plus one
 * remaining-stock line formatted from huodong_stock. The badge image depends only on the
 * constructor's newType.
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
import kotlinx.android.synthetic.main.mall_rv_item_rush_to_buy_list.view.*

import java.text.DecimalFormat

class HpRushBuyListAdapter(
    private val newType: String
) : CommonRecyclerAdapter<HpRushBuyBean.ItemsBean>(R.layout.mall_rv_item_rush_to_buy_list) {

    override fun onBindData(holder: CommonHolder, item: HpRushBuyBean.ItemsBean) {
        holder.itemView.apply {
            // The badge is hidden only when is_new parses to 0; an empty value shows it, and
            // non-numeric input throws from toInt.
            ivNewType.visibility = if (!TextUtils.isEmpty(item.is_new)) {
                if (item.is_new.toInt() == 0) View.GONE else View.VISIBLE
            } else View.VISIBLE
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
            // The red span runs from after 奖励 up to but not including 元, so commission 8 gives
            // 奖励8元 with just 8 coloured.
            rewardSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                2,
                rewardSpannable.length - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tvReward.text = rewardSpannable
            // #.## rounds to two places and strips trailing zeros, so 99.90 reads ￥99.9.
            val format = DecimalFormat("#.##")
            tvPrice.text = "￥${format.format(item.huodong_price.toDouble())}"
            tvOriginalPrice.text = "￥${format.format(item.max_price.toDouble())}"
            // Calling toLong before multiplying keeps the seconds-to-milliseconds product in Long
            // range, so 120 becomes 120000.
            tvCountDown.setDeadline(item.huodong_ltime.toLong() * 1000)

            tvSurplus.text = context.getString(R.string.mall_stock_format2, item.huodong_stock)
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
