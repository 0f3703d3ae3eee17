/*
 * Holds one permission name, prefixed with the package name, as a compile-time string constant.
 */
package com.evletra.mastergame;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.evletra.mastergame.permission.C2D_MESSAGE";
    }

}
