package com.norbelia.jfh.pojo;

/**
 * Number of ratings given with one rating value.
 */
public class RatingCountPojo {

    int rating;
    int count;

    public int getRating() {
        return rating;
    }

    public int getCount() {
        return count;
    }
}
