/*
 * Row holder that carries a container, an edit button and an attached Fragment; the constructor
 * sets none of them, so whoever creates the holder must assign the public fields.
 */
package com.norbelia.jfh.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class ProfileViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout flcontainer;
    public ImageButton ibedit;
    public Fragment fragment;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public ProfileViewHolder(View itemView) {
        super(itemView);
    }
}
