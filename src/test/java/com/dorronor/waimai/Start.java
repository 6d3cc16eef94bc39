/*
 * Runs the address picker and then each listed mall adapter inside Robolectric, and prints what a
 * user would see without asserting anything. It first serves the address file over local HTTP,
 * points Api at that server with a non-empty token, and plants a GPS fix, so the location, nearby
 * and saved-address lists can fill. Each adapter then gets the same two items, parsed from ITEM
 * into its own bean class, and show flattens every laid-out row into text.
 */
package com.dorronor.waimai;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.utils.Api;
import com.dorronor.mall.adapter.*;
import com.dorronor.mall.model.*;
import com.dorronor.stubs.BackendServer;
import com.dorronor.waimai.home.activity.ReceivingAddressActivity;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, its host here; not part of the default test run:
 * mvn -q test -Dtest=Start [-Damap.pois=FILE] [-Dbackend.addresses=FILE] [-Ddevice.location=LAT,LNG]
 * Opens ReceivingAddressActivity with the stand-ins going and prints its screen, then binds each
 * mall adapter to two items and prints what each row shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Lenient JSON that Gson accepts, with single quotes and bare names; Gson skips fields a bean
     * lacks, so one template fills every bean type. The arguments are id, title, a code and a
     * deadline in seconds, and %<s reuses the code, so code "2" gives commission, huodong_type and
     * cate_id all "2".
     */
    private static final String ITEM = "{product_id:'%d',title:'%s',views:'128',commission:'%s',huodong_price:'19.90',"
            + "max_price:'29.00',huodong_type:'%<s',true_type:'1',is_new:'1',huodong_ltime:'%d',huodong_stock:'12',member:['','']"
            + ",avg_score:'4.8',yy_time:'09:00-22:00',juli_label:'1.2km',tags:['满减','新客立减','免配送费','折扣'],have_waimai:'1',shop_id:'7',cate_id:'%<s'}";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file can be swapped with -Dbackend.addresses; the base URL is built from the
        // server's bound address, so the port passed here is not fixed.
        HttpServer server = BackendServer.start(0, System.getProperty("backend.addresses", "stubs/addresses.json"));
        Api.BASE_URL = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        // A non-empty token is what the tests treat as signed in, and that makes the picker list
        // saved addresses.
        Api.TOKEN = "signed-in";
        // Granted before the activity is built, so it locates at start instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Latitude first; a value without a comma throws on at[1].
        String[] at = System.getProperty("device.location", "39.9088,116.3977").split(",");
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(Double.parseDouble(at[0]));
        device.setLongitude(Double.parseDouble(at[1]));
        // The location client reads this last known GPS fix when it starts, so it must be planted
        // before the activity is built.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, device);

        ReceivingAddressActivity picker = Robolectric.buildActivity(ReceivingAddressActivity.class).setup().get();
        RecyclerView saved = picker.findViewById(R.id.rv_my_receiving_address);
        // Up to 300 passes 10 ms apart, about 3 s, idling the main looper so HTTP results posted
        // back reach the adapter; it stops at the first saved row and otherwise prints an empty
        // list.
        for (int i = 0; i < 300 && saved.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        System.out.println("== ReceivingAddressActivity\n当前位置: " + ((TextView) picker.findViewById(R.id.tv_current_location)).getText());
        System.out.println("附近地址: " + show(picker.findViewById(R.id.rv_nearby_address)));
        System.out.println("我的收货地址: " + show(saved));

        // One bare activity hosts every adapter in turn; each rows call swaps in a fresh
        // RecyclerView.
        AppCompatActivity mall = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        rows(mall, new HpBargainListAdapter("show", "color1", "show"), HpBargainBean.ItemsBean.class);
        rows(mall, new HpCouponAreaAdapter(), HpActivityBean.ContentBean.class);
        rows(mall, new HpGoodsCardAdapter(false, "show", "color2"), GoodsBean.ItemsBean.class);
        rows(mall, new HpGoodsListAdapter(false, "show", "color3"), GoodsBean.ItemsBean.class);
        rows(mall, new HpGroupBuyCardAdapter("color1"), HpGroupBuyBean.ItemsBean.class);
        rows(mall, new HpGroupBuyLargeAdapter("color2", "show"), HpGroupBuyBean.ItemsBean.class);
        rows(mall, new HpGroupBuyListAdapter("color3"), HpGroupBuyBean.ItemsBean.class);
        rows(mall, new HpRushBuyLargeAdapter("color1"), HpRushBuyBean.ItemsBean.class);
        rows(mall, new HpRushBuyListAdapter("color2"), HpRushBuyBean.ItemsBean.class);
        rows(mall, new HpShopListAdapter(), ShopListBean.ItemsBean.class);
        rows(mall, new IndexCategoryAdapter(), MallCateBean.ItemsBean.class);
    }

    private static <T> void rows(AppCompatActivity activity, CommonRecyclerAdapter<T> adapter, Class<T> type) {
        // Seconds now plus 3600, e.g. 1,700,000,000 becomes 1,700,003,600, so huodong_ltime lies
        // an hour ahead.
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        List<T> items = new ArrayList<>();
        items.add(new Gson().fromJson(String.format(ITEM, 1, "有机草莓 500g", "2", deadline), type));
        items.add(new Gson().fromJson(String.format(ITEM, 2, "东北大米 5kg", "0", deadline), type));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(adapter);
        adapter.setData(items);
        System.out.println("== " + adapter.getClass().getSimpleName());
        // Called only to measure and lay out the list; each row is then printed on its own line.
        show(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + show(list.getChildAt(i)));
        }
    }

    /** The visible texts of a view and its children, and the ids of the visible images. */
    private static String show(View view) {
        if (view instanceof RecyclerView) {
            // A RecyclerView makes no row views until laid out, so it is measured at exactly 1080
            // by 20000 px; only rows that fit that height print.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 20000);
        }
        // A hidden view drops out together with all its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return "「" + ((TextView) view).getText() + "」";
        // An ImageView without an id falls through to the loop, which adds nothing for a view that
        // is not a group, so it prints empty.
        if (view instanceof ImageView && view.getId() != View.NO_ID) return "[" + view.getResources().getResourceEntryName(view.getId()) + "]";
        StringBuilder shown = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.append(show(((ViewGroup) view).getChildAt(i)));
        }
        return shown.toString();
    }
}
