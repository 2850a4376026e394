/*
 * Groups a list of Cats, a list of Subs and an int total. The total is stored exactly as given and
 * is not computed from the size of either list.
 */
package com.norbelia.jfh.pojo;

import java.util.List;

public class CatandSubPojo {

    List<Cats> cat;

    int total;

    List<Subs> subcat;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Subs> getSubcat() {
        return subcat;
    }

    public void setSubcat(List<Subs> subcat) {
        this.subcat = subcat;
    }

    public List<Cats> getCat() {
        return cat;
    }

    public void setCat(List<Cats> cat) {
        this.cat = cat;
    }
}
