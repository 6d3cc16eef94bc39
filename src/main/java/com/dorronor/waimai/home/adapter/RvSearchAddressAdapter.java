/*
 * Lists searched PoiItem titles and colours the first match of the search text in each.
 * setLightText rebinds every row so the colour follows the current query, and taps pass only the
 * item to the listener.
 */
package com.dorronor.waimai.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dorronor.mall.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * Searched POIs, one title a row, with the searched text coloured in each title.
 */
public class RvSearchAddressAdapter extends CommonRecyclerAdapter<PoiItem> {
    private OnItemClickListener mListener;
    private String mLightText;

    public RvSearchAddressAdapter(Context context) {
        super(android.R.layout.simple_list_item_1);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        setData(poiItems);
    }

    public void setLightText(String lightText) {
        mLightText = lightText;
        // Rows only pick up the new text when rebound, hence the full refresh.
        notifyDataSetChanged();
    }

    @Override
    public void onBindData(CommonHolder holder, PoiItem item) {
        SpannableString title = new SpannableString(item.getTitle());
        // The empty check keeps a null mLightText away from indexOf, which would throw, and skips
        // empty text; -1 then means no colouring.
        int start = TextUtils.isEmpty(mLightText) ? -1 : item.getTitle().indexOf(mLightText);
        if (start >= 0) {
            // Only the first match is coloured: title "Park Road Park" with text "Park" colours
            // chars 0 to 4.
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D5B")), start, start + mLightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) holder.itemView).setText(title);
    }

    @Override
    public void onItemClicked(View itemView, int position, PoiItem item) {
        // Requires setListener before the first tap.
        mListener.onItemClick(item);
    }

    public interface OnItemClickListener {
        void onItemClick(PoiItem poiItem);
    }
}
