/*
 * Runs a book search in the background for the words and books passed in the intent, lists a text
 * snippet for each hit, and shows the full page of a tapped hit with the search words highlighted.
 * onCreate reads the extras, shows a progress dialog and a one-row placeholder list, then starts
 * SearchTask. SearchTask fills results with book,page labels and displayItems with snippets, in
 * step, on a worker thread. onPostExecute binds displayItems to a new adapter and reveals
 * baseLayout. A row tap reads the same position in results to load that page and records
 * selectedBook and selectedPage, which the view menu item saves to the book_info preferences
 * before opening BookViewDB.
 */
package islamic.soft.saeedi.com.alislamlibrary.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import islamic.soft.saeedi.com.alislamlibrary.LibraryUtils;
import islamic.soft.saeedi.com.alislamlibrary.R;
import islamic.soft.saeedi.com.alislamlibrary.adapter.TextListAdapter;
import islamic.soft.saeedi.com.alislamlibrary.database.BookDataStore;
import islamic.soft.saeedi.com.alislamlibrary.utils.FontHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityDB2 extends AppCompatActivity {

    TextListAdapter adapter;
    ListView resultList;
    EditText searchText;
    BookDataStore database;
    ProgressDialog progressDialog;
    Context context;
    /**
     * Holds one book,page label per listed row, in the same order as displayItems, so a row
     * position indexes both lists.
     */
    List<String> results;
    /**
     * Search words split from the comma-joined input_words extra; the first entry is the one the
     * page view scrolls to.
     */
    List<String> highlightWords;
    String inputBooks;
    Intent intent;
    ScrollView scrollView;
    /**
     * Not assigned anywhere in this class; it is compared with 9 to choose the adapter mode and
     * the font, and saved as selection for BookViewDB.
     */
    int bookSelection;
    SharedPreferences prefs;
    // a list for saving selected items to be displayed in list view
    List<String> displayItems;
    //storing pages
    List<String> pages;
    LinearLayout baseLayout;
    /**
     * Stays -1 until a row is tapped; the view menu item only opens a page when this is above 0,
     * which also rejects a page label that parsed to 0.
     */
    private int selectedPage = -1;
    private String selectedBook = "";
    String inputWords;
    /**
     * Defaults to true when the extra is absent, and is passed to searchBooks to choose the AND or
     * OR mode set by the input screen's radio buttons.
     */
    Boolean andOption = true ;

    /**
     * Status text, either the book name or the sura and verse, goes into the action bar title
     * rather than into a separate view.
     */
    private void showMessage(String msg){

        getSupportActionBar()
                .setTitle(msg);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        context = this;
        intent = getIntent();
        resultList = findViewById(R.id.search_list_view);
        searchText = findViewById(R.id.et_search_text);
       scrollView           =findViewById(R.id.scv);
       baseLayout = findViewById(R.id.base_layout);
       baseLayout.setVisibility(View.INVISIBLE);

        results = new ArrayList<>();
        highlightWords = new ArrayList<>();
        pages = new ArrayList<>();
        displayItems = new ArrayList<>();
        database = new BookDataStore(this);

        // Same book_info preferences file that onOptionsItemSelected writes the selected book and
        // page to.
        prefs = getApplicationContext().getSharedPreferences(
                "book_info", Context.MODE_PRIVATE);

        //show progress bar
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait while Searching...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
        progressDialog.show();

        // setup words and book
        inputWords = intent.getStringExtra("input_words");
        // The key is spelled input_boooks, matching what SearchInputActivity puts; changing one
        // spelling without the other loses the book list.
        inputBooks = intent.getStringExtra("input_boooks");
        andOption  =intent.getBooleanExtra("and_option",true);


        // filling listview
        List<String> placeholder = new ArrayList<>();
        // A one-row placeholder gives the list an adapter before the search finishes;
        // onPostExecute replaces it.
        placeholder.add("aaaaaaaaaaaaaa");
        adapter = new TextListAdapter(context,
                android.R.layout.simple_list_item_activated_1, placeholder, bookSelection != 9);

        resultList.setAdapter(adapter);
        resultList.setTextFilterEnabled(true);
        resultList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // load default font for search text box
        String fontName = prefs.getString("text-font",
                "Al-Mushaaf");
        searchText.setTextSize(25);
        // Both branches load the Al_Mushaaf asset, so the stored text-font value does not change
        // the typeface here.
        if (bookSelection != 9) {
            if (fontName.equals("Al-Mushaaf")) {
                FontHelper.setTypefaceFromAsset(context, "Al_Mushaaf", searchText);
            } else {
                FontHelper.setTypefaceFromAsset(context, "Al_Mushaaf", searchText);
            }
        }
        // hide keyboard from search text
        LibraryUtils.hideKeyboard(context, searchText);

        // holding search words for highlighting in search text box
       highlightWords = LibraryUtils.toStringList(inputWords.split(","));

        // starting search in background
        new SearchTask().execute(inputWords.split(","));

        // handling list click
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // results has the same order as the adapter rows, so position picks the tapped
                // row's label; a label "Name,12" gives book "Name" and page "12".
                String selectedItem = results.get(position);
                String page = selectedItem.split(",")[1];
                String book = selectedItem.split(",")[0];
                // A page that does not parse becomes 0, which the view menu then treats as nothing
                // selected.
                selectedPage = LibraryUtils.parseIntOrZero(page.trim());
                resultList.setItemChecked(position, true);
                selectedBook = book;

                Log.i("__search", "highlighter " + highlightWords.get(0));

                String text = null;
                // For this one translation the row's displayed snippet is looked up to get its
                // sura and verse for the title, and the page is loaded through
                // getBookDataByPageCombined; every other book loads its page by book name and
                // page.
                if (book.equals("کنزالایمان ترجمہ")) {

                    String rowText = resultList.getItemAtPosition(position).toString();
                    // Expects at least two entries, the sura number first and the verse number
                    // second.
                    List<String> suraVerse = database.findBookInfoByText(rowText);
                    String suraNo = suraVerse.get(0);
                    String verseNo = suraVerse.get(1);
                    showMessage("سورہ نمبر "+suraNo+" آیت "+verseNo);
                    text = database.getBookDataByPageCombined(page, "کنزالایمان ترجمہ").getText();

                } else {
                    text = database.getBookDataByPage(book, page).getText();
                    showMessage(book);
                }

                // Harakat are stripped, then newlines become <br> because Html.fromHtml would
                // otherwise fold them into spaces; highlighting runs afterwards on the text now in
                // the box.
                searchText.setText(Html.fromHtml(LibraryUtils.stripHarakat(text).replace("\n", "<br>")));

                LibraryUtils.highlightTerms(TextUtils.join(",", highlightWords), searchText);
                // Scrolls only to the first search word, not to later ones.
                LibraryUtils.scrollToText(scrollView,searchText,highlightWords.get(0));


            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.view_item) {

            // selectedPage is -1 before any tap and 0 for an unparsable page, so both cases show
            // the toast instead.
            if (selectedPage > 0) {
                //saving data to open in another activity
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("selection", bookSelection);
                // Stored two below the tapped page, so a label of 12 is saved as 10.
                editor.putInt("page", selectedPage - 2);
                editor.putString("book", selectedBook);
                // commit writes synchronously, so the values are stored before startActivity runs.
                editor.commit();

                startActivity(new Intent(context, BookViewDB.class));

            } else
                Toast.makeText(context, "کچھ سیلیکٹ نہیں کیا گیا", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Does the database search off the UI thread and fills the row lists that onPostExecute binds.
     */
    class SearchTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... words) {

            Log.i("__search", "start");

            List<String> available = new ArrayList<>();
            for(String s:words){
                // Words of zero or one character are dropped.
                if(s.length()>1){
                    available.add(s);
                }
            }

            // Returns two parallel lists: index 0 holds "book,page" labels and index 1 the
            // matching text, so texts.get(i) belongs to references.get(i).
            List<List> found = database.searchBooks(LibraryUtils.toStringArray(available), inputBooks.split(","),andOption);
            List<String> references = found.get(0);
            List<String> texts = found.get(1);

            // i tracks the position in references so the text at the same index in texts is read.
            int i = -1;
            for (String reference : references) {
                i++;
                String book = reference.split(",")[0].trim();
                String page = reference.split(",")[1].trim();

                String value = texts.get(i);
                Log.i("__results", value);
                Log.i("_results", "result = name = " + book + " page = " + page);
                // The snippet starts at the first occurrence of the first word; an OR match
                // without it starts at the first later word it holds.
                int start = value.indexOf(available.get(0));
                for (int w = 1; start < 0 && w < available.size(); w++) start = value.indexOf(available.get(w));
                // The snippet is up to 50 characters. A match at 120 in a 160-character text gives
                // end = 170, which is clamped to 160.
                int end = start + 50;
                // for avoiding exceeding mapping problem
                int length = value.length();
                Log.i("__search", "from " + start + " to" + end + " total = " + length);

                // Also jumps to the end when end lands on the last character, so the final
                // character is never cut off.
                if (end >= length - 1)
                    end = length;

                // If no word is found, start stays -1 and end 49, so substring(-1, 49) throws and
                // the catch skips the row, leaving neither results nor displayItems with an entry
                // for it.
                try {
                    String s = "";

                    // Rows of this book show only the snippet, since its title comes from sura and
                    // verse on tap; rows of other books add the page number and book name below
                    // the snippet.
                    if (book.equals("کنزالایمان ترجمہ")) {
                        String str = value.substring(start, end).replace("\n", " ");
                        displayItems.add(LibraryUtils.stripFontTags(str));
                        s += book + "," + page;
                        Log.i("_searchdata", s);

                        // results gets a row only after displayItems does, so both lists keep the
                        // same length and order.
                        results.add(Html.fromHtml(s).toString());
                    } else {
                        // The page shown is one below the stored label, so label 12 is displayed
                        // as page 11.
                        displayItems.add(
                                LibraryUtils.stripFontTags(value.substring(start, end).replace("\n", " ") + " " + "\n" +
                                        " [  صفحہ   " + (LibraryUtils.parseIntOrZero(page) - 1) + "" +
                                        "    " + "کتاب   _ " + book + "  ]"));
                        s += book + "," + page;
                        Log.i("_searchdata", s);
                        results.add(Html.fromHtml(s).toString());
                    }


                } catch (Exception e) {
                    Log.i("__search", "row skipped: " + e.toString());
                }
                // pages is filled outside the try, so it also counts rows the catch skipped and
                // can be longer than results.
                pages.add("" + Integer.parseInt(page));

            }

            // The returned value is not read; onPostExecute works from the filled lists instead.
            return null;
        }

        /**
         * publishProgress is not called anywhere, so this runs nothing beyond the base call.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Revealed only now, so this area stays hidden while the search runs.
            baseLayout.setVisibility(View.VISIBLE);


            // Built on the UI thread after doInBackground has finished writing displayItems, so
            // the adapter never sees the list while it is being filled.
            adapter = new TextListAdapter(context,
                    R.layout.list_item, displayItems, bookSelection != 9);
            resultList.setAdapter(adapter);

            Log.i("__search", "completed");
            Toast.makeText(context, "Search Completed", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }


}
