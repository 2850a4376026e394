/*
 * Holds one language string; the @Parcel annotation lets LanguagePojo$$Parcelable pack it into an
 * Android Parcel.
 */
package com.norbelia.jfh.pojo;

import org.parceler.Parcel;

@Parcel
public class LanguagePojo {

    String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
