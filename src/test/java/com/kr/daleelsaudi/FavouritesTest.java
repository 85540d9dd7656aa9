/*
 * Checks SQLiteDB's favourites table directly, then the favourites tab built on it. It covers
 * saving, saving a duplicate, removing, the share and call buttons, and both answers to the remove
 * dialog. AsyncTask work runs at once on the calling thread, so each click's work is done before
 * the next assertion.
 */
package com.kr.daleelsaudi;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.kr.daleelsaudi.beans.ContentBean;
import com.kr.daleelsaudi.customs.SQLiteDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 10 and the favourites table it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Before
    public void runTasksAtOnce() {
        // With Runnable::run as the executor, AsyncTask background work runs synchronously, so
        // lists are filled before they are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Only the name and phone vary; the address and type are fixed, so two places differ only when
     * the name or phone does.
     */
    static ContentBean place(String name, String phone) {
        ContentBean bean = new ContentBean();
        bean.setName(name);
        bean.setAddress("Olaya St, Riyadh");
        bean.setPhone(phone);
        bean.setType("Restaurant");
        return bean;
    }

    static SQLiteDB open() {
        // The assertions below expect the fav table to be empty at the start of each test.
        SQLiteDB db = new SQLiteDB(RuntimeEnvironment.getApplication());
        db.openDataBase();
        return db;
    }

    @Test
    public void theTableSavesOncePerPlaceAndReadsItBack() {
        SQLiteDB db = open();
        assertEquals(1, db.addToFav(place("Najd Grill", "011 1")));
        // All four fields match the first place, so the UNIQUE constraint skips the row and
        // addToFav reports 0.
        assertEquals(0, db.addToFav(place("Najd Grill", "011 1")));
        // A different phone makes a new row, so two places are now saved.
        assertEquals(1, db.addToFav(place("Najd Grill", "011 2")));
        // Index 0 is the first place saved, the one with phone 011 1, because getFav sorts by
        // rowid.
        ContentBean saved = db.getFav().get(0);
        assertEquals("Najd Grill", saved.getName());
        assertEquals("Olaya St, Riyadh", saved.getAddress());
        assertEquals("011 1", saved.getPhone());
        assertEquals("Restaurant", saved.getType());
        assertEquals(1, db.removeFromFav(saved));
        // The second delete finds no matching row, so it returns 0 and one place remains.
        assertEquals(0, db.removeFromFav(saved));
        assertEquals(1, db.getFav().size());
        db.close();
    }

    @Test
    public void theTabListsRemovesAndSharesFavourites() {
        SQLiteDB db = open();
        db.addToFav(place("Najd Grill", "011 1"));
        db.addToFav(place("Olaya Kitchen", "011 2"));
        db.close();
        MenuActivity menu = MenuActivityTest.open(true);
        ListView list = MenuActivityTest.showTab(menu, 1, MenuActivity.FavFragment.class).favListView;
        assertEquals(2, list.getAdapter().getCount());

        View row = SearchTest.row(list, 1);
        row.findViewById(R.id.share).performClick();
        // The share text joins the name, an Address part and a Phone part with
        // space-newline-space, using English labels.
        assertEquals("Olaya Kitchen \n Address: Olaya St, Riyadh \n Phone: 011 2", MenuActivityTest.sharedText(menu));
        row.findViewById(R.id.call).performClick();
        assertEquals("011 2", MenuActivityTest.dialled(menu));

        SearchTest.row(list, 0).findViewById(R.id.fav).performClick();
        MenuActivityTest.press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button leaves the row in place, so the count stays at 2.
        assertEquals(2, list.getAdapter().getCount());
        SearchTest.row(list, 0).findViewById(R.id.fav).performClick();
        // The positive button removes the first row, which moves the second place to index 0.
        MenuActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Olaya Kitchen", SearchTest.text(SearchTest.row(list, 0), R.id.name));
        SearchTest.row(list, 0).findViewById(R.id.fav).performClick();
        MenuActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());

        // Leaving the tab and returning reloads the favourites; with the table now empty, the
        // no-favourites toast shows in English.
        MenuActivityTest.showTab(menu, 0, MenuActivity.SearchFragment.class);
        MenuActivityTest.showTab(menu, 1, MenuActivity.FavFragment.class);
        assertEquals(menu.getString(R.string.err_no_fav_en), ShadowToast.getTextOfLatestToast());
    }
}
