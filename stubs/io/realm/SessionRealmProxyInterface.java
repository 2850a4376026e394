/*
 * Stand-in for Realm Java 4.x: the accessor interface that Realm's annotation processor writes for
 * the model class Session, written for this project from that class (it implements these methods).
 */
package io.realm;

public interface SessionRealmProxyInterface {
    String realmGet$category();
    String realmGet$designation();
    String realmGet$division();
    String realmGet$filmed();
    String realmGet$from_ts();
    String realmGet$interviewerid();
    int realmGet$isfav();
    String realmGet$lang();
    int realmGet$live();
    String realmGet$member_bio();
    String realmGet$memberid();
    String realmGet$no_assessments();
    String realmGet$no_questions();
    String realmGet$place();
    String realmGet$posted();
    String realmGet$price();
    String realmGet$rating();
    int realmGet$recorded();
    String realmGet$session_description();
    String realmGet$sessionid();
    String realmGet$signature();
    String realmGet$subdivision();
    String realmGet$tags();
    String realmGet$thumbfile();
    String realmGet$to_ts();
    String realmGet$topic();
    String realmGet$videofile();
    String realmGet$views();
    void realmSet$category(String category);
    void realmSet$designation(String designation);
    void realmSet$division(String division);
    void realmSet$filmed(String filmed);
    void realmSet$from_ts(String from_ts);
    void realmSet$interviewerid(String interviewerid);
    void realmSet$isfav(int isfav);
    void realmSet$lang(String lang);
    void realmSet$live(int live);
    void realmSet$member_bio(String member_bio);
    void realmSet$memberid(String memberid);
    void realmSet$no_assessments(String no_assessments);
    void realmSet$no_questions(String no_questions);
    void realmSet$place(String place);
    void realmSet$posted(String posted);
    void realmSet$price(String price);
    void realmSet$rating(String rating);
    void realmSet$recorded(int recorded);
    void realmSet$session_description(String session_description);
    void realmSet$sessionid(String sessionid);
    void realmSet$signature(String signature);
    void realmSet$subdivision(String subdivision);
    void realmSet$tags(String tags);
    void realmSet$thumbfile(String thumbfile);
    void realmSet$to_ts(String to_ts);
    void realmSet$topic(String topic);
    void realmSet$videofile(String videofile);
    void realmSet$views(String views);
}
