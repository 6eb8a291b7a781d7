// Stands in for the maker's skytool library (zx.com.skytool): typed SharedPreferences access (file "skytool_prefs").
package zx.com.skytool;

import android.content.Context;
import android.content.SharedPreferences;

public class ZxSharePreferenceUtil {
    public static final String FILE_NAME = "skytool_prefs";
    private static final String KEY_LOGIN = "isLogin";
    private static final ZxSharePreferenceUtil INSTANCE = new ZxSharePreferenceUtil();
    private SharedPreferences sp;

    public static ZxSharePreferenceUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Returns the stored value, read with the type of the default. */
    public Object getParam(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Stores by the value's runtime type; null removes the key. */
    public void saveParam(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public boolean isLogin() {
        return sp.getBoolean(KEY_LOGIN, false);
    }

    public void setLogin(boolean login) {
        sp.edit().putBoolean(KEY_LOGIN, login).apply();
    }
}
