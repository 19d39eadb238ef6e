/*
 * Concrete AbstractKind that creates nine static instances when the class initializes, each from
 * the same argument 3.
 */
package app.kinds;

public final class ScalarKind extends AbstractKind {
    /**
     * The public constructor still allows more instances beyond these nine shared ones, all built
     * through the AbstractKind constructor.
     */
    public static final ScalarKind instanceOne = new ScalarKind(3);

    public static final ScalarKind instanceTwo = new ScalarKind(3);

    public static final ScalarKind instanceThree = new ScalarKind(3);

    public static final ScalarKind instanceFour = new ScalarKind(3);
    public static final ScalarKind instanceFive = new ScalarKind(3);
    public static final ScalarKind instanceSix = new ScalarKind(3);
    public static final ScalarKind instanceSeven = new ScalarKind(3);

    public static final ScalarKind instanceEight = new ScalarKind(3);
    public static final ScalarKind instanceNine = new ScalarKind(3);

    public ScalarKind(int i) {
        super(i);
    }
}
