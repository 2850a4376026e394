package com.norbelia.jfh.interfaces;

/**
 * Source of data that reports when it is loading.
 */
public interface DataLoadingSubject
{
    boolean isDataLoading();

    interface DataLoadingCallbacks
    {
        void dataStartedLoading();

        void dataFinishedLoading();
    }
}
