/*
 * Stand-in for Realm Java 4.x (io.realm.FieldAttribute), written for this project from its callers
 * (services/Migration).
 */
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY
}
