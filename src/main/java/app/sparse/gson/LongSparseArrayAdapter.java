/*
 * Converts LongSparseArray<T> to and from JSON for Gson using its own internal Gson. Writing hands
 * the array to that Gson reflectively. Reading first parses into a LongSparseArray of Object
 * values, then turns each value back into a JSON tree and parses it as valueType. The token below
 * carries T only as a type variable, so the valueType class supplies the concrete class for the
 * values.
 */
package app.sparse.gson;

import android.util.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class LongSparseArrayAdapter<T> extends TypeAdapter<LongSparseArray<T>> {
    /**
     * A default Gson, so adapters registered on the caller's Gson are not used for nested values.
     */
    private final Gson gson = new Gson();
    private final Type listType = new TypeToken<LongSparseArray<T>>() {
    }.getType();
    private final Type objectListType = new TypeToken<LongSparseArray<Object>>() {
    }.getType();
    private final Class<T> valueType;

    public LongSparseArrayAdapter(Class<T> valueType) {
        this.valueType = valueType;
    }

    @Override
    public void write(JsonWriter out, LongSparseArray<T> array) throws IOException {
        if (array == null) {
            // A null array is written as JSON null, and read treats JSON null the same way.
            out.nullValue();
            return;
        }
        this.gson.toJson(this.gson.toJsonTree(array, this.listType), out);
    }

    @Override
    public LongSparseArray<T> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Values come back typed as Object, in Gson's generic forms rather than as T.
        LongSparseArray<Object> array = this.gson.fromJson(in, this.objectListType);
        LongSparseArray<T> result = new LongSparseArray<>(array.size());
        for (int i = 0; i < array.size(); ++i) {
            long key = array.keyAt(i);
            // get(key) returns the same value as valueAt(i), and the tree round trip turns a
            // generic form such as a map into a valueType instance.
            JsonElement element = this.gson.toJsonTree(array.get(key));
            result.put(key, this.gson.fromJson(element, this.valueType));
        }
        return result;
    }
}
