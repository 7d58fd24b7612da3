/* Stand-in for the cloud storage SDK: queries over the store kept in this process. */
package com.avos.avoscloud;

import java.util.*;
import java.util.function.Predicate;

/** A query over the objects of one storage class; conditions are combined with AND. */
public class AVQuery<T extends AVObject> {
    private final String className;
    private final Class<? extends AVObject> clazz;
    private final List<Predicate<Map<String, Object>>> conditions = new ArrayList<>();
    private Comparator<Map<String, Object>> order;
    private int skip;
    private int limit = 100;

    public AVQuery(String className) {
        this(className, null);
    }

    AVQuery(String className, Class<? extends AVObject> clazz) {
        this.className = className;
        this.clazz = clazz;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<>(AVObject.classNameOf(clazz), clazz);
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        return where(key, v -> matches(v, value));
    }

    public AVQuery<T> whereNotEqualTo(String key, Object value) {
        return where(key, v -> !matches(v, value));
    }

    public AVQuery<T> whereGreaterThanOrEqualTo(String key, Object value) {
        return where(key, v -> sign(v, value) >= 0);
    }

    public AVQuery<T> whereContainedIn(String key, Collection<?> values) {
        List<Object> copy = new ArrayList<>(values);
        return where(key, v -> copy.stream().anyMatch(x -> matches(v, x)));
    }

    public AVQuery<T> whereExists(String key) {
        return where(key, v -> v != null);
    }

    public AVQuery<T> orderByAscending(String key) {
        this.order = order(key);
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        this.order = order(key).reversed();
        return this;
    }

    public AVQuery<T> skip(int skip) {
        this.skip = skip;
        return this;
    }

    public AVQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Answers synchronously from the store kept in this process and sends no network request,
     * unlike the SDK's find, which queries the cloud service.
     */
    public List<T> find() throws AVException {
        return run(this.skip, this.limit);
    }

    public T getFirst() throws AVException {
        List<T> found = run(this.skip, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    public T get(String objectId) throws AVException {
        Map<String, Object> stored = Store.get(this.className, objectId);
        if (stored == null) {
            throw new AVException(AVException.OBJECT_NOT_FOUND, "No object " + objectId);
        }
        return toObject(stored);
    }

    /** The number of matching objects, ignoring skip and limit. */
    public int count() throws AVException {
        return matching().size();
    }

    private AVQuery<T> where(String key, Predicate<Object> test) {
        this.conditions.add(row -> test.test(row.get(key)));
        return this;
    }

    private List<Map<String, Object>> matching() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Store.all(this.className)) {
            if (this.conditions.stream().allMatch(c -> c.test(row))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private List<T> run(int skip, int limit) {
        List<Map<String, Object>> rows = matching();
        if (this.order != null) {
            rows.sort(this.order);
        }
        int max = limit < 0 ? Integer.MAX_VALUE : limit;
        List<T> result = new ArrayList<>();
        for (int i = Math.max(skip, 0); i < rows.size() && result.size() < max; i++) {
            result.add(toObject(rows.get(i)));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private T toObject(Map<String, Object> stored) {
        AVObject object = AVObject.newInstance(this.className, this.clazz);
        object.load(stored, AVObject.RESOLVE_DEPTH);
        return (T) object;
    }

    private static Comparator<Map<String, Object>> order(String key) {
        return (x, y) -> {
            Object a = x.get(key);
            Object b = y.get(key);
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : -1) : 1;
            }
            int sign = sign(a, b);
            return sign != Integer.MIN_VALUE ? sign : String.valueOf(a).compareTo(String.valueOf(b));
        };
    }

    /** The comparison of two Numbers, Dates or Strings, or Integer.MIN_VALUE when not comparable. */
    private static int sign(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Date && b instanceof Date) {
            return Integer.signum(((Date) a).compareTo((Date) b));
        } else if (a instanceof String && b instanceof String) {
            return Integer.signum(((String) a).compareTo((String) b));
        }
        return Integer.MIN_VALUE;
    }

    /** Equality as the service sees it: numbers by value, objects by id, arrays by containment. */
    private static boolean matches(Object stored, Object expected) {
        if (stored == null || expected == null) {
            return stored == expected;
        }
        List<Object> storedList = AVObject.toList(stored);
        if (storedList != null && AVObject.toList(expected) == null) {
            return storedList.stream().anyMatch(item -> matches(item, expected));
        } else if (stored instanceof Number && expected instanceof Number) {
            return sign(stored, expected) == 0;
        }
        String expectedId = idOf(expected);
        if (expectedId != null || expected instanceof AVObject) {
            return expectedId != null && expectedId.equals(idOf(stored));
        }
        return stored.equals(expected);
    }

    private static String idOf(Object value) {
        if (value instanceof AVObject) {
            return ((AVObject) value).getObjectId();
        }
        return value instanceof Store.Pointer ? ((Store.Pointer) value).objectId : null;
    }
}
