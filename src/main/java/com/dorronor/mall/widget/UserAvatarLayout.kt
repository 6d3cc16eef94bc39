/*
 * Rebuilds a row of Glide-loaded avatar images on each setAdapter call, clearing the old ones
 * first.
 */
package com.dorronor.mall.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide

/** A row of small member avatars. */
class UserAvatarLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setAdapter(members: List<String>?, max: Int) {
        removeAllViews()
        // 24 dp in pixels: density 2.0 gives 48.
        val size = (24 * resources.displayMetrics.density).toInt()
        // A null list shows none; max caps the count.
        members.orEmpty().take(max).forEach {
            val avatar = ImageView(context)
            addView(avatar, LayoutParams(size, size))
            Glide.with(context).load(it).into(avatar)
        }
    }
}
