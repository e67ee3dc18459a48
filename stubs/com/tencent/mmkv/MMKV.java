/*
 * A key-value store with MMKV's API on top of SharedPreferences. Each id maps to one shared
 * instance. Its reads and writes go to the application's preferences file "mmkv_" plus the id, or
 * to a per-instance map while no application can be reached. Doubles and parcelables are kept as
 * prefixed text.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library cannot load on the JVM.
 * A small working key-value store with the members the app calls: each MMKV id is kept in the
 * running application's SharedPreferences file of that name (an in-memory map when no application
 * is running yet).
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private final String id;
    private final Map<String, Object> memory = new HashMap<>();

    private MMKV(String id) {
        this.id = id;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode is ignored here, and no MMKV.initialize call is needed. MMKV, by contrast, locks
     * across processes in MULTI_PROCESS_MODE and throws IllegalStateException when it has not been
     * initialized.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        String key = mmapID == null ? "" : mmapID;
        MMKV kv = INSTANCES.get(key);
        if (kv == null) {
            kv = new MMKV(key);
            INSTANCES.put(key, kv);
        }
        return kv;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    /** The running application's preferences file for this id, looked up on every call. */
    private SharedPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return null;
    }

    private boolean put(String key, Object value) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            synchronized (memory) {
                if (value == null) memory.remove(key);
                else memory.put(key, value);
            }
            return true;
        }
        SharedPreferences.Editor e = sp.edit();
        if (value instanceof String) e.putString(key, (String) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Set) e.putStringSet(key, castSet(value));
        else e.remove(key);
        e.apply();
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> castSet(Object value) {
        return (Set<String>) value;
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, T defaultValue) {
        Object v;
        SharedPreferences sp = prefs();
        if (sp == null) {
            synchronized (memory) {
                v = memory.get(key);
            }
        } else {
            v = sp.getAll().get(key);
        }
        if (v == null) return defaultValue;
        if (defaultValue != null && !defaultValue.getClass().isInstance(v)) {
            if (v instanceof Number && defaultValue instanceof Number) {
                Number n = (Number) v;
                if (defaultValue instanceof Integer) return (T) Integer.valueOf(n.intValue());
                if (defaultValue instanceof Long) return (T) Long.valueOf(n.longValue());
                if (defaultValue instanceof Float) return (T) Float.valueOf(n.floatValue());
            }
            return defaultValue;
        }
        return (T) v;
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, Set<String> value) { return put(key, value); }

    /** Doubles are kept as their text, exactly. */
    public boolean encode(String key, double value) { return put(key, "d:" + value); }

    /** Parcelables are kept as their marshalled bytes in Base64. */
    public boolean encode(String key, Parcelable value) {
        if (value == null) return put(key, null);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, "p:" + Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean defaultValue) { return get(key, defaultValue); }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int defaultValue) { return get(key, defaultValue); }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long defaultValue) { return get(key, defaultValue); }
    public float decodeFloat(String key) { return decodeFloat(key, 0f); }
    public float decodeFloat(String key, float defaultValue) { return get(key, defaultValue); }
    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String defaultValue) {
        // a key written with another type reads back as the default, as MMKV does not throw here
        Object v = get(key, (Object) defaultValue);
        return v instanceof String ? (String) v : defaultValue;
    }
    public Set<String> decodeStringSet(String key) { return get(key, (Set<String>) null); }

    public double decodeDouble(String key) { return decodeDouble(key, 0.0); }

    /**
     * A double is stored as "d:" text, so decodeString on that key returns that text here, unlike
     * MMKV, which keeps a binary double.
     */
    public double decodeDouble(String key, double defaultValue) {
        String text = get(key, "");
        if (!text.startsWith("d:")) return defaultValue;
        try {
            return Double.parseDouble(text.substring(2));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return decodeParcelable(key, tClass, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        String text = get(key, "");
        if (!text.startsWith("p:")) return defaultValue;
        byte[] bytes = Base64.decode(text.substring(2), Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public boolean containsKey(String key) { return contains(key); }

    public void removeValueForKey(String key) { remove(key); }

    // SharedPreferences

    @Override
    public Map<String, ?> getAll() {
        // This returns the stored map, and contains relies on it, whereas MMKV's getAll throws
        // UnsupportedOperationException.
        SharedPreferences sp = prefs();
        if (sp != null) return sp.getAll();
        synchronized (memory) {
            return new HashMap<>(memory);
        }
    }

    @Override public String getString(String key, String defValue) { return decodeString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return get(key, defValues); }
    @Override public int getInt(String key, int defValue) { return decodeInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return decodeLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return decodeFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return decodeBool(key, defValue); }
    @Override public boolean contains(String key) { return getAll().containsKey(key); }
    @Override public Editor edit() { return this; }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    // SharedPreferences.Editor: every write is applied at once

    @Override public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { encode(key, values); return this; }
    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override public Editor remove(String key) { put(key, null); return this; }

    @Override
    public Editor clear() {
        SharedPreferences sp = prefs();
        if (sp != null) sp.edit().clear().apply();
        synchronized (memory) {
            memory.clear();
        }
        return this;
    }

    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
