package com.jaldavan.car;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Where the phone is, for the location tests (with {@code @Config(shadows = HostPlace.class)}): the fix goes to the
 * host's LocationManager, and every Geocoder the app makes answers with the place's address.
 */
@Implements(Geocoder.class)
public class HostPlace {

    private static Address here;

    /** Allows location, turns GPS on and puts the phone at a place in a district of a city. */
    public static void setHere(double lat, double lng, String city, String district, String street, String name) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        here = new Address(Locale.CHINA);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAdminArea(city);
        here.setLocality(city);
        here.setSubLocality(district);
        here.setThoroughfare(street);
        here.setFeatureName(name);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        if (here != null) {
            found.add(here);
        }
        return found;
    }

    @Resetter
    public static void reset() {
        here = null;
    }
}
