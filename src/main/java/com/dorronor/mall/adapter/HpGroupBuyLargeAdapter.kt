/*
 * Fills large-layout rows of a group-buy list with the same item data as the card and list
 * variants: badge, banner, title, views, reward, prices and member avatars. A tap opens the goods
 * details activity for the item's product_id. Two constructor strings fix row appearance for the
 * whole adapter: newType selects the badge image and style toggles the tvNowGroup view.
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
import kotlinx.android.synthetic.main.mall_rv_item_group_buy_large.view.*

class HpGroupBuyLargeAdapter(private val newType: String, private val style: String) : CommonRecyclerAdapter<HpGroupBuyBean.ItemsBean>(R.layout.mall_rv_item_group_buy_large) {
    override fun onBindData(holder: CommonRecyclerAdapter.CommonHolder, item: HpGroupBuyBean.ItemsBean) {
        holder.itemView.apply {
            ivNewType.visibility = if (!TextUtils.isEmpty(item.is_new)) if (Integer.parseInt(item.is_new) == 0) View.GONE else View.VISIBLE else View.VISIBLE
            // "color1" maps to ic_mall_new_type_3 and "color2" to ic_mall_new_type_2; any other
            // value falls back to ic_mall_new_type_1.
            ivNewType.setImageResource(when (newType) {
                "color1" -> R.mipmap.ic_mall_new_type_3
                "color2" -> R.mipmap.ic_mall_new_type_2
                else -> R.mipmap.ic_mall_new_type_1
            })
            // Only the exact string "show" makes tvNowGroup visible; any other style value hides
            // it.
            tvNowGroup.visibility = if(style == "show") View.VISIBLE else View.GONE
            Glide.with(context).asBitmap().load(item.photo).into(ivBanner)
            tvTitle.text = item.title
            tvBrowseCount.text = "${item.views}浏览"
            val reward = SpannableString("奖励${item.commission}元")
            reward.setSpan(ForegroundColorSpan(Color.parseColor("#FF4D5B")), 2, reward.length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            tvReward.text = reward
            // commission must parse as a number. Both "0" and "0.00" equal 0.0 and hide the reward
            // line, while any nonzero amount shows it.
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
