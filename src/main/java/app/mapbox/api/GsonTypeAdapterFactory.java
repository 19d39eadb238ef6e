/*
 * Supplies Gson with a TypeAdapter for each known model type by testing the requested type's raw
 * class against a fixed chain of model classes with isAssignableFrom. Each match builds a fresh
 * adapter from one of a few adapter classes. The call passes the Gson instance and an integer that
 * tells apart the model types sharing that adapter class, such as ResponseTypeAdapter with 0
 * through 7. Any type outside the chain gets null, which Gson reads as not handled here, so it
 * goes on to its other factories.
 */
package app.mapbox.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import core.CoreModel;
import core.CoreModelAdapter;
import core.CoreRecord;
import core.CoreRecordAdapter;
import entries.Entry;
import entries.EntryData;
import entries.EntryDetail;
import entries.EntryGroup;
import entries.EntryInfo;
import entries.EntryItem;
import entries.EntryList;
import entries.EntryPart;
import entries.EntryRecord;
import entries.EntryValue;
import extras.Extra;
import items.Item;
import items.ItemDetail;
import items.ItemGroup;
import items.ItemValue;
import meta.Metadata;
import meta.MetadataEntry;
import summary.Summary;

public final class GsonTypeAdapterFactory extends TypeAdapterFactoryBase {

    /**
     * Gson calls create when it needs an adapter for a type, asking its registered factories in
     * turn until one returns a non-null adapter.
     */
    @Override
    public final TypeAdapter create(Gson gson,
                                    TypeToken type) {
        final TypeAdapter typeAdapter;
        // The raw type drops generic arguments, so a parameterized type is matched by its class
        // alone.
        final Class<?> rawType = type.getRawType();
        // Tests run top to bottom and stop at the first hit, so a class that extends or implements
        // more than one listed type gets the adapter of the earliest one; a subtype added below
        // its supertype would never be reached.
        if (BaseModel.class.isAssignableFrom(rawType)) {
            // The integer picks the variant within one adapter class; for example a BaseModel
            // subclass gets ResponseTypeAdapter with 0, while an Entry gets ResponseTypeAdapter
            // with 2.
            typeAdapter = new ResponseTypeAdapter(gson, 0);
        } else if (RecordModel.class.isAssignableFrom(rawType)) {
            typeAdapter = new ModelAdapter(gson);
        } else if (ContainerModel.class.isAssignableFrom(rawType)) {
            typeAdapter = new CollectionAdapter(gson, 0);
        } else if (RoutablePoint.class.isAssignableFrom(rawType)) {
            typeAdapter = new MapAdapter(gson, 0);
        } else if (ListModel.class.isAssignableFrom(rawType)) {
            typeAdapter = new ResponseTypeAdapter(gson, 1);
        } else if (CoreModel.class.isAssignableFrom(rawType)) {
            typeAdapter = new CoreModelAdapter(gson, 0);
        } else if (CoreRecord.class.isAssignableFrom(rawType)) {
            typeAdapter = new CoreRecordAdapter(gson, 0);
        } else if (Entry.class.isAssignableFrom(rawType)) {
            typeAdapter = new ResponseTypeAdapter(gson, 2);
        } else if (EntryGroup.class.isAssignableFrom(rawType)) {
            typeAdapter = new MapAdapter(gson, 1);
        } else if (EntryItem.class.isAssignableFrom(rawType)) {
            typeAdapter = new ResponseTypeAdapter(gson, 3);
        } else if (EntryValue.class.isAssignableFrom(rawType)) {
            typeAdapter = new ResponseTypeAdapter(gson, 4);
        } else if (EntryDetail.class.isAssignableFrom(rawType)) {
            typeAdapter = new CollectionAdapter(gson, 1);
        } else if (EntryInfo.class.isAssignableFrom(rawType)) {
            typeAdapter = new CollectionAdapter(gson, 2);
        } else if (EntryData.class.isAssignableFrom(rawType)) {
            typeAdapter = new ResponseTypeAdapter(gson, 5);
        } else if (EntryRecord.class.isAssignableFrom(rawType)) {
            typeAdapter = new CoreModelAdapter(gson, 1);
        } else if (EntryPart.class.isAssignableFrom(rawType)) {
            typeAdapter = new MapAdapter(gson, 2);
        } else if (EntryList.class.isAssignableFrom(rawType)) {
            typeAdapter = new MapAdapter(gson, 3);
        } else if (Item.class.isAssignableFrom(rawType)) {
            typeAdapter = new ResponseTypeAdapter(gson, 6);
        } else if (ItemGroup.class.isAssignableFrom(rawType)) {
            typeAdapter = new CoreRecordAdapter(gson, 1);
        } else if (ItemDetail.class.isAssignableFrom(rawType)) {
            typeAdapter = new CollectionAdapter(gson, 3);
        } else if (ItemValue.class.isAssignableFrom(rawType)) {
            typeAdapter = new CollectionAdapter(gson, 4);
        } else if (Summary.class.isAssignableFrom(rawType)) {
            typeAdapter = new CollectionAdapter(gson, 5);
        } else if (Metadata.class.isAssignableFrom(rawType)) {
            typeAdapter = new CollectionAdapter(gson, 6);
        } else if (MetadataEntry.class.isAssignableFrom(rawType)) {
            typeAdapter = new CollectionAdapter(gson, 7);
        } else if (Extra.class.isAssignableFrom(rawType)) {
            typeAdapter = new ResponseTypeAdapter(gson, 7);
        } else {
            // Returning null instead of throwing lets unknown types fall through to Gson's
            // remaining factories, including its reflective default.
            typeAdapter = null;
        }
        // A new adapter instance is built on every call; nothing here keeps or reuses it.
        return typeAdapter;
    }

}
