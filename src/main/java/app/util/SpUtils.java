package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garnovik.gametool.App;

/**
 * The app's settings store. The preferences are looked up from the application context on each
 * call, so the instance holds no context of its own.
 */
public class SpUtils {
    private static final String SP_NAME = "game_tool_config";
    private static volatile SpUtils instance;

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    private SharedPreferences sp() {
        return App.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives "" when the key holds no value.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Writes only where the key holds no value yet, so a value already stored stays.
     */
    public void updateString(String key, String value) {
        if (TextUtils.isEmpty(getString(key))) {
            putString(key, value);
        }
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the value by its runtime type: String, Integer, Long, Boolean or Float.
     */
    public void put(String key, Object value) {
        if (value instanceof String) {
            putString(key, (String) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            sp().edit().putFloat(key, (Float) value).apply();
        }
    }
}
