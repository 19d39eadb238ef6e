/*
 * Converts JSON to and from lists by handing each element to one element adapter; reading accepts
 * an array, a single value or null, while writing produces only an array or null.
 */
package app.geocoding;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Reads either an array or a single element into a list.
public final class ListTypeAdapter extends TypeAdapter {
    /**
     * Shared factory that builds this adapter for List types.
     */
    public static final ListTypeAdapterFactory FACTORY = new ListTypeAdapterFactory();
    public final TypeAdapter elementAdapter;

    public ListTypeAdapter(TypeAdapter typeAdapter) {
        this.elementAdapter = typeAdapter;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        JsonToken peek = jsonReader.peek();
        ArrayList arrayList = new ArrayList();
        int ordinal = peek.ordinal();
        TypeAdapter typeAdapter = this.elementAdapter;
        // Ordinal 0 is BEGIN_ARRAY, so every element is read in turn until the array ends.
        if (ordinal == 0) {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                arrayList.add(typeAdapter.read(jsonReader));
            }
            jsonReader.endArray();
            return arrayList;
        }
        // BEGIN_OBJECT, STRING, NUMBER or BOOLEAN is read as one element, so the JSON value "fr"
        // gives the one-element list [fr].
        if (ordinal == 2 || ordinal == 5 || ordinal == 6 || ordinal == 7) {
            arrayList.add(typeAdapter.read(jsonReader));
            return arrayList;
        }
        // A JSON null is consumed and yields null, not an empty list.
        if (ordinal == 8) {
            jsonReader.nextNull();
            return null;
        }
        // NAME, END_ARRAY, END_OBJECT and END_DOCUMENT cannot start a value, so they are rejected
        // as malformed input.
        if (ordinal == 4 || ordinal == 1 || ordinal == 3 || ordinal == 9) {
            throw new MalformedJsonException("Unexpected token: " + peek);
        }
        throw new IllegalStateException("Unprocessed token: " + peek);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        List list = (List) value;
        if (list == null) {
            jsonWriter.nullValue();
            return;
        }
        // A single element is written back as a one-element array, so the single-value form is not
        // preserved on output.
        jsonWriter.beginArray();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            this.elementAdapter.write(jsonWriter, it.next());
        }
        jsonWriter.endArray();
    }
}
