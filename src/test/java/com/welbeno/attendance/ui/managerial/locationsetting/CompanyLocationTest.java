/*
 * Fakes the device position and the place search, then drives the company-location screens opened
 * by open(1, 4). deviceAndPlaces runs before each test. It uses a Robolectric shadow to enable GPS
 * with a last known fix, and it clears and refills the static place list that PoiSearch answers
 * from, so no test inherits another's places. The first test finds a place by search, must give it
 * a name before saving, and checks the stored coordinates. The second seeds two points through the
 * point helper, then renames one and deletes it.
 */
package com.welbeno.attendance.ui.managerial.locationsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.managerial.ManagerialScreenTest;
import com.welbeno.attendance.ui.managerial.locationsetting.editcompanylocation.EditCompanyLocationFragment;
import com.welbeno.attendance.ui.managerial.locationsetting.editcompanylocation.SearchLocationFragment;

import org.junit.Before;
import org.junit.Test;

import stubserver.Store;

/** Job: add a GPS point found by search, edit and delete one. */
public class CompanyLocationTest extends ManagerialScreenTest {

    @Before
    public void deviceAndPlaces() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The device fix lies about 0.0005 degrees from the 科技园 place added below, and farther
        // from the second place.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The place list is static, so it is cleared before the places for this test are added.
        PoiSearch.clearPlaces();
        PoiSearch.addPlace("科技园", "科苑路1号", 22.5405, 113.9505);
        PoiSearch.addPlace("会展中心", "福华三路", 22.53, 114.05);
    }

    @Test
    public void aPlaceFoundBySearchBecomesALocationOnceItHasAName() throws Exception {
        open(1, 4);
        waitForScreen(CompanyLocationListFragment.class);
        click(R.id.add);
        EditCompanyLocationFragment edit = waitForScreen(EditCompanyLocationFragment.class);
        // The edit page resolves the current position into edit.target and an address text. Saving
        // before that would test nothing.
        waitFor("the address here", () -> edit.target != null && edit.mAddressTv.getText().length() > 0);
        click(R.id.tv_addgps);
        // Saving without a name shows companyInfo_name_null.
        waitForText(app.getString(R.string.companyInfo_name_null));

        click(R.id.search_location);
        SearchLocationFragment search = waitForScreen(SearchLocationFragment.class);
        // Before anything is typed, the search page lists the place near the device.
        waitForText("科技园");
        AutoCompleteTextView box = search.getView().findViewById(R.id.et_search);
        // Typing part of the second place's name brings up the auto-complete pop-up.
        box.setText("会展");
        waitFor("the tips", box::isPopupShowing);
        // Selects the first tip and completes it, as a tap on it would.
        box.setListSelection(0);
        box.performCompletion();
        // Runs pending main-looper tasks so the completion's result is posted before the next
        // wait.
        shadowOf(Looper.getMainLooper()).idle();
        waitForText("福华三路");
        click(R.id.tv_commit);

        waitForScreen(EditCompanyLocationFragment.class);
        type(R.id.et_num, "展馆");
        // After commit, edit.target moves to the chosen place. The longitude is compared within
        // 1e-6 because it is a double.
        waitFor("the address there", () -> Math.abs(edit.target.longitude - 114.05) < 1e-6);
        click(R.id.tv_addgps);
        waitForText(app.getString(R.string.location_add_success));
        clickDialog(R.id.positiveButton);
        waitForScreen(CompanyLocationListFragment.class);
        waitForText("展馆");
        // The store holds only this one point, so index 0 is the one just added.
        Store.GpsPoint point = server.store.gpsPoints.get(0);
        assertEquals(22.53, point.latitude, 1e-6);
        assertEquals(114.05, point.longitude, 1e-6);
    }

    /**
     * Builds a GpsPoint for the current company directly in the store, with address set to name +
     * "路". It returns the same object, so a test can assert on what the server later changes in
     * it.
     */
    private Store.GpsPoint point(String name, double lat, double lng) {
        Store.GpsPoint p = new Store.GpsPoint(server.store.newId(), company.companyId);
        p.gpsName = name;
        p.address = name + "路";
        p.latitude = lat;
        p.longitude = lng;
        server.store.gpsPoints.add(p);
        return p;
    }

    @Test
    public void aLocationIsRenamedToAFreeNameAndDeleted() throws Exception {
        Store.GpsPoint gate = point("东门", 22.541, 113.951);
        point("西门", 22.539, 113.949);
        open(1, 4);
        waitForScreen(CompanyLocationListFragment.class);
        // The test takes row 0 to be 东门, the first point stored, and the rename assertion on gate
        // below confirms it.
        clickRow(R.id.listView_gps, 0, R.id.btnUpdate);
        EditCompanyLocationFragment edit = waitForScreen(EditCompanyLocationFragment.class);
        waitFor("the address", () -> edit.target != null && edit.mAddressTv.getText().length() > 0);
        // The other point already uses this name, so the rename is refused with a message.
        type(R.id.et_num, "西门");
        click(R.id.tv_addgps);
        waitForText("GPS名称已存在");
        type(R.id.et_num, "北门");
        click(R.id.tv_addgps);
        waitForText(app.getString(R.string.location_update_success));
        // gate is the store's object, so the server's rename shows on it.
        assertEquals("北门", gate.gpsName);

        clickDialog(R.id.positiveButton);
        waitForScreen(CompanyLocationListFragment.class);
        waitForText("北门");
        // After the rename, row 0 is still the same point, now called 北门.
        clickRow(R.id.listView_gps, 0, R.id.btnDelete);
        clickDialog(R.id.positiveButton);
        // The delete is checked by the object leaving the list, and only the second point (西门)
        // remains.
        waitFor("the point gone", () -> !server.store.gpsPoints.contains(gate));
        assertTrue(server.store.gpsPoints.size() == 1);
    }
}
