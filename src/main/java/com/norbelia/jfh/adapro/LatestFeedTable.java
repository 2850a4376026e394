/*
 * Realm record that stores one JSON string under an integer primary key. The public getters and
 * setters go through the realmGet$ and realmSet$ accessors, which on a plain object read and write
 * the fields directly.
 */
package com.norbelia.jfh.adapro;

import io.realm.LatestFeedTableRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class LatestFeedTable extends RealmObject implements LatestFeedTableRealmProxyInterface {

    /**
     * Only a Realm proxy instance gets its object context injected; a plain new object skips this
     * step.
     */
    public LatestFeedTable(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @PrimaryKey int id;

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        this.realmSet$id(id);
    }

    public String getJson() {
        return realmGet$json();
    }

    public void setJson(String json) {
        this.realmSet$json(json);
    }

    String json;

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
