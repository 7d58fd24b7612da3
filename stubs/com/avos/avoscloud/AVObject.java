/* Stand-in for the cloud storage SDK: objects saved, fetched and deleted in a store kept in this process. */
package com.avos.avoscloud;

import android.util.Log;
import java.io.Serializable;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;

/** A data object of one storage class, with objectId, createdAt, updatedAt and fields. */
public class AVObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = "AVObject";
    private static final Map<String, Class<? extends AVObject>> SUBCLASSES = new ConcurrentHashMap<>();
    /** How many levels of references are loaded with their fields. */
    static final int RESOLVE_DEPTH = 2;

    private String className;
    private String objectId;
    private Date createdAt;
    private Date updatedAt;
    private final HashMap<String, Object> data = new HashMap<>();
    private final HashMap<String, Number> increments = new HashMap<>();
    private AVACL acl;

    public AVObject() {
        this.className = classNameOf(getClass());
    }

    public AVObject(String className) {
        this.className = className;
    }

    public String getObjectId() {
        return this.objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public AVACL getACL() {
        return this.acl;
    }

    public void setACL(AVACL acl) {
        this.acl = acl;
    }

    public void put(String key, Object value) {
        this.data.put(key, value);
        this.increments.remove(key);
    }

    public Object get(String key) {
        if ("objectId".equals(key)) {
            return this.objectId;
        } else if ("createdAt".equals(key)) {
            return this.createdAt;
        } else if ("updatedAt".equals(key)) {
            return this.updatedAt;
        }
        return this.data.get(key);
    }

    public void increment(String key) {
        increment(key, 1);
    }

    /** Adds amount here and, on save, to the stored value (as the service does atomically). */
    public void increment(String key, Number amount) {
        Number pending = this.increments.get(key);
        put(key, add(this.data.get(key), amount));
        this.increments.put(key, add(pending, amount));
    }

    private static Number add(Object base, Number amount) {
        Number a = base instanceof Number ? (Number) base : 0;
        if (a instanceof Double || a instanceof Float || amount instanceof Double || amount instanceof Float) {
            return a.doubleValue() + amount.doubleValue();
        }
        long sum = a.longValue() + amount.longValue();
        return sum == (int) sum ? (Number) (int) sum : (Number) sum;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public double getDouble(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0d;
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public Date getDate(String key) {
        Object value = get(key);
        return value instanceof Date ? (Date) value : null;
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        return value instanceof List ? new JSONArray((List<?>) value) : null;
    }

    /** A List as it is, a JSONArray as a new List, anything else as null. */
    @SuppressWarnings("unchecked")
    static List<Object> toList(Object value) {
        if (value instanceof List) {
            return (List<Object>) value;
        }
        List<Object> list = null;
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
        }
        return list;
    }

    public AVFile getAVFile(String key) {
        Object value = get(key);
        return value instanceof AVFile ? (AVFile) value : null;
    }

    /** The referenced object: of the registered subclass for its class, else a plain AVObject. */
    @SuppressWarnings("unchecked")
    public <T extends AVObject> T getAVObject(String key) {
        Object value = get(key);
        return value instanceof AVObject ? (T) value : null;
    }

    /** Saves the fields; unsaved objects and files in fields are saved first. */
    public void save() throws AVException {
        // Writes the fields to the in-process Store under an id made here, whereas the SDK's save
        // sends them to the storage service.
        Date now = new Date();
        HashMap<String, Object> stored = this.objectId == null ? null : Store.get(this.className, this.objectId);
        if (stored == null) {
            stored = new HashMap<>();
            if (this.objectId == null) {
                this.objectId = Store.newId();
            }
            this.createdAt = now;
        } else {
            this.createdAt = (Date) stored.get("createdAt");
        }
        for (Map.Entry<String, Number> entry : this.increments.entrySet()) {
            this.data.put(entry.getKey(), add(stored.get(entry.getKey()), entry.getValue()));
        }
        for (Map.Entry<String, Object> entry : new ArrayList<>(this.data.entrySet())) {
            stored.put(entry.getKey(), toStored(entry.getValue()));
        }
        this.updatedAt = now;
        stored.put("objectId", this.objectId);
        stored.put("createdAt", this.createdAt);
        stored.put("updatedAt", now);
        Store.put(this.className, this.objectId, stored);
        this.increments.clear();
    }

    /**
     * Runs save on the calling thread and only logs a failure, unlike the SDK's saveInBackground,
     * which returns at once and saves on another thread.
     */
    public void saveInBackground() {
        try {
            save();
        } catch (AVException e) {
            Log.w(TAG, "saveInBackground failed", e);
        }
    }

    public void delete() throws AVException {
        if (this.objectId == null || !Store.remove(this.className, this.objectId)) {
            throw new AVException(AVException.OBJECT_NOT_FOUND, "No object " + this.objectId);
        }
    }

    public static AVObject createWithoutData(String className, String objectId) {
        AVObject object = newInstance(className, null);
        object.setObjectId(objectId);
        return object;
    }

    /** Makes queries of the class named by clazz return instances of clazz. */
    public static <T extends AVObject> void registerSubclass(Class<T> clazz) {
        SUBCLASSES.put(classNameOf(clazz), clazz);
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return AVQuery.getQuery(clazz);
    }

    static String classNameOf(Class<?> clazz) {
        if (AVUser.class.isAssignableFrom(clazz)) {
            return "_User";
        }
        AVClassName name = clazz.getAnnotation(AVClassName.class);
        return name != null ? name.value() : clazz.getSimpleName();
    }

    /** A new empty instance: the registered subclass, else preferred, else AVUser or AVObject. */
    static AVObject newInstance(String className, Class<? extends AVObject> preferred) {
        Class<? extends AVObject> clazz = SUBCLASSES.get(className);
        if (preferred != null && (clazz == null || !preferred.isAssignableFrom(clazz))) {
            clazz = preferred;
        }
        AVObject object = null;
        if (clazz != null) {
            try {
                object = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w(TAG, "cannot create " + clazz, e);
            }
        }
        if (object == null) {
            object = "_User".equals(className) ? new AVUser() : new AVObject(className);
        }
        object.className = className;
        return object;
    }

    /** Replaces the fields with a stored field map, loading references depth levels deep. */
    void load(Map<String, Object> stored, int depth) {
        this.data.clear();
        this.increments.clear();
        for (Map.Entry<String, Object> entry : stored.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if ("objectId".equals(key)) {
                this.objectId = (String) value;
            } else if ("createdAt".equals(key)) {
                this.createdAt = (Date) value;
            } else if ("updatedAt".equals(key)) {
                this.updatedAt = (Date) value;
            } else {
                this.data.put(key, fromStored(value, depth));
            }
        }
    }

    private static Object toStored(Object value) throws AVException {
        if (value instanceof AVObject) {
            AVObject object = (AVObject) value;
            if (object.objectId == null) {
                object.save();
            }
            return new Store.Pointer(object.className, object.objectId);
        }
        if (value instanceof AVFile && ((AVFile) value).getObjectId() == null) {
            ((AVFile) value).save();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toStored(item));
            }
            return list;
        }
        return value;
    }

    private static Object fromStored(Object value, int depth) {
        if (value instanceof Store.Pointer) {
            Store.Pointer pointer = (Store.Pointer) value;
            AVObject object = newInstance(pointer.className, null);
            object.objectId = pointer.objectId;
            Map<String, Object> stored = depth > 0 ? Store.get(pointer.className, pointer.objectId) : null;
            if (stored != null) {
                object.load(stored, depth - 1);
            }
            return object;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(fromStored(item, depth));
            }
            return list;
        }
        return value;
    }
}
