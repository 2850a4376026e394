/*
 * Holds one member's profile, contact and bank details as a Realm object keyed by memberid, and is
 * marked for Parceler so Member$$Parcelable can copy it value by value. Every public getter and
 * setter forwards to the matching realmGet$ or realmSet$ method rather than touching the field. As
 * a result, a Realm proxy subclass that overrides those methods also serves ordinary callers. On a
 * plain instance they simply read and write the fields. Every value except active is a String, and
 * none is parsed or checked here.
 */
package com.norbelia.jfh.adapro;

import io.realm.MemberRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * Member$$Parcelable creates instances with new Member() and fills them through the realmSet$
 * methods, so this constructor and those setters must stay public.
 */
@Parcel
public class Member extends RealmObject implements MemberRealmProxyInterface {

    /**
     * Realm requires memberid values to be unique among stored members.
     */
    @PrimaryKey
    String memberid;
    /**
     * Amounts, dates and account numbers are kept as raw Strings, so any format or numeric meaning
     * is up to callers. Nothing here rejects null or empty values.
     */
    String email,phone,passcode,balance,dob,name,rating,bank_name,bank_city,branch,ifsc,acc_no,city,designation,organisation,intro;
    /**
     * This is the only non-String field, and it starts as false on a new instance.
     */
    boolean active;

    /**
     * Member$$Parcelable.read relies on this no-argument constructor. For a plain instance the
     * proxy branch is skipped, and every field keeps its default.
     */
    public Member() {
        // managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$memberid, so an overriding proxy answers in place of the local field;
     * the other public accessors below follow the same pattern.
     */
    public String getMemberid() {
        return realmGet$memberid();
    }

    public void setMemberid(String memberid) {
        realmSet$memberid(memberid);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getPasscode() {
        return realmGet$passcode();
    }

    public void setPasscode(String passcode) {
        realmSet$passcode(passcode);
    }

    public String getBalance() {
        return realmGet$balance();
    }

    public void setBalance(String balance) {
        realmSet$balance(balance);
    }

    public String getDob() {
        return realmGet$dob();
    }

    public void setDob(String dob) {
        realmSet$dob(dob);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getRating() {
        return realmGet$rating();
    }

    public void setRating(String rating) {
        realmSet$rating(rating);
    }

    public String getBank_name() {
        return realmGet$bank_name();
    }

    public void setBank_name(String bank_name) {
        realmSet$bank_name(bank_name);
    }

    public String getBank_city() {
        return realmGet$bank_city();
    }

    public void setBank_city(String bank_city) {
        realmSet$bank_city(bank_city);
    }

    public String getBranch() {
        return realmGet$branch();
    }

    public void setBranch(String branch) {
        realmSet$branch(branch);
    }

    public String getIfsc() {
        return realmGet$ifsc();
    }

    public void setIfsc(String ifsc) {
        realmSet$ifsc(ifsc);
    }

    public String getAcc_no() {
        return realmGet$acc_no();
    }

    public void setAcc_no(String acc_no) {
        realmSet$acc_no(acc_no);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getDesignation() {
        return realmGet$designation();
    }

    public void setDesignation(String designation) {
        realmSet$designation(designation);
    }

    public String getOrganisation() {
        return realmGet$organisation();
    }

    public void setOrganisation(String organisation) {
        realmSet$organisation(organisation);
    }

    public String getIntro() {
        return realmGet$intro();
    }

    public void setIntro(String intro) {
        realmSet$intro(intro);
    }

    /**
     * Named isActive rather than getActive, following the JavaBeans convention for booleans.
     */
    public boolean isActive() {
        return realmGet$active();
    }

    public void setActive(boolean active) {
        realmSet$active(active);
    }

    /**
     * The realmGet$ and realmSet$ methods implement MemberRealmProxyInterface. On this class they
     * touch only the Java fields, and they are also what Member$$Parcelable reads and writes.
     */
    @Override
    public String realmGet$acc_no() {
        return acc_no;
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public String realmGet$balance() {
        return balance;
    }

    @Override
    public String realmGet$bank_city() {
        return bank_city;
    }

    @Override
    public String realmGet$bank_name() {
        return bank_name;
    }

    @Override
    public String realmGet$branch() {
        return branch;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$designation() {
        return designation;
    }

    @Override
    public String realmGet$dob() {
        return dob;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$ifsc() {
        return ifsc;
    }

    @Override
    public String realmGet$intro() {
        return intro;
    }

    /**
     * This is the primary key value, which Member$$Parcelable sends as the seventeenth of its
     * eighteen values.
     */
    @Override
    public String realmGet$memberid() {
        return memberid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$organisation() {
        return organisation;
    }

    @Override
    public String realmGet$passcode() {
        return passcode;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$rating() {
        return rating;
    }

    @Override
    public void realmSet$acc_no(String acc_no) {
        this.acc_no = acc_no;
    }

    /**
     * Sets the only boolean field, which a parcel round trip carries as 1 or 0.
     */
    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public void realmSet$balance(String balance) {
        this.balance = balance;
    }

    @Override
    public void realmSet$bank_city(String bank_city) {
        this.bank_city = bank_city;
    }

    @Override
    public void realmSet$bank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    @Override
    public void realmSet$branch(String branch) {
        this.branch = branch;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$designation(String designation) {
        this.designation = designation;
    }

    @Override
    public void realmSet$dob(String dob) {
        this.dob = dob;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$ifsc(String ifsc) {
        this.ifsc = ifsc;
    }

    @Override
    public void realmSet$intro(String intro) {
        this.intro = intro;
    }

    /**
     * Sets the primary key. Nothing here checks it for uniqueness or null.
     */
    @Override
    public void realmSet$memberid(String memberid) {
        this.memberid = memberid;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$organisation(String organisation) {
        this.organisation = organisation;
    }

    @Override
    public void realmSet$passcode(String passcode) {
        this.passcode = passcode;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$rating(String rating) {
        this.rating = rating;
    }
}
