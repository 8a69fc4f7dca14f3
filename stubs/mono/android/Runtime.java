/*
 * Stand-in for the .NET for Android runtime's registration of Java peers, a host program that
 * cannot run here. It records what each peer class registers; the native methods stay unbound.
 */
package mono.android;

import java.util.HashMap;
import java.util.Map;

public class Runtime {
    private static final Map<Class<?>, String> managedTypes = new HashMap<>();
    private static final Map<Class<?>, String> methods = new HashMap<>();

    private Runtime() {
    }

    public static synchronized void register(String managedType, Class<?> javaType, String nativeMethods) {
        managedTypes.put(javaType, managedType);
        methods.put(javaType, nativeMethods);
    }

    public static synchronized String getRegisteredManagedType(Class<?> javaType) {
        return managedTypes.get(javaType);
    }

    public static synchronized String getRegisteredMethods(Class<?> javaType) {
        return methods.get(javaType);
    }
}
