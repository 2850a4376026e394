/*
 * Pairs a slide string with a float video_pos, which is 0.0 until set.
 */
package com.norbelia.jfh.pojo;

public class SkillTimePojo {
    String slide;
    float video_pos;

    public float getVideo_pos() {
        return video_pos;
    }

    public void setVideo_pos(float video_pos) {
        this.video_pos = video_pos;
    }

    public String getSlide() {
        return slide;
    }

    public void setSlide(String slide) {
        this.slide = slide;
    }
}
