package com.norbelia.jfh.pojo;

import com.norbelia.jfh.db.contacts.NorbeliaContactEntity;

/**
 * Pairs a contact entity with a selection flag, so a list can mark contacts as chosen while
 * setSelected leaves the entity untouched.
 */
public class SelectableContact {

    private NorbeliaContactEntity norbeliaContactEntity;
    /**
     * Starts false, so each new wrapper is unselected until setSelected(true) is called.
     */
    private boolean isSelected = false;

    public NorbeliaContactEntity getNorbeliaContactEntity() {
        return norbeliaContactEntity;
    }

    public void setNorbeliaContactEntity(NorbeliaContactEntity norbeliaContactEntity) {
        this.norbeliaContactEntity = norbeliaContactEntity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
