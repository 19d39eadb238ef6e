/*
 * Memoizes a ScopedFactory. The first get calls the factory under the lock and caches its result,
 * and later calls return the cache without locking. UNINITIALIZED marks the empty state, so a
 * factory that returns null still counts as done and is not called again.
 */
package app.scoped;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedFactory factory;
    public volatile Object instance;

    public static Provider of(ScopedFactory provider) {
        if ((Object) provider instanceof ScopedProvider) {
            return provider;
        }

        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = UNINITIALIZED;
        scopedProvider.factory = provider;

        return scopedProvider;
    }

    @Override
    public final Object get() {
        Object currentInstance = this.instance;
        Object uninitialized = UNINITIALIZED;

        if (currentInstance == uninitialized) {
            synchronized (this) {
                currentInstance = this.instance;

                if (currentInstance == uninitialized) {
                    ScopedFactory currentFactory = factory;

                    // If this throws, instance stays UNINITIALIZED and factory is kept, so the
                    // next get calls it again.
                    currentInstance = currentFactory.get();

                    // Read again because the factory may call get on this provider; the lock is
                    // reentrant, so that inner call may already have stored a value, and only the
                    // same reference is accepted.
                    Object currentInstance2 = this.instance;

                    if (currentInstance2 == uninitialized || currentInstance2 == currentInstance) {
                        this.instance = currentInstance;
                        this.factory = null;
                    } else {
                        throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning different results: "
                                + currentInstance2 + " & " + currentInstance
                                + ". This is likely due to a circular dependency."
                        );
                    }
                }
            }
        }

        return currentInstance;
    }
}
