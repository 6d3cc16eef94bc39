/*
 * Robolectric tests of ReceivingAddressActivity: locating, the nearby list, saved addresses, the
 * permission dialogs, and the searches and city picks it starts. setUp serves the address file on
 * a local HTTP server, points the static Api fields at it with a signed-in token and no default
 * city, and plants a GPS fix. Each test then opens the screen with or without location permission
 * and drives it with clicks that idle the main looper. Outcomes are read from the finishing state
 * and the result intent; click, idle, rows, result and picked are shared with
 * SearchAddressActivityTest.
 */
package com.dorronor.waimai.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.activity.Login2Activity;
import com.dorronor.common.model.CityBean;
import com.dorronor.common.utils.Api;
import com.dorronor.stubs.BackendServer;
import com.dorronor.waimai.R;
import com.dorronor.waimai.activity.SelectCityActivity;
import com.dorronor.waimai.mine.activity.ReceiveAddressActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReceivingAddressActivityTest {
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh server per test, stopped in tearDown so each test gets its own port.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 here is fine because BASE_URL is built from the address the server actually
        // bound.
        server = BackendServer.start(0, "stubs/addresses.json");
        Api.BASE_URL = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        // Signed in by default; tests that need the signed-out screen set an empty token before
        // opening it.
        Api.TOKEN = "token";
        // Static state outlives a test, so the city set by the search-bar test is cleared here.
        Api.defaultCity = null;
        // The default fix, which the tests expect to resolve to 东华门大街1号 in 北京市.
        moveDevice(39.9088, 116.3977);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Only later location starts see this, since the location client reads the last known GPS fix
     * when it starts.
     */
    private void moveDevice(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Permission must be granted before setup(), which runs create through resume. With permitted
     * false nothing is revoked, so the screen lacks permission only if nothing earlier in the same
     * test granted it.
     */
    private ActivityController<ReceivingAddressActivity> screen(boolean permitted) {
        if (permitted) shadowOf(app).grantPermissions(FINE);
        return Robolectric.buildActivity(ReceivingAddressActivity.class).setup();
    }

    /**
     * One idle delivers the fix posted to the main looper; HTTP replies can land later and need
     * waitFor.
     */
    private ReceivingAddressActivity open(boolean permitted) {
        ReceivingAddressActivity activity = screen(permitted).get();
        idle();
        return activity;
    }

    /**
     * Runs the tasks queued on the main looper now; the tests rely on it to deliver posted fixes
     * and click resets.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 200 times, 10 ms apart, about 2 s, and returns quietly on timeout, so the
     * assertion that follows reports the failure.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Lays the list out at 480 by 2000 px first, since a RecyclerView has no row views before
     * layout; only rows that fit are returned, and a row whose root is not a TextView throws
     * ClassCastException.
     */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    /** ButterKnife drops a click until the main looper has run after the one before. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static Intent result(Activity activity) {
        assertTrue(activity.isFinishing());
        // Reads the code given to setResult; a screen that finished without one fails here.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** Checks that the activity finished with RESULT_OK and this address and position. */
    static Intent picked(Activity activity, String address, double lat, double lng) {
        Intent data = result(activity);
        assertEquals(address, data.getStringExtra("address"));
        // A missing extra reads as 0 and fails against any real position; 1e-9 allows only
        // rounding.
        assertEquals(lat, data.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(lng, data.getDoubleExtra("lng", 0), 1e-9);
        return data;
    }

    @Test
    public void locatesOnceAndListsNearbySchoolsHomesAndDoorplatesWithin1000m() {
        // Signed out, so only location-driven content is checked.
        Api.TOKEN = "";
        ReceivingAddressActivity activity = open(true);
        assertEquals("东华门大街1号", activity.tvCurrentLocation.getText().toString());
        // The located AOI name also leads the nearby rows.
        assertEquals(Arrays.asList("东华门大街1号", "南池子小区", "北京市第一中学", "景山学校"), rows(activity.rvNearbyAddress));
        assertEquals("北京市", activity.tvCityName.getText().toString());
        // With permission granted, no explanation dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutPermissionOrFixOrNearbyPoiNothingIsShown() {
        Api.TOKEN = "";
        // Without permission, opening neither explains nor lists; the dialog comes only from a
        // relocate tap.
        ReceivingAddressActivity withoutPermission = open(false);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, withoutPermission.mNearbyAdapter.getItemCount());

        // A null fix makes the location client report failure; tapping the still-locating row must
        // not finish.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ReceivingAddressActivity failedFix = open(true);
        click(failedFix.rlCurrentLocation);
        assertFalse(failedFix.isFinishing());
        assertEquals("定位中…", failedFix.tvCurrentLocation.getText().toString());

        // A point that the test expects to have no POI near enough, so the label stays at
        // locating.
        moveDevice(30.0, 110.0);
        ReceivingAddressActivity nothingNear = open(true);
        assertEquals("定位中…", nothingNear.tvCurrentLocation.getText().toString());
        assertEquals(0, nothingNear.mNearbyAdapter.getItemCount());
    }

    @Test
    public void leavingBeforeTheFixOrTheNearbySearchReturnsDropsThem() {
        Api.TOKEN = "";
        // Both screens are built and locate at the default fix before the device moves; only their
        // relocate taps see Shanghai.
        ActivityController<ReceivingAddressActivity> fixPending = screen(true), searchPending = screen(true);
        moveDevice(31.2290, 121.4480);
        fixPending.get().tvRelocation.performClick();
        // Destroyed before idling, so the fix posted by the relocate tap must be dropped rather
        // than delivered to a dead screen.
        fixPending.pause().stop().destroy();
        idle();

        searchPending.get().tvRelocation.performClick();
        // Runs single tasks, at most 10, until the Shanghai fix has set the city label, leaving
        // the nearby search after it still pending when the screen is destroyed; the test passes
        // if nothing then throws.
        for (int i = 0; i < 10 && searchPending.get().tvCityName.getText().toString().equals("北京市"); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("上海市", searchPending.get().tvCityName.getText().toString());
        searchPending.pause().stop().destroy();
        idle();
    }

    @Test
    public void tappingTheCurrentLocationReturnsAoiCityCodeAndPosition() {
        ReceivingAddressActivity activity = open(true);
        click(activity.rlCurrentLocation);
        Intent data = picked(activity, "东华门大街1号", 39.9088, 116.3977);
        // Only the current-location row carries a city code.
        assertEquals("010", data.getStringExtra("cityCode"));
    }

    @Test
    public void tappingANearbyPoiReturnsItsTitleAndPosition() {
        ReceivingAddressActivity activity = open(true);
        // Called only to lay the list out so getChildAt finds row views.
        rows(activity.rvNearbyAddress);
        // Row 1 is the second nearby row, 南池子小区.
        click(activity.rvNearbyAddress.getChildAt(1));
        Intent data = picked(activity, "南池子小区", 39.9070, 116.3985);
        assertFalse(data.hasExtra("cityCode"));
    }

    @Test
    public void signedInListsSavedAddressesAndATapReturnsOne() throws Exception {
        // Signed in by setUp; without permission the saved list is the only content, and it comes
        // over HTTP, hence waitFor.
        ReceivingAddressActivity activity = open(false);
        waitFor(() -> activity.mMyAddressAdapter.getItemCount() > 0);
        assertEquals(Arrays.asList("北京市东城区南池子大街12号", "北京市西城区金融街7号", "上海市静安区南京西路100号"), rows(activity.rvMyAddress));
        click(activity.rvMyAddress.getChildAt(2));
        picked(activity, "上海市静安区南京西路100号", 31.2290, 121.4480);
    }

    @Test
    public void signedOutHidesSavedAddressesAndManagingAsksToSignIn() throws Exception {
        Api.TOKEN = "";
        // Not idled, so the assertions see the screen straight after setup.
        ActivityController<ReceivingAddressActivity> screen = screen(false);
        ReceivingAddressActivity activity = screen.get();
        assertEquals(View.GONE, activity.llMyReceiving.getVisibility());
        assertEquals(View.GONE, activity.tvMyAddress.getVisibility());
        // Signed out, managing shows a sign-in toast and starts Login2Activity instead.
        click(activity.tvManagerAddress);
        assertEquals(app.getString(R.string.str_login_try), ShadowToast.getTextOfLatestToast());
        assertEquals(Login2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Api.TOKEN = "token";
        // The same activity, resumed with a token, is expected to load and show the saved
        // addresses.
        screen.pause().resume();
        waitFor(() -> activity.mMyAddressAdapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.llMyReceiving.getVisibility());
        assertEquals(View.VISIBLE, activity.tvMyAddress.getVisibility());
    }

    @Test
    public void signedInManagingOpensTheAddressScreen() {
        ReceivingAddressActivity activity = open(false);
        click(activity.tvManagerAddress);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReceiveAddressActivity.class.getName(), intent.getComponent().getClassName());
        // The extra defaults to true here, so only an explicit false passes.
        assertFalse(intent.getBooleanExtra("is_mine", true));
    }

    @Test
    public void searchBarOpensSearchInTheDefaultCityAndPassesItsResultOn() {
        // A default city that differs from the device's city shows the search takes
        // Api.defaultCity.
        Api.defaultCity = new CityBean("上海市");
        ReceivingAddressActivity activity = open(false);
        click(activity.rlSearchBar);
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchAddressActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals("上海市", search.intent.getStringExtra("cityName"));

        // A cancelled search leaves the screen open; only RESULT_OK passes the address on.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("address", "静安小区").putExtra("lat", 31.229).putExtra("lng", 121.448));
        picked(activity, "静安小区", 31.229, 121.448);
    }

    @Test
    public void relocatingWithPermissionLocatesAgain() {
        ReceivingAddressActivity activity = open(true);
        moveDevice(31.2290, 121.4480);
        click(activity.tvRelocation);
        idle();
        assertEquals("静安小区", activity.tvCurrentLocation.getText().toString());
    }

    /**
     * Without permission a relocate tap shows an explanation AlertDialog; it is returned so its
     * buttons can be checked and tapped.
     */
    private AlertDialog relocateWithoutPermission(ReceivingAddressActivity activity) {
        click(activity.tvRelocation);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void answerPermissionRequest(ReceivingAddressActivity activity, int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(FINE, request.requestedPermissions[0]);
        // When granting, the app's permission is set too, so later permission checks agree with
        // the result handed to the callback.
        if (grant == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(FINE);
        // Calls the callback directly with one result for the one permission requested.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
        idle();
    }

    @Test
    public void relocatingWithoutPermissionExplainsAndOffersSearchOrGrant() {
        ReceivingAddressActivity activity = open(false);
        AlertDialog dialog = relocateWithoutPermission(activity);
        assertEquals("搜索位置", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        // The negative button closes the dialog and starts the address search.
        assertEquals(SearchAddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        dialog = relocateWithoutPermission(activity);
        assertEquals("去授权", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals("东华门大街1号", activity.tvCurrentLocation.getText().toString());
    }

    @Test
    public void deniedPermissionOpensSettingsDialogOnlyWhenNeverAskedAgain() {
        ReceivingAddressActivity activity = open(false);
        // Rationale true stands for a plain denial, so denying must show no new dialog; the latest
        // one stays the explanation.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        AlertDialog notify = relocateWithoutPermission(activity);
        click(notify.getButton(AlertDialog.BUTTON_POSITIVE));
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(notify, ShadowDialog.getLatestDialog());

        // Rationale false after a denial stands for never-ask-again, which leads to a settings
        // dialog whose positive button opens this app's details page.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, false);
        click(relocateWithoutPermission(activity).getButton(AlertDialog.BUTTON_POSITIVE));
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        click(settings.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
        assertEquals("定位中…", activity.tvCurrentLocation.getText().toString());
    }

    @Test
    public void cityLabelPicksACityAndBackCloses() {
        ReceivingAddressActivity activity = open(true);
        click(activity.tvCityName);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is handed the current city so it can mark it as checked.
        assertEquals("北京市", pick.intent.getCharSequenceExtra(SelectCityActivity.CITY).toString());
        // Position 1 is expected to be 上海市.
        Intent picked = SearchAddressActivityTest.pickCity(pick.intent, 1);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals("上海市", activity.tvCityName.getText().toString());
        assertFalse(activity.isFinishing());

        click(activity.ivBack);
        assertTrue(activity.isFinishing());
    }
}
