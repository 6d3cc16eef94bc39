/*
 * Wires SearchAddressActivity's views into its fields and routes the cancel view's clicks to the
 * activity's onClick, then undoes all of it on unbind. Every lookup must find a view of the right
 * type or construction throws.
 */
package com.dorronor.waimai.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.waimai.R;

/**
 * Binds SearchAddressActivity's views and its cancel click. ButterKnife.bind(this) in onCreate
 * creates it, and unbind() in onDestroy releases it.
 */
public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewTvCancel;

  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    // The decor view must already hold the content, so binding has to follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSearchAddress = Utils.findRequiredViewAsType(source, R.id.rv_search_address, "field 'rvSearchAddress'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvCityName = null;
    target.etSearch = null;
    target.rvSearchAddress = null;

    // Clearing the listener drops its hold on the activity through target.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
