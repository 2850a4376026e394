/*
 * Uses the same shape as PeriodFeedTable: a Realm object holding one JSON string under an int
 * primary key, so a cached payload can be stored and read back by id. The public accessors route
 * through realmGet$ and realmSet$ so a Realm proxy subclass can serve them; on a plain instance
 * they use the fields.
 */
package com.norbelia.jfh.adapro;

import io.realm.PopularFeedTableRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class PopularFeedTable extends RealmObject implements PopularFeedTableRealmProxyInterface {

   /**
    * Realm keeps one row per id value.
    */
   @PrimaryKey
    int id;
    /**
     * The text is stored as given, with no parsing or validation.
     */
    String json;

    public PopularFeedTable() {
        // managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getJson() {
        return realmGet$json();
    }

    public void setJson(String json) {
        realmSet$json(json);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$json() {
        return json;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$json(String json) {
        this.json = json;
    }
}
