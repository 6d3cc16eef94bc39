/*
 * Fills card-layout rows of a group-buy list. onBindData copies one item's badge, banner image,
 * title, view count, commission reward, activity and original prices, and member avatars into the
 * row's views. onItemClicked starts the goods details activity for that item's product_id. The
 * constructor's newType picks one badge image that every row shares.
 */
package com.dorronor.mall.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bumptech.glide.Glide
import com.dorronor.mall.activity.PintuanGoodsDetailsActivity
import com.dorronor.mall.model.HpGroupBuyBean
import com.ysy.waimai.R
import kotlinx.android.synthetic.main.mall_rv_item_group_buy_card.view.*

class HpGroupBuyCardAdapter(private val newType: String) : CommonRecyclerAdapter<HpGroupBuyBean.ItemsBean>(R.layout.mall_rv_item_group_buy_card) {
    override fun onBindData(holder: CommonRecyclerAdapter.CommonHolder, item: HpGroupBuyBean.ItemsBean) {
        holder.itemView.apply {
            // Hides the badge only when is_new parses to 0. A null or empty value shows it, and
            // any other value must be an integer string.
            ivNewType.visibility = if (!TextUtils.isEmpty(item.is_new)) if (Integer.parseInt(item.is_new) == 0) View.GONE else View.VISIBLE else View.VISIBLE
            ivNewType.setImageResource(when (newType) {
                "color1" -> R.mipmap.ic_mall_new_type_3
                "color2" -> R.mipmap.ic_mall_new_type_2
                else -> R.mipmap.ic_mall_new_type_1
            })
            Glide.with(context).asBitmap().load(item.photo).into(ivBanner)
            tvTitle.text = item.title
            tvBrowseCount.text = "${item.views}浏览"
            val reward = SpannableString("奖励${item.commission}元")
            // Colors only the amount: for "奖励12.5元" (length 7) the span runs from index 2 to 6, so
            // the two-character prefix and the final 元 keep the default color.
            reward.setSpan(ForegroundColorSpan(Color.parseColor("#FF4D5B")), 2, reward.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            tvReward.text = reward
            tvReward.visibility = if (item.commission.toDouble() != 0.0) View.VISIBLE else View.GONE
            tvPrice.text = "￥${item.huodong_price}"
            tvOriginalPrice.text = "￥${item.max_price}"
            userAvatarLayout.apply { setAdapter(item.member, 3) }
        }
    }

    override fun onItemClicked(itemView: View, position: Int, item: HpGroupBuyBean.ItemsBean) {
        itemView.context.startActivity(PintuanGoodsDetailsActivity.buildIntent(itemView.context, item.product_id))
    }

}
