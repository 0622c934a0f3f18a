/*
 * Converts SparseArray<T> to and from JSON for Gson with a private default Gson. Writing
 * serializes the array reflectively. Reading parses into SparseArray<Object> and then converts
 * each value through a JSON tree into valueType, because T here is only a type variable and cannot
 * tell Gson the value class.
 */
package app.sparse.gson;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SparseArrayAdapter<T> extends TypeAdapter<SparseArray<T>> {
    /**
     * Has no registered adapters, so values are handled with Gson's defaults only.
     */
    private final Gson gson = new Gson();
    private final Type type = new TypeToken<SparseArray<T>>() {
    }.getType();
    private final Type objectType = new TypeToken<SparseArray<Object>>() {
    }.getType();
    private final Class<T> valueType;

    public SparseArrayAdapter(Class<T> valueType) {
        this.valueType = valueType;
    }

    @Override
    public void write(JsonWriter out, SparseArray<T> array) throws IOException {
        if (array == null) {
            // JSON null round-trips to a null array through the peek check in read.
            out.nullValue();
            return;
        }
        this.gson.toJson(this.gson.toJsonTree(array, this.type), out);
    }

    @Override
    public SparseArray<T> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Values arrive as generic Object forms, not yet as valueType.
        SparseArray<Object> array = this.gson.fromJson(in, this.objectType);
        // The size is only a capacity hint; the entries are added by the loop below.
        SparseArray<T> result = new SparseArray<>(array.size());
        for (int i = 0; i < array.size(); ++i) {
            int key = array.keyAt(i);
            JsonElement element = this.gson.toJsonTree(array.get(key));
            // Keys are copied unchanged, and each value is re-parsed so it ends up with the
            // requested class.
            result.put(key, this.gson.fromJson(element, this.valueType));
        }
        return result;
    }
}
