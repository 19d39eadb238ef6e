/*
 * Abstract source of a painter; subclasses decide what getPainter returns, and EmptyPainterSource
 * returns null.
 */
package app.render;

public abstract class PainterSource {
    public abstract g1.b_2 getPainter();
}
