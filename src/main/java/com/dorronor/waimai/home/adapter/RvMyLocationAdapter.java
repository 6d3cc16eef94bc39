/*
 * Shows each saved address's addr in a stock one-line row and forwards row taps, with position and
 * address, to the listener.
 */
package com.dorronor.waimai.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorronor.common.model.AddressBean;
import com.dorronor.mall.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * The signed-in user's saved addresses, one a row.
 */
public class RvMyLocationAdapter extends CommonRecyclerAdapter<AddressBean> {
    private OnItemClickListener mListener;

    public RvMyLocationAdapter(Context context) {
        // simple_list_item_1's root view is a TextView, which is why onBindData can cast itemView
        // directly.
        super(android.R.layout.simple_list_item_1);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setAddresses(List<AddressBean> addresses) {
        setData(addresses);
    }

    @Override
    public void onBindData(CommonHolder holder, AddressBean item) {
        ((TextView) holder.itemView).setText(item.addr);
    }

    @Override
    public void onItemClicked(View itemView, int position, AddressBean item) {
        // Requires setListener before the first tap, since mListener is called without a null
        // check.
        mListener.onItemClick(position, item);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AddressBean addressBean);
    }
}
