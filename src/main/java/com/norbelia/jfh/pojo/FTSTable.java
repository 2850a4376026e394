/*
 * Realm-stored row that maps a query string, used as the primary key, to a json string and a vsig
 * string.
 */
package com.norbelia.jfh.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FTSTable extends RealmObject {

    /**
     * As the primary key, a given query value can identify at most one row in the table.
     */
    @PrimaryKey
    String query;

    String json,vsig;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getVsig() {
        return vsig;
    }

    public void setVsig(String vsig) {
        this.vsig = vsig;
    }
}
