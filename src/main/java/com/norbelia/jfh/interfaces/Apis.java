/*
 * Declares the backend HTTP endpoints as a Retrofit service. Each method maps to one path and one
 * verb, and returns a Call that sends nothing until it is executed or enqueued. A Call runs only
 * once, so a retry needs call.clone(). Most requests send their arguments as urlencoded form
 * fields, and several pass structured data as a single pre-built json string. Others send a whole
 * object as the body through the Retrofit instance's converter. Two GETs stream a file from a
 * caller-supplied URL, and one multipart POST uploads an image.
 */
package com.norbelia.jfh.interfaces;

import com.norbelia.jfh.pojo.AssessmentRespnseCollection;
import com.norbelia.jfh.pojo.CatandSubCollection;
import com.norbelia.jfh.pojo.DemoPojo;
import com.norbelia.jfh.pojo.DreamReportCollection;
import com.norbelia.jfh.pojo.DreamReportSolo;
import com.norbelia.jfh.pojo.Emails;
import com.norbelia.jfh.pojo.HomeJsonPojo;
import com.norbelia.jfh.pojo.JournalCollection;
import com.norbelia.jfh.pojo.NorbeliaSkillCollection;
import com.norbelia.jfh.pojo.ManagerCollection;
import com.norbelia.jfh.pojo.MemberCollection;
import com.norbelia.jfh.pojo.NormResponse;
import com.norbelia.jfh.pojo.Num;
import com.norbelia.jfh.pojo.QueCatCollection;
import com.norbelia.jfh.pojo.QuestionCollection;
import com.norbelia.jfh.pojo.QuestionTimeCollection;
import com.norbelia.jfh.pojo.RegisterCollection;
import com.norbelia.jfh.pojo.RequestFeedbackPojo;
import com.norbelia.jfh.pojo.SentMessageCollection;
import com.norbelia.jfh.pojo.SesMemIntCollection;
import com.norbelia.jfh.pojo.SessionCollection;
import com.norbelia.jfh.pojo.SingleSesMemInt;
import com.norbelia.jfh.pojo.SkillRatePojoCollection;
import com.norbelia.jfh.pojo.SkillTimeCollection;
import com.norbelia.jfh.pojo.SkillwithEverythingCollection;
import com.norbelia.jfh.pojo.SlideCollection;
import com.norbelia.jfh.pojo.SubCategoryPojoCollection;
import com.norbelia.jfh.pojo.SubcategoryCollection;
import com.norbelia.jfh.pojo.SwitchSkillOffPojo;
import com.norbelia.jfh.pojo.SwitchSkillOnPojo;
import com.norbelia.jfh.pojo.TagsCollection;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface Apis {


    @FormUrlEncoded
    @POST("/gettags")
    Call<TagsCollection> postWithFormParamsTag(@Field("sessionid") String sessionid);

    /**
     * Both filters travel as separate fields of one urlencoded body, and only their field names
     * matter to the request.
     */
    @FormUrlEncoded
    @POST("/search")
    Call<SesMemIntCollection> postWithFormParamsSearchResults(@Field("division") String division, @Field("subdivision") String subdivision);


    @GET("/getdemo")
    Call<DemoPojo> getDemo();

    /**
     * Takes no arguments, so the request carries only the path and whatever headers the client
     * adds.
     */
    @GET("/getdata")
    Call<SesMemIntCollection> getFeed();

    @FormUrlEncoded
    @POST("/getqueryone")
    Call<SesMemIntCollection> getQuery(@Field("query") String query);

    @FormUrlEncoded
    @POST("/isSessionValid")
    Call<NormResponse> isSessionValid(@Field("sessionid") String sessionId);

    @GET("/isauth_expired")
    Call<NormResponse> isAuthExpired();

    @FormUrlEncoded
    @POST("/getmember_sessions")
    Call<SessionCollection> getmember_sessions(@Field("memberid") String id);

    @GET("/getmyfeedback")
    Call<SkillRatePojoCollection> getmyfeedback();

    @FormUrlEncoded
    @POST("/getquestions")
    Call<QuestionCollection> getQuestions(@Field("sessionid") String sessionid);

    @FormUrlEncoded
    @POST("/getquestions_bytime")
    Call<QuestionTimeCollection> getQuestionsByTime(@Field("sessionid") String sessionid);

    @FormUrlEncoded
    @POST("/getquestions_bycategoryauthtwo")
    Call<QueCatCollection> getQuestionsByCategoryAuth(@Field("sessionid") String sessionid);

    @FormUrlEncoded
    @POST("/getquestions_bycategorytwo")
    Call<QueCatCollection> getQuestionsByCategory(@Field("sessionid") String sessionid);

    /**
     * Timestamps go out as plain strings; nothing here formats or checks them, so their shape is
     * whatever the caller passes.
     */
    @FormUrlEncoded
    @POST("/addques_response")
    Call<NormResponse> sendques_response(@Field("questionid") String queId, @Field("response") String response, @Field("timestamp") String timeStamp);

    /**
     * Retrofit percent-encodes field values, so characters such as plus or ampersand in the
     * password arrive intact rather than splitting the form.
     */
    @FormUrlEncoded
    @POST("/sendactlinkref")
    Call<RegisterCollection> sendactlink(@Field("mobile") String mobile, @Field("email") String email, @Field("countrycode") String countrycode, @Field("password") String password, @Field("referral") String referral);

    @FormUrlEncoded
    @POST("/login")
    Call<RegisterCollection> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("/login_enccjjj")
    Call<RegisterCollection> login_encc(@Field("username") String username, @Field("password") String password, @Field("countrycode") String countrycode, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user_reg")
    Call<RegisterCollection> register(@Field("username") String userName, @Field("password") String password, @Field("email") String email, @Field("timestamp") String timeStamp, @Field("name") String name);

    @GET("/getUserDetails")
    Call<RegisterCollection> getUserDetails();

    @GET("/profile")
    Call<RegisterCollection> getProfile();

    @GET("/getsession_cats")
    Call<CatandSubCollection> getSessionCats();

    @FormUrlEncoded
    @POST("/getsubcategory")
    Call<SubCategoryPojoCollection> getSubCategory(@Field("category") String category);

    /**
     * The feedback is handed over as one already-serialized string in the json field; this
     * interface never builds or inspects that text.
     */
    @FormUrlEncoded
    @POST("/addfeedback_forskills")
    Call<NormResponse> addfeedback_skill(@Field("json") String feedBackSkill);
    @FormUrlEncoded
    @POST("/getslides")
    Call<SlideCollection> slides(@Field("sessionid") String sessionId);

    @FormUrlEncoded
    @POST("/addVideoView")
    Call<DreamReportSolo> addVideoView(@Field("sessionid") String sessionId);

    @GET
    @Streaming
    Call<ResponseBody> getVideoFromUrl(@Url String fileUrl, @Header("Range") String range);

    @GET
    @Streaming
    Call<okhttp3.ResponseBody> getVideoFromUrl(@Url String fileUrl);

    @FormUrlEncoded
    @POST("/getsession_subs")
    Call<SubcategoryCollection> getSessionSubs(@Field("category") String category);

    @FormUrlEncoded
    @POST("/getsession_details")
    Call<SingleSesMemInt> getSessionDetails(@Field("sessionid") String sessionId);

    @GET("/getmember_journal")
    Call<JournalCollection> getMemberJournal();

    @FormUrlEncoded
    @POST("/getmember_details")
    Call<MemberCollection> getMemberDetails(@Field("memberid") String memberid);

    @GET("/skillwitheverything")
    Call<SkillwithEverythingCollection> getSkillWithEverything();

    /**
     * Eight values share one form body; their order in the signature does not matter, only the
     * field names do.
     */
    @FormUrlEncoded
    @POST("/dis")
    Call<NormResponse> di(@Field("di") String dis, @Field("sa") String sa, @Field("timestamp") String timestamp, @Field("sessionid") String sessionid, @Field("split") String split, @Field("session_memberid") String session_memberid, @Field("interviewerid") String interviewerid, @Field("json") String json);

    @GET("/getsentmessages")
    Call<SentMessageCollection> getSentMessages();

    @FormUrlEncoded
    @POST("/feedback")
    Call<NormResponse> feedback(@Field("rating") String rating, @Field("feedback") String feedback, @Field("timestamp") String timestamp, @Field("sessionid") String sessionid);

    /**
     * DELETE with neither fields nor body, so only the path and headers reach the server.
     */
    @DELETE("/logout")
    Call<NormResponse> logout();

    @GET("/getmember_reports")
    Call<DreamReportCollection> getReports();

    @FormUrlEncoded
    @POST("/save_token")
    Call<NormResponse> saveToken(@Field("token") String token);

    @FormUrlEncoded
    @POST("/save_tokens")
    Call<NormResponse> saveTokens(@Field("token") String tokens);

    /**
     * PUT carries a urlencoded form body exactly as the POSTs do.
     */
    @FormUrlEncoded
    @PUT("/updatepersonalinfo")
    Call<RegisterCollection> updatePersonalINfo(@Field("name") String name, @Field("city") String city, @Field("designation") String designation, @Field("organisation") String organisation);

    @FormUrlEncoded
    @POST("/getdream_report")
    Call<DreamReportSolo> getDreamReport(@Field("sessionid") String sessionId);

    @FormUrlEncoded
    @POST("/forgot_password")
    Call<NormResponse> forgotPassword(@Field("mobile_number") String mobile_number);

    @FormUrlEncoded
    @POST("/updategesture")
    Call<NormResponse> updateGesture(@Field("json") String json);

    /**
     * Current and new passcodes ride in the same form as the profile fields; a null one is omitted
     * from the body.
     */
    @FormUrlEncoded
    @PUT("/update_profile")
    Call<RegisterCollection> updateProfile(@Field("email") String email, @Field("bio") String bio, @Field("city") String city, @Field("designation") String designation, @Field("organisation") String organisation, @Field("curr_passcode") String curr_passcode, @Field("new_passcode") String newpasscode);

    @POST("/getsession_subscount")
    @FormUrlEncoded
    Call<NormResponse> getSessionSubsCount(@Field("category") String catgory, @Field("subcategory") String subcategory);

    @POST("/getsess_responses")
    @FormUrlEncoded
    Call<AssessmentRespnseCollection> getResponses(@Field("sessionid") String sessionid);


    @POST("/getapp_version")
    @FormUrlEncoded
    Call<NormResponse> getVersion(@Field("version") String version);

    @FormUrlEncoded
    @POST("/n/api/manageFavourites")
    Call<NormResponse> addRemoveFav(@Field("sessionid") String sessionid);

    /**
     * Paging is left to the caller: each call fetches the one page named by the string in the page
     * field.
     */
    @FormUrlEncoded
    @POST("/getlatest_sessions")
    Call<SesMemIntCollection> getLatestSessionWithPagination(@Field("lang") String language, @Field("page") String page);

    @FormUrlEncoded
    @POST("/getpopular_sessions")
    Call<SesMemIntCollection> getPopularSessionWithPagination(@Field("lang") String language, @Field("page") String page);

    @POST("/n/api/latestsessionNew")
    Call<SesMemIntCollection> getLatestSessionCS(@Body HomeJsonPojo homeJsonPojo);

    @POST("/n/api/popularsessionNew")
    Call<SesMemIntCollection> getPopularSessionCS(@Body HomeJsonPojo homeJsonPojo);

    @POST("/n/api/getFavouriteSessions")
    Call<SesMemIntCollection> getFavouriteSessions(@Body HomeJsonPojo homeJsonPojo);

    @FormUrlEncoded
    @POST("/n/api/deleteAccount")
    Call<NormResponse> deleteMyAccount(@Field("test") String str);

    /**
     * The caller builds the whole part, including its form name and file name, before passing it
     * in.
     */
    @Multipart
    @POST("/n/api/uploadImage")
    Call<NormResponse> uploadProfilePic(@Part MultipartBody.Part photo);

    @POST("/n/api/signup")
    Call<RegisterCollection> registerWithToken(@Body RegisterEvent registerPojo);

    @POST("/n/api/getlifepagenetwork")
    Call<NorbeLiaContactCollection> norbeliaContacts(@Body Num num);

    @FormUrlEncoded
    @POST("/lifepageskills")
    Call<NorbeliaSkillCollection> norbeliaSkills(@Field("json") String json);

    /**
     * Shares its path with setOnSkills; the two requests differ only in which body object is
     * serialized.
     */
    @POST("/n/api/switchskill")
    Call<NormResponse> setOffskills(@Body SwitchSkillOffPojo switchSkillPojo);

    @POST("/n/api/switchskill")
    Call<NormResponse> setOnSkills(@Body SwitchSkillOnPojo switchSkillPojo);

    @POST("/n/api/reqFeedback")
    Call<NormResponse> requestFeedback(@Body RequestFeedbackPojo requestFeedbackPojo);

    @FormUrlEncoded
    @POST("/getskilltime")
    Call<SkillTimeCollection> getSkillTime(@Field("json") String json);

    @FormUrlEncoded
    @POST("/n/api/pointsPurchaseInitiate")
    Call<NormResponse> pointsPurchaseInitiate(@Field("json") String json);

    @FormUrlEncoded
    @POST("/n/api/alloc_manager")
    Call<ManagerCollection> getManager(@Field("json") String json);

    /**
     * The addresses go out inside the Emails object as the request body, not as form fields.
     */
    @POST("/n/api/appinvitation_email")
    Call<NormResponse> InvitationEmails(@Body Emails emails);
}
