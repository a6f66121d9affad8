/*
 * Drives HomeActivity under Robolectric and checks what it does through views, dialogs, started
 * intents and SharedPreferences, not through its internal state. The static helpers are shared by
 * every test: grid idles the main looper before it returns the RecyclerView, so any cell read
 * through gridTitle reflects the latest layout. prefs reads the same application-wide preference
 * files the activity writes. Each test builds activities with setup(), which runs create, start,
 * resume and visible in order. Values that one activity instance writes to preferences are read
 * back by later instances within the same test.
 */
package com.belrevia.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Reads the solid background colour. The cast throws ClassCastException if the background is
     * not a ColorDrawable, so every theme assertion also requires a plain colour background.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static RecyclerView grid(HomeActivity activity) {
        // Lets the grid lay out its cells again after a change.
        ShadowLooper.idleMainLooper();
        return (RecyclerView) activity.findViewById(R.id.rec_unit_main);
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions that are not laid out, which
     * would throw a NullPointerException here. Callers only read positions 0 and 1.
     */
    private static TextView gridTitle(HomeActivity activity, int position) {
        return (TextView) grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_unit_main_title);
    }

    /**
     * Uses MODE_PRIVATE on the application context, so a value committed by one activity instance
     * is visible to every later instance in the same test.
     */
    private static SharedPreferences prefs(String name) {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsTheDrawerAndTheCategoryGridOnce() {
        // setup() has already run the activity's start-up, so the drawer fragment and the grid are
        // in place before the first assertion.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();

        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_nav_drawer) instanceof UnitNavigationDrawerFragment);
        // toolbar is read straight from the activity field. assertSame requires that very instance
        // to be the view in the layout, not a second inflation.
        assertSame(activity.toolbar, activity.findViewById(R.id.unit_main_tool_bar));
        // Financial calculators (index 0) has no screen: the grid starts at temperature.
        assertEquals(39, grid(activity).getAdapter().getItemCount());
        assertEquals("Temperature", gridTitle(activity, 0).getText().toString());
        assertEquals("Weight", gridTitle(activity, 1).getText().toString());

        // A restart brings back the one main fragment; none is stacked on it.
        controller.recreate();
        // The fragments are counted rather than fetched by id. A count above 1 means a restored
        // fragment and a newly added one coexist.
        int mainFragments = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UnitMainFragment) {
                mainFragments++;
            }
        }
        assertEquals(1, mainFragments);
    }

    @Test
    public void blackThemeIsSavedAppliedAndAppliedAgainAfterARestart() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The click must both persist the flag and recolour the current screen without a restart,
        // which round 0 checks.
        controller.get().findViewById(R.id.rb_black).performClick();

        // The default is false, so this passes only if the click wrote true.
        assertTrue(prefs("dfUnitCommonPrefsData").getBoolean("isBlackThemeKey", false));
        for (int round = 0; round < 3; round++) {
            // controller.get() is re-read every round, because both recreate and buildActivity
            // replace the instance that the previous round checked.
            HomeActivity activity = controller.get();
            // The drawer's root, ll_navigation_parent_container, takes the id of its fragment tag.
            assertEquals(Color.BLACK, background(activity.findViewById(R.id.fragment_nav_drawer)));
            assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_feedback)).getCurrentTextColor());
            assertEquals(Color.BLACK, background(grid(activity)));
            assertEquals(Color.WHITE, gridTitle(activity, 0).getCurrentTextColor());
            // Round 0 is the choice itself, round 1 a restart with saved state, round 2 a new start.
            if (round == 0) {
                controller.recreate();
            } else {
                // Round 2 also passes through here, so after the loop the controller holds a
                // fourth instance. That instance started black from preferences alone, and the
                // switch back to white is tested on it.
                controller = Robolectric.buildActivity(HomeActivity.class).setup();
            }
        }

        HomeActivity activity = controller.get();
        activity.findViewById(R.id.rb_white).performClick();
        // The default is true here, so only an explicit write of false passes.
        assertFalse(prefs("dfUnitCommonPrefsData").getBoolean("isBlackThemeKey", true));
        // White mode restores resource colours rather than Color.WHITE, so the expected values
        // come from the activity's own resources.
        assertEquals(activity.getResources().getColor(R.color.card_background_color), background(grid(activity)));
        assertEquals(activity.getResources().getColor(R.color.secondary_text_color), gridTitle(activity, 0).getCurrentTextColor());
    }

    @Test
    public void backShowsTheRateDialogUntilNeverIsChosen() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first back press shows a dialog instead of finishing, which isFinishing confirms.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity consumes the intent it returns, so later calls only see
        // activities started after this one.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.belrevia.unitconverter", store.getDataString());

        // "Later" leaves, but the dialog comes again at the next back.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // contains, not a value check: choosing Later must leave the key absent altogether.
        assertFalse(prefs("UnitRateAgain").contains("rate_never"));

        // A new activity reads the same preference file. Nothing was stored, so this back press
        // still shows the dialog.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing Never stores rate_never as true in the UnitRateAgain file.
        assertTrue(prefs("UnitRateAgain").getBoolean("rate_never", false));
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // reset clears Robolectric's record of earlier dialogs, so a null latest dialog proves
        // this activity showed none.
        ShadowDialog.reset();
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        // With rate_never stored, back finishes at once.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerEntriesOpenAboutStoreAndFeedback() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();

        activity.findViewById(R.id.rv_about_us).performClick();
        // Drawer entries act after a delay, so the looper is advanced 300 ms before their result
        // is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Unit Converter", ((TextView) about.findViewById(R.id.alertTitle)).getText().toString());

        activity.findViewById(R.id.rv_rate_us).performClick();
        // Nothing has started straight after the click, so the store intent is posted rather than
        // started inside the click handler.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.belrevia.unitconverter", store.getDataString());

        activity.findViewById(R.id.rv_feedback).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The feedback entry wraps its e-mail intent in a chooser. The send intent itself is
        // carried in the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send e-mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // message/rfc822 is the MIME type of an e-mail message.
        assertEquals("message/rfc822", email.getType());
        assertEquals("feedback@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Unit Converter - Reviews", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Left before the delay has run out: nothing opens, and nothing fails.
        activity.findViewById(R.id.rv_about_us).performClick();
        // The delayed action from the click above is still pending. This block has no assertion,
        // so it passes only if running that action after destroy throws nothing.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }
}
