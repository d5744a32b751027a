/*
 * Switches fragments in one container view for a set of tabs, leaving only the selected tab's
 * fragment attached after each switch. Each Tab creates its fragment by reflection on its first
 * selection and afterwards detaches and reattaches the same instance, so the fragment object
 * survives switching. TabUtils gives the container id to every tab and tracks the selected index,
 * which is -1 before any tab is shown.
 */
package com.elvetia.showpo.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class TabUtils {

    Tab[] tabs;
    private FragmentActivity mActivity;
    int selected = -1;

    public static class Tab {
        FragmentActivity mActivity;
        String mTag;
        Class<?> mClass;
        /**
         * Container view id, set for each tab by the TabUtils constructor and used when the
         * fragment is first added.
         */
        int mResId;

        public Fragment mFragment;

        public Tab(FragmentActivity activity, String tag, Class<?> clz) {
            mActivity = activity;
            mTag = tag;
            mClass = clz;
        }

        public void onTabSelected(FragmentTransaction ft, Bundle args) {
            if (mFragment == null) {
                mFragment = Fragment.instantiate(mActivity, mClass.getName());
                mFragment.setArguments(args);
                ft.add(mResId, mFragment, mTag);
            } else {
                // New arguments are merged into the existing bundle only when both exist; a
                // fragment created with null arguments keeps none.
                if (mFragment.getArguments() != null && args != null)
                    mFragment.getArguments().putAll(args);
                ft.attach(mFragment);
            }
        }

        public void onTabUnselected(FragmentTransaction ft) {
            if (mFragment != null) {
                ft.detach(mFragment);
            }
        }

        public Fragment getFragment() {
            return mFragment;
        }
    }

    public TabUtils(FragmentActivity activity, int id, Tab[] tabs) {
        mActivity = activity;
        this.tabs = tabs;
        for (Tab t : tabs) {
            if (t != null)
                t.mResId = id;
        }
        select(-1, null);
    }

    public void select(int position, Bundle args) {
        if(selected==position){
            return;
        }
        // Before the first real selection there is no previous tab, so the detach step checks tab
        // 0 and skips it while that tab has no fragment.
        if (selected == -1)
            selected = 0;
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();

        Tab old = tabs[selected];
        if (old != null && old.mFragment != null)
            ft.detach(tabs[selected].mFragment);

        Tab tab = tabs[position];

        tab.onTabSelected(ft, args);

        selected = position;
        ft.commit();
        // Runs the commit at once so the new tab's fragment is added or attached before select
        // returns.
        mActivity.getSupportFragmentManager().executePendingTransactions();
    }

    public Fragment getFragment(int position) {
        return tabs[position].getFragment();
    }

}
