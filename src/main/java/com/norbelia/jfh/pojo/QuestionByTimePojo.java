/*
 * Pairs slide, que_id and response strings with a full Questions object. The Questions object is
 * held by reference, next to the plain strings.
 */
package com.norbelia.jfh.pojo;

public class QuestionByTimePojo {

    String slide,que_id,response;

    Questions question;


    public String getSlide() {
        return slide;
    }

    public void setSlide(String slide) {
        this.slide = slide;
    }

    /**
     * These accessors use the name questionid but store into the que_id field.
     */
    public String getQuestionid() {
        return que_id;
    }

    public void setQuestionid(String question_id) {
        this.que_id = question_id;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Questions getQuestion() {
        return question;
    }

    public void setQuestion(Questions question) {
        this.question = question;
    }
}
