/*
 * Holds one shared Gson instance, built lazily in a holder class, behind static helpers that
 * convert JSON strings, readers and trees, plus field readers that return a default instead of
 * failing. The instance applies per-direction Expose flags, reads boolean fields from booleans,
 * numbers or strings, writes LongSparseArray<Integer> as a JSON object and formats Date through a
 * synchronized DateFormat. The fromJsonSafe overloads and parseJson print the exception and return
 * null, while the plain fromJson overloads let Gson's exceptions reach the caller.
 */
package app.util2;

import android.util.LongSparseArray;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class GsonUtils2 {
    public static Gson getGson() {
        // GsonHolder is initialised on the first call, and the JVM runs class initialisation once
        // even when threads race, so every caller shares one Gson.
        return GsonHolder.gson;
    }

    public static <T> T fromJsonSafe(String jsonStr, Class<T> cls) {
        try {
            return fromJson(jsonStr, cls);
        } catch (Exception e) {
            e.printStackTrace();
            // A null here cannot be told apart from input that is the JSON literal null.
            return null;
        }
    }

    public static JsonElement toJsonTree(Object object) {
        return getGson().toJsonTree(object);
    }

    public static long getLong(JsonElement jsonElement, String key) {
        try {
            // Returns 0 when the element is null, is not an object or lacks the key, and also when
            // the value won't convert: for {"n":"abc"}, getAsLong throws NumberFormatException,
            // which is printed and swallowed.
            if (jsonElement != null && jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has(key)) {
                return jsonElement.getAsJsonObject().get(key).getAsLong();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static String getString(JsonElement jsonElement, String key) {
        // Unlike getLong, getInt and getDouble, there is no catch here, so an exception from
        // getAsString, such as for an object value, reaches the caller; a number value returns its
        // text, so 12 gives "12".
        if (jsonElement != null && jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has(key)) {
            return jsonElement.getAsJsonObject().get(key).getAsString();
        }
        return "";
    }

    public static <T> T fromJson(String jsonStr, Class<T> cls) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(jsonStr, cls);
    }

    public static int getInt(JsonElement jsonElement, String key) {
        try {
            if (jsonElement != null && jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has(key)) {
                return jsonElement.getAsJsonObject().get(key).getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static <T> T fromJson(String jsonStr, Type type) throws JsonSyntaxException {
        return getGson().fromJson(jsonStr, type);
    }

    public static <T> T fromJsonSafe(JsonElement jsonElement, Type type) {
        try {
            return fromJson(jsonElement, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(reader, type);
    }

    public static <T> T fromJson(JsonElement jsonElement, Type type) {
        return getGson().fromJson(jsonElement, type);
    }

    public static <T> T fromJsonSafe(String jsonStr, Type type) {
        try {
            return fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(Reader reader, Class<T> cls) throws JsonSyntaxException, JsonIOException {
        return getGson().fromJson(reader, cls);
    }

    public static <T> T fromJson(Reader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(reader, type);
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    public static String toJson(Object object, Type type) {
        return getGson().toJson(object, type);
    }

    public static double getDouble(JsonElement jsonElement, String key) {
        try {
            if (jsonElement != null && jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has(key)) {
                return jsonElement.getAsJsonObject().get(key).getAsDouble();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0D;
    }

    public static JsonElement parseJson(String jsonStr) {
        try {
            return (new JsonParser()).parse(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean getBoolean(JsonElement jsonElement, String key) {
        // No catch here either, so a value that getAsBoolean can't handle, such as an object,
        // throws to the caller.
        if (jsonElement != null && jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has(key)) {
            return jsonElement.getAsJsonObject().get(key).getAsBoolean();
        }
        return false;
    }

    // Copies the object by serializing it to JSON and reading it back
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T source) {
        // Reads back into the runtime class of source, so a subclass comes back as that subclass;
        // fields skipped by the Expose rules or marked transient come back at their default value,
        // and a failed read returns null.
        String objectAsString = toJson(source);
        return (T) fromJsonSafe(objectAsString, source.getClass());
    }

    private static class GsonHolder {
        /**
         * Fields without Expose are kept in both directions; only an Expose with serialize=false
         * hides a field from output, and only one with deserialize=false leaves the field
         * untouched on input.
         */
        private static final Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                Expose expose = fieldAttributes.getAnnotation(Expose.class);
                return expose != null && !expose.serialize();
            }
        }).addDeserializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                Expose expose = fieldAttributes.getAnnotation(Expose.class);
                return expose != null && !expose.deserialize();
            }
        }).registerTypeAdapter(boolean.class, new BooleanAdapter()).registerTypeAdapter(new TypeToken<LongSparseArray<Integer>>() {
        }.getType(), (JsonSerializer<LongSparseArray>) (src, typeOfSrc, context) -> {
            // Registered only for the exact type LongSparseArray<Integer>. Builds the JSON tree
            // directly with JsonTreeWriter, in index order: each long key becomes a decimal string
            // name and each value a number, so keys 5 and 9 mapped to 2 and 7 become
            // {"5":2,"9":7}.
            JsonTreeWriter writer = new JsonTreeWriter();
            try {
                writer.beginObject();
                for (int i = 0, size = src.size(); i < size; i++) {
                    writer.name(String.valueOf(src.keyAt(i)));
                    writer.value((Number) src.valueAt(i));
                }
                writer.endObject();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return writer.get();
        }).registerTypeAdapter(Date.class, new DateAdapter())
                .setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();

    }

    /**
     * Registered for boolean.class. A JSON true or false is returned as is. A number is true only
     * when its int value is above 0, so 1 gives true while 0, -3 and 0.9 (int value 0) give false.
     * A string goes through Boolean.parseBoolean, so only "true" in any letter case is true and
     * "1" is false. Any non-primitive element yields null.
     */
    public static class BooleanAdapter implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonPrimitive()) {
                JsonPrimitive primitive = json.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                }
                if (primitive.isNumber()) {
                    return primitive.getAsNumber().intValue() > 0;
                }
                if (primitive.isString()) {
                    return Boolean.parseBoolean(primitive.getAsString());
                }
            }
            return null;
        }
    }

    public static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        /**
         * One DateFormat per adapter instance, shared by every call on the Gson instance;
         * DateFormat keeps mutable state, so both methods lock on it.
         */
        private final DateFormat format = DateUtils.createGmt8Format();

        @Override
        public JsonElement serialize(Date src, Type type, JsonSerializationContext context) {
            synchronized (format) {
                String dateFormatAsString = format.format(src);
                return new JsonPrimitive(dateFormatAsString);
            }
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                synchronized (format) {
                    final String jsonDate = json.getAsString();
                    return format.parse(jsonDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // A date string that fails to parse is replaced by the current time, so the rest
                // of the read still completes.
                return new Date();
            }
        }
    }
}
