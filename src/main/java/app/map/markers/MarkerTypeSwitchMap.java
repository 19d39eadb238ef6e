/*
 * Maps each MarkerType ordinal to a case number: Normal 1, Tree 2, Tent 3, Blood 4. The array has
 * one slot per constant, so any other constant reads 0, and each entry sits in its own try, so a
 * constant missing at run time leaves only its slot at 0.
 */
package app.map.markers;

import com.telvavo.trackntrail.data.MarkerDatabase;

public abstract class MarkerTypeSwitchMap {
    public static final int[] $SwitchMap$com$telvavo$trackntrail$data$MarkerDatabase$MarkerType;

    static {
        int[] mapping = new int[MarkerDatabase.MarkerType.values().length];
        try {
            mapping[MarkerDatabase.MarkerType.Normal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MarkerDatabase.MarkerType.Tree.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MarkerDatabase.MarkerType.Tent.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MarkerDatabase.MarkerType.Blood.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$telvavo$trackntrail$data$MarkerDatabase$MarkerType = mapping;
    }
}
