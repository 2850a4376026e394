package com.norbelia.jfh.interfaces;

/**
 * Toolbar change requested over the bus; HomeFragSort is also a view tag.
 */
public enum ToolbarEventEnum
{
    title,
    title_with_download,
    title_with_delete,
    none,
    changeMenuRelatedOptions,
    drawer_open,
    HomeFragSort,
    download_video,
    delete_video
}
