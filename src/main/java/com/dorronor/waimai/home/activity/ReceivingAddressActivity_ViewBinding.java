/*
 * Connects ReceivingAddressActivity's annotated fields and click handler to its inflated layout.
 * The constructor finds each view by ID, casts it to the field's type and stores it on the
 * activity. For the six clickable views, it also attaches a debounced listener that forwards to
 * the activity's onClick. The activity keeps the returned Unbinder and calls unbind in onDestroy,
 * which clears every field and detaches every listener. Binding needs the layout already set,
 * which is why setContentView runs before ButterKnife.bind.
 */
package com.dorronor.waimai.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorronor.waimai.R;

public class ReceivingAddressActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as already cleared.
   */
  private ReceivingAddressActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the activity's fields are
   * cleared.
   */
  private View viewIvBack;

  private View viewTvCityName;

  private View viewTvManagerAddress;

  private View viewRlCurrentLocation;

  private View viewTvRelocation;

  private View viewRlSearchBar;

  public ReceivingAddressActivity_ViewBinding(ReceivingAddressActivity target) {
    // With no explicit root, views are searched from the window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ReceivingAddressActivity_ViewBinding(final ReceivingAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the ID is not in the layout, with the description text naming the
    // field and method, so a missing view surfaces at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Each listener passes the tapped view itself, so onClick can dispatch on its ID; debouncing
    // keeps a rapid double tap from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName' and method 'onClick'");
    target.tvCityName = Utils.castView(view, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    viewTvCityName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager_address, "field 'tvManagerAddress' and method 'onClick'");
    target.tvManagerAddress = Utils.castView(view, R.id.tv_manager_address, "field 'tvManagerAddress'", TextView.class);
    viewTvManagerAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and need no saved reference.
    target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'tvCurrentLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_current_location, "field 'rlCurrentLocation' and method 'onClick'");
    target.rlCurrentLocation = Utils.castView(view, R.id.rl_current_location, "field 'rlCurrentLocation'", RelativeLayout.class);
    viewRlCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relocation, "field 'tvRelocation' and method 'onClick'");
    target.tvRelocation = Utils.castView(view, R.id.tv_relocation, "field 'tvRelocation'", TextView.class);
    viewTvRelocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvNearbyAddress = Utils.findRequiredViewAsType(source, R.id.rv_nearby_address, "field 'rvNearbyAddress'", RecyclerView.class);
    target.rvMyAddress = Utils.findRequiredViewAsType(source, R.id.rv_my_receiving_address, "field 'rvMyAddress'", RecyclerView.class);
    target.llMyReceiving = Utils.findRequiredViewAsType(source, R.id.ll_my_receiving, "field 'llMyReceiving'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search_bar, "field 'rlSearchBar' and method 'onClick'");
    target.rlSearchBar = Utils.castView(view, R.id.rl_search_bar, "field 'rlSearchBar'", RelativeLayout.class);
    viewRlSearchBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMyAddress = Utils.findRequiredViewAsType(source, R.id.tv_my_address, "field 'tvMyAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivingAddressActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCityName = null;
    target.tvManagerAddress = null;
    target.tvCurrentLocation = null;
    target.rlCurrentLocation = null;
    target.tvRelocation = null;
    target.rvNearbyAddress = null;
    target.rvMyAddress = null;
    target.llMyReceiving = null;
    target.rlSearchBar = null;
    target.tvMyAddress = null;

    // Removing the listeners drops their hold on the activity, since each one captures target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCityName.setOnClickListener(null);
    viewTvCityName = null;
    viewTvManagerAddress.setOnClickListener(null);
    viewTvManagerAddress = null;
    viewRlCurrentLocation.setOnClickListener(null);
    viewRlCurrentLocation = null;
    viewTvRelocation.setOnClickListener(null);
    viewTvRelocation = null;
    viewRlSearchBar.setOnClickListener(null);
    viewRlSearchBar = null;
  }
}
