/*
 * Stand-in for the .NET for Android runtime's TypeManager, a host program that cannot run here.
 * It records which managed type each Java peer asked to activate; no managed peer is created.
 */
package mono.android;

import java.util.Map;
import java.util.WeakHashMap;

public class TypeManager {
    private static final Map<Object, String> activatedTypes = new WeakHashMap<>();

    private TypeManager() {
    }

    public static synchronized void Activate(String managedType, String constructorSignature, Object instance, Object[] arguments) {
        activatedTypes.put(instance, managedType);
    }

    public static synchronized String getActivatedType(Object instance) {
        return activatedTypes.get(instance);
    }
}
