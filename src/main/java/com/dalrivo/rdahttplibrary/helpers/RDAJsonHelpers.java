/*
 * Thin Gson wrappers that turn lists and objects into JSON text and turn JSON text back into typed
 * values.
 */
package com.dalrivo.rdahttplibrary.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class RDAJsonHelpers {

    public static String listToJson(ArrayList<?> list) {
        Gson gson = new GsonBuilder().create();
        // A null list becomes JsonNull, which getAsJsonArray rejects with an
        // IllegalStateException.
        return gson.toJsonTree(list).getAsJsonArray().toString();
    }

    /**
     * Reads leniently, so Gson accepts loosely formed JSON. The Type decides the element class,
     * and the result must be a list type because it is returned as an ArrayList.
     */
    public static ArrayList<?> jsonToObject(String json, Type collectionType) {
        try {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.setLenient(true);
            return gson.fromJson(reader, collectionType);
        } catch (JsonSyntaxException e) {
            throw e;
        }
    }

    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * The cast to W is unchecked, so a caller that expects the wrong type fails with a
     * ClassCastException at the point where it uses the value.
     */
    public static <W> W jsonToObject(String json, Class<?> klass) throws JsonSyntaxException {

        W object;
        try {
            Gson gson = new Gson();
            object = (W) gson.fromJson(json, klass);
        } catch (JsonSyntaxException e) {
            throw e;
        }
        return object;
    }

}
