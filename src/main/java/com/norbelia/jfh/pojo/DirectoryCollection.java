package com.norbelia.jfh.pojo;

/**
 * Directory holder.
 */
public class DirectoryCollection {
}
