/*
 * Goods row model; every property has a default, so Kotlin adds a no-argument constructor and Gson
 * leaves absent fields as empty strings.
 */
package com.dorronor.mall.model

class GoodsBean {
    data class ItemsBean(
        val product_id: String = "",
        val title: String = "",
        val photo: String = "",
        val views: String = "",
        val commission: String = "",
        val huodong_price: String = "",
        val max_price: String = "",
        val huodong_type: String = "",
        val true_type: String = "",
        val is_new: String = ""
    )
}
