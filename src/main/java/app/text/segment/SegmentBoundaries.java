/*
 * Declares four queries that map an offset to a nearby segment boundary.
 */
package app.text.segment;

public interface SegmentBoundaries {
    int nextStartBoundary(int offset);

    int previousEndBoundary(int offset);

    int previousStartBoundary(int offset);

    int nextEndBoundary(int offset);
}
