package com.norbelia.jfh.pojo;

import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;

/**
 * A session with its member and its interviewer.
 */
public class SesMemInt {

    Session session;
    Member member;
    Member interviewer;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Member getInterviewer() {
        return interviewer;
    }

    public void setInterviewer(Member interviewer) {
        this.interviewer = interviewer;
    }
}
