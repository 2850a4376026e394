/*
 * Holds two parallel groups of four strings, prefixed f_ and m_, each with a fullname, mobno,
 * occupation and education, plus one member_id string. Each prefixed field maps one to one onto
 * its getter and setter, and every value stays null until it is set.
 */
package com.norbelia.jfh.pojo;

public class Parents {

    String f_fullname;

    public String getF_fullname() {
        return f_fullname;
    }

    public void setF_fullname(String f_fullname) {
        this.f_fullname = f_fullname;
    }

    public String getF_mobno() {
        return f_mobno;
    }

    public void setF_mobno(String f_mobno) {
        this.f_mobno = f_mobno;
    }

    public String getF_occupation() {
        return f_occupation;
    }

    public void setF_occupation(String f_occupation) {
        this.f_occupation = f_occupation;
    }

    public String getF_education() {
        return f_education;
    }

    public void setF_education(String f_education) {
        this.f_education = f_education;
    }

    public String getM_fullname() {
        return m_fullname;
    }

    public void setM_fullname(String m_fullname) {
        this.m_fullname = m_fullname;
    }

    public String getM_occupation() {
        return m_occupation;
    }

    public void setM_occupation(String m_occupation) {
        this.m_occupation = m_occupation;
    }

    public String getM_education() {
        return m_education;
    }

    public void setM_education(String m_education) {
        this.m_education = m_education;
    }

    /**
     * The Mobkey accessors read and write the member_id field, so the property name Mobkey and the
     * field member_id refer to the same value.
     */
    public String getMobkey() {
        return member_id;
    }

    public void setMobkey(String member_id) {
        this.member_id = member_id;
    }

    String f_mobno;

    String f_occupation;

    String f_education;

    String m_fullname;

    public String getM_mobno() {
        return m_mobno;
    }

    public void setM_mobno(String m_mobno) {
        this.m_mobno = m_mobno;
    }

    String m_mobno;

    String m_occupation;

    String m_education;

    /**
     * Within this class it is reached only through getMobkey and setMobkey; no accessor uses the
     * name member_id.
     */
    String member_id;
}
