package com.norbelia.jfh.interfaces;

/**
 * Personal details sent by UpdatePersonalInfo.
 */
public class PersonalInfoEvent {

    String name;
    String city;
    String designation;
    String organization;

    public String getName() {
        return name;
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

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
