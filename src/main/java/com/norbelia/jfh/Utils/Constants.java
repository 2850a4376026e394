/*
 * Shared constants: notification ids and types, result codes, preference keys, error codes, server
 * base addresses and other string keys. Interface fields are implicitly public static final, and
 * classes such as ServiceGenerator implement the interface to use the names unqualified.
 */
package com.norbelia.jfh.Utils;

public interface Constants {

    int NEW_NOTIFICATION = 501;

    int FCM_JOURNAL_INSERT = 1;
    int FCM_NEW_VIDEO_ALERT = 2;
    int FCM_DO_ASSESSMENTS_PLEASE = 3;
    int SKILL_RATE_NOTIFICATION = 4;
    int SKILL_FEED_NOTIFICATION = 5;

    int REGULAR_ASSESSMENT_RESULT = 301;
    int PARALLEL_ASSESSMENT_DISMISSED = 302;


    /**
     * Key under which SharedPreferenceManager keeps the session cookie; getLoginStatus treats any
     * non-empty value as logged in.
     */
    String SP_COOKIE = "cookie";
    String SP_DRAWER_FINISH = "drawer_finish";

    String SP_DI_DONE = "DI_DONE";

    //error codes
    int err_phone_exist = 101;
    int err_email_exist = 102;
    int err_account_notActivated = 103;
    int err_invalid_phone = 104;
    int err_invalid_passcode = 105;

    String SHOW_ALERT_UPDATE = "show alert update";

    /*******URLs***/
    String APP_URL = "https://play.google.com/store/apps/details?id=com.norbelia.jfh&hl=en";



    String REGISTER_POPUP = "We sent you activation link on your registered email address," +
            "Please activate your account by clicking on it";

    String IMAGESLOCATION = "http://cdn.careerapp.example/images/";
    /**
     * Ends with a slash, so BitmapHelperDrs appends the session id directly before adding its own
     * slash and file name.
     */
    String PAGESLOCATION = "http://cdn.careerapp.example/pages/";
    String API_URL = "https://www.careerapp.example";
    String SHARE_URL = "https://share.careerapp.example/";
    String TOPIC_REGISTERED = "topic_registered";
    String SEND_TOKEN_TO_SERVER = "send_token_gcm";
    String QUESTION_JSONTAG = "questions_by_cat";
    String SLIDES_JSONTAG = "slides_by_cat";
    String CONTACTS_JSONTAG = "contacts_for_invitation";
    /**
     * Set to true or false by SharedPreferenceManager's enable and disable final-finish methods.
     */
    String SP_FINAL_FINISH = "final_finish";
    String LOGOUT ="just_logout";
    String REGISTRATION_TOKEN_COMPLETE ="registration_token_complete";
    String ADD_DOWNLOAD_IN_QUEUE_DEMO = "add_download_in_queue_demo";
    String CANCEL_DOWNLOAD_DEMO = "cancel_download_demo";
    String ADD_DOWNLOAD_IN_QUEUE = "add_download_in_queue";
    String CANCEL_DOWNLOAD = "cancel_download";
    String GENERAL_TOPIC = "norbelia_token_for_notification";
}
