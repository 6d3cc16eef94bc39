/*
 * Binds shop rows and opens YellowPageActivity with the shop_id on tap. Each row's tag flow layout
 * starts limited to two lines. The selected flag of the row's expand toggle holds that row's
 * expanded state, and the shared isShowActivity field only records the last tap.
 */
package com.dorronor.mall.adapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dorronor.mall.activity.YellowPageActivity
import com.dorronor.mall.model.ShopListBean
import com.ysy.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.mall_rv_item_shop.view.*

class HpShopListAdapter: CommonRecyclerAdapter<ShopListBean.ItemsBean>(R.layout.mall_rv_item_shop) {

    // Whether the last tapped row is collapsed; each row keeps its own state in its toggle's
    // selected flag.
    var isShowActivity: Boolean = true

    override fun onBindData(holder: CommonHolder, item: ShopListBean.ItemsBean) {
        holder.itemView.apply {
            // Unlike the rush-buy adapters, the badge shows only for exactly 1; an empty or any
            // other value hides it.
            ivNewType.visibility = if (item.is_new == "1") View.VISIBLE else View.GONE
            Glide.with(context).asBitmap().load(item.logo).into(ivShopLogo)
            tvTitle.text = item.title
            tvRating.text = item.avg_score
            tvHots.text = item.views
            tvBusinessHour.text = "营业时间 ${item.yy_time}"
            tvDistance.text = item.juli_label
            // The line limit and the old tag views are reset first, because a recycled row may
            // still be expanded or hold another shop's tags.
            flSupportType.setMaxLine(2)
            flSupportType.removeAllViews()
            flSupportType.adapter = object : TagAdapter<String>(item.tags) {
                override fun getView(parent: FlowLayout, position: Int, t: String): View {
                    val tv = TextView(context)
                    tv.text = t
                    tv.setPadding(8,4,8,4)
                    tv.textSize = 10f
                    tv.setTextColor(Color.parseColor("#FF4D5B"))
                    tv.setBackgroundResource(R.drawable.bg_stroke_nearby)
                    return tv
                }
            }
            tvTakeaway.visibility = if ("1" == item.have_waimai) View.VISIBLE else View.GONE
            // This reads the tag views just built: 3 tags hide the toggle, and 4 or more show it.
            ivExpand.visibility = if (flSupportType.childCount < 4) View.GONE else View.VISIBLE
            ivExpand.isSelected = false
            // Toggles between the collapsed two-line tag list and the full list
            ivExpand.setOnClickListener {
                // Starting from the reset, the first tap reads false, selects the toggle and lifts
                // the limit; the next tap reads true, deselects it and restores two lines.
                isShowActivity = it.isSelected
                it.isSelected = !isShowActivity
                flSupportType.setMaxLine(if (isShowActivity) 2 else Int.MAX_VALUE)
                flSupportType.requestLayout()
            }
        }
    }

    override fun onItemClicked(itemView: View, position: Int, item: ShopListBean.ItemsBean) {
        val intent = Intent(itemView.context, YellowPageActivity::class.java)
        intent.putExtra("shopId", item.shop_id)
        // The flag is needed when the row's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        itemView.context.startActivity(intent)
    }
}
