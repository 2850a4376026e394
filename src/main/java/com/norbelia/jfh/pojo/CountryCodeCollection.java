/*
 * Wraps a list of CountryCode entries, storing and returning the same list reference it was given.
 */
package com.norbelia.jfh.pojo;

import java.util.List;

public class CountryCodeCollection {

    List<CountryCode> codeList;

    public List<CountryCode> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<CountryCode> codeList) {
        this.codeList = codeList;
    }
}
