/*
 * Hosts a five-page ViewPager of SwapFragments, one per division, and drives the tab strip that
 * belongs to the host activity. onCreateView inflates and binds the layout and registers with the
 * event bus. onViewCreated finds the activity's TabLayout, shows it, builds the pager, links the
 * two and swaps each tab's label for a styled text view. The selected tab is drawn bold black and
 * the others normal in a lighter color. The tab strip is hidden again when the view is destroyed.
 */
package com.norbelia.jfh.fragment;

import android.content.Context;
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

public class HomeFragment extends Fragment {

    @BindView(R.id.hf_viewpager)
    ViewPager viewpager;

    /**
     * Not bound like viewpager: it lives in the activity's layout, so it is looked up in
     * onViewCreated.
     */
    TabLayout tablayout;

    TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Hiding comes before super so the shared tab strip does not stay visible over whatever
        // replaces this fragment.
        tablayout.setVisibility(View.GONE);
        if (tabSelectedListener != null) {
            tablayout.removeOnTabSelectedListener(tabSelectedListener);
            tabSelectedListener = null;
        }
        BusProvider.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        BusProvider.getBus().register(this);
        View view = inflater.inflate(R.layout.homefragment,
                container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupWithViewPager must run after setUpPager has set the adapter, since it creates one
        // tab per page using getPageTitle.
        tablayout = (TabLayout) getActivity().findViewById(R.id.ha_tablayout);
        RobotoCondensed tabTextView;
        tablayout.setVisibility(View.VISIBLE);
        tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        setUpPager();
        tablayout.setupWithViewPager(viewpager);
        try {
            // The loop expects exactly five tabs in the order built by setUpPager. The labels set
            // here replace the page titles, so both lists must change together. Tab 0 starts bold
            // black because the pager opens on the first page.
            for (int i = 0; i < 5; i++) {
                tabTextView = (RobotoCondensed) LayoutInflater.from(getContext()).inflate(R.layout.tabtext, tablayout, false);
                if (i == 0) {
                    tabTextView.setTextColor(getResources().getColor(R.color.black));
                    tabTextView.setTypeface(null, Typeface.BOLD);
                    tabTextView.setText("All");
                } else if (i == 1) {
                    tabTextView.setTextColor(getResources().getColor(R.color.black_25light));
                    tabTextView.setTypeface(null, Typeface.NORMAL);
                    tabTextView.setText("Arts");
                }
                else if (i == 2) {
                    tabTextView.setTextColor(getResources().getColor(R.color.black_25light));
                    tabTextView.setTypeface(null, Typeface.NORMAL);
                    tabTextView.setText("Science");
                }
                else if (i == 3) {
                    tabTextView.setTextColor(getResources().getColor(R.color.black_25light));
                    tabTextView.setTypeface(null, Typeface.NORMAL);
                    tabTextView.setText("Commerce");
                }
                else if (i == 4) {
                    tabTextView.setTextColor(getResources().getColor(R.color.black_25light));
                    tabTextView.setTypeface(null, Typeface.NORMAL);
                    tabTextView.setText("Others");
                }
                tablayout.getTabAt(i).setCustomView(tabTextView);
            }
            // Extending ViewPagerOnTabSelectedListener means the super calls move the pager to the
            // tapped tab, while the overrides restyle the tab's custom view.
            tablayout.addOnTabSelectedListener(tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewpager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        // The catch covers a failed cast or a null context when the callback fires
                        // after the fragment has detached.
                        try {
                            RobotoCondensed tabTextView;
                            tabTextView = (RobotoCondensed) tab.getCustomView();
                            if (tabTextView != null) {
                                tabTextView.setTextColor(getContext().getResources().getColor(R.color.black));
                                tabTextView.setTypeface(null, Typeface.BOLD);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    super.onTabSelected(tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null) {
                        try {
                            RobotoCondensed tabTextView;
                            tabTextView = (RobotoCondensed) tab.getCustomView();
                            if (tabTextView != null) {
                                tabTextView.setTextColor(getContext().getResources().getColor(R.color.black_25light));
                                tabTextView.setTypeface(null, Typeface.NORMAL);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    super.onTabUnselected(tab);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    RobotoCondensed tabTextView;
                    if (tab != null) {
                        if (tab.getPosition() == 0) {
                            tabTextView = (RobotoCondensed) tab.getCustomView();
                        }
                    }
                    super.onTabReselected(tab);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        getActivity().getIntent();

    }

    void setUpPager() {
        // With five pages, any page is at most four away from any other, so a limit of 5 keeps all
        // pages alive and switching tabs does not recreate SwapFragments.
        viewpager.setOffscreenPageLimit(5);
        ViewPagerAdapter adapter =
                new ViewPagerAdapter(getChildFragmentManager());
            // Each page is a SwapFragment given a division argument, and the order of the addFrag
            // calls sets the tab order.
            SwapFragment fragment1 = new SwapFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("division", "");
            fragment1.setArguments(bundle1);
            adapter.addFrag(fragment1, "All");
            SwapFragment fragment2 = new SwapFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("division", "Arts");
            fragment2.setArguments(bundle2);
            adapter.addFrag(fragment2, "Arts");
            SwapFragment fragment3 = new SwapFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("division", "Science");
            fragment3.setArguments(bundle3);
            adapter.addFrag(fragment3, "Science");
        SwapFragment fragment4 = new SwapFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("division", "Commerce");
        fragment4.setArguments(bundle4);
        adapter.addFrag(fragment4, "Commerce");
        SwapFragment fragment5 = new SwapFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("division", "Others");
        fragment5.setArguments(bundle5);
        adapter.addFrag(fragment5, "Others");
            viewpager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFrag appends to together, so index
     * i in both refers to the same page. getItem returns the prebuilt instance instead of creating
     * a new one.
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
