/*
 * Carries four strings: mobkey, motivation, choices and curr_choice. Each is read and written
 * through a matching getter and setter, with no validation or defaults.
 */
package com.norbelia.jfh.pojo;

public class Bo {

    /**
     * All four fields share one declaration and stay null until their setter runs.
     */
    String mobkey,motivation,choices,curr_choice;

    public String getMobkey() {
        return mobkey;
    }

    public void setMobkey(String mobkey) {
        this.mobkey = mobkey;
    }

    public String getMotivation() {
        return motivation;
    }

    public void setMotivation(String motivation) {
        this.motivation = motivation;
    }

    public String getCurr_choice() {
        return curr_choice;
    }

    public void setCurr_choice(String curr_choice) {
        this.curr_choice = curr_choice;
    }

    public String getChoices() {
        return choices;
    }

    public void setChoices(String choices) {
        this.choices = choices;
    }
}
