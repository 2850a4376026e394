/*
 * Stand-in for Realm Java 4.x: the accessor interface that Realm's annotation processor writes for
 * the model class Member, written for this project from that class (it implements these methods).
 */
package io.realm;

public interface MemberRealmProxyInterface {
    String realmGet$acc_no();
    boolean realmGet$active();
    String realmGet$balance();
    String realmGet$bank_city();
    String realmGet$bank_name();
    String realmGet$branch();
    String realmGet$city();
    String realmGet$designation();
    String realmGet$dob();
    String realmGet$email();
    String realmGet$ifsc();
    String realmGet$intro();
    String realmGet$memberid();
    String realmGet$name();
    String realmGet$organisation();
    String realmGet$passcode();
    String realmGet$phone();
    String realmGet$rating();
    void realmSet$acc_no(String acc_no);
    void realmSet$active(boolean active);
    void realmSet$balance(String balance);
    void realmSet$bank_city(String bank_city);
    void realmSet$bank_name(String bank_name);
    void realmSet$branch(String branch);
    void realmSet$city(String city);
    void realmSet$designation(String designation);
    void realmSet$dob(String dob);
    void realmSet$email(String email);
    void realmSet$ifsc(String ifsc);
    void realmSet$intro(String intro);
    void realmSet$memberid(String memberid);
    void realmSet$name(String name);
    void realmSet$organisation(String organisation);
    void realmSet$passcode(String passcode);
    void realmSet$phone(String phone);
    void realmSet$rating(String rating);
}
