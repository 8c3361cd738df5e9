/*
 * Keeps the app's custom permission names as string constants in a nested permission class, so
 * callers avoid repeating the literals.
 */
package com.skt.sh;

/**
 * Permission names declared in the manifest.
 */
public final class ManifestPermissions {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.skt.sh.permission.C2D_MESSAGE";

        public static final String SIG_PERM = "com.skt.sh.permission.SIG_PERM";
    }
}
