package com.melvodor.lobi.libnakamap.utils;

public class DebugAssert {

    /** Fails at once when a value the code relies on is missing. */
    public static void assertNotNull(Object value) {
        if (value == null) {
            throw new AssertionError("unexpected null");
        }
    }
}
