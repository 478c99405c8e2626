/*
 * Stand-in for the AVOS cloud SDK's AVOSCloud (the SDK and its cloud are not served): the cloud
 * lives in this process's memory. Each initialize starts it afresh, empty, or from the JSON data
 * file that the system property avos.data names. Like the SDK, every call throws AVException
 * while the device has no connected network.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVOSCloud {

    static Context context;
    /** Class name to objectId to the saved object. */
    private static final Map<String, Map<String, AVObject>> cloud = new LinkedHashMap<>();
    private static long lastTime;

    public static synchronized void initialize(Context context, String applicationId, String clientKey) {
        AVOSCloud.context = context.getApplicationContext();
        AVInstallation.current = null;
        cloud.clear();
        String dataFile = System.getProperty("avos.data");
        if (dataFile == null) return;
        try {
            JSONObject classes = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (Iterator<String> names = classes.keys(); names.hasNext(); ) {
                String className = names.next();
                JSONArray rows = classes.getJSONArray(className);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    AVObject object = newObject(className);
                    for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        object.put(key, row.get(key));
                    }
                    object.objectId = (String) object.data.remove("objectId");
                    object.createdAt = format.parse((String) object.data.remove("createdAt"));
                    objects(className, true).put(object.objectId, object);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the cloud data file " + dataFile, e);
        }
    }

    private static void checkNetwork() throws AVException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            throw new AVException(AVException.CONNECTION_FAILED, "Connection failed.");
        }
    }

    private static Map<String, AVObject> objects(String className, boolean create) {
        Map<String, AVObject> objects = cloud.get(className);
        if (objects == null && create) cloud.put(className, objects = new LinkedHashMap<>());
        return objects;
    }

    /** An object of the subclass registered for the class name, as the SDK returns it. */
    private static AVObject newObject(String className) {
        Class<? extends AVObject> subclass = AVObject.subclasses.get(className);
        try {
            return subclass == null ? new AVObject(className) : subclass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the object, so that a change is only seen by the cloud once it is saved. */
    static AVObject copy(AVObject object) {
        AVObject copy = newObject(object.className);
        copy.objectId = object.objectId;
        copy.createdAt = object.createdAt;
        copy.data.putAll(object.data);
        return copy;
    }

    static synchronized List<AVObject> objects(String className) throws AVException {
        checkNetwork();
        Map<String, AVObject> objects = objects(className, false);
        return objects == null ? new ArrayList<AVObject>() : new ArrayList<>(objects.values());
    }

    static synchronized void save(AVObject object) throws AVException {
        checkNetwork();
        if (object.objectId == null) {
            object.objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            // Strictly increasing, so that objects saved one after another sort newest first.
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            object.createdAt = new Date(lastTime);
        }
        objects(object.className, true).put(object.objectId, copy(object));
    }

    static synchronized void delete(AVObject object) throws AVException {
        checkNetwork();
        Map<String, AVObject> objects = objects(object.className, false);
        if (objects != null) objects.remove(object.objectId);
    }
}
