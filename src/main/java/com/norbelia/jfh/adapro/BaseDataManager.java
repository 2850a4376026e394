package com.norbelia.jfh.adapro;

import android.content.Context;

import com.norbelia.jfh.interfaces.DataLoadingSubject;
import com.norbelia.jfh.pojo.LanguagePojo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks overlapping loads with a counter so listeners hear "started" once when the first load
 * begins and "finished" once when the last one ends.
 */
public abstract class BaseDataManager<T> implements DataLoadingSubject {
    public abstract void loadLanguage(List<LanguagePojo> languageList);
    public abstract void ErrorLoading();
    public abstract void onDataLoaded(T data);
    public abstract void cancelLoading();

    private List<DataLoadingSubject.DataLoadingCallbacks> loadingCallbacks;
    /**
     * Number of loads in flight; zero means idle. AtomicInteger keeps increments and decrements
     * from different threads from being lost.
     */
    private final AtomicInteger loadingCount = new AtomicInteger(0);


    public BaseDataManager(Context context) {
    }


    @Override
    public boolean isDataLoading() {
        return this.loadingCount.get() > 0;
    }

    /**
     * The list is created lazily on first registration, so with no listeners the dispatch methods
     * see null and do nothing.
     */
    public void registerCallback(DataLoadingSubject.DataLoadingCallbacks callbacks) {
        if(this.loadingCallbacks == null) {
            this.loadingCallbacks = new ArrayList<>(1);
        }

        this.loadingCallbacks.add(callbacks);
    }

    public void unregisterCallback(DataLoadingSubject.DataLoadingCallbacks callbacks) {
        if(this.loadingCallbacks != null && this.loadingCallbacks.contains(callbacks)) {
            this.loadingCallbacks.remove(callbacks);
        }
    }

    protected void dispatchLoadingStartedCallbacks() {
        if(this.loadingCallbacks != null && !this.loadingCallbacks.isEmpty()) {
            for (DataLoadingSubject.DataLoadingCallbacks callbacks : this.loadingCallbacks) {
                callbacks.dataStartedLoading();
            }

        }
    }

    protected void dispatchLoadingFinishedCallbacks() {
        if(this.loadingCallbacks != null && !this.loadingCallbacks.isEmpty()) {
            for (DataLoadingSubject.DataLoadingCallbacks callbacks : this.loadingCallbacks) {
                callbacks.dataFinishedLoading();
            }

        }
    }

    protected void loadStarted() {
        // Only the 0 to 1 transition notifies; a second overlapping load just raises the count.
        if(this.loadingCount.getAndIncrement() == 0) {
            this.dispatchLoadingStartedCallbacks();
        }

    }

    protected void loadFinished() {
        // Only the transition back to 0 notifies, so each loadStarted must be matched by exactly
        // one loadFinished or the finished callbacks never fire.
        if(this.loadingCount.decrementAndGet() == 0) {
            this.dispatchLoadingFinishedCallbacks();
        }

    }

    /**
     * Sends "finished" without touching the counter, so isDataLoading can still report true
     * afterwards.
     */
    public void dispatchLoadFinishedWithNoInternet(){
        this.dispatchLoadingFinishedCallbacks();
    }

    protected void resetLoadingCount() {
        this.loadingCount.set(0);
    }

}
