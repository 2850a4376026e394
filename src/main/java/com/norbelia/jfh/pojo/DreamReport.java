/*
 * Pairs one DI record with one SesMem session; both references stay null until their setters run.
 */
package com.norbelia.jfh.pojo;

public class DreamReport {

    DI di;

    SesMem session;

    public DI getDi() {
        return di;
    }

    public void setDi(DI di) {
        this.di = di;
    }

    public SesMem getSession() {
        return session;
    }

    public void setSession(SesMem session) {
        this.session = session;
    }
}
