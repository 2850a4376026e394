package com.norbelia.jfh.db.contacts;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of a phone contact as the server knows it; id holds the phone number. The same shape
 * arrives as JSON in NorbeLiaContactCollection.
 */
@Entity(tableName = "tbl_lifepagecontact")
public class NorbeliaContactEntity {

    /**
     * 1 when the contact has a page on the server, else 0.
     */
    int haslifepage;

    String name;

    @PrimaryKey
    @NonNull
    String id;

    String photo;

    String email;

    int count;

    String des;

    String org;

    String cc;

    String pic;

    public int getHaslifepage() {
        return haslifepage;
    }

    public void setHaslifepage(int haslifepage) {
        this.haslifepage = haslifepage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
