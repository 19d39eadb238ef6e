/*
 * Read-only queries over a named entity with indexed elements, looked up either by name or by
 * position, plus a few flags.
 */
package app.kinds;

import java.util.List;

import C.e_2;

public interface Descriptor {
    String getName();

    int indexOfName(String name);

    e_2 getSuperclass();

    int getArity();

    String getNameAt(int index);

    List getAnnotations();

    List getAnnotationsAt(int index);

    Descriptor getArgumentAt(int index);

    boolean isNullable();

    boolean isInline();

    boolean isMarkedAt(int index);
}
