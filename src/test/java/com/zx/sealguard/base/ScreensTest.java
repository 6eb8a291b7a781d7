/*
 * Builds the app's full route table from ARouter's generated root class, whose groups each load
 * their RouteMeta entries into a TreeMap sorted by path, then launches every activity route with
 * Robolectric. Each declared parameter gets an extra from put(), chosen by its type code. A screen
 * passes if its window is shown or it finishes itself, and any failure is rethrown naming the
 * route path.
 */
package com.zx.sealguard.base;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.zx.sealguard.SealTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertTrue;

/** Every screen the code routes to opens with the kind of extras its callers send. */
public class ScreensTest extends SealTestBase {
    private static final String ENTRIES = "[{\"docId\":\"1\",\"sealId\":\"1\",\"sealName\":\"公章\",\"mModel\":\"SGAABBCC000001\",\"useTimes\":2,\"realTimes\":0,\"mid\":\"1\"}]";

    @Test
    public void everyRoutedScreenOpens() throws Exception {
        loginAs("13800000002");
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$app().loadInto(groups);
        Map<String, RouteMeta> routes = new TreeMap<>();
        // newInstance needs each group class to have an accessible no-argument constructor; its
        // checked exceptions leave through the test's throws clause.
        for (Class<? extends IRouteGroup> g : groups.values()) g.newInstance().loadInto(routes);
        int opened = 0;
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            RouteMeta meta = route.getValue();
            // Routes of other kinds are skipped and are not counted in opened.
            if (meta.getType() != RouteType.ACTIVITY) continue;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), meta.getDestination());
            if (meta.getParamsType() != null) {
                for (Map.Entry<String, Integer> p : meta.getParamsType().entrySet()) put(intent, p.getKey(), p.getValue());
            }
            try {
                Activity activity = Robolectric.buildActivity(meta.getDestination().asSubclass(Activity.class), intent).setup().get();
                waitFor(() -> true);
                assertTrue(activity.getWindow().getDecorView().isShown() || activity.isFinishing());
            } catch (Throwable e) {
                throw new AssertionError(route.getKey() + " did not open", e);
            }
            opened++;
        }
        // At least 51 screens must open, so a route table that failed to load cannot pass with an
        // empty loop.
        assertTrue(opened > 50);
    }

    /**
     * Type code 3 gets the int 1, 4 the long 60000, 7 the double 39.9, 9 a one-element ArrayList
     * of strings, and every other code a String.
     */
    private static void put(Intent intent, String name, int kind) {
        switch (kind) {
            case 3:
                intent.putExtra(name, 1);
                break;
            case 4:
                intent.putExtra(name, 60000L);
                break;
            case 7:
                intent.putExtra(name, 39.9);
                break;
            case 9:
                intent.putExtra(name, new ArrayList<>(java.util.Collections.singletonList("公章")));
                break;
            default:
                // Only beginSealEntries gets the ENTRIES JSON array, so a screen parsing that
                // extra sees one entry with useTimes 2; all other names get "1".
                intent.putExtra(name, name.equals("beginSealEntries") ? ENTRIES : "1");
        }
    }
}
