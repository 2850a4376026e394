/*
 * Has no fields, so an instance carries no data beyond its type.
 */
package com.norbelia.jfh.pojo;

public class QuestionSuccessEvent {

    public QuestionSuccessEvent() {
    }
}
