/*
 * Realm-persisted user profile keyed by a session string, holding contact and job details as
 * strings and three counters as ints. Every method is a plain getter or setter, so stored values
 * change only through the setters or direct package access to the fields. No setter checks its
 * input, so empty strings or negative counters are stored as given.
 */
package com.norbelia.jfh.pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RegisteredUser extends RealmObject {

    /**
     * Session, not phone or email, is the primary key, so there is one stored profile per session
     * value and a new session string gives a separate row.
     */
    @PrimaryKey
    String session;
    String phone;
    String email;
    String designation;
    String organisation;
    String city;
    String name;
    /**
     * The int fields here and below start at 0 on a fresh object, and their setters accept any
     * int, including negatives.
     */
    int allowed_assessments;
    String intro;
    int balance_net;
    String profilepic;
    /**
     * ams_balance and balance_net are separate fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    int ams_balance;

    public int getBalance_net() {
        return balance_net;
    }

    public int getAms_balance() {
        return ams_balance;
    }

    public void setAms_balance(int ams_balance) {
        this.ams_balance = ams_balance;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public void setBalance_net(int balance_net) {
        this.balance_net = balance_net;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getAllowed_assessments() {
        return allowed_assessments;
    }

    public void setAllowed_assessments(int allowed_assessments) {
        this.allowed_assessments = allowed_assessments;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }


}
