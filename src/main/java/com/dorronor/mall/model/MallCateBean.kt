/*
 * Category model; its cate_id is matched against the adapter's selection.
 */
package com.dorronor.mall.model

class MallCateBean {
    data class ItemsBean(val cate_id: String = "", val title: String = "")
}
