/*
 * Single-method callback that receives the int position of a selected item.
 */
package com.norbelia.jfh.interfaces;

public interface AdapterItemSelectedListener
{
    public void onItemSelected(int pos);
}
