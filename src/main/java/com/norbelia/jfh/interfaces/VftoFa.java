package com.norbelia.jfh.interfaces;

/**
 * Callback from ForceAssessmentBottomSheet to the video screen.
 */
public interface VftoFa
{
    void startRegularMode();
    void backFromFA();
}
