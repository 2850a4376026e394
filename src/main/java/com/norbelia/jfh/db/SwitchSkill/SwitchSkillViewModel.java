/*
 * Gives UI code access to switch-skill rows through the app database fetched once in the
 * constructor. insert hands the write to an AsyncTask and returns at once, while getAll runs the
 * session query on the calling thread and blocks until the list is built.
 */
package com.norbelia.jfh.db.SwitchSkill;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;

import com.norbelia.jfh.db.AppDatabase;

import java.util.List;

public class SwitchSkillViewModel extends AndroidViewModel {
    private AppDatabase appDatabase;

    public SwitchSkillViewModel(Application application) {
        super(application);
        appDatabase = AppDatabase.getDatabase(getApplication());
    }

    public void insert(SwitchSkillEntity call) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                appDatabase.getSwitchSkillDao().insert(call);
                return null;
            }
        }.execute();
    }

    public List<SwitchSkillEntity> getAll(String sessionid) {
        return appDatabase.getSwitchSkillDao().getFromSession(sessionid);
    }
}
