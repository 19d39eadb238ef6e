/*
 * Builds named entries on demand and keeps them in a ConcurrentHashMap. Calling a with "fiam" or
 * "clx", when that name is not yet stored, builds the entry with mode, stores it and returns a new
 * app.ui.C_2(19). Names in x5.a_2.c, names already stored, the empty name and any other name
 * return null.
 */
package app.registry;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceRegistry implements w5.a_2 {
    public static volatile ServiceRegistry instance;
    public final a0.a_2 context;
    public final ConcurrentHashMap services;

    public ServiceRegistry(a0.a_2 context) {
        L4.D_2.g(context);
        this.context = context;
        this.services = new ConcurrentHashMap();
    }

    public final app.ui.C_2 a(String name, w0.p_2 mode) {
        Object appEntry = null;
        if (x5.a_2.c.contains(name)) {
            return null;
        }

        boolean isEmpty = name.isEmpty();
        ConcurrentHashMap appMap = this.services;
        if (isEmpty || !appMap.containsKey(name) || appMap.get(name) == null) {
            if ("fiam".equals(name)) {
                appEntry = new s.H(this.context, mode);
            } else if ("clx".equals(name)) {
                w2.i appInstance = new w2.i();
                appInstance.i = mode;
                appEntry = appInstance;
                a0.a_2 task = this.context;
                // For "clx", the new entry is also wrapped in x5.b_2 and handed to context.B.
                task.B(new x5.b_2(appEntry, 1));
            }

            if (appEntry != null) {
                appMap.put(name, appEntry);
                return new app.ui.C_2(19);
            }
        }
        return null;
    }
}
