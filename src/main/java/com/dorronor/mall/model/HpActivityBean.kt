/*
 * Banner row model: an image and the link a tap opens.
 */
package com.dorronor.mall.model

class HpActivityBean {
    data class ContentBean(val banner: String = "", val advlink: String = "")
}
