/*
 * Holds a message, an int success code and a list of subcategory entries; addAllCategory reorders
 * that list and puts an "All" entry at its head.
 */
package com.norbelia.jfh.pojo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubCategoryPojoCollection {

    public String message;
    public int success;
    List<SubCategoryPojo> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<SubCategoryPojo> getData() {
        return data;
    }

    public void setData(List<SubCategoryPojo> data) {
        this.data = data;
    }

    /**
     * Sorts data by subcat with case-sensitive String.compareTo, then inserts a new "All" entry at
     * index 0: ["Maths", "Art"] becomes ["All", "Art", "Maths"]. Repeated calls add further "All"
     * entries.
     */
    public void addAllCategory() {

        try {
            Comparator<SubCategoryPojo> subcatComparator = new Comparator<SubCategoryPojo>() {
                public int compare(SubCategoryPojo s1, SubCategoryPojo s2) {
                    return s1.getSubcat().compareTo(s2.getSubcat());
                }
            };

            Collections.sort(data, subcatComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }


        SubCategoryPojo pojo = new SubCategoryPojo();
        pojo.setSubcat("All");
        data.add(0, pojo);
    }

    /**
     * Non-static, so each instance keeps a reference to an enclosing collection.
     */
    public class SubCategoryPojo {


        public String subcat;

        public String getSubcat() {
            return subcat;
        }

        public void setSubcat(String subcat) {
            this.subcat = subcat;
        }
    }

}
