package com.norbelia.jfh.interfaces;

/**
 * Toolbar title received over the bus.
 */
public class TitleEvent {

    String title;

    public String getTitle() {
        return title;
    }
}
