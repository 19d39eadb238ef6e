/*
 * Singleton PainterSource whose getPainter always returns null.
 */
package app.render;

public final class EmptyPainterSource extends PainterSource {
    public static final EmptyPainterSource INSTANCE = new EmptyPainterSource();

    @Override
    public final g1.b_2 getPainter() {
        return null;
    }
}
