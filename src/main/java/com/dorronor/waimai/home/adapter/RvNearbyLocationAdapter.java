/*
 * Lists nearby PoiItem results by title in a stock one-line row and hands each tapped item and its
 * position to the listener.
 */
package com.dorronor.waimai.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dorronor.mall.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * POIs near the located position, one title a row.
 */
public class RvNearbyLocationAdapter extends CommonRecyclerAdapter<PoiItem> {
    private OnItemClickListener mListener;

    public RvNearbyLocationAdapter(Context context) {
        // The stock layout's root is a TextView, so onBindData sets the title on itemView itself.
        super(android.R.layout.simple_list_item_1);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        setData(poiItems);
    }

    @Override
    public void onBindData(CommonHolder holder, PoiItem item) {
        ((TextView) holder.itemView).setText(item.getTitle());
    }

    @Override
    public void onItemClicked(View itemView, int position, PoiItem item) {
        // setListener has to run before rows can be tapped; the call is unchecked.
        mListener.onItemClick(position, item);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, PoiItem poiItem);
    }
}
