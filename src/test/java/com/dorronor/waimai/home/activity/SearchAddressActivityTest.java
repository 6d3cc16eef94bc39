/*
 * Robolectric tests of SearchAddressActivity: every edit runs a POI search in the chosen city, the
 * rows color the typed text, a tapped row is returned as the result, and cancelling finishes with
 * no result. Screens are built from SearchAddressActivity.buildIntent, with a null city meaning no
 * city is set. pickCity drives the real SelectCityActivity with the intent the screen started, so
 * city changes go through the same result path the app uses, and ReceivingAddressActivityTest
 * reuses it.
 */
package com.dorronor.waimai.home.activity;

import static com.dorronor.waimai.home.activity.ReceivingAddressActivityTest.click;
import static com.dorronor.waimai.home.activity.ReceivingAddressActivityTest.idle;
import static com.dorronor.waimai.home.activity.ReceivingAddressActivityTest.picked;
import static com.dorronor.waimai.home.activity.ReceivingAddressActivityTest.result;
import static com.dorronor.waimai.home.activity.ReceivingAddressActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;


import com.dorronor.waimai.activity.SelectCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressActivityTest {

    /**
     * buildIntent takes the city name, which may be null.
     */
    private static ActivityController<SearchAddressActivity> screen(String city) {
        return Robolectric.buildActivity(SearchAddressActivity.class,
                SearchAddressActivity.buildIntent(RuntimeEnvironment.getApplication(), city)).setup();
    }

    private static SearchAddressActivity open(String city) {
        return screen(city).get();
    }

    private static void type(SearchAddressActivity activity, String text) {
        // Setting the text starts the search; the idle delivers its results to the list.
        activity.etSearch.setText(text);
        idle();
    }

    /** Opens the city picker as the caller asked and taps the city at position; returns its result. */
    static Intent pickCity(Intent request, int position) {
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, request).setup().get();
        // The picker's ListView is taken as the first child of its content view.
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The checked row must match the requested city's index in R.array.city. A null CITY extra
        // becomes "null", whose index is -1, the same as no checked row.
        assertEquals(Arrays.asList(picker.getResources().getStringArray(com.dorronor.waimai.R.array.city)).indexOf(
                String.valueOf(request.getCharSequenceExtra(SelectCityActivity.CITY))), list.getCheckedItemPosition());
        // The item click finishes the picker, so result asserts RESULT_OK and returns its data.
        shadowOf(list).performItemClick(position);
        return result(picker);
    }

    @Test
    public void eachEditSearchesTheCityAndColoursTheTypedText() {
        SearchAddressActivity activity = open("北京市");
        assertEquals("北京市", activity.tvCityName.getText().toString());
        type(activity, "第一中学");
        assertEquals(Collections.singletonList("北京市第一中学"), rows(activity.rvSearchAddress));
        Spanned title = (Spanned) ((TextView) activity.rvSearchAddress.getChildAt(0)).getText();
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        // 北京市 takes positions 0 to 2 and the typed 第一中学 takes 3 to 6, so the span runs from 3 up
        // to an end of 7.
        assertEquals(3, title.getSpanStart(span));
        assertEquals(7, title.getSpanEnd(span));
        activity.onPoiSearched(null, 1802); // a search that failed, as offline
        // A failed search leaves the earlier rows in place.
        assertEquals(1, activity.mSearchAddressAdapter.getItemCount());

        type(activity, "东华门");
        // A search with no match empties the list instead of keeping the last rows.
        assertEquals(0, activity.mSearchAddressAdapter.getItemCount());

        type(activity, "小区");
        // Lays the list out so getChildAt finds the row to tap.
        rows(activity.rvSearchAddress);
        click(activity.rvSearchAddress.getChildAt(0));
        picked(activity, "南池子小区", 39.9070, 116.3985);
    }

    @Test
    public void withoutCityAPickedCityNarrowsLaterSearches() {
        SearchAddressActivity activity = open(null);
        assertEquals("选择城市", activity.tvCityName.getText().toString());
        type(activity, "第一中学");
        // With no city, the search spans both cities.
        assertEquals(Arrays.asList("北京市第一中学", "上海市第一中学"), rows(activity.rvSearchAddress));

        click(activity.tvCityName);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, pickCity(pick.intent, 1));
        assertEquals("上海市", activity.tvCityName.getText().toString());
        // The same text searched again is now limited to the picked city.
        type(activity, "第一中学");
        assertEquals(Collections.singletonList("上海市第一中学"), rows(activity.rvSearchAddress));
    }

    @Test
    public void cancelFinishesWithoutResultAndDropsThePendingSearch() {
        ActivityController<SearchAddressActivity> screen = screen("北京市");
        SearchAddressActivity activity = screen.get();
        // The edit queues a search that is not yet run; cancel and destroy come before the idle,
        // which then runs whatever is left.
        activity.etSearch.setText("小区");
        activity.tvCancel.performClick();
        screen.pause().stop().destroy();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Cancel sets no data, so the result intent is null.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
