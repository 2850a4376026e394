package com.norbelia.jfh.interfaces;

/**
 * Assessment state posted on the bus; assessment_perc travels inside AssessmentPercPojo.
 */
public enum AssessmentStateEnum
{
    doingassessment,
    assessment_done,
    assessment_notdone,
    playprevious_questionid,
    assessment_perc
}
