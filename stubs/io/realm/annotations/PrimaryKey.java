/*
 * Stand-in for Realm Java 4.x (io.realm.annotations.PrimaryKey), written for this project from its
 * model classes: marks the field whose value identifies a row, read by the in-memory io.realm.Realm.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
