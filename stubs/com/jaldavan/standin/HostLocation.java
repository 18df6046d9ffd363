// Part of the location stand-ins (the AMap and Tencent location clients, their address look-ups and AMap's place search),
// written for this project from their callers. A device is not rebuilt here: they hand on to the host's own services, the
// fix from android.location.LocationManager and the addresses and places from android.location.Geocoder.
package com.jaldavan.standin;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

public final class HostLocation {

    private HostLocation() {
    }

    /** The newest fix the host's enabled providers last had; null without one or without the location permission. */
    public static Location lastFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
        } catch (SecurityException notAllowed) {
            return null;
        }
        return newest;
    }

    /** Asks the host's Geocoder for the address at a point off the main thread; hands it (null if none) to the main thread. */
    @SuppressWarnings("deprecation")
    public static void address(Context context, double lat, double lng, Consumer<Address> then) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Address found = null;
            try {
                List<Address> list = new Geocoder(context).getFromLocation(lat, lng, 1);
                found = list == null || list.isEmpty() ? null : list.get(0);
            } catch (IOException | IllegalArgumentException noAddress) {
                found = null;
            }
            Address address = found;
            main.post(() -> then.accept(address));
        }, "host-geocoder").start();
    }

    /**
     * Asks the host's Geocoder off the main thread for up to max places by name, or at a point when the name is null;
     * hands them to the main thread, or null without a Geocoder or on its error.
     */
    @SuppressWarnings("deprecation")
    public static void places(Context context, String name, double lat, double lng, int max,
                              Consumer<List<Address>> then) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Address> found;
            try {
                Geocoder geocoder = new Geocoder(context);
                found = !Geocoder.isPresent() ? null : name == null ? geocoder.getFromLocation(lat, lng, max)
                        : geocoder.getFromLocationName(name, max);
            } catch (IOException | IllegalArgumentException noPlaces) {
                found = null;
            }
            List<Address> places = found;
            main.post(() -> then.accept(places));
        }, "host-geocoder").start();
    }

    /** The address as one line: province, city, district and street, each once. */
    public static String line(Address address) {
        StringBuilder line = new StringBuilder();
        String last = null;
        for (String part : new String[]{address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare()}) {
            if (!TextUtils.isEmpty(part) && !part.equals(last)) {
                line.append(part);
            }
            last = part;
        }
        return line.toString();
    }
}
