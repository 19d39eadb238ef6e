/*
 * Concrete BaseKind exposing four shared static instances, each created at class initialization
 * from the same argument 3.
 */
package app.kinds;

public final class ListKind extends BaseKind {
    public static final ListKind instanceOne = new ListKind(3);

    public static final ListKind instanceTwo = new ListKind(3);

    public static final ListKind instanceThree = new ListKind(3);

    public static final ListKind instanceFour = new ListKind(3);

    public ListKind(int i) {
        super(i);
    }
}
