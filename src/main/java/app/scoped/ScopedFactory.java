/*
 * Marker interface: a Provider that ScopedProvider.of can wrap.
 */
package app.scoped;

import javax.inject.Provider;

public interface ScopedFactory extends Provider {}
