/*
 * Holds one shared E1.x instance, created when the class is loaded.
 */
package app.mapstyle.state;

public abstract class Defaults {
    public static final E1.x defaultInstance = new E1.x();
}
