/*
 * Runs the search tab against a local HTTP server that starts before each test and is named
 * through the search.site system property. It checks the result rows, paging with More, the order
 * of error toasts, parsing of unusual items, and the row buttons. search sets the city and keyword
 * and clicks search, with AsyncTasks run at once, so results are in place when it returns. row and
 * text are shared helpers that read a list row the way a user sees it.
 */
package com.kr.daleelsaudi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import stubs.SearchSite;

/**
 * Jobs 7 to 9: searching the stand-in site, more results, and the result rows' buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private HttpServer site;

    @Before
    public void startSite() throws IOException {
        site = SearchSite.start(0, Paths.get("stubs/site/places.tsv"));
        // The port is read back from the server's address, so the property names the port that was
        // actually bound.
        System.setProperty("search.site", "http://127.0.0.1:" + site.getAddress().getPort());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopSite() {
        // stop(0) closes the server without waiting for open exchanges to finish.
        site.stop(0);
        // Clearing the property keeps one test's server address from reaching the next test.
        System.clearProperty("search.site");
    }

    static MenuActivity.SearchFragment search(MenuActivity menu, int city, String keyword) {
        MenuActivity.SearchFragment tab = MenuActivityTest.showTab(menu, 0, MenuActivity.SearchFragment.class);
        // city takes a spinner position, and the keyword is set before the click so that the
        // search reads both.
        tab.city.setSelection(city);
        tab.keyword.setText(keyword);
        tab.search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /**
     * The list's row at position, scrolled into view as a user would.
     */
    static View row(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt takes an index among the visible rows, so the adapter position is shifted by
        // the first visible position. For example, position 19 with first visible 12 gives child
        // 7.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsTheSitesPlacesAndKeepsTheCity() {
        MenuActivity menu = MenuActivityTest.open(false);
        ListView results = search(menu, 1, "مطعم").resultsListView;
        assertEquals(2, results.getAdapter().getCount());
        View row = row(results, 0);
        assertEquals("مطعم الديرة", text(row, R.id.name));
        assertEquals("شارع العليا، الرياض", text(row, R.id.address));
        // In Arabic, the phone and type fields carry Arabic labels before their values.
        assertEquals("الهاتف: 011 410 2000", text(row, R.id.phone));
        assertEquals("التصنيف: مطعم", text(row, R.id.type));
        // A new English menu starts on city position 1, the one chosen in the earlier search, so
        // the city is kept across activities.
        assertEquals(1, MenuActivityTest.showTab(MenuActivityTest.open(true), 0, MenuActivity.SearchFragment.class)
                .city.getSelectedItemPosition());
    }

    @Test
    public void moreAfterAFullPageFetchesTheNextPage() {
        MenuActivity menu = MenuActivityTest.open(true);
        MenuActivity.SearchFragment tab = search(menu, 1, "restaurant");
        // Twenty rows make a full page, and More appears once the last row, index 19, is scrolled
        // into view.
        assertEquals(20, tab.resultsListView.getAdapter().getCount());
        row(tab.resultsListView, 19);
        assertEquals(View.VISIBLE, tab.more.getVisibility());
        // A new search with a full page offers More again once its last row is reached.
        search(menu, 1, "restaurant");
        row(tab.resultsListView, 19);
        assertEquals(View.VISIBLE, tab.more.getVisibility());
        // More replaces the list with the next page instead of appending to it. Three rows remain,
        // led by a place not on the first page, and More hides because this page is not full.
        tab.more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tab.resultsListView.getAdapter().getCount());
        assertEquals("Batha Curry House", text(row(tab.resultsListView, 0), R.id.name));
        assertEquals(View.GONE, tab.more.getVisibility());
    }

    @Test
    public void errorsAreToldInTheirOrder() {
        MenuActivity menu = MenuActivityTest.open(true);
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored after the offline case.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, the no-connection toast comes first, before any keyword or city check.
        search(menu, 0, "ab");
        assertEquals(menu.getString(R.string.err_no_connection_en), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        search(menu, 0, "ab ");
        // Back online, the keyword ab with a trailing space is refused before the city is checked.
        assertEquals(menu.getString(R.string.err_keyword_en), ShadowToast.getTextOfLatestToast());
        search(menu, 0, "restaurant");
        // City position 0 with an acceptable keyword gives the city error.
        assertEquals(menu.getString(R.string.err_city_en), ShadowToast.getTextOfLatestToast());
        search(menu, 2, "nothing here");
        // City 2 with a keyword that matches nothing gives the no-data toast.
        assertEquals(menu.getString(R.string.err_no_data_en), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parserReadsBothPhoneLayoutsSkipsAdsAndStopsAtABrokenItem() throws IOException {
        // The page holds an item in one phone layout, an ad, an item in the other layout, a broken
        // item with only a heading, and one more item. Only the first two items should become
        // rows.
        byte[] page = (SearchSite.HEAD
                + SearchSite.item("Corner Cafe", "Olaya St", "011 1", "Cafe", true) + SearchSite.AD
                + SearchSite.item("Bread Oven", "Tahlia St", "011 2", "Bakery", false)
                + "<li class=\"mb-15\"><h3>Broken</h3></li>\n"
                + SearchSite.item("Never Read", "King Fahd Rd", "011 3", "Cafe", true) + SearchSite.FOOT)
                .getBytes(StandardCharsets.UTF_8);
        // The file-backed server is replaced by one that serves this fixed page for any path, on
        // the loopback address and a free port.
        site.stop(0);
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            // The content length is the byte count of the UTF-8 page, so the body is sent with a
            // fixed length.
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        site.start();
        System.setProperty("search.site", "http://127.0.0.1:" + site.getAddress().getPort());

        ListView results = search(MenuActivityTest.open(true), 1, "any place").resultsListView;
        // Two rows: the ad is skipped, and parsing stops at the broken item, so the item after it
        // is never read.
        assertEquals(2, results.getAdapter().getCount());
        View first = row(results, 0), second = row(results, 1);
        assertEquals("Corner Cafe", text(first, R.id.name));
        assertEquals("Olaya St", text(first, R.id.address));
        assertEquals("Phone: 011 1", text(first, R.id.phone));
        assertEquals("Phone: 011 2", text(second, R.id.phone));
        assertEquals("Category: Bakery", text(second, R.id.type));
    }

    @Test
    public void aResultCanBeSavedCalledAndShared() {
        MenuActivity menu = MenuActivityTest.open(true);
        // Row 1 is the second result of the Arabic keyword search in city 1.
        View row = row(search(menu, 1, "مطعم").resultsListView, 1);
        row.findViewById(R.id.fav).performClick();
        assertEquals(menu.getString(R.string.added_en), ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.fav).performClick();
        // A second tap on the same place reports it as already added, which matches addToFav
        // returning 0 for a duplicate.
        assertEquals(menu.getString(R.string.err_already_added_en), ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.call).performClick();
        assertEquals("011 410 2001", MenuActivityTest.dialled(menu));
        row.findViewById(R.id.share).performClick();
        // The labels in the shared text follow the app language, English here, while the name and
        // address stay as the site gave them.
        assertEquals("مطعم السنابل \n Address: طريق الملك فهد، الرياض \n Phone: 011 410 2001",
                MenuActivityTest.sharedText(menu));
    }
}
