/*
 * Bargain row model; each field has a default, so fields absent from JSON stay empty strings.
 */
package com.dorronor.mall.model

class HpBargainBean {
    data class ItemsBean(
        val product_id: String = "",
        val title: String = "",
        val photo: String = "",
        val views: String = "",
        val commission: String = "",
        val max_price: String = "",
        val is_new: String = ""
    )
}
