package com.dorronor.mall.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows the time left until a deadline as HH:mm:ss, ticking each second. While detached, the
 * next tick waits in the view's own queue, so nothing outlives the view.
 */
class CountDownTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var deadline = 0L

    private val tick = object : Runnable {
        override fun run() {
            val left = (deadline - System.currentTimeMillis()) / 1000
            if (left <= 0) {
                text = "00:00:00"
                return
            }
            text = String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)
            postDelayed(this, 1000)
        }
    }

    fun setDeadline(ms: Long) {
        removeCallbacks(tick)
        deadline = ms
        tick.run()
    }
}
