/*
 * Converts between JSON and eight response models in Gson, picking the model by the integer kind
 * given at construction. read walks one JSON object key by key into local variables and then calls
 * the model's constructor, and write emits the model's fields under fixed key names. For kinds 3,
 * 4 and 5, keys with no matching field are kept as JsonElement values in an insertion-ordered
 * extras map that write puts back out; the other kinds skip such keys. Nested values go through
 * one delegate adapter fetched lazily from the Gson instance and cached in a shared field, which
 * works because every branch of a given kind asks for the same value type. A top-level JSON null
 * reads as a null result, and a null model writes as JSON null.
 */
package app.mapbox.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import geocoding.BatchItem;
import geocoding.BatchResponse;
import geocoding.BooleanModel;
import geocoding.ContextAddress;
import geocoding.ContextElement;
import json.ExtraField;
import matching.ApiError;
import tiles.ExceptionModel;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the raw TypeAdapter type so one class can serve eight unrelated model types: read hands
 * back Object, and write must receive the model that matches kind, or its cast throws
 * ClassCastException. Each instance is tied to one kind for its whole life, since kind is final
 * and delegate caches an adapter of that kind's value type.
 */
public final class ResponseTypeAdapter extends TypeAdapter {
    // Cached delegate adapter; each kind only ever needs one value type.
    public volatile TypeAdapter delegate;
    // Selects which response model this adapter reads and writes.
    public final int kind;
    /**
     * Source of the delegate adapters and, for kinds 3 to 5, the parser and writer used for extras
     * values.
     */
    public final Gson gson;

    /**
     * Takes kind without checking its range, so an out-of-range value means the default branch
     * rather than an error.
     */
    public ResponseTypeAdapter(Gson gson, int kind) {
        this.kind = kind;
        this.gson = gson;
    }

    @Override
    public final String toString() {
        // Returns a fixed label per kind; the labels are only strings here and play no part in
        // read or write, so they may differ from the model class names used below.
        switch (kind) {
            case 0: return "TypeAdapter(CarmenContext)";
            case 1: return "TypeAdapter(RoutablePoints)";
            case 2: return "TypeAdapter(V6BatchResponse)";
            case 3: return "TypeAdapter(V6ContextAddress)";
            case 4: return "TypeAdapter(V6ContextElement)";
            case 5: return "TypeAdapter(V6MatchCode)";
            case 6: return "TypeAdapter(MapMatchingError)";
            // Any kind outside 0 to 6 gets this label, matching the default branches of read and
            // write.
            default: return "TypeAdapter(RouteTileVersionsResponse)";
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Stays null when the input is a top-level JSON null, which is the only way read returns
        // null; otherwise each branch assigns the newly built model.
        Object obj = null;

        // Each branch follows the same pattern: consume a top-level null or open the object, loop
        // over keys, then close the object and build the model from whatever locals were filled.
        // Keys may arrive in any order, and a key that appears twice keeps its last value.
        switch (kind) {
            case 0: {
                String id = null;
                String text = null;
                String shortCode = null;
                String wikidata = null;
                String category = null;
                String maki = null;

                // The null token is consumed rather than just detected, so the reader moves past
                // it and an enclosing array or object can continue; leaving it unread would put
                // the parent reader out of step.
                if (reader.peek() == JsonToken.NULL)
                    reader.nextNull();
                else {
                    // beginObject requires an object at this position; a string, number, array or
                    // boolean here makes JsonReader throw IllegalStateException instead of
                    // returning a model.
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        // A null value is consumed and dropped before the key is matched, so the
                        // matching local simply stays null; for example {"id":null,"text":"a"}
                        // gives id null and text "a". The check runs before the switch, so it also
                        // covers unknown keys.
                        if (reader.peek() == JsonToken.NULL)
                            reader.nextNull();
                        else switch (name) {
                            case "id": {
                                // Fetches the String adapter from Gson on the first field read and
                                // caches it in delegate, so later fields and later calls skip the
                                // lookup.
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                id = (String) adapter.read(reader);
                                break;
                            }
                            case "text": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                text = (String) adapter.read(reader);
                                break;
                            }
                            case "short_code": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                shortCode = (String) adapter.read(reader);
                                break;
                            }
                            case "wikidata": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                wikidata = (String) adapter.read(reader);
                                break;
                            }
                            case "category": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                category = (String) adapter.read(reader);
                                break;
                            }
                            case "maki": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                maki = (String) adapter.read(reader);
                                break;
                            }
                            default:
                                // Keys without a matching field are discarded with their whole
                                // value, nested objects and arrays included, so this model keeps
                                // no unknown data.
                                reader.skipValue();
                        }
                    }

                    reader.endObject();

                    // Every key that was absent or null reaches the constructor as null, so an
                    // empty object {} yields a model whose six string fields are all null.
                    obj = new BaseModel(id,text,shortCode,wikidata,category,maki);
                }

                break;
            }
            // Reads only the points key into a list; every other key, even one holding a nested
            // object, is skipped.
            case 1: {
                List<RoutablePoint> points = null;

                if (reader.peek() == JsonToken.NULL)
                    reader.nextNull();
                else {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if (reader.peek() == JsonToken.NULL)
                            reader.nextNull();
                        else switch (name) {
                            case "points": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    // Builds the adapter for List<RoutablePoint> from a
                                    // parameterized type token, so each array element is read with
                                    // Gson's adapter for RoutablePoint rather than as a generic
                                    // map.
                                    adapter = gson.getAdapter(TypeToken.getParameterized(List.class, RoutablePoint.class));
                                    delegate = adapter;
                                }
                                // An empty JSON array yields an empty list, while a missing or
                                // null points key leaves points null, so the model can receive
                                // either.
                                points = (List<RoutablePoint>) adapter.read(reader);
                                break;
                            }
                            default:
                                reader.skipValue();
                        }
                    }

                    reader.endObject();

                    obj = new ListModel(points);
                }

                break;
            }
            case 2: {
                List<BatchItem> batch = null;

                if (reader.peek() == JsonToken.NULL)
                    reader.nextNull();
                else {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if (reader.peek() == JsonToken.NULL)
                            reader.nextNull();
                        else switch (name) {
                            case "batch": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    // Same list pattern as kind 1 with BatchItem as the element
                                    // type; for this instance the cached delegate is a
                                    // List<BatchItem> adapter.
                                    adapter = gson.getAdapter(TypeToken.getParameterized(List.class, BatchItem.class));
                                    delegate = adapter;
                                }
                                batch = (List<BatchItem>) adapter.read(reader);
                                break;
                            }
                            default:
                                reader.skipValue();
                        }
                    }

                    reader.endObject();

                    // BatchResponse receives null, not an empty list, when the batch key is
                    // missing or null.
                    obj = new BatchResponse(batch);
                }

                break;
            }
            case 3: {
                // Created only when the first unknown key with a non-null value appears, so a
                // model with no extra keys gets a null map rather than an empty one.
                Map<String,ExtraField> extras = null;
                String mapboxId = null;
                String nameValue = null;
                String addressNumber = null;
                String streetName = null;

                if (reader.peek() == JsonToken.NULL)
                    reader.nextNull();
                else {
                    reader.beginObject();

                    // The loop ends at the closing brace; hasNext is false at once for an empty
                    // object, so {} gives a model with four null strings and null extras.
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if (reader.peek() == JsonToken.NULL)
                            reader.nextNull();
                        else switch (name) {
                            case "mapbox_id": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                mapboxId = (String) adapter.read(reader);
                                break;
                            }
                            case "name": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                nameValue = (String) adapter.read(reader);
                                break;
                            }
                            case "address_number": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                addressNumber = (String) adapter.read(reader);
                                break;
                            }
                            case "street_name": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                streetName = (String) adapter.read(reader);
                                break;
                            }
                            default: {
                                // Unknown keys are kept as extra fields.
                                if (extras == null)
                                    extras = new LinkedHashMap<>();
                                // Gson.fromJson reads exactly one value of any shape from the
                                // shared reader, leaving it on the next key. LinkedHashMap keeps
                                // first-seen key order, and put on a repeated key replaces the
                                // value but keeps its position. Example:
                                // {"name":"n","foo":1,"bar":null,"foo":2} gives nameValue "n" and
                                // extras {foo: 2}, with bar dropped by the null check above.
                                extras.put(name, new ExtraField(gson.fromJson(reader, JsonElement.class)));
                            }
                        }
                    }

                    reader.endObject();

                    // Known keys never reach extras because the switch claims them first, so a
                    // model read here writes back with no repeated key.
                    obj = new ContextAddress(extras,mapboxId,nameValue,addressNumber,streetName);
                }

                break;
            }
            case 4: {
                // Same scheme as kind 3 with only two named fields; keys such as address_number or
                // street_name, which kind 3 reads as named fields, land in extras here.
                Map<String,ExtraField> extras = null;
                String mapboxId = null;
                String nameValue = null;

                if (reader.peek() == JsonToken.NULL)
                    reader.nextNull();
                else {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if (reader.peek() == JsonToken.NULL)
                            reader.nextNull();
                        else switch (name) {
                            case "mapbox_id": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                mapboxId = (String) adapter.read(reader);
                                break;
                            }
                            case "name": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                nameValue = (String) adapter.read(reader);
                                break;
                            }
                            default: {
                                if (extras == null)
                                    extras = new LinkedHashMap<>();
                                extras.put(name, new ExtraField(gson.fromJson(reader, JsonElement.class)));
                            }
                        }
                    }

                    reader.endObject();

                    obj = new ContextElement(extras,mapboxId,nameValue);
                }

                break;
            }
            // Has the most named keys of any kind, eight strings, plus the extras map; all nine
            // values go to the constructor at the end.
            case 5: {
                Map<String,ExtraField> extras = null;
                String addressNumber = null;
                String street = null;
                String locality = null;
                String place = null;
                String postcode = null;
                String region = null;
                String country = null;
                String confidence = null;

                if (reader.peek() == JsonToken.NULL)
                    reader.nextNull();
                else {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if (reader.peek() == JsonToken.NULL)
                            reader.nextNull();
                        else switch (name) {
                            case "address_number": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                addressNumber = (String) adapter.read(reader);
                                break;
                            }
                            case "street": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                street = (String) adapter.read(reader);
                                break;
                            }
                            case "locality": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                locality = (String) adapter.read(reader);
                                break;
                            }
                            case "place": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                place = (String) adapter.read(reader);
                                break;
                            }
                            case "postcode": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                postcode = (String) adapter.read(reader);
                                break;
                            }
                            case "region": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                region = (String) adapter.read(reader);
                                break;
                            }
                            case "country": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                country = (String) adapter.read(reader);
                                break;
                            }
                            case "confidence": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                confidence = (String) adapter.read(reader);
                                break;
                            }
                            default: {
                                if (extras == null)
                                    extras = new LinkedHashMap<>();
                                // Anything outside the eight named keys is kept, so a key like
                                // "name", which kinds 3 and 4 read as a named field, ends up as an
                                // extra in this model.
                                extras.put(name, new ExtraField(gson.fromJson(reader, JsonElement.class)));
                            }
                        }
                    }

                    reader.endObject();

                    // Passes extras first, then the eight strings in the same order as the locals
                    // above; since all eight are Strings, reordering them here would still compile
                    // and swap values silently.
                    obj = new BooleanModel(extras,addressNumber,street,locality,place,postcode,region,country,confidence);
                }

                break;
            }
            case 6: {
                String code = null;
                String message = null;

                if (reader.peek() == JsonToken.NULL)
                    reader.nextNull();
                else {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if (reader.peek() == JsonToken.NULL)
                            reader.nextNull();
                        else switch (name) {
                            case "code": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                // code is taken as a string even if the JSON holds a number, since
                                // Gson's String adapter returns a numeric token as its text, so
                                // 404 becomes "404".
                                code = (String) adapter.read(reader);
                                break;
                            }
                            case "message": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    adapter = gson.getAdapter(String.class);
                                    delegate = adapter;
                                }
                                message = (String) adapter.read(reader);
                                break;
                            }
                            default:
                                // Unlike kinds 3 to 5, this model keeps no unknown keys; they are
                                // skipped.
                                reader.skipValue();
                        }
                    }

                    reader.endObject();

                    obj = new ApiError(code,message);
                }

                break;
            }
            // Handles kind 7 and every other value outside 0 to 6; it needs no break because it is
            // the last branch.
            default: {
                List<String> availableVersions = null;

                if (reader.peek() == JsonToken.NULL)
                    reader.nextNull();
                else {
                    reader.beginObject();

                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if (reader.peek() == JsonToken.NULL)
                            reader.nextNull();
                        else switch (name) {
                            case "availableVersions": {
                                TypeAdapter adapter = delegate;
                                if (adapter == null) {
                                    // Cached adapter for List<String>, so each array item goes
                                    // through Gson's String handling.
                                    adapter = gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
                                    delegate = adapter;
                                }
                                availableVersions = (List<String>) adapter.read(reader);
                                break;
                            }
                            default:
                                reader.skipValue();
                        }
                    }

                    reader.endObject();

                    obj = new ExceptionModel(availableVersions);
                }
            }
        }

        // Returns the built model, or null for a top-level JSON null; the caller casts it to the
        // model type that matches kind.
        return obj;
    }

    @Override
    public final void write(JsonWriter writer, Object object) throws IOException {
        // Mirrors read for each kind: a null model becomes JSON null, otherwise an object whose
        // named keys are always written in a fixed order, each with the field's value or an
        // explicit null. Only kinds 3 to 5 also write extras.
        switch (kind) {
            case 0: {
                // The cast runs before the null check, which works because casting null always
                // succeeds; an object of another model type throws ClassCastException here.
                BaseModel o = (BaseModel) object;

                if (o == null)
                    writer.nullValue();
                else {
                    writer.beginObject();

                    // Every named key is written even when its field is null; JsonWriter then
                    // drops the key and its null unless serializeNulls is on, so whether the
                    // output shows "id":null depends on how the writer was configured.
                    writer.name("id");

                    if (o.id == null)
                        writer.nullValue();
                    else {
                        // Shares the cached String adapter with read, so whichever of read or
                        // write runs first fills delegate for both.
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.id);
                    }

                    writer.name("text");

                    if (o.text == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.text);
                    }

                    writer.name("short_code");

                    if (o.shortCode == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.shortCode);
                    }

                    writer.name("wikidata");

                    if (o.wikidata == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.wikidata);
                    }

                    writer.name("category");

                    if (o.category == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.category);
                    }

                    writer.name("maki");

                    if (o.maki == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.maki);
                    }

                    writer.endObject();
                }

                break;
            }
            case 1: {
                ListModel o = (ListModel) object;

                if (o == null)
                    writer.nullValue();
                else {
                    writer.beginObject();

                    writer.name("points");

                    // A null list writes null under points while an empty list writes [], so null
                    // and empty lists stay distinct through a read-then-write cycle.
                    if (o.points == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            // Uses the same List<RoutablePoint> adapter as read, cached in
                            // delegate for this instance.
                            adapter = gson.getAdapter(TypeToken.getParameterized(List.class, RoutablePoint.class));
                            delegate = adapter;
                        }
                        adapter.write(writer,o.points);
                    }

                    writer.endObject();
                }

                break;
            }
            case 2: {
                BatchResponse o = (BatchResponse) object;

                if (o == null)
                    writer.nullValue();
                else {
                    writer.beginObject();

                    writer.name("batch");

                    if (o.batch == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            // Same list handling as kind 1, with the List<BatchItem> adapter that
                            // read also caches.
                            adapter = gson.getAdapter(TypeToken.getParameterized(List.class, BatchItem.class));
                            delegate = adapter;
                        }
                        adapter.write(writer,o.batch);
                    }

                    writer.endObject();
                }

                break;
            }
            case 3: {
                ContextAddress o = (ContextAddress) object;

                if (o == null)
                    writer.nullValue();
                else {
                    writer.beginObject();

                    // Extras are written before the named keys, so a read-then-write cycle moves
                    // unknown keys to the front: {"name":"n","foo":1} comes back with foo first,
                    // followed by the four named keys in fixed order. A null map adds nothing.
                    Map<String,ExtraField> extras = o.extras;
                    if (extras != null)
                        for (Map.Entry<String,ExtraField> entry : extras.entrySet()) {
                            writer.name(entry.getKey());
                            // The element's runtime class, such as JsonPrimitive or JsonObject,
                            // selects Gson's adapter for JSON trees, and the raw cast lets that
                            // adapter take the element. The element must be non-null because
                            // getClass is called on it; read only stores elements parsed from
                            // non-null tokens.
                            JsonElement element = entry.getValue().value;
                            ((TypeAdapter) gson.getAdapter(element.getClass())).write(writer, element);
                        }

                    writer.name("mapbox_id");

                    if (o.mapboxId == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.mapboxId);
                    }

                    writer.name("name");

                    if (o.name == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.name);
                    }

                    writer.name("address_number");

                    if (o.addressNumber == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.addressNumber);
                    }

                    writer.name("street_name");

                    if (o.streetName == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.streetName);
                    }

                    writer.endObject();
                }

                break;
            }
            case 4: {
                ContextElement o = (ContextElement) object;

                if (o == null)
                    writer.nullValue();
                else {
                    writer.beginObject();

                    // Same extras-first handling as kind 3; here extras may hold keys such as
                    // address_number that kind 3 treats as named fields.
                    Map<String,ExtraField> extras = o.extras;
                    if (extras != null)
                        for (Map.Entry<String,ExtraField> entry : extras.entrySet()) {
                            writer.name(entry.getKey());
                            JsonElement element = entry.getValue().value;
                            ((TypeAdapter) gson.getAdapter(element.getClass())).write(writer, element);
                        }

                    writer.name("mapbox_id");

                    if (o.mapboxId == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.mapboxId);
                    }

                    writer.name("name");

                    if (o.name == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.name);
                    }

                    writer.endObject();
                }

                break;
            }
            case 5: {
                BooleanModel o = (BooleanModel) object;

                if (o == null)
                    writer.nullValue();
                else {
                    writer.beginObject();

                    // Same extras-first order as kinds 3 and 4, then the eight named keys in the
                    // order read lists them.
                    Map<String,ExtraField> extras = o.extras;
                    if (extras != null)
                        for (Map.Entry<String,ExtraField> entry : extras.entrySet()) {
                            writer.name(entry.getKey());
                            JsonElement element = entry.getValue().value;
                            ((TypeAdapter) gson.getAdapter(element.getClass())).write(writer, element);
                        }

                    writer.name("address_number");

                    if (o.addressNumber == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.addressNumber);
                    }

                    writer.name("street");

                    if (o.street == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.street);
                    }

                    writer.name("locality");

                    if (o.locality == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.locality);
                    }

                    writer.name("place");

                    if (o.place == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.place);
                    }

                    writer.name("postcode");

                    if (o.postcode == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.postcode);
                    }

                    writer.name("region");

                    if (o.region == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.region);
                    }

                    writer.name("country");

                    if (o.country == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.country);
                    }

                    writer.name("confidence");

                    if (o.confidence == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.confidence);
                    }

                    writer.endObject();
                }

                break;
            }
            case 6: {
                // Only code and message are written; keys skipped during read cannot come back,
                // since this model has no extras.
                ApiError o = (ApiError) object;

                if (o == null)
                    writer.nullValue();
                else {
                    writer.beginObject();

                    writer.name("code");

                    if (o.code == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.code);
                    }

                    writer.name("message");

                    if (o.message == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            adapter = gson.getAdapter(String.class);
                            delegate = adapter;
                        }
                        adapter.write(writer,o.message);
                    }

                    writer.endObject();
                }

                break;
            }
            default: {
                // Default branch for every kind outside 0 to 6, matching the default branch of
                // read.
                ExceptionModel o = (ExceptionModel) object;

                if (o == null)
                    writer.nullValue();
                else {
                    writer.beginObject();

                    writer.name("availableVersions");

                    if (o.availableVersions == null)
                        writer.nullValue();
                    else {
                        TypeAdapter adapter = delegate;
                        if (adapter == null) {
                            // Uses the same List<String> adapter as read, cached in delegate for
                            // this instance.
                            adapter = gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
                            delegate = adapter;
                        }
                        adapter.write(writer,o.availableVersions);
                    }

                    writer.endObject();
                }
            }
        }
    }
}
