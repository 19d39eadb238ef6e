/*
 * Maps three c_2 priorities to the ints 0, 1 and 2 and back. Both tables are built once at class
 * load and read by the two lookups.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

import app.event.c_2;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue;
    public static final HashMap valueByPriority;

    static {
        SparseArray sparseArray = new SparseArray<>();
        priorityByValue = sparseArray;
        HashMap hashMap = new HashMap<>();
        valueByPriority = hashMap;
        c_2 defaultPriority = c_2.DEFAULT;
        hashMap.put(defaultPriority, 0);
        hashMap.put(c_2.VERY_LOW, 1);
        hashMap.put(c_2.HIGHEST, 2);
        Iterator it = hashMap.keySet().iterator();
        while (it.hasNext()) {
            c_2 priority = (c_2) it.next();
            // HashMap order is unspecified, so keys may reach SparseArray.append out of order;
            // append then falls back to a sorted insert, which keeps lookups correct.
            sparseArray.append(((Integer) hashMap.get(priority)).intValue(), priority);
        }
    }

    public static int getPriorityValue(c_2 priority) {
        Integer num = (Integer) valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static c_2 getPriority(int i) {
        c_2 priority = (c_2) priorityByValue.get(i);
        if (priority != null) {
            return priority;
        }
        // Only 0, 1 and 2 resolve: getPriority(2) gives HIGHEST, while getPriority(3) throws.
        throw new IllegalArgumentException(com.mapbox.common.a_2.e(i, "Unknown Priority for value "));
    }
}
