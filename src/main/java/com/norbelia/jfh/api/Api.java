/*
 * Declares an empty interface with no methods or constants.
 */
package com.norbelia.jfh.api;

public interface Api {
}
