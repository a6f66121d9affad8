/*
 * Joins the drawer layout and the toolbar through the support library's toggle. It keeps the
 * fragment only to reach its activity, and both drawer callbacks run the superclass first and then
 * invalidate that activity's menu.
 */
package com.belrevia.unitconverter;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The drawer's toggle on the toolbar. Opening or closing the drawer asks the activity to build its
 * options menu again.
 */
public class NavigationDrawerToggle extends ActionBarDrawerToggle {

    UnitNavigationDrawerFragment fragment;

    public NavigationDrawerToggle(UnitNavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,
                                  Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The superclass call comes first so the toggle's own icon and content description update
        // before the menu is rebuilt.
        super.onDrawerOpened(drawerView);
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        fragment.getActivity().invalidateOptionsMenu();
    }
}
