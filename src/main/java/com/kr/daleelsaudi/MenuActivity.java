/*
 * Runs the app's main screen: a toolbar, a banner ad and a pager with a tab strip whose pages are
 * a web search, a list of saved favourites and a list of emergency entries. Every user-facing text
 * is chosen between English and default string resources by ApplicationClass.isEnglish. The search
 * page builds a site URL from the chosen city and keyword, downloads it on a background task and
 * scrapes name, address, phone and type out of the HTML into ContentBeans for its list; More
 * requests the next page of the same query. Favourites are reloaded from the local SQLite database
 * each time their tab becomes visible, and emergencies are read once per view creation. The
 * activity passes its pause, resume and destroy events on to the ad view and asks for confirmation
 * before closing on back.
 */
package com.kr.daleelsaudi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.kr.daleelsaudi.adapters.EmergencyAdapter;
import com.kr.daleelsaudi.adapters.FavAdapter;
import com.kr.daleelsaudi.adapters.ResultsAdapter;
import com.kr.daleelsaudi.application.ApplicationClass;
import com.kr.daleelsaudi.beans.ContentBean;
import com.kr.daleelsaudi.beans.EmergencyBean;
import com.kr.daleelsaudi.customs.SQLiteDB;
import com.kr.daleelsaudi.customs.URLUTF8Encoder;
import com.kr.daleelsaudi.customs.Utils;
import com.kr.daleelsaudi.customs.tabs.SlidingTabLayout;

import java.util.ArrayList;

public class MenuActivity extends AppCompatActivity {
    /**
     * These fields stay null until ButterKnife.bind in onCreate runs, so nothing may use them
     * before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ad_view)
    AdView adView;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Binding must follow setContentView because it looks the annotated views up in the layout
        // that call set; setSupportActionBar then needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The ad SDK is initialised with the app id resource before the first banner request is
        // built, and the listed device hashes make those devices receive test ads instead of live
        // ones.
        MobileAds.initialize(MenuActivity.this, getResources().getString(R.string.app_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2F09B0E577B412460964F24EDB75A3B7")
                .addTestDevice("B2296AFCC299B14FBFC3820AA8A752DB")
                .addTestDevice("A670E9D09EDF935C8FA61EBB13D9CEC9")
                .addTestDevice("619EAEA8F35130CF84C55EE50A3F4511")
                .build();
        adView.loadAd(adRequest);

        // The pager receives its adapter first, the tab strip is styled, and only then is the
        // strip attached to that pager at the end of the block.
        mPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        mTabs.setCustomTabView(R.layout.custom_tab_view, R.id.tabText);
        mTabs.setDistributeEvenly(true);
        mTabs.setBackgroundColor(ContextCompat.getColor(MenuActivity.this, R.color.colorPrimary));
        mTabs.setSelectedIndicatorColors(ContextCompat.getColor(MenuActivity.this, R.color.colorAccent));
        mTabs.setViewPager(mPager);

        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // a few lines above.
        if (ApplicationClass.isEnglish)
            getSupportActionBar().setTitle(getString(R.string.app_name_en));
        else
            getSupportActionBar().setTitle(getString(R.string.app_name));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is chosen by language; any item id not matched in
        // onOptionsItemSelected simply falls through to the superclass.
        if (ApplicationClass.isEnglish)
            getMenuInflater().inflate(R.menu.main_menu_en, menu);
        else
            getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each dialog string starts as the default resource and is overwritten with its _en
        // variant when English is on.
        if (id == R.id.action_info) {
            String name = getString(R.string.app_name);
            String text = getString(R.string.info_text);
            String cancel = getString(R.string.cancel);

            if (ApplicationClass.isEnglish) {
                name = getString(R.string.app_name_en);
                text = getString(R.string.info_text_en);
                cancel = getString(R.string.cancel_en);
            }

            // The negative button has no listener, so it only dismisses the dialog.
            new AlertDialog.Builder(MenuActivity.this)
                    .setTitle(name)
                    .setMessage(text)
                    .setCancelable(true)
                    .setNegativeButton(cancel, null)
                    .show();
        } else if (id == R.id.action_share) {
            // The shared text always uses the default app_name, even in English mode, followed by
            // the store web link built from the package name.
            Utils.share(MenuActivity.this, getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
        } else if (id == R.id.action_rate) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
        // Every branch, handled or not, returns the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back never closes the screen directly: only the Yes listener calls finish, while No or
     * cancelling the dialog leaves the activity open.
     */
    @Override
    public void onBackPressed() {

        String exit = getString(R.string.exit);
        String Yes = getString(R.string.yes);
        String No = getString(R.string.no);

        if (ApplicationClass.isEnglish) {
            exit = getString(R.string.exit_en);
            Yes = getString(R.string.yes_en);
            No = getString(R.string.no_en);
        }

        new AlertDialog.Builder(MenuActivity.this)
                .setTitle(exit)
                .setCancelable(true)
                .setPositiveButton(Yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                MenuActivity.this.finish();
                            }
                        })
                .setNegativeButton(No, null).show();
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass pause and resumed after the superclass resume, so
        // it is only active while the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the activity's own teardown so that it releases its
        // resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Creates a new fragment for each position and takes both the page count and the titles from
     * the language-specific tab array, so that array's length decides how many pages exist.
     */
    class myPagerAdapter extends FragmentPagerAdapter {
        String[] tabs;

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
            if (ApplicationClass.isEnglish)
                tabs = getResources().getStringArray(R.array.tabs_en);
            else
                tabs = getResources().getStringArray(R.array.tabs);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 is favourites and 2 is emergencies; 0 and any other index fall back to
            // search, so a four-entry tab array would also show a search page at position 3.
            if (position == 1)
                return FavFragment.getInstance();
            else if (position == 2)
                return EmergencyFragment.getInstance();
            else
                return SearchFragment.getInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the same array that getCount measures, so each position the pager asks for
            // lies inside it.
            return tabs[position];
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }

    /**
     * Validates the city and keyword, builds a search URL and runs a getData task that replaces
     * the shown results; onScroll decides whether the More button appears for the first page.
     */
    public static class SearchFragment extends Fragment
            implements AdapterView.OnItemSelectedListener, View.OnClickListener, ListView.OnScrollListener {
        /**
         * page is the result page last requested, reset to 1 by a new search; preLast holds the
         * last-row position that onScroll has already handled.
         */
        private int page = 1, preLast;
        /**
         * Both base links read the search.site system property and fall back to the built-in host;
         * a request becomes base, then /en/search/ or /ar/search/, the encoded city, /all/, the
         * encoded keyword and, for More, /page/N.
         */
        private String arLink = System.getProperty("search.site", "https://www.daleeli.com") + "/ar/search/",
                enLink = System.getProperty("search.site", "https://www.daleeli.com") + "/en/search/";
        /**
         * These widget fields are package-private so the binding class in the same package can
         * assign them from the layout.
         */
        Spinner city;
        TextView you;
        EditText keyword;
        FloatingActionButton search;
        ListView resultsListView;
        ProgressBar waiting;
        Button more;

        private ArrayList<ContentBean> searchResult;
        /**
         * adapter is static, so it is shared by every SearchFragment instance and replaced on each
         * non-empty result.
         */
        private static ResultsAdapter adapter;

        public static SearchFragment getInstance() {
            return new SearchFragment();
        }

        public SearchFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_search, container, false);
            // Binding fills the widget fields, and every later line here uses them, so it must
            // come first.
            ButterKnife.bind(this, view);
            ArrayAdapter<CharSequence> cityList;
            // English mode swaps in English city names plus English More text, keyword hint and
            // label; otherwise the layout's own texts stay.
            if (ApplicationClass.isEnglish) {
                cityList = ArrayAdapter.createFromResource(
                        getActivity(), R.array.cites_en, android.R.layout.simple_spinner_item);
                more.setText(getString(R.string.more_results_en));
                keyword.setHint(getString(R.string.search_hint_en));
                you.setText(getString(R.string.you_en));
            } else
                cityList = ArrayAdapter.createFromResource(
                        getActivity(), R.array.cites, android.R.layout.simple_spinner_item);

            cityList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            city.setAdapter(cityList);
            city.setOnItemSelectedListener(this);
            // Restores the city index stored in ApplicationClass, so the choice survives
            // recreation of this view.
            city.setSelection(ApplicationClass.getCity());

            search.setOnClickListener(this);
            more.setOnClickListener(this);

            // onScroll reads searchResult's size, so the list is created before the scroll
            // listener is attached.
            searchResult = new ArrayList<>();
            resultsListView.setOnScrollListener(this);

            return view;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 counts as no city (onClick rejects it as well), so it is never stored.
            if (position != 0)
                ApplicationClass.setCity(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * Hides the soft keyboard only when some view in the activity has focus, since its window
         * token is needed for the call.
         */
        private void hideKeypad() {
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }

        @Override
        public void onClick(View v) {
            // Both buttons run the same checks in order: network, a trimmed keyword longer than
            // two characters, and a city other than position 0; the first failure shows its own
            // toast and nothing is fetched, so "ab " trims to "ab", has length 2 and is rejected.
            if (v == search) {
                hideKeypad();
                String searchKey = keyword.getText().toString().trim();
                System.out.println("tester " + searchKey);
                if (Utils.haveNetworkConnection(getActivity())) {
                    if (searchKey.length() > 2) {
                        if (city.getSelectedItemPosition() != 0) {
                            StringBuilder link = new StringBuilder();
                            if (ApplicationClass.isEnglish)
                                link.append(enLink);
                            else
                                link.append(arLink);

                            link.append(URLUTF8Encoder.encode(city.getSelectedItem().toString()));
                            link.append("/all/");
                            // Spaces become hyphens before encoding, one each, so "car rent"
                            // becomes "car-rent" and "a  b" becomes "a--b".
                            link.append(URLUTF8Encoder.encode(searchKey.replace(" ", "-")));
                            System.out.println("tester " + link);
                            // A new search always restarts at page 1, and its list's last row
                            // runs the More-button check again.
                            page = 1;
                            preLast = 0;

                            if (ApplicationClass.isEnglish)
                                Utils.makeToast(R.string.please_wait_en, getActivity());
                            else
                                Utils.makeToast(R.string.please_wait, getActivity());
                            // The task shows the progress bar and disables Search until its
                            // onPostExecute runs.
                            new getData(link.toString()).execute();
                        } else {
                            if (ApplicationClass.isEnglish)
                                Utils.makeToast(R.string.err_city_en, getActivity());
                            else
                                Utils.makeToast(R.string.err_city, getActivity());
                        }
                    } else {
                        if (ApplicationClass.isEnglish)
                            Utils.makeToast(R.string.err_keyword_en, getActivity());
                        else
                            Utils.makeToast(R.string.err_keyword, getActivity());
                    }
                } else {
                    if (ApplicationClass.isEnglish)
                        Utils.makeToast(R.string.err_no_connection_en, getActivity());
                    else
                        Utils.makeToast(R.string.err_no_connection, getActivity());
                }
            } else if (v == more) {
                hideKeypad();
                // More rebuilds the URL from the current widgets rather than from the last search,
                // so a keyword or city changed in between is what gets paged.
                String searchKey = keyword.getText().toString().trim();
                if (Utils.haveNetworkConnection(getActivity())) {
                    if (searchKey.length() > 2) {
                        if (city.getSelectedItemPosition() != 0) {
                            StringBuilder link = new StringBuilder();
                            if (ApplicationClass.isEnglish)
                                link.append(enLink);
                            else
                                link.append(arLink);

                            link.append(URLUTF8Encoder.encode(city.getSelectedItem().toString()));
                            link.append("/all/")
                                    .append(URLUTF8Encoder.encode(searchKey.replace(" ", "-")));
                            // page is raised before the request, even if it later returns nothing:
                            // after a new search the first More asks for /page/2, the next for
                            // /page/3.
                            page++;
                            link.append("/page/" + page);

                            if (ApplicationClass.isEnglish)
                                Utils.makeToast(R.string.please_wait_en, getActivity());
                            else
                                Utils.makeToast(R.string.please_wait, getActivity());
                            new getData(link.toString()).execute();
                        } else {
                            if (ApplicationClass.isEnglish)
                                Utils.makeToast(R.string.err_city_en, getActivity());
                            else
                                Utils.makeToast(R.string.err_city, getActivity());
                        }
                    } else {
                        if (ApplicationClass.isEnglish)
                            Utils.makeToast(R.string.err_keyword_en, getActivity());
                        else
                            Utils.makeToast(R.string.err_keyword, getActivity());
                    }
                } else {
                    if (ApplicationClass.isEnglish)
                        Utils.makeToast(R.string.err_no_connection_en, getActivity());
                    else
                        Utils.makeToast(R.string.err_no_connection, getActivity());
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // lastItem equals totalItemCount only when the last row is on screen; with 20 rows and
            // rows 15 to 19 visible, 15 + 5 = 20.
            if (view == resultsListView) {
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) { //to avoid multiple calls for last item
                        preLast = lastItem;
                        // Exactly 20 results counts as a full page that may have more, so More is
                        // shown and a 60-pixel bottom padding keeps the last row from sitting
                        // under it; any other count hides More and removes the padding.
                        if (searchResult.size() == 20) {
                            more.setVisibility(View.VISIBLE);
                            resultsListView.setPadding(0, 0, 0, 60);
                        } else {
                            more.setVisibility(View.GONE);
                            resultsListView.setPadding(0, 0, 0, 0);
                        }
                    }
                }
            }
        }

        /**
         * Fetches and parses one link; onPreExecute and onPostExecute run on the main thread and
         * doInBackground runs on a worker thread.
         */
        private class getData extends AsyncTask<Void, Void, ArrayList<ContentBean>> {
            private String link = "";

            getData(String link) {
                this.link = link;
            }

            @Override
            protected void onPreExecute() {
                // Hides the list and More and disables Search while the request runs;
                // onPostExecute restores the list and Search but decides on More separately.
                waiting.setVisibility(View.VISIBLE);
                more.setVisibility(View.GONE);
                resultsListView.setVisibility(View.GONE);
                search.setEnabled(false);
                super.onPreExecute();
            }

            /**
             * Splits the page on the result-item marker and parses every chunk after the text
             * before the first marker. Chunks containing "interactive-ad" are skipped. If any
             * chunk lacks an expected marker, the exception below ends the loop, and only the
             * items already parsed are returned. A null response throws NullPointerException at
             * split and yields an empty list.
             */
            @Override
            protected ArrayList<ContentBean> doInBackground(Void... params) {
                ArrayList<ContentBean> data = new ArrayList<>();
                String dataString = Utils.getData(link);
                ContentBean tempData = null;
                try {
                    // tmp[0] is the text before the first item marker, which is why the loop
                    // starts at index 1.
                    String[] tmp = dataString.split("<li class=\"mb-15");
                    if (tmp.length > 0)
                        for (int i = 1; i < tmp.length; i++) {
                            // The first item gets a new bean and each later one comes from cloneMe
                            // on the previous bean, which can throw the CloneNotSupportedException
                            // caught below.
                            if (i == 1)
                                tempData = new ContentBean();
                            else
                                tempData = tempData.cloneMe();
                            if (!tmp[i].contains("interactive-ad")) {
                                String d = tmp[i].trim();
                                // The name is the <h3> content with its first opening <a ...> tag,
                                // every </a> and the first <span>...</span> removed; <h3><a
                                // href="x">Cafe</a><span>new</span></h3> yields Cafe.
                                String temp = d.substring(d.indexOf("<h3>") + 4, d.indexOf("</h3>"));
                                if (temp.contains("<a")) {
                                    String tmpAdd = temp.substring(temp.indexOf("<a"));
                                    temp = temp.replace(tmpAdd.substring(0, tmpAdd.indexOf(">") + 1), "");
                                }
                                temp = temp.replace("</a>", "");
                                if (temp.contains("<span")) {
                                    String tmpAdd = temp.substring(temp.indexOf("<span"));
                                    temp = temp.replace(tmpAdd.substring(0, tmpAdd.indexOf("</span>") + 7), "");
                                }
                                String name = temp.trim();
                                // Each added constant equals the length of the marker it follows
                                // (35 for the map-pin icon tag, 25, 15, 31 and 17 below), so every
                                // substring starts right after its marker; the address runs up to
                                // the description paragraph, with simple tags stripped.
                                temp = d.substring(d.indexOf("<i class=\"fa fa-fw fa-map-pin\"></i>") + 35, d.indexOf("<p class=\"js-readmore-large profile-paragraph detailSa\">"));
                                String add = temp.replace("<p>", "").replace("</p>", "").replace("</div>", "").replace("</strong>", "").replace("<strong>", "").replace("<div class=\"media-body\">", "").trim();

                                // The phone text comes from the company-phone item when the hidden
                                // telephone list is present, otherwise from the mobile table row
                                // up to "categories"; the number is then taken from inside the
                                // first ltr span.
                                if (d.contains("<ul class=\"js-telephone list-style-none no-padding hide\">"))
                                    temp = d.substring(d.indexOf("<li class=\"companyphone\">") + 25);
                                else
                                    temp = d.substring(d.indexOf("divTableRow mob") + 15, d.indexOf("categories"));
                                String num = temp.substring(temp.indexOf("<span class=\"inline-block ltr\">") + 31, temp.indexOf("</span>"));

                                // The type is the first link after the mt-10 paragraph; the loop
                                // strips every opening <a ...> tag left in it, so <a href="c">Food
                                // gives Food.
                                temp = d.substring(d.indexOf("<p class=\"mt-10\">") + 17);
                                temp = temp.substring(temp.indexOf("<a"), temp.indexOf("</a>"));
                                while (temp.contains("<a")) {
                                    String tmpAdd = temp.substring(temp.indexOf("<a"));
                                    temp = temp.replace(tmpAdd.substring(0, tmpAdd.indexOf(">") + 1), "");
                                }
                                String type = temp;

                                // All four fields are set on each bean before it is added.
                                tempData.setName(name);
                                tempData.setAddress(add);
                                tempData.setPhone(num);
                                tempData.setType(type);
                                data.add(tempData);
                            }
                        }
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return data;
            }

            @Override
            protected void onPostExecute(ArrayList<ContentBean> results) {
                super.onPostExecute(results);
                // More is shown here only for a later page that came back with exactly 20 items;
                // for page 1 the choice is left to onScroll when the list's last row appears.
                search.setEnabled(true);
                resultsListView.setVisibility(View.VISIBLE);
                waiting.setVisibility(View.GONE);
                if (page != 1)
                    if (results.size() == 20)
                        more.setVisibility(View.VISIBLE);
                // An empty result keeps the previous list and only shows a toast; a non-empty one
                // replaces the list, so More shows page N alone rather than appending it to
                // earlier pages.
                if (results.size() > 0) {
                    searchResult.clear();
                    searchResult.addAll(results);
                    adapter = new ResultsAdapter(
                            getActivity(),
                            R.layout.fragment_search_row,
                            searchResult);
                    adapter.notifyDataSetChanged();
                    resultsListView.setAdapter(adapter);
                } else {
                    if (ApplicationClass.isEnglish)
                        Utils.makeToast(R.string.err_no_data_en, getActivity());
                    else
                        Utils.makeToast(R.string.err_no_data, getActivity());
                }
            }
        }
    }

    /**
     * Loads the emergency entries for the current language from the local SQLite database each
     * time its view is created and shows them in a vertical RecyclerView.
     */
    public static class EmergencyFragment extends Fragment {
        public static EmergencyFragment getInstance() {
            return new EmergencyFragment();
        }

        private ArrayList<EmergencyBean> BeanList;
        private EmergencyAdapter adapter;
        RecyclerView recyclerView;

        public EmergencyFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_emergency, container, false);
            ButterKnife.bind(this, view);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The database is opened, read on the main thread and closed before the adapter is
            // built, so the adapter holds only the entries already copied into BeanList.
            SQLiteDB dbOperation = new SQLiteDB(getActivity());
            dbOperation.openDataBase();
            BeanList = new ArrayList<>();
            if (ApplicationClass.isEnglish)
                BeanList.addAll(dbOperation.getEmergencies(true));
            else
                BeanList.addAll(dbOperation.getEmergencies(false));
            dbOperation.close();

            adapter = new EmergencyAdapter(getActivity(), BeanList);
            recyclerView.setAdapter(adapter);
            // setHasFixedSize tells the RecyclerView that its own size does not change with
            // adapter contents, which lets it skip relayout on item changes.
            recyclerView.setHasFixedSize(true);

            return view;
        }
    }

    /**
     * Shows the saved favourites, reloading them from the database each time the tab becomes
     * visible.
     */
    public static class FavFragment extends Fragment {
        public static FavFragment getInstance() {
            return new FavFragment();
        }

        ListView favListView;
        ProgressBar waiting;

        /**
         * The pager calls setUserVisibleHint when this page becomes or stops being the current
         * one; each time it becomes visible a new getFav task reloads the list, so it matches the
         * database at that moment.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                new getFav().execute();
            }
        }

        private ArrayList<ContentBean> favResult;
        /**
         * adapter is public and static, so every FavFragment instance shares it and each non-empty
         * load replaces it.
         */
        public static FavAdapter adapter;

        public FavFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_fav, container, false);
            ButterKnife.bind(this, view);

            favResult = new ArrayList<>();

            return view;
        }

        private class getFav extends AsyncTask<Void, Void, ArrayList<ContentBean>> {
            @Override
            protected void onPreExecute() {
                waiting.setVisibility(View.VISIBLE);
                favListView.setVisibility(View.GONE);
                super.onPreExecute();
            }

            @Override
            protected ArrayList<ContentBean> doInBackground(Void... params) {
                // Reads all favourites on the worker thread, opening and closing the database
                // within this single call.
                ArrayList<ContentBean> data = new ArrayList<>();
                SQLiteDB dbOperation = new SQLiteDB(getActivity());
                dbOperation.openDataBase();
                data.addAll(dbOperation.getFav());
                dbOperation.close();
                return data;
            }

            @Override
            protected void onPostExecute(ArrayList<ContentBean> results) {
                super.onPostExecute(results);

                favListView.setVisibility(View.VISIBLE);
                waiting.setVisibility(View.GONE);
                // With no favourites the previous list stays and a toast is shown; otherwise the
                // list is rebuilt using the same row layout as the search results.
                if (results.size() > 0) {
                    favResult.clear();
                    favResult.addAll(results);
                    adapter = new FavAdapter(
                            getActivity(),
                            R.layout.fragment_search_row,
                            favResult);
                    adapter.notifyDataSetChanged();
                    favListView.setAdapter(adapter);
                } else {
                    if (ApplicationClass.isEnglish)
                        Utils.makeToast(R.string.err_no_fav_en, getActivity());
                    else
                        Utils.makeToast(R.string.err_no_fav, getActivity());
                }
            }
        }
    }
}
