package com.norbelia.jfh.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored contact keyed by id, which also holds the phone number.
 */
public class NorbeliaContacts extends RealmObject {

    public int getHaslifepage() {
        return haslifepage;
    }

    public void setHaslifepage(int haslifepage) {
        this.haslifepage = haslifepage;
    }

    /**
     * Primary key; getPhone and setPhone read and write this same field.
     */
    @PrimaryKey
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    String cc;

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    String des;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    String org;

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stored as an int, not a boolean; the meaning of each value is not defined here.
     */
    int haslifepage;

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Phone is an alias for id, so changing the phone changes the primary key.
     */
    public String getPhone() {
        return id;
    }

    public void setPhone(String phone) {
        this.id = phone;
    }

    String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Two contacts are equal only when both ids are non-null and match; two contacts with null ids
     * are never equal, not even to themselves.
     */
    public boolean equals(Object o) {

        // Check if o is an instance of NorbeliaContacts or not
        // "null instanceof [type]" also returns false
        if (!(o instanceof NorbeliaContacts)) {
            return false;
        }

        // typecast o to NorbeliaContacts so that we can compare data members
        NorbeliaContacts c = (NorbeliaContacts) o;

        // Contacts are equal when both ids are set and match
        return (c!=null) && (c.getId()!=null) && (getId()!=null) && (getId().equals(c.getId()));
    }

    /**
     * Uses the hash of the id when it is set, so two equal contacts give the same hash code;
     * a contact with a null id falls back to the identity hash.
     */
    public int hashCode(){
        if (getId() != null) {
            return getId().hashCode();
        }
        return super.hashCode();
    }
}
