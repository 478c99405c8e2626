/*
 * Stand-in for the AVOS cloud SDK's AVQuery (the SDK is not served): answers each query from the
 * objects saved into the in-memory cloud that AVOSCloud keeps.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AVQuery<T extends AVObject> {

    private final String className;
    private final Map<String, Object> equalTo = new HashMap<>();
    private String descendingKey;
    private int skip;
    private int limit = 100;

    private AVQuery(String className) {
        this.className = className;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> type) {
        return new AVQuery<>(type.getAnnotation(AVClassName.class).value());
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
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

    public AVQuery<T> orderByDescending(String key) {
        descendingKey = key;
        return this;
    }

    private List<AVObject> matches() throws AVException {
        List<AVObject> result = new ArrayList<>();
        for (AVObject object : AVOSCloud.objects(className)) {
            boolean match = true;
            for (Map.Entry<String, Object> entry : equalTo.entrySet()) {
                match &= Objects.equals(object.get(entry.getKey()), entry.getValue());
            }
            if (match) result.add(object);
        }
        if (descendingKey != null) {
            Collections.sort(result, (lhs, rhs) -> {
                @SuppressWarnings("unchecked")
                Comparable<Object> left = (Comparable<Object>) lhs.get(descendingKey);
                return left == null ? 1 : rhs.get(descendingKey) == null ? -1 : -left.compareTo(rhs.get(descendingKey));
            });
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws AVException {
        List<AVObject> matches = matches();
        List<T> result = new ArrayList<>();
        for (int i = skip; i < matches.size() && result.size() < limit; i++) {
            result.add((T) AVOSCloud.copy(matches.get(i)));
        }
        return result;
    }

    public int count() throws AVException {
        return matches().size();
    }

    public T get(String objectId) throws AVException {
        whereEqualTo("objectId", objectId);
        T object = getFirst();
        if (object == null) throw new AVException(AVException.OBJECT_NOT_FOUND, "Object is not found.");
        return object;
    }

    public T getFirst() throws AVException {
        limit = 1;
        List<T> list = find();
        return list.isEmpty() ? null : list.get(0);
    }
}
