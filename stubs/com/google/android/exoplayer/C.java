/*
 * Stand-in for ExoPlayer r1's C, written for this project: the one constant its code uses.
 */
package com.google.android.exoplayer;

public final class C {

    /** A length that is not known, read until the end of the data. */
    public static final int LENGTH_UNBOUNDED = -1;

    private C() {
    }
}
