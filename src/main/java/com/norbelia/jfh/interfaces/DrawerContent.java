package com.norbelia.jfh.interfaces;

/**
 * Drawer destination; posted on the bus and passed as a Serializable extra.
 */
public enum DrawerContent
{
    refer,
    profile,
    dreamreport,
    favorites,
    seekhelp,
    balancereport,
    localvideos,
    demo,
    myfeedback
}
