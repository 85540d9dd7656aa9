/*
 * Opens MenuActivity under Robolectric in a chosen language and checks its title, tab strip,
 * options-menu items and back confirmation. Its static helpers are shared with the other tests:
 * open sets the language flag and builds the activity, and showTab turns the pager and finds the
 * fragment. sharedText, dialled and press read what a click started or answer the latest dialog.
 * Each helper that acts idles the main looper, so posted work has run before it returns.
 */
package com.kr.daleelsaudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kr.daleelsaudi.application.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 2 to 6: the menu screen, its options menu and leaving it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    static MenuActivity open(boolean english) {
        // The flag is set before the build so that the activity comes up in that language. Because
        // the flag is static, it also carries over to any activity built later in the same test.
        ApplicationClass.isEnglish = english;
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Idling runs the work that setup posted to the main thread before the caller looks at any
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /**
     * Turns the pager to the tab at position and returns its fragment.
     */
    static <T extends Fragment> T showTab(MenuActivity menu, int position, Class<T> type) {
        menu.mPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first attached fragment of the requested class. If no such fragment is
        // attached after the turn, the AssertionError names the class.
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError(type.getName());
    }

    /**
     * The text that the last share offered through the chooser.
     */
    static String sharedText(MenuActivity menu) {
        // A share starts the chooser that Intent.createChooser builds, and the ACTION_SEND intent
        // sits in the chooser's EXTRA_INTENT. getNextStartedActivity removes each started intent
        // from Robolectric's queue, so each call reads the next one.
        Intent send = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Presses the call dialog's call button and returns the number the dialer was opened on.
     */
    static String dialled(MenuActivity menu) {
        press(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // For tel:999 the scheme-specific part is 999, the number without the scheme.
        return dial.getData().getSchemeSpecificPart();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        latestDialog().getButton(button).performClick();
        // Idling lets the button's click handler and anything it posts finish before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void titleAndTabsInEachLanguageAndATabTapTurnsThePage() {
        for (boolean english : new boolean[]{false, true}) {
            MenuActivity menu = open(english);
            assertEquals(menu.getString(english ? R.string.app_name_en : R.string.app_name), menu.getSupportActionBar().getTitle());
            String[] titles = menu.getResources().getStringArray(english ? R.array.tabs_en : R.array.tabs);
            ViewGroup strip = (ViewGroup) menu.mTabs.getChildAt(0);
            // Child 0 of the tab layout is its strip, and the strip's children are the tabs. Each
            // tab is cast straight to TextView, so its inflated layout must itself be a TextView.
            assertEquals(3, strip.getChildCount());
            for (int i = 0; i < titles.length; i++)
                assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
            assertNotNull(menu.toolbar.getMenu().findItem(R.id.action_rate));
            strip.getChildAt(2).performClick();
            // Tapping the third tab must turn the pager to index 2.
            assertEquals(2, menu.mPager.getCurrentItem());
        }
    }

    @Test
    public void infoShowsTheAppNameAndText() {
        MenuActivity menu = open(true);
        shadowOf(menu).clickMenuItem(R.id.action_info);
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals(menu.getString(R.string.info_text_en), message.getText().toString());
    }

    @Test
    public void shareSendsTheStoreLink() {
        MenuActivity menu = open(true);
        shadowOf(menu).clickMenuItem(R.id.action_share);
        assertEquals(menu.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=com.kr.daleelsaudi",
                sharedText(menu));
    }

    @Test
    public void rateOpensTheAppsMarketOrElseWebPage() {
        MenuActivity menu = open(false);
        shadowOf(menu).clickMenuItem(R.id.action_rate);
        // Robolectric starts the market intent here, since nothing has yet been set to require a
        // resolving activity.
        assertEquals(Uri.parse("market://details?id=com.kr.daleelsaudi"), shadowOf(menu).getNextStartedActivity().getData());

        // With nothing to take market: links, the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.kr.daleelsaudi"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser only for this exact web intent; after checkActivities(true), an
        // intent that nothing resolves cannot start.
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(menu).clickMenuItem(R.id.action_rate);
        assertEquals(web.getData(), shadowOf(menu).getNextStartedActivity().getData());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MenuActivity menu = open(false);
        // Back shows a dialog instead of finishing: the negative button keeps the menu open, and
        // the positive button finishes it.
        menu.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }
}
