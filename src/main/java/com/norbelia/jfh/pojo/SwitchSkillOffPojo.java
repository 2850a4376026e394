package com.norbelia.jfh.pojo;

/**
 * JSON body of POST /n/api/switchskill when skills are switched off.
 */
public class SwitchSkillOffPojo {
}
