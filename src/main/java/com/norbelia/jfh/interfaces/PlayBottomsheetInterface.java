package com.norbelia.jfh.interfaces;

/**
 * Callback from the playlist bottom sheet to the video screen.
 */
public interface PlayBottomsheetInterface
{
    void resumeFromPlaylist();
    void onPlayListItemClicked(String playtime);
}
