package com.norbelia.jfh.pojo;

import java.util.List;

/**
 * Questions of one category.
 */
public class QuestionByCatPojo {

    String category;
    List<QuestionByTimePojo> array_to_json;

    public String getCategory() {
        return category;
    }

    public List<QuestionByTimePojo> getArray_to_json() {
        return array_to_json;
    }
}
