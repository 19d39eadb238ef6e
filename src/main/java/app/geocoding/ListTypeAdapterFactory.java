/*
 * Supplies the list adapter to Gson for List types, built around Gson's adapter for the resolved
 * element type.
 */
package app.geocoding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.GsonTypes;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListTypeAdapterFactory implements TypeAdapterFactory {
    public ListTypeAdapterFactory() {
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        Class rawType = typeToken.getRawType();
        if (!List.class.isAssignableFrom(rawType)) {
            // Returning null tells Gson this factory does not handle the type, so other factories
            // are asked.
            return null;
        }
        return new ListTypeAdapter(gson.getAdapter(TypeToken.get(GsonTypes.getCollectionElementType(typeToken.getType(), rawType))));
    }
}
