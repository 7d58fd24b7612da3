/* Stand-in for the cloud storage SDK: the objects and files, kept in this process. */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The in-process store: class name to (objectId to field map), plus files and passwords. */
final class Store {
    private static final Map<String, Map<String, Map<String, Object>>> CLASSES = new HashMap<>();
    private static final Map<String, AVFile> FILES = new HashMap<>();
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    private static final Random RANDOM = new Random();

    /** A stored reference to an object of another class. */
    static final class Pointer {
        final String className;
        final String objectId;

        Pointer(String className, String objectId) {
            this.className = className;
            this.objectId = objectId;
        }
    }

    private Store() {
    }

    static synchronized void clear() {
        CLASSES.clear();
        FILES.clear();
        PASSWORDS.clear();
    }

    static synchronized String newId() {
        StringBuilder id = new StringBuilder(24);
        for (int i = 0; i < 24; i++) {
            id.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return id.toString();
    }

    static synchronized void put(String className, String objectId, Map<String, Object> fields) {
        CLASSES.computeIfAbsent(className, k -> new LinkedHashMap<>()).put(objectId, new HashMap<>(fields));
    }

    static synchronized HashMap<String, Object> get(String className, String objectId) {
        Map<String, Map<String, Object>> table = CLASSES.get(className);
        Map<String, Object> fields = table == null ? null : table.get(objectId);
        return fields == null ? null : new HashMap<>(fields);
    }

    static synchronized boolean remove(String className, String objectId) {
        Map<String, Map<String, Object>> table = CLASSES.get(className);
        return table != null && table.remove(objectId) != null;
    }

    static synchronized List<Map<String, Object>> all(String className) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Map<String, Object>> table = CLASSES.get(className);
        if (table != null) {
            for (Map<String, Object> fields : table.values()) {
                rows.add(new HashMap<>(fields));
            }
        }
        return rows;
    }

    static synchronized void putFile(String objectId, AVFile file) {
        FILES.put(objectId, file);
    }

    static synchronized AVFile getFile(String objectId) {
        return FILES.get(objectId);
    }

    static synchronized void setPassword(String userId, String password) {
        PASSWORDS.put(userId, password);
    }

    static synchronized String getPassword(String userId) {
        return PASSWORDS.get(userId);
    }
}
