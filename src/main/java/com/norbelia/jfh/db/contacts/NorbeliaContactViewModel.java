/*
 * Exposes the contact table to UI code through the app database fetched once in the constructor.
 * The three filtered getters pass the excluded id straight to the matching DAO read, and getAll
 * returns every row; all four return LiveData that recomputes after table writes. insertAll,
 * unlike those reads, runs on the calling thread and writes every entity in one transaction.
 */
package com.norbelia.jfh.db.contacts;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.norbelia.jfh.db.AppDatabase;

import java.util.List;

public class NorbeliaContactViewModel extends AndroidViewModel {
    private AppDatabase appDatabase;

    public NorbeliaContactViewModel(Application application) {
        super(application);
        appDatabase = AppDatabase.getDatabase(getApplication());
    }



    public LiveData<List<NorbeliaContactEntity>> getnetworklistwithcount(String id){
        return appDatabase.getNorbeliaContactDao().getHaslifepagelistwithcount(id);
    }

    public LiveData<List<NorbeliaContactEntity>> getnetworklistwithoutcount(String id){
        return  appDatabase.getNorbeliaContactDao().getHaslifepagelistWithoutcount(id);
    }

    public LiveData<List<NorbeliaContactEntity>> getNotHasNorbelia(String id){
        return appDatabase.getNorbeliaContactDao().getNothaslifepage(id);
    }

    public LiveData<List<NorbeliaContactEntity>> getAll() {
        return appDatabase.getNorbeliaContactDao().getAll();
    }

    public void insertAll(NorbeliaContactEntity... sessionEntity) {
        appDatabase.getNorbeliaContactDao().insertAll(sessionEntity);
    }
}
