/*
 * Stand-in for the AVOS cloud SDK's AVObject (the SDK is not served): an object of a cloud class,
 * saved into and deleted from the in-memory cloud that AVOSCloud keeps.
 */
package com.avos.avoscloud;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AVObject {

    static final Map<String, Class<? extends AVObject>> subclasses = new HashMap<>();

    final String className;
    String objectId;
    Date createdAt;
    final Map<String, Object> data = new HashMap<>();

    public AVObject() {
        className = getClass().getAnnotation(AVClassName.class).value();
    }

    AVObject(String className) {
        this.className = className;
    }

    public static void registerSubclass(Class<? extends AVObject> subclass) {
        subclasses.put(subclass.getAnnotation(AVClassName.class).value(), subclass);
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(data.get(key));
    }

    Object get(String key) {
        if ("objectId".equals(key)) return objectId;
        if ("createdAt".equals(key)) return createdAt;
        return data.get(key);
    }

    public void save() throws AVException {
        AVOSCloud.save(this);
    }

    /**
     * Saves on the calling thread and only prints a failure; the SDK's saveInBackground returns at
     * once and does the save on a background thread.
     */
    public void saveInBackground() {
        try {
            save();
        } catch (AVException e) {
            e.printStackTrace();
        }
    }

    public void delete() throws AVException {
        AVOSCloud.delete(this);
    }
}
