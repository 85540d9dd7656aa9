/*
 * Opens the menu in Arabic and then in English, shows the emergency tab and checks its
 * RecyclerView rows against the emergency table, then presses one row's call and share buttons.
 * Row index 1 is the second EMERGENCIES entry, the police.
 */
package com.kr.daleelsaudi;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11: the emergency numbers shipped with the app, in each language.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {
    static RecyclerView showEmergencies(MenuActivity menu) {
        // Tab index 2 is the third page; showTab idles the main looper before the fragment's list
        // is read.
        return MenuActivityTest.showTab(menu, 2, MenuActivity.EmergencyFragment.class).recyclerView;
    }

    @Test
    public void theTabListsTheNumbersInEachLanguageToCallAndShare() {
        assertEquals("الشرطة", SearchTest.text(showEmergencies(MenuActivityTest.open(false)).getChildAt(1), R.id.name));

        MenuActivity menu = MenuActivityTest.open(true);
        RecyclerView list = showEmergencies(menu);
        // There are nine rows, one for each entry shipped in the emergency table.
        assertEquals(9, list.getAdapter().getItemCount());
        View police = list.getChildAt(1);
        assertEquals("Police", SearchTest.text(police, R.id.name));
        assertEquals("999", SearchTest.text(police, R.id.phone));

        police.findViewById(R.id.call).performClick();
        assertEquals("999", MenuActivityTest.dialled(menu));
        police.findViewById(R.id.share).performClick();
        // The shared text is the name and the number joined by one space.
        assertEquals("Police 999", MenuActivityTest.sharedText(menu));
    }
}
