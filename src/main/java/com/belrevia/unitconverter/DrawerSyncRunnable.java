/*
 * When run, calls syncState on the fragment's drawer toggle, so the toolbar icon matches whether
 * the drawer ended up open or closed.
 */
package com.belrevia.unitconverter;

/**
 * Posted to the drawer layout: syncs the toggle's indicator with the drawer's state once the
 * layout has been restored.
 */
public class DrawerSyncRunnable implements Runnable {

    UnitNavigationDrawerFragment fragment;

    public DrawerSyncRunnable(UnitNavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
