package com.zx.sealguard.seal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.zx.sealguard.R;
import com.zx.sealguard.SealTestBase;
import com.zx.sealguard.seal.page.BeginSealActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class AmapProbeTest extends SealTestBase {
    @Test
    public void probe() throws Exception {
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BeginSealActivity.class);
        i.putExtra("docId", "1");
        BeginSealActivity a = Robolectric.buildActivity(BeginSealActivity.class, i).setup().get();
        com.amap.api.location.AMapLocationClient c = new com.amap.api.location.AMapLocationClient(RuntimeEnvironment.getApplication());
        c.setLocationListener(loc -> System.out.println("AMAP " + (loc == null ? "null" : loc.getErrorCode() + " " + loc.getErrorInfo() + " " + loc.getLatitude() + " " + loc.getAddress() + " " + loc.getLocationType())));
        com.amap.api.location.AMapLocationClientOption o = new com.amap.api.location.AMapLocationClientOption();
        o.setLocationMode(com.amap.api.location.AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        o.setNeedAddress(true); o.setInterval(2000);
        c.setLocationOption(o); c.startLocation();
        for (int k = 0; k < 40; k++) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(39.9); l.setLongitude(116.4); l.setAccuracy(5); l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500));
            Thread.sleep(100);
            java.lang.reflect.Field f = BeginSealActivity.class.getDeclaredField("latitude"); f.setAccessible(true); System.out.println("lat=" + f.get(a) + " loc=" + text(a, R.id.begin_seal_location) + " listeners=" + shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        }
    }
}
