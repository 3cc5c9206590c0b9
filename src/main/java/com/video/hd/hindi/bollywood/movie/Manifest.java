/*
 * Holds the custom C2D_MESSAGE permission name as a constant.
 */
package com.video.hd.hindi.bollywood.movie;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.video.hd.hindi.bollywood.movie.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
