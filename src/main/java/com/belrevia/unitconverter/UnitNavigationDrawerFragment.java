/*
 * Drives the side drawer of the home screen. onViewCreated opens the "dfUnitCommonPrefsData"
 * preferences, looks up the drawer's views, and registers this fragment as click listener for the
 * two theme radios and the three entries. A stored theme, if there is one, is applied at once. The
 * host activity calls setupDrawer separately to attach the toggle to its DrawerLayout and toolbar.
 * A theme tap saves the choice and then recolors the drawer from the saved value, pushing it on to
 * HomeActivity.applyTheme. An entry tap starts a short CountDownTimer subclass held in clickTimer,
 * which onDestroy cancels.
 */
package com.belrevia.unitconverter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;

public class UnitNavigationDrawerFragment extends Fragment implements View.OnClickListener {

    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    /**
     * Set in onViewCreated before applyThemeColors can run, because that method calls applyTheme
     * on it.
     */
    HomeActivity activity;

    RadioButton whiteRadio;
    RadioButton blackRadio;

    RippleView feedbackRipple;
    RippleView aboutUsRipple;
    RippleView rateUsRipple;

    ImageView themeIcon;
    ImageView rateUsIcon;
    ImageView aboutUsIcon;
    ImageView feedbackIcon;

    TextViewRegular feedbackText;
    TextViewRegular aboutUsText;
    TextViewRegular rateUsText;
    TextViewMedium themeText;

    LinearLayout navContainer;

    /**
     * Holds the value applyThemeColors last read from the preferences.
     */
    boolean blackTheme = false;

    SharedPreferences prefs;
    // The timer of the last tapped entry, cancelled when the screen is left before it runs out.
    CountDownTimer clickTimer;

    /**
     * The framework rebuilds fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public UnitNavigationDrawerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_sliding_drawer_home, container, false);
    }

    /**
     * Needs an attached fragment, since the toggle is built with getActivity().
     */
    public void setupDrawer(DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        drawerToggle = new NavigationDrawerToggle(this, getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.drawerLayout.setDrawerListener(drawerToggle);
        // Posting the sync runnable makes it run on the UI thread after the current creation work
        // has finished, not during this call.
        this.drawerLayout.post(new DrawerSyncRunnable(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is a different preferences file from the "UnitRateAgain" one the activity uses for
        // the rate dialog.
        prefs = getActivity().getSharedPreferences("dfUnitCommonPrefsData", Context.MODE_PRIVATE);
        // Views are looked up before listeners and colors are applied, because both of those steps
        // use the fields filled here.
        findViews();
        activity = (HomeActivity) getActivity();
        setClickListeners();
        // On first run the key is absent, so the layout's default look stays and no theme is
        // pushed to the activity.
        if (prefs.contains("isBlackThemeKey")) {
            applyThemeColors();
        }
    }

    private void findViews() {
        aboutUsRipple = (RippleView) getView().findViewById(R.id.rv_about_us);
        rateUsRipple = (RippleView) getView().findViewById(R.id.rv_rate_us);
        feedbackRipple = (RippleView) getView().findViewById(R.id.rv_feedback);

        themeIcon = (ImageView) getView().findViewById(R.id.iv_theme);
        aboutUsIcon = (ImageView) getView().findViewById(R.id.iv_about_us);
        rateUsIcon = (ImageView) getView().findViewById(R.id.iv_rate_us);
        feedbackIcon = (ImageView) getView().findViewById(R.id.iv_feedback);

        aboutUsText = (TextViewRegular) getView().findViewById(R.id.tv_about_us);
        rateUsText = (TextViewRegular) getView().findViewById(R.id.tv_rate_us);
        feedbackText = (TextViewRegular) getView().findViewById(R.id.tv_feedback);
        themeText = (TextViewMedium) getView().findViewById(R.id.tv_theme);

        whiteRadio = (RadioButton) getView().findViewById(R.id.rb_white);
        blackRadio = (RadioButton) getView().findViewById(R.id.rb_black);

        navContainer = (LinearLayout) getView().findViewById(R.id.ll_navigation_parent_container);
    }

    private void setClickListeners() {
        aboutUsRipple.setOnClickListener(this);
        rateUsRipple.setOnClickListener(this);
        feedbackRipple.setOnClickListener(this);
        blackRadio.setOnClickListener(this);
        whiteRadio.setOnClickListener(this);
    }

    /**
     * Reads the theme back from the preferences instead of taking a parameter, so callers must
     * save first. For example, a tap on rb_black saves true, this reads true, the drawer turns
     * black with white icons and text, and applyTheme(true) reaches the activity.
     */
    private void applyThemeColors() {
        blackTheme = prefs.getBoolean("isBlackThemeKey", false);
        if (blackTheme) {
            blackRadio.setChecked(true);
            whiteRadio.setChecked(false);

            // All colors are resolved through getActivity(), so this only works while the fragment
            // is attached.
            navContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
            //Theme Change
            themeIcon.setImageResource(R.drawable.ic_navigation_theme_white);
            //Icons
            aboutUsIcon.setImageResource(R.drawable.ic_navigation_about_us_white);
            rateUsIcon.setImageResource(R.drawable.ic_navigation_rate_us_white);
            feedbackIcon.setImageResource(R.drawable.ic_navigation_feedback_white);

            //Text Colors
            aboutUsText.setTextColor(getActivity().getResources().getColor(R.color.white));
            rateUsText.setTextColor(getActivity().getResources().getColor(R.color.white));
            feedbackText.setTextColor(getActivity().getResources().getColor(R.color.white));
            themeText.setTextColor(getActivity().getResources().getColor(R.color.white));

        } else {
            blackRadio.setChecked(false);
            whiteRadio.setChecked(true);

            navContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.card_background_color));
            //Theme Change
            themeIcon.setImageResource(R.drawable.ic_navigation_theme);
            //Icons
            aboutUsIcon.setImageResource(R.drawable.ic_navigation_about_us);
            rateUsIcon.setImageResource(R.drawable.ic_navigation_rate_us);
            feedbackIcon.setImageResource(R.drawable.ic_navigation_feedback);

            //Text Colors
            aboutUsText.setTextColor(getActivity().getResources().getColor(R.color.secondary_text_color));
            rateUsText.setTextColor(getActivity().getResources().getColor(R.color.secondary_text_color));
            feedbackText.setTextColor(getActivity().getResources().getColor(R.color.secondary_text_color));
            themeText.setTextColor(getActivity().getResources().getColor(R.color.secondary_text_color));
        }

        activity.applyTheme(blackTheme);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both radios are set here and set again inside applyThemeColors. The save has to come
            // before applyThemeColors because that method reads the stored value back.
            case R.id.rb_white: {
                whiteRadio.setChecked(true);
                blackRadio.setChecked(false);
                saveThemePreference(false);
                applyThemeColors();
            }
            break;

            case R.id.rb_black: {
                whiteRadio.setChecked(false);
                blackRadio.setChecked(true);
                saveThemePreference(true);
                applyThemeColors();
            }
            break;

            case R.id.rv_about_us: {
                // An entry tap does not act directly: it starts a 300 ms timer that ticks every
                // 150 ms. Each tap replaces the reference, so only the latest timer can be
                // cancelled in onDestroy.
                clickTimer = new AboutUsClickTimer(this, 300, 150).start();
            }
            break;

            case R.id.rv_rate_us: {
                clickTimer = new RateUsClickTimer(this, 300, 150).start();
            }
            break;

            case R.id.rv_feedback: {
                clickTimer = new FeedbackClickTimer(this, 300, 150).start();
            }
            break;
        }
    }

    private void saveThemePreference(boolean isBlackTheme) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("isBlackThemeKey", isBlackTheme);
        // commit writes to disk before returning, on the UI thread; its boolean result is not
        // checked.
        prefsEditor.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clickTimer != null) clickTimer.cancel();
    }

    /**
     * Builds an ACTION_SEND intent with a fixed recipient and a subject of "Unit Converter - "
     * followed by a string resource. The message/rfc822 type limits the chooser to apps that
     * handle mail.
     */
    final void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Unit Converter - " + getResources().getString(R.string.common_reviews_text));
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.email_action)));
    }
}
