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
        for (int k = 0; k < 100; k++) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(39.9); l.setLongitude(116.4); l.setAccuracy(5); l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500));
            Thread.sleep(100);
            System.out.println("loc=" + text(a, R.id.begin_seal_location) + " listeners=" + shadowOf(lm).getLocationRequests().size());
        }
    }
}
