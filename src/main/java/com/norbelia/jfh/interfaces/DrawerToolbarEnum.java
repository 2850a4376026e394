package com.norbelia.jfh.interfaces;

/**
 * Toolbar change requested from DrawerContentActivity's fragments over the bus.
 */
public enum DrawerToolbarEnum
{
    changeToolbarOptions,
    drawer_open,
    title,
    title_with_download,
    title_with_delete,
    none
}
