package com.norbelia.jfh.pojo;

/**
 * JSON body of the home session list calls.
 */
public class HomeJsonPojo {

    String category;
    String subcategory;
    String lang;
    String page;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
