/*
 * Shows a two-page swipeable screen with a tab strip on top: page one holds a
 * MySkillFeedbackFragment and page two a SentMessageFragment. onCreateView inflates the layout and
 * binds the pager and tab views. onActivityCreated then builds the adapter, links the tabs to the
 * pager and replaces each tab's label with a custom styled text view. A tab listener keeps the
 * pager following the tabs and restyles the labels as the selection moves: bold and dark for the
 * chosen tab, normal and lighter for the others.
 */
package com.norbelia.jfh.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.norbelia.jfh.R;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.views.RobotoCondensed;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {

    @BindView(R.id.mf_viewpager)
    ViewPager viewpager;
    @BindView(R.id.mf_tablayout)
    TabLayout tablayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment with the shared bus each time its view is created, before the
        // view is built.
        BusProvider.getBus().register(this);
        View view = inflater.inflate(R.layout.messagefragment,container,false);
        // Fills viewpager and tablayout, which stay null until this runs, so onActivityCreated
        // depends on this having happened first.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must be set before setupWithViewPager, because the tabs are created from the
        // adapter's pages and titles.
        setUpPager();
        tablayout.setupWithViewPager(viewpager);
        try {
            // Runs after setupWithViewPager so that tabs 0 and 1 already exist; the bound of 2
            // matches the two pages added in setUpPager. Tab 0 starts in the selected style
            // because the pager opens on page 0.
            for (int i = 0; i < 2; i++) {
                RobotoCondensed textview = (RobotoCondensed) LayoutInflater.from(getContext()).inflate(R.layout.tabtext, tablayout, false);
                if (i == 0) {
                    textview.setTextColor(getResources().getColor(R.color.black));
                    textview.setTypeface(null, Typeface.BOLD);
                    textview.setText("Recieved");
                } else if (i == 1) {
                    textview.setTextColor(getResources().getColor(R.color.black_25light));
                    textview.setTypeface(null, Typeface.NORMAL);
                    textview.setText("Sent");
                }
                tablayout.getTabAt(i).setCustomView(textview);
            }
            // Extending ViewPagerOnTabSelectedListener keeps the pager moving to the chosen page
            // through the super calls, while the overrides add the label restyling.
            tablayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        if (tab != null) {
                            // The cast expects the custom view set in the loop above; a tab
                            // without one returns null and is skipped.
                            RobotoCondensed textview = (RobotoCondensed) tab.getCustomView();
                            if (textview != null) {
                                textview.setTextColor(getContext().getResources().getColor(R.color.black));
                                textview.setTypeface(null, Typeface.BOLD);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onTabSelected(tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try {
                        if (tab != null) {
                            RobotoCondensed textview = (RobotoCondensed) tab.getCustomView();
                            if (textview != null) {
                                textview.setTextColor(getContext().getResources().getColor(R.color.black_25light));
                                textview.setTypeface(null, Typeface.NORMAL);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onTabUnselected(tab);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (tab != null) {
                        if (tab.getPosition() == 0) {
                            RobotoCondensed textview = (RobotoCondensed) tab.getCustomView();
                        }
                    }
                    super.onTabReselected(tab);
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * An offscreen limit of 2 keeps pages up to two positions away alive, so neither of these two
     * pages is torn down while swiping. The fragments are created once here and handed to an
     * adapter on the child fragment manager, so this fragment owns them.
     */
    void setUpPager()
    {
        viewpager.setOffscreenPageLimit(2);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new MySkillFeedbackFragment(),"Recieved");
        adapter.addFrag(new SentMessageFragment(),"Sent");
        viewpager.setAdapter(adapter);
    }

    /**
     * Holds fragments and titles in two parallel lists, where entry i of each describes page i.
     * addFrag is the only writer and adds to both lists, so they stay the same length and
     * getCount, getItem and getPageTitle agree.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
