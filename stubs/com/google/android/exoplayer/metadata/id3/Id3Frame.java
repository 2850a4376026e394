/*
 * Stand-in for ExoPlayer r1's Id3Frame, written for this project: the element type of the ID3
 * metadata list the project's listener receives. The stand-in player reads no metadata.
 */
package com.google.android.exoplayer.metadata.id3;

public abstract class Id3Frame {

    public final String id;

    protected Id3Frame(String id) {
        this.id = id;
    }
}
