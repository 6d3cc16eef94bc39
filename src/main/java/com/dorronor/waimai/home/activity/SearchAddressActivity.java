/*
 * Searches POIs by keyword as the user types and returns the tapped result to the caller with
 * RESULT_OK and "address", "lng" and "lat" extras, the shape ReceivingAddressActivity relays. Each
 * text edit replaces the previous PoiSearch, and onPoiSearched swaps in the whole new list and
 * highlights the current keyword. The city that limits the search comes from buildIntent's
 * "cityName" extra and can be replaced through SelectCityActivity; the new city applies from the
 * next edit on.
 */
package com.dorronor.waimai.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.dorronor.waimai.R;
import com.dorronor.waimai.activity.SelectCityActivity;
import com.dorronor.waimai.home.adapter.RvSearchAddressAdapter;

public class SearchAddressActivity extends AppCompatActivity
        implements AMapLocationListener, PoiSearch.OnPoiSearchListener, TextWatcher {
    private Unbinder mUnbinder;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search_address)
    RecyclerView rvSearchAddress;

    private AMapLocationClientOption mLocationClientOption;
    private AMapLocationClient mLocationClient;
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;
    private AMapLocation mMapLocation;
    /**
     * City that limits each query; null when the launching intent had no "cityName" extra.
     */
    private String cityName;

    RvSearchAddressAdapter mSearchAddressAdapter;

    /**
     * A null or empty city adds no extra, so onCreate reads null and the label falls back to the
     * select-city string.
     */
    public static Intent buildIntent(Context context, String city) {
        Intent intent = new Intent(context, SearchAddressActivity.class);
        if (!TextUtils.isEmpty(city)) {
            intent.putExtra("cityName", city);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_address);
        mUnbinder = ButterKnife.bind(this);

        etSearch.addTextChangedListener(this);
        rvSearchAddress.setNestedScrollingEnabled(false);
        rvSearchAddress.setLayoutManager(new LinearLayoutManager(this));
        rvSearchAddress.setHasFixedSize(true);

        tvCityName.setVisibility(View.GONE);
        cityName = getIntent().getStringExtra("cityName");
        tvCityName.setText(TextUtils.isEmpty(cityName) ? getString(R.string.选择城市) : cityName);

        mSearchAddressAdapter = new RvSearchAddressAdapter(this);
        rvSearchAddress.setAdapter(mSearchAddressAdapter);
        // Tapping a result copies its title and coordinates into the result extras and finishes.
        mSearchAddressAdapter.setListener(poiItem -> {
            Intent intent = new Intent();
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();

            intent.putExtra("address", poiItem.getTitle());
            intent.putExtra("lng", latLonPoint.getLongitude());
            intent.putExtra("lat", latLonPoint.getLatitude());
            setResult(RESULT_OK, intent);
            finish();
        });

        tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SearchAddressActivity.this, SelectCityActivity.class);
                intent.putExtra(SelectCityActivity.CITY, tvCityName.getText());
                // SELECTED_CITY_CODE is 0x123 = 291, the same value as
                // ReceivingAddressActivity.SELECTED_CITY_CODE. There is no clash, because each
                // activity only sees results for requests it started itself.
                startActivityForResult(intent, SELECTED_CITY_CODE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps a pending search from calling back into the destroyed
        // activity.
        if (mPoiSearch != null) {
            mPoiSearch.setOnPoiSearchListener(null);
        }
        mUnbinder.unbind();
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                // The exit animation mirrors the enter animation used when
                // ReceivingAddressActivity opens this screen.
                overridePendingTransition(0, R.anim.exit_out_anim);
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A successful fix only updates the city label; a null or failed fix is ignored.
        if (null != aMapLocation && (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS)) {
            mLocationClient.stopLocation();
            mMapLocation = aMapLocation;
            tvCityName.setText(aMapLocation.getCity());
        }
    }

    private static final int SELECTED_CITY_CODE = 0x123;

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            Log.e("size", "" + poiResult.getPois().size());
            // Each success replaces the whole list. Only the latest search reports, so the
            // highlight's current text is its keyword.
            mSearchAddressAdapter.setPoiItems(poiResult.getPois());
            mSearchAddressAdapter.setLightText(etSearch.getText().toString());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A new search starts on every edit, including an empty keyword. The earlier one no longer
        // reports, so an outdated response can't replace the list.
        if (mPoiSearch != null) {
            mPoiSearch.setOnPoiSearchListener(null);
        }
        String keyWord = s.toString();
        // Keyword search over the POI type codes, limited to the chosen city
        mQuery = new PoiSearch.Query(keyWord, "01|02|03|04|05|06|07|08|09|10|11|12|13|14|15|16|17|18|20", cityName);
        // Up to 50 results per page, twice the page size of the nearby search.
        mQuery.setPageSize(50);
        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(this);
        // Results arrive in onPoiSearched.
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECTED_CITY_CODE && resultCode == RESULT_OK) {
            // The current keyword is not searched again; the new cityName and label take effect
            // from the next edit's query.
            cityName = data.getStringExtra(SelectCityActivity.CITY_NAME);
            tvCityName.setText(cityName);
        }
    }
}
