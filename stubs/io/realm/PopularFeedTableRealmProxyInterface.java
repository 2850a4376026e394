/*
 * Stand-in for Realm Java 4.x: the accessor interface that Realm's annotation processor writes for
 * the model class PopularFeedTable, written for this project from that class (it implements these methods).
 */
package io.realm;

public interface PopularFeedTableRealmProxyInterface {
    int realmGet$id();
    String realmGet$json();
    void realmSet$id(int id);
    void realmSet$json(String json);
}
