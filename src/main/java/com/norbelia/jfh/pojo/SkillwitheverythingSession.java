package com.norbelia.jfh.pojo;

/**
 * Session entry of SkillwitheverythingMediator.
 */
public class SkillwitheverythingSession {
}
