/*
 * Exposes static native entry points from the f13d905 library, which is loaded once when the class
 * initializes; each method takes an int key plus varargs and differs only in return type, so a
 * caller picks the method whose type matches the result it needs.
 */
package com.security.inner.f13d905;

// Class, package and method names are bound by the native library.
public class x {

    static {
        // Runs before any native method below can be called; if the library cannot be loaded,
        // class initialization fails.
        System.loadLibrary("f13d905");
    }

    native public static void v(int method_ref_key, Object... args);

    native public static Object l(int method_ref_key,
            Object... args);

    native public static int i(int method_ref_key, Object... args);

    native public static byte b(int method_ref_key, Object... args);

    native public static boolean z(int method_ref_key,
            Object... args);

    native public static char c(int method_ref_key, Object... args);

    native public static double d(int method_ref_key, Object... args);

    native public static float f(int method_ref_key, Object... args);

    native public static long j(int method_ref_key, Object... args);

    native public static short s(int method_ref_key, Object... args);

    native public static boolean add(Object... args);
}
