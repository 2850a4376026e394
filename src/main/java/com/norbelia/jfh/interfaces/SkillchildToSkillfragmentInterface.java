package com.norbelia.jfh.interfaces;

/**
 * Callback from a skill feedback page to its parent fragment.
 */
public interface SkillchildToSkillfragmentInterface
{
    void removeDataItem();
    void Next();
}
