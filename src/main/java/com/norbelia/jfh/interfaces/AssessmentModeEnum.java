/*
 * Two assessment modes; the lowercase constant names are exactly what name() returns and what
 * valueOf() expects.
 */
package com.norbelia.jfh.interfaces;

public enum AssessmentModeEnum
{
    regularmode,
    none
}
