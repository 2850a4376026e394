/*
 * Holds one session record as a Realm database object that Parceler can also pass between Android
 * components. Every public getter and setter delegates to a realmGet$ or realmSet$ accessor. Those
 * accessors are the only code here that touches the fields, so any subclass that overrides them,
 * such as a RealmObjectProxy, sees every read and write made through the public API. On a plain
 * instance they read and assign the package-private fields directly. Session$$Parcelable uses the
 * same accessors to copy all 28 fields into and out of a Parcel.
 */
package com.norbelia.jfh.adapro;

import io.realm.RealmObject;
import io.realm.SessionRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * A field added here needs its own realmGet$/realmSet$ pair and a matching write and read in
 * Session$$Parcelable; without them its value is dropped when the object is parcelled.
 */
@Parcel
public class Session extends RealmObject implements SessionRealmProxyInterface {
    String signature;
    String rating;
    /**
     * Marked as the Realm primary key, making sessionid the field that identifies a stored record;
     * its getter and setter are plain delegations like the others.
     */
    @PrimaryKey
    String sessionid;
    /**
     * no_questions, no_assessments, rating, views and price are all held as Strings; no parsing or
     * range check happens in this class.
     */
    String no_questions;
    String videofile;
    /**
     * isfav, live and recorded are ints with no range enforced here; a new Session starts them at
     * 0.
     */
    int isfav;
    String posted;
    String division;
    String subdivision;
    /**
     * to_ts and from_ts stay raw strings; nothing here parses or compares them.
     */
    String to_ts;
    String session_description;
    String price;
    String thumbfile;
    String place;
    /**
     * Stored as lang but exposed publicly as getLanguage and setLanguage, so code searching for
     * one name may miss the other.
     */
    String lang;
    String views;
    int live;
    String from_ts;
    String filmed;
    int recorded;
    String tags;
    String no_assessments;
    String member_bio;
    String topic;
    String interviewerid;
    String designation;
    String category;
    String memberid;

    /**
     * For a plain new Session() the check is false, so every String field starts null and every
     * int 0 until set.
     */
    public Session() {
        // Managed proxy instances need their Realm context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter returns whatever its realmGet$ accessor yields, null included; none supplies a
     * default.
     */
    public String getNo_assessments() {
        return realmGet$no_assessments();
    }

    /**
     * Setters pass values straight through without copying, trimming or checking, so a null
     * argument is stored as null.
     */
    public void setNo_assessments(String no_assessments) {
        realmSet$no_assessments(no_assessments);
    }

    public String getInterviewerid() {
        return realmGet$interviewerid();
    }

    public void setInterviewerid(String interviewerid) {
        realmSet$interviewerid(interviewerid);
    }

    public String getPrice() {
        return realmGet$price();
    }

    public void setPrice(String price) {
        realmSet$price(price);
    }

    public String getSignature() {
        return realmGet$signature();
    }

    public void setSignature(String signature) {
        realmSet$signature(signature);
    }

    public String getSession_description() {
        return realmGet$session_description();
    }

    public void setSession_description(String session_description) {
        realmSet$session_description(session_description);
    }

    public String getDivision() {
        return realmGet$division();
    }

    public void setDivision(String division) {
        realmSet$division(division);
    }

    public String getSubdivision() {
        return realmGet$subdivision();
    }

    public void setSubdivision(String subdivision) {
        realmSet$subdivision(subdivision);
    }

    public String getSessionid() {
        return realmGet$sessionid();
    }

    public int getIsfav() {
        return realmGet$isfav();
    }
    public void setIsfav(int isfav) {
        realmSet$isfav(isfav);
    }

    /**
     * The public name differs from the stored field lang; callers and Parceler reach the same
     * value under different names.
     */
    public String getLanguage() {
        return realmGet$lang();
    }

    public void setLanguage(String lang) {
        realmSet$lang(lang);
    }

    public String getMember_bio() {
        return realmGet$member_bio();
    }

    public void setMember_bio(String member_bio) {
        realmSet$member_bio(member_bio);
    }

    public void setSessionid(String sessionid) {
        realmSet$sessionid(sessionid);
    }

    public String getTags() {
        return realmGet$tags();
    }

    public void setTags(String tags) {
        realmSet$tags(tags);
    }

    public String getDesignation() {
        return realmGet$designation();
    }

    public void setDesignation(String designation) {
        realmSet$designation(designation);
    }

    public String getTopic() {
        return realmGet$topic();
    }

    public void setTopic(String topic) {
        realmSet$topic(topic);
    }

    public String getPlace() {
        return realmGet$place();
    }

    public void setPlace(String place) {
        realmSet$place(place);
    }

    public String getFrom_ts() {
        return realmGet$from_ts();
    }

    public void setFrom_ts(String from_ts) {
        realmSet$from_ts(from_ts);
    }

    public String getTo_ts() {
        return realmGet$to_ts();
    }

    public void setTo_ts(String to_ts) {
        realmSet$to_ts(to_ts);
    }

    public String getFilmed() {
        return realmGet$filmed();
    }

    public void setFilmed(String filmed) {
        realmSet$filmed(filmed);
    }

    public String getPosted() {
        return realmGet$posted();
    }

    public void setPosted(String posted) {
        realmSet$posted(posted);
    }

    public String getRating() {
        return realmGet$rating();
    }

    public void setRating(String rating) {
        realmSet$rating(rating);
    }

    public String getViews() {
        return realmGet$views();
    }

    public void setViews(String views) {
        realmSet$views(views);
    }

    public String getMemberid() {
        return realmGet$memberid();
    }

    public void setMemberid(String memberid) {
        realmSet$memberid(memberid);
    }

    public String getVideofile() {
        return realmGet$videofile();
    }

    public void setVideofile(String videofile) {
        realmSet$videofile(videofile);
    }

    public String getThumbfile() {
        return realmGet$thumbfile();
    }

    public void setThumbfile(String thumbfile) {
        realmSet$thumbfile(thumbfile);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    /**
     * live and recorded come back as raw ints; no mapping to boolean happens here.
     */
    public int getLive() {
        return realmGet$live();
    }

    public void setLive(int live) {
        realmSet$live(live);
    }

    public int getRecorded() {
        return realmGet$recorded();
    }

    public void setRecorded(int recorded) {
        realmSet$recorded(recorded);
    }

    public String getNo_questions() {
        return realmGet$no_questions();
    }

    public void setNo_questions(String no_questions) {
        realmSet$no_questions(no_questions);
    }

    /**
     * Plain field reads; a subclass overriding one of these replaces its body for that instance.
     */
    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$designation() {
        return designation;
    }

    @Override
    public String realmGet$division() {
        return division;
    }

    @Override
    public String realmGet$filmed() {
        return filmed;
    }

    @Override
    public String realmGet$from_ts() {
        return from_ts;
    }

    @Override
    public String realmGet$interviewerid() {
        return interviewerid;
    }

    /**
     * Returns a primitive, so an unset isfav reads as 0 rather than null.
     */
    @Override
    public int realmGet$isfav() {
        return isfav;
    }

    @Override
    public String realmGet$lang() {
        return lang;
    }

    @Override
    public int realmGet$live() {
        return live;
    }

    @Override
    public String realmGet$member_bio() {
        return member_bio;
    }

    @Override
    public String realmGet$memberid() {
        return memberid;
    }

    @Override
    public String realmGet$no_assessments() {
        return no_assessments;
    }

    @Override
    public String realmGet$no_questions() {
        return no_questions;
    }

    @Override
    public String realmGet$place() {
        return place;
    }

    @Override
    public String realmGet$posted() {
        return posted;
    }

    @Override
    public String realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$rating() {
        return rating;
    }

    @Override
    public int realmGet$recorded() {
        return recorded;
    }

    @Override
    public String realmGet$session_description() {
        return session_description;
    }

    /**
     * Returns the primary-key field; Session$$Parcelable writes it third, after signature and
     * rating.
     */
    @Override
    public String realmGet$sessionid() {
        return sessionid;
    }

    @Override
    public String realmGet$signature() {
        return signature;
    }

    @Override
    public String realmGet$subdivision() {
        return subdivision;
    }

    @Override
    public String realmGet$tags() {
        return tags;
    }

    @Override
    public String realmGet$thumbfile() {
        return thumbfile;
    }

    @Override
    public String realmGet$to_ts() {
        return to_ts;
    }

    @Override
    public String realmGet$topic() {
        return topic;
    }

    @Override
    public String realmGet$videofile() {
        return videofile;
    }

    @Override
    public String realmGet$views() {
        return views;
    }

    /**
     * Plain field writes with no validation; a null String is stored as given.
     */
    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$designation(String designation) {
        this.designation = designation;
    }

    @Override
    public void realmSet$division(String division) {
        this.division = division;
    }

    @Override
    public void realmSet$filmed(String filmed) {
        this.filmed = filmed;
    }

    @Override
    public void realmSet$from_ts(String from_ts) {
        this.from_ts = from_ts;
    }

    @Override
    public void realmSet$interviewerid(String interviewerid) {
        this.interviewerid = interviewerid;
    }

    /**
     * Any int is accepted for isfav; no clamping to 0 or 1 happens here.
     */
    @Override
    public void realmSet$isfav(int isfav) {
        this.isfav = isfav;
    }

    @Override
    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    @Override
    public void realmSet$live(int live) {
        this.live = live;
    }

    @Override
    public void realmSet$member_bio(String member_bio) {
        this.member_bio = member_bio;
    }

    @Override
    public void realmSet$memberid(String memberid) {
        this.memberid = memberid;
    }

    @Override
    public void realmSet$no_assessments(String no_assessments) {
        this.no_assessments = no_assessments;
    }

    @Override
    public void realmSet$no_questions(String no_questions) {
        this.no_questions = no_questions;
    }

    @Override
    public void realmSet$place(String place) {
        this.place = place;
    }

    @Override
    public void realmSet$posted(String posted) {
        this.posted = posted;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
    }

    @Override
    public void realmSet$rating(String rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$recorded(int recorded) {
        this.recorded = recorded;
    }

    @Override
    public void realmSet$session_description(String session_description) {
        this.session_description = session_description;
    }

    /**
     * Assigns the primary key on this instance directly; no uniqueness check runs here.
     */
    @Override
    public void realmSet$sessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    @Override
    public void realmSet$signature(String signature) {
        this.signature = signature;
    }

    @Override
    public void realmSet$subdivision(String subdivision) {
        this.subdivision = subdivision;
    }

    @Override
    public void realmSet$tags(String tags) {
        this.tags = tags;
    }

    @Override
    public void realmSet$thumbfile(String thumbfile) {
        this.thumbfile = thumbfile;
    }

    @Override
    public void realmSet$to_ts(String to_ts) {
        this.to_ts = to_ts;
    }

    @Override
    public void realmSet$topic(String topic) {
        this.topic = topic;
    }

    @Override
    public void realmSet$videofile(String videofile) {
        this.videofile = videofile;
    }

    /**
     * views is a String here and in the parcel, so any count arrives as text for callers to parse.
     */
    @Override
    public void realmSet$views(String views) {
        this.views = views;
    }
}
