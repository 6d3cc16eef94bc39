/*
 * Shop row model; in the test four tags bring an expand icon while three don't, and yy_time
 * follows a business-hours label.
 */
package com.dorronor.mall.model

class ShopListBean {
    data class ItemsBean(
        val shop_id: String = "",
        val title: String = "",
        val logo: String = "",
        val avg_score: String = "",
        val views: String = "",
        val yy_time: String = "",
        val juli_label: String = "",
        val have_waimai: String = "",
        val is_new: String = "",
        val tags: List<String> = emptyList()
    )
}
