package com.zx.sealguard;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part under Robolectric: ARouter finds its route tables by scanning the APK's dex, which
 * does not exist here, so the host hands it the list of route classes on the class path through the
 * cache ARouter reads when the app version is unchanged, and lets it start anew for each test's
 * application. Then the real SealApplication starts.
 */
public class TestSealApplication extends SealApplication {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences.Editor cache = getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit();
            cache.putStringSet("ROUTER_MAP", routeClasses());
            cache.putString("LAST_VERSION_NAME", info.versionName);
            cache.putInt("LAST_VERSION_CODE", info.versionCode);
            cache.commit();
            // the test JVM keeps ARouter's statics from the previous test's application
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            for (String c : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                java.lang.reflect.Field f = Class.forName(c).getDeclaredField("hasInit");
                f.setAccessible(true);
                f.setBoolean(null, false);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private Set<String> routeClasses() throws IOException {
        Set<String> names = new HashSet<>();
        Enumeration<URL> urls = getClass().getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(url.getPath()).list();
                for (String f : files == null ? new String[0] : files) {
                    if (f.endsWith(".class")) names.add(ROUTES.replace('/', '.') + "." + f.substring(0, f.length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith(ROUTES + "/") && n.endsWith(".class") && n.indexOf('/', ROUTES.length() + 1) < 0) {
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }
}
