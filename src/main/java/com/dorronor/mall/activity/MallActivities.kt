/*
 * Declares the product detail screens the mall rows open; three of them build their intents
 * through a companion buildIntent that stores the product id under the product_id extra.
 */
package com.dorronor.mall.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

// Detail screens of the larger app: plain activities that open, nothing more.

class BargainGoodsDetailsActivity : AppCompatActivity() {
    companion object {
        /**
         * Returns the intent without starting it; MallAdaptersTest reads the id back under this
         * same key, so renaming it breaks those taps.
         */
        fun buildIntent(context: Context, productId: String): Intent =
            Intent(context, BargainGoodsDetailsActivity::class.java).putExtra("product_id", productId)
    }
}

class PintuanGoodsDetailsActivity : AppCompatActivity() {
    companion object {
        fun buildIntent(context: Context, productId: String): Intent =
            Intent(context, PintuanGoodsDetailsActivity::class.java).putExtra("product_id", productId)
    }
}

class QiangGouGoodsDetailActivity : AppCompatActivity() {
    companion object {
        fun buildIntent(context: Context, productId: String): Intent =
            Intent(context, QiangGouGoodsDetailActivity::class.java).putExtra("product_id", productId)
    }
}

/** Started by the shop list with extra "shopId". */
class YellowPageActivity : AppCompatActivity()
