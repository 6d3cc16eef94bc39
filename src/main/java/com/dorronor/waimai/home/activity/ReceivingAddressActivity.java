/*
 * Lets the user pick a delivery address and returns it to the calling activity as a RESULT_OK
 * result with "address", "lng" and "lat" extras; the located position also adds "cityCode". On
 * entry and on each resume, it starts a high-accuracy location fix if location permission is
 * already held. A successful fix starts an asynchronous nearby POI search, whose results fill the
 * nearby list. For signed-in users, saved addresses are fetched from the server. A pick can come
 * from the current fix, a nearby POI, a saved address or a result relayed from
 * SearchAddressActivity, and each of these finishes the activity.
 */
package com.dorronor.waimai.home.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorronor.common.activity.Login2Activity;
import com.dorronor.common.listener.PermissionListener2;
import com.dorronor.common.model.AddressBean;
import com.dorronor.common.model.Data_AddAddress;
import com.dorronor.common.utils.Api;
import com.dorronor.common.utils.Auth;
import com.dorronor.common.utils.BaseResponse;
import com.dorronor.common.utils.HttpUtils;
import com.dorronor.common.utils.OnRequestSuccess;
import com.dorronor.waimai.R;
import com.dorronor.waimai.activity.SelectCityActivity;
import com.dorronor.waimai.home.adapter.RvMyLocationAdapter;
import com.dorronor.waimai.home.adapter.RvNearbyLocationAdapter;
import com.dorronor.waimai.mine.activity.ReceiveAddressActivity;
import com.dorronor.waimai.utils.PermissionUtil;
import com.dorronor.waimai.widget.PermissionNotifyDialog;

import org.json.JSONObject;

public class ReceivingAddressActivity extends AppCompatActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, RvMyLocationAdapter.OnItemClickListener, RvNearbyLocationAdapter.OnItemClickListener {
    private Unbinder mUnbinder;
    /**
     * Request code for SearchAddressActivity; 0x1234 is 4660, which differs from
     * SELECTED_CITY_CODE (291), so onActivityResult can tell the two replies apart.
     */
    private static final int REQUEST_SEARCH_ADDRESS = 0x1234;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.tv_manager_address)
    TextView tvManagerAddress;
    @BindView(R.id.tv_current_location)
    TextView tvCurrentLocation;
    @BindView(R.id.tv_relocation)
    TextView tvRelocation;
    @BindView(R.id.rl_current_location)
    RelativeLayout rlCurrentLocation;
    @BindView(R.id.rv_nearby_address)
    RecyclerView rvNearbyAddress;
    @BindView(R.id.rv_my_receiving_address)
    RecyclerView rvMyAddress;
    @BindView(R.id.ll_my_receiving)
    LinearLayout llMyReceiving;
    @BindView(R.id.rl_search_bar)
    RelativeLayout rlSearchBar;
    @BindView(R.id.tv_my_address)
    TextView tvMyAddress;

    private AMapLocationClientOption mLocationClientOption;
    private AMapLocationClient mLocationClient;
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;
    /**
     * Last successful location fix; null until onLocationChanged succeeds, and while it is null a
     * tap on the current-location row does nothing.
     */
    private AMapLocation mMapLocation;
    /**
     * Read from the launching intent's "location_by_self" extra, false when the extra is absent.
     */
    private boolean locationBySelf;
    RvNearbyLocationAdapter mNearbyAdapter;
    RvMyLocationAdapter mMyAddressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_address);
        mUnbinder = ButterKnife.bind(this);
        // The client reports to onLocationChanged, and the option is applied before any start, so
        // every fix uses high-accuracy mode.
        mLocationClient = new AMapLocationClient(this);
        mLocationClientOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationClientOption);
        mLocationClient.stopLocation();
        locationBySelf = getIntent().getBooleanExtra("location_by_self", false);
        // Passing false keeps a missing permission silent here: no dialog appears on entry, only
        // when the user taps relocate.
        startLocation(false);

        mNearbyAdapter = new RvNearbyLocationAdapter(this);
        rvNearbyAddress.setAdapter(mNearbyAdapter);
        rvNearbyAddress.setLayoutManager(new LinearLayoutManager(this));
        rvNearbyAddress.setNestedScrollingEnabled(false);
        rvNearbyAddress.setHasFixedSize(true);
        mNearbyAdapter.setListener(this);

        mMyAddressAdapter = new RvMyLocationAdapter(this);
        rvMyAddress.setAdapter(mMyAddressAdapter);
        rvMyAddress.setLayoutManager(new LinearLayoutManager(this));
        rvMyAddress.setNestedScrollingEnabled(true);
        rvMyAddress.setHasFixedSize(true);
        mMyAddressAdapter.setListener(this);
        // The saved-address heading depends on Api.TOKEN. The list container llMyReceiving is
        // hidden separately, by Auth.hasLogin() in requestReceivingAddress, which shows both once
        // signed in.
        if (TextUtils.isEmpty(Api.TOKEN)) {
            tvMyAddress.setVisibility(View.GONE);
        } else {
            tvMyAddress.setVisibility(View.VISIBLE);
        }
        tvCityName.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the saved list is refetched after a visit to
        // ReceiveAddressActivity, and location is retried in case permission was granted
        // meanwhile.
        requestReceivingAddress();
    }

    @OnClick({R.id.iv_back, R.id.tv_city_name, R.id.tv_manager_address, R.id.rl_current_location, R.id.tv_relocation, R.id.rl_search_bar})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_relocation:
                startLocation(true);
                break;
            case R.id.tv_city_name:
                intent.setClass(this, SelectCityActivity.class);
                intent.putExtra(SelectCityActivity.CITY, tvCityName.getText());
                // The picker's reply is handled in onActivityResult, which only updates this
                // label.
                startActivityForResult(intent, SELECTED_CITY_CODE);
                break;
            case R.id.tv_manager_address:
                if (Auth.hasLogin()) {
                    intent.setClass(this, ReceiveAddressActivity.class);
                    intent.putExtra("is_mine", false);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.str_login_try, Toast.LENGTH_LONG).show();
                    Login2Activity.goLogin(this);
                }
                break;
            case R.id.rl_current_location:
                // The AOI name of the fix serves as the address text, and only this path adds
                // cityCode to the result.
                if (mMapLocation != null) {
                    intent.putExtra("address", mMapLocation.getAoiName());
                    intent.putExtra("cityCode", mMapLocation.getCityCode());
                    intent.putExtra("lng", mMapLocation.getLongitude());
                    intent.putExtra("lat", mMapLocation.getLatitude());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.rl_search_bar:
                goSearchLocation();
                break;
        }
    }

    private void goSearchLocation(){
        // With no default city, null is passed and buildIntent omits the extra, so the search runs
        // without a city.
        startActivityForResult(SearchAddressActivity.buildIntent(this, Api.defaultCity != null ? Api.defaultCity.getCity_name() : null), REQUEST_SEARCH_ADDRESS);
        // Slides the search screen in; its cancel button uses the matching exit animation.
        overridePendingTransition(R.anim.enter_in_anim, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client and detaches the POI listener so no callback reaches this
        // activity afterwards; unbinding last clears the bound view fields.
        mLocationClient.onDestroy();
        if (mPoiSearch != null) {
            mPoiSearch.setOnPoiSearchListener(null);
        }
        mUnbinder.unbind();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation && (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS)) {
            // Stopping after the first good fix gives one fix per start; a null or failed fix
            // changes nothing and leaves location running.
            mLocationClient.stopLocation();
            mMapLocation = aMapLocation;
            tvCityName.setText(aMapLocation.getCity());
            // Search nearby POIs within 1000 m of the located position
            mQuery = new PoiSearch.Query("", "学校|商务住宅|门牌信息", aMapLocation.getCityCode());
            // The search asks for 25 results per page.
            mQuery.setPageSize(25);
            mPoiSearch = new PoiSearch(this, mQuery);
            mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 1000));
            mPoiSearch.setOnPoiSearchListener(this);
            // Results arrive in onPoiSearched; a new PoiSearch is built for each fix, and
            // mPoiSearch keeps the latest so onDestroy can detach it.
            mPoiSearch.searchPOIAsyn();
        }
    }

    /**
     * Restarts location without a dialog. When signed in, it shows the saved-address section and
     * posts page "1" to the address index endpoint, and fills the adapter only when the response
     * error is 0, so any other error leaves the list as it was. When signed out, the section is
     * hidden. An exception while building the request is logged and swallowed.
     */
    public void requestReceivingAddress() {
        try {
            startLocation(false);
            if (Auth.hasLogin()) {
                llMyReceiving.setVisibility(View.VISIBLE);
                tvMyAddress.setVisibility(View.VISIBLE);
                JSONObject object = new JSONObject();
                object.put("page", "1");
                HttpUtils.postUrlWithBaseResponse(this, "client/member/addr/index", object.toString(), true, new OnRequestSuccess<BaseResponse<Data_AddAddress>>() {
                    @Override
                    public void onSuccess(String message, BaseResponse<Data_AddAddress> resp) {
                        super.onSuccess(message, resp);
                        if (resp.getError() == 0) {
                            mMyAddressAdapter.setAddresses(resp.getData().getItems());
                        }
                    }
                });
            }else{
                llMyReceiving.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult.getPois().size() > 0) {
                // The first POI's title becomes the current-location label and the whole list
                // feeds the nearby adapter; an empty result leaves both unchanged.
                tvCurrentLocation.setText(poiResult.getPois().get(0).getTitle());
                mNearbyAdapter.setPoiItems(poiResult.getPois());
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onItemClick(int position, AddressBean addressBean) {
        Intent intent = new Intent();
        // lat and lng are stored as strings and parsed with Double.valueOf; the point only carries
        // them into the same extras as the other picks, without cityCode.
        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(addressBean.lat), Double.valueOf(addressBean.lng));

        intent.putExtra("address", addressBean.addr);
        intent.putExtra("lng", latLonPoint.getLongitude());
        intent.putExtra("lat", latLonPoint.getLatitude());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(int position, PoiItem poiItem) {
        Intent intent = new Intent();
        // POIs already carry coordinates, so they are copied straight into the result extras.
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();

        intent.putExtra("address", poiItem.getTitle());
        intent.putExtra("lng", latLonPoint.getLongitude());
        intent.putExtra("lat", latLonPoint.getLatitude());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH_ADDRESS && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            // The search screen's pick is relayed unchanged to this activity's caller; a missing
            // lng or lat falls back to 0.0.
            intent.putExtra("address", data.getStringExtra("address"));
            intent.putExtra("lng", data.getDoubleExtra("lng", 0.0));
            intent.putExtra("lat", data.getDoubleExtra("lat", 0.0));
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == SELECTED_CITY_CODE && resultCode == RESULT_OK) {
            // Only the label changes; no new location fix or POI search starts for the chosen
            // city.
            String cityName = data.getStringExtra(SelectCityActivity.CITY_NAME);
            tvCityName.setText(cityName);
        }
    }

    public static final int SELECTED_CITY_CODE = 291;

    /**
     * The only permission this screen checks and requests.
     */
    private String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * If the permission is granted, location starts; a plain denial does nothing and leaves the
     * user on the screen; a denial with "never ask again" shows PermissionUtil's location-setting
     * dialog.
     */
    private void requestLocationPermissions() {
        PermissionUtil.requestLocationPermissions(this, locationPermissions, new PermissionListener2() {
            @Override
            public void onGranted() {
                goLocation();
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onDeniedWithNeverAsk() {
                PermissionUtil.showLocationSettingDialog(ReceivingAddressActivity.this);
            }
        });
    }

    /**
     * Chooses by permission and caller. With the permission held, it locates at once. Without it,
     * false returns silently, and true shows a dialog whose positive button requests the
     * permission and whose negative button opens the address search instead. Example: with the
     * permission missing, tapping relocate shows the dialog, while onResume does nothing.
     */
    private void startLocation(boolean permissionDialog) {
        if (!PermissionUtil.lacksPermissions(this, locationPermissions)) {
            goLocation();
            return;
        } else {
            if (!permissionDialog) {
                return;
            }
        }
        PermissionNotifyDialog dialog = new PermissionNotifyDialog(this);
        dialog.setTitleText(getString(R.string.location_permission_title));
        dialog.setDescribeText(getString(R.string.location_permission_describe));
        dialog.setPositiveText("去授权");
        dialog.setNegativeText("搜索位置");
        dialog.setPermissionNotifyCallback(new PermissionNotifyDialog.PermissionNotifyCallback() {
            @Override
            public void goHandSetLocation() {
                goSearchLocation();
            }

            @Override
            public void goGetPermissions() {
                requestLocationPermissions();
            }
        });
        dialog.show();
    }

    private void goLocation() {
        // Stopping first turns a repeat call into a restart, so onCreate followed by onResume, or
        // a relocate tap during a running request, just restarts location.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }
}
