/*
 * Holds one LinkedHashMap, which iterates in insertion order.
 */
package app.mapstyle.state;

import java.util.LinkedHashMap;

public final class OrderedRegistry {
    public final LinkedHashMap frameQueue = new LinkedHashMap<>();
}
