/*
 * Shows one book from the local page store as a right-to-left pager of pages, with a floating menu
 * for font size, font face, border, search, jumping to a page and fetching the Nastaleeq font.
 * onCreate reads the book name, start page and selection from the book_info preferences. It counts
 * the pages through BookDataStore and hands that count to BookPagerAdapter, which makes one
 * BookPageFragment per page. Each fragment reads the same preferences again to pick font, size and
 * book, then loads its page text from its own BookDataStore. Settings dialogs write to the
 * preferences or FontHelper and then call recreate(), so every page is rebuilt with the new
 * values.
 */
package islamic.soft.saeedi.com.alislamlibrary.Views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eftimoff.viewpagertransformers.DefaultTransformer;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import islamic.soft.saeedi.com.alislamlibrary.R;
import islamic.soft.saeedi.com.alislamlibrary.LibraryUtils;
import islamic.soft.saeedi.com.alislamlibrary.StoragePaths;
import islamic.soft.saeedi.com.alislamlibrary.database.BookDataStore;
import islamic.soft.saeedi.com.alislamlibrary.database.DownloadLinks;
import islamic.soft.saeedi.com.alislamlibrary.utils.FontHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the views found in onCreate as fields so the listeners and refreshFloatingButtons can
 * reach them; pageCount and lastPageIndex are set once per instance in onCreate.
 */
public class BookViewDB extends AppCompatActivity {


    /**
     * Opened in onCreate and used there only to count pages and find the first page number; each
     * fragment opens a store of its own.
     */
    BookDataStore bookDb;
    /**
     * Builds the go-to-page spinner entries: an empty placeholder at position 0, then start
     * through end as text, so spinner position p holds page p and maps to pager item p - 1. With
     * start 1 and end 3 the list is "", "1", "2", "3"; if end is below start only the placeholder
     * remains.
     */
    private List<String> buildPageNumbers(int start ,int end){
    List<String> pages = new ArrayList<>();
        pages.add("");//adding first empty item to spinner
        for(int i=start ; i<=end ;i++){
        pages.add(""+i);
    }
        return  pages;
    }

    /**
     * Set in onCreate from the first page number and the page count; read only by the last-page
     * button.
     */
    private int lastPageIndex = 0;



    /**
     * Builds a Typeface from nastaleeq.ttf in the fonts directory; its only caller is the
     * downloader button, once the file is found on disk.
     */
    private void loadNastaleeqFont(){
        File nastaleeqFontFile = new File(StoragePaths.fontsPath, "nastaleeq.ttf");
        Typeface.createFromFile(nastaleeqFontFile);
    }

    /**
     * Brings the menu in line with stored settings: when borders are off, the border button gets
     * the same label the border listener sets when turning them off, and once the font file exists
     * the font chooser is shown in place of the downloader. It reads the context field, so it must
     * run after context is set in onCreate.
     */
    private void refreshFloatingButtons(){
        if(!FontHelper.getShowBorder(context)){
            borderButton.setLabelText("\u0628\u0627\u0631\u0688\u0631 \u0622\u0646 \u06a9\u0631\u06cc\u06ba");
        }
        if(LibraryUtils.fileExists(StoragePaths.nastaleeqFontPath)){
            fontChangeButton.setVisibility(View.VISIBLE);
            fontDownloaderButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_pager);
        // Set before refreshFloatingButtons and the listeners, which all read this field.
        context = this;

        gotoPageSpinner = (Spinner) findViewById(R.id.goto_page_spinner);
        spinLayout = ((ViewGroup)findViewById(R.id.spin_layout));
        floatingMenu = ((FloatingActionMenu) findViewById(R.id.material_design_android_floating_action_menu));

         fontChangeButton = ((FloatingActionButton) findViewById(R.id.fbtn_font_change));
         fontSizeButton = ((FloatingActionButton) findViewById(R.id.fbtn_font_size));
         lastPageButton = ((FloatingActionButton) findViewById(R.id.fbtn_last_page));
         gotoPageButton = ((FloatingActionButton) findViewById(R.id.fbtn_goto_page));
         searchButton = ((FloatingActionButton) findViewById(R.id.fbtn_search));
         borderButton = ((FloatingActionButton) findViewById(R.id.fbtn_setborder));
         fontDownloaderButton = ((FloatingActionButton) findViewById(R.id.fbtn_font_downloader));

        nextButton = (Button) findViewById(R.id.btn_next);
        prevButton = (Button) findViewById(R.id.btn_prev);
        // Hides the status bar so the page fills the whole screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        refreshFloatingButtons();

        // The same preference file the fragments read; final so the dialog listeners below can
        // write to it.
        final SharedPreferences prefs = getSharedPreferences(
                "book_info", Context.MODE_PRIVATE);
        bookName = prefs.getString("book",
                StoragePaths.bookTitles[0]);

        // Pager item to open at start; applied only after the adapter is attached at the end of
        // onCreate.
        pageIndex = prefs.getInt("page", 0);
        selection = prefs.getInt("selection", 0);

        Log.i("__intent", "" + selection);
        Log.i("__intent", "page = " + pageIndex);
        bookDb = new BookDataStore(this);
        // Becomes the adapter's item count, so it must be known before the adapter is attached
        // below.
        pageCount = bookDb.countPagesByName(bookName);
        // The number of the last page, as pages are numbered on from the first.
        lastPageIndex = bookDb.getFirstPage(bookName) + pageCount - 1;
        List<String> pageNumbers = buildPageNumbers(1,pageCount);
        //setting-up buttons
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the target item, so next on the last item or previous on the
                // first leaves the pager where it is.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, pageNumbers);
        gotoPageSpinner.setAdapter(dataAdapter);
        // Tapping anywhere in the wrapping layout opens the spinner's dropdown.
        spinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPageSpinner.performClick();
            }
        });

        // Opens the same dropdown as the spinner area, then folds the floating menu.
        gotoPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               gotoPageSpinner.performClick();
                floatingMenu.close(true);
            }
        });
        // When the font file already exists it is loaded and the user is told; otherwise one
        // download is queued into the relative fonts path. downloadStarted keeps it from being
        // queued twice, but it is an instance field, so it is false again after recreate() or a
        // new launch.
        fontDownloaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingMenu.close(true);
                Log.i("_file","check font path "+StoragePaths.nastaleeqFontPath);
                Log.i("_file","path for downoad location "+StoragePaths.fontsRelPath);
                if(LibraryUtils.fileExists(StoragePaths.nastaleeqFontPath))
                {
                    loadNastaleeqFont();
                    Toast.makeText(context,"font already downloaded",Toast.LENGTH_SHORT).show();
                }
                else{
                    if(!downloadStarted) {
                        Toast.makeText(context, "font needs to be downloadeded", Toast.LENGTH_SHORT).show();
                        LibraryUtils.enqueueDownload(DownloadLinks.getDefaultLink(), StoragePaths.fontsRelPath, "nastaleeq.ttf", context, true, "Font", "Downloading Nastaleeq Font");
                        downloadStarted = true;
                    }
                    else{
                        Toast.makeText(context,"Already Downloading Font",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Flips the stored border setting and swaps the label to match, then recreate() rebuilds
        // the fragments so applyBorder reads the new value.
        borderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingMenu.close(true);
                if (FontHelper.getShowBorder(context)) {
                    floatingMenu.close(true);
                    FontHelper.setShowBorder(context, false);
                    borderButton.setLabelText("\u0628\u0627\u0631\u0688\u0631 \u0622\u0646 \u06a9\u0631\u06cc\u06ba");
                } else {
                    floatingMenu.close(true);
                    FontHelper.setShowBorder(context, true);
                    borderButton.setLabelText("\u0628\u0627\u0631\u0688\u0631 \u0622\u0641 \u06a9\u0631\u06cc\u06ba");
                }
                recreate();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingMenu.close(true);
                // Passes the book_info selection to the search screen under the extra key
                // selection.
                startActivity(new Intent(context, SearchInputActivity.class).putExtra("selection", selection));
                Log.i("__intent", "sending " + selection);

            }
        });
        gotoPageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Position 0 is the placeholder and is ignored. Choosing position p moves to pager
                // item p - 1, which shows page p; e.g. entry "5" at position 5 goes to item 4.
                // Resetting to the placeholder fires this listener again at 0, which does nothing,
                // and lets the same page be picked again later. Any exception from the jump is
                // dropped.
                if (position > 0) {
                    try {
                        viewPager.setCurrentItem(position - 1);
                        gotoPageSpinner.setSelection(0);
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Shows a slider dialog preloaded from text-size; the preview follows the slider, but the
        // value is stored only by the Set button.
        fontSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingMenu.close(true);
                floatingMenu.close(true);

                final TextView fontPreview;
                AlertDialog.Builder builder = null;
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.font_size_slider,
                        null);
                final SeekBar bar = (SeekBar) layout.findViewById(R.id.seekBar2);
                fontPreview = (TextView) layout.findViewById(R.id.font_textview);

                // The size is kept as a string preference, so it is parsed here; with nothing
                // stored it starts the slider and preview at 15.
                int textSizePreference = Integer.parseInt(prefs.getString("text-size", "15"));
                bar.setProgress(textSizePreference);
                fontPreview.setTextSize(textSizePreference);
                bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        Log.i("_seekbar", "" + progress);
                        // The preview ignores values of 10 or less, and Set does not store them.
                        if (progress > 10) {
                            fontPreview.setTextSize(progress);
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                builder = new AlertDialog.Builder(context);
                builder.setMessage("Choose Font Size");
                builder.setView(layout);
                // Saves the slider value only when above 10, then recreates so each fragment reads
                // the new text-size; e.g. a slider at 18 stores "18" and every page is redrawn at
                // 18 sp.
                builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        int fontSize = bar.getProgress();
                        if (fontSize <= 10) return;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("text-size", "" + bar.getProgress());
                        editor.commit();
                        recreate();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                builder.create();
                builder.show();
            }
        });
        // Offers the two text faces in an animated NiftyDialogBuilder dialog; either button stores
        // text-font and calls recreate() so every page applies the choice. Any exception while
        // building or showing that dialog is logged and the tap does nothing more.
        fontChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingMenu.close(true);
                AlertDialog.Builder builder = null;

                builder = new AlertDialog.Builder(context);
                builder.setMessage("Choose Font");
                builder.setPositiveButton("Nastaleeq", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("text-font", "Nastaleeq");
                        editor.commit();
                        recreate();
                    }
                });
                builder.setNegativeButton("Al-Mushaaf", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("text-font", "Al-Mushaaf");
                        editor.commit();
                        recreate();
                    }
                });

                try {
                    // Declared final so its own button listeners can hide it after saving.
                    final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(context);

                    dialog
                            .withTitle("Font Selection");

                    dialog.withTitleColor(Color.YELLOW);
                    dialog.withDividerColor(Color.WHITE);
                    dialog.withMessageColor("#FFFFFFFF");
                    dialog.withDialogColor(Color.BLUE);
                    dialog.withIcon(getResources().getDrawable(
                                    android.R.drawable.ic_dialog_info));

                    dialog.withEffect(Effectstype.RotateLeft);

                    dialog.withButton1Text("Nastaleeq");
                    dialog.withButton2Text("Al-Mushaaf");
                    dialog.setButton1Click(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("text-font", "Nastaleeq");
                            editor.commit();
                            recreate();
                            dialog.hide();

                        }
                    });
                    dialog.setButton2Click(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("text-font", "Al-Mushaaf");
                            editor.commit();
                            recreate();
                            dialog.hide();
                        }
                    });

                    dialog.show();

                } catch (Exception e) {
                    Log.i("nifty", e.toString());
                }
            }
        });
        // Jumps to item lastPageIndex - 2. With first page 1 and 100 pages, lastPageIndex is 100,
        // so the pager goes to item 98, whose fragment gets section number 99; ViewPager clamps
        // any target outside the item range.
        lastPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingMenu.close(true);
                viewPager.setCurrentItem(lastPageIndex - 2);
            }
        });
        // FragmentPagerAdapter keeps fragments under the activity's support fragment manager.
        pagerAdapter = new BookPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.container);

        viewPager.setAdapter(pagerAdapter);
        // Mirrors the pager so page order and swipes run right to left; the page views rotate
        // their text back by 180 degrees so it still reads normally.
        viewPager.setRotationY(180);
        viewPager.setPageTransformer(true, new DefaultTransformer());

        // Restores the saved item once the adapter exists; an out-of-range value is clamped by
        // ViewPager.
        viewPager.setCurrentItem(pageIndex);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The settings item is consumed with no action; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private ViewPager viewPager;
    private BookPagerAdapter pagerAdapter;
    int pageCount;
    ViewGroup spinLayout;
    private int selection;
    private String bookName;
    private int pageIndex;
    private Spinner gotoPageSpinner;
    private FloatingActionButton fontSizeButton;
    private FloatingActionButton searchButton;
    private FloatingActionButton fontChangeButton;
    private FloatingActionButton fontDownloaderButton;
    private FloatingActionButton borderButton;
    private FloatingActionButton gotoPageButton;
    FloatingActionMenu floatingMenu;
    private FloatingActionButton lastPageButton;
    Context context;
    /**
     * Per-instance guard for the font download, starting false on each new activity.
     */
    Boolean downloadStarted = false;
    Button nextButton;
    Button prevButton;

    /**
     * A {@link FragmentPagerAdapter} that returns a page corresponding to
     * one of the sections/tabs/pages.
     */
    public class BookPagerAdapter extends FragmentPagerAdapter {

        public BookPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns pageCount, the value read in onCreate from bookDb.countPagesByName(bookName).
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Section numbers start at 1, so pager item 0 gets section number 1.
            return BookPageFragment.newInstance(position + 1);
        }

    }

    /**
     * One book page: takes its section number from its arguments and the book, font and size from
     * book_info, then fills an EditText with that page's text and a label with the book name and
     * number.
     */
    public static class BookPageFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static BookPageFragment newInstance(int sectionNumber) {
            // The number travels in the argument bundle so a fragment rebuilt by the system
            // through the empty constructor still knows its page.
            BookPageFragment fragment = new BookPageFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public BookPageFragment() {
        }

        /**
         * Written by the in-page slider on each change.
         */
        int textSize = 10;

        /**
         * With borders on, the decorated drawable and 60 by 80 pixel padding keep the text inside
         * the frame; with them off, a white background and 3 pixel padding.
         */
        private void applyBorder(View view){
            Boolean showBorder = FontHelper.getShowBorder(getActivity());
            Log.i("_border",""+showBorder);
            if(showBorder){
                view.setBackgroundResource(R.drawable.b_4);
                view.setPadding(60, 80, 60, 80);
            }
            else{
                view.setBackgroundResource(R.color.white);
                view.setPadding(3, 3, 3, 3);
            }
            Log.i("_border",""+showBorder+" inside ");

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.book_fragment, container,
                    false);
            final EditText editText = (EditText) rootView.findViewById(R.id.et);
            final TextView pageNumberTextView = (TextView) rootView.findViewById(R.id.tv_page_num);
            final LinearLayout seekbarLayout = ((LinearLayout)rootView.findViewById(R.id.seekbar_layout));
            RelativeLayout rootLayout = ((RelativeLayout) rootView.findViewById(R.id.book_root_layout));
            applyBorder(rootLayout);
            // A long press toggles the layout holding the in-page slider between shown and gone.
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    seekbarLayout.setVisibility(seekbarLayout.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                    return true;
                }
            });
            final SeekBar seek = (SeekBar) rootView
                    .findViewById(R.id.font_seek_bar);
            // Hidden at start, and counter-rotated so it reads the right way inside the mirrored
            // pager.
            seek.setVisibility(View.GONE);
            seek.setRotationY(180);

            // Dragging changes this page's text size live, skipping values of 10 or less; nothing
            // is written to preferences, so the size is lost when the page is rebuilt.
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Log.i("_prog", "" + progress);
                    textSize = progress;
                    if (progress > 10) {
                        editText.setTextSize(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Each fragment opens its own store for its single page lookup.
            final BookDataStore bookDb = new BookDataStore(getActivity());
            Log.i("active", "created");
            pageNumberTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "book_info", Context.MODE_PRIVATE);
            final int selection = prefs.getInt("selection", 0);
            // Defaults to an empty name here, unlike the activity's default of the first title; an
            // empty name matches neither special title and goes to getBookDataByPage.
            String bookName = prefs.getString("book", "");
            // The default matches neither name tested below, so it leads to the Al_Mushaaf branch.
            String textFont = prefs.getString("text-font", "Al_Mushaaf");
            int textSizePreference = Integer.parseInt(prefs.getString("text-size", "15"));
            Log.i("__intent", "book number " + selection);
            // The heap limit in kilobytes, a quarter of which is passed to FontHelper as the cache
            // size; e.g. a 256 MB heap gives 262144 KB and a cache size of 65536.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
            final int cacheSize = maxMemory / 4;
            // Selection 9 gets no custom font; the size 20 set here is replaced by the text-size
            // preference at the start of the try block below.
            if (selection == 9) {
                editText.setTextSize(20);
            } else {
                // Nastaleeq is used only when text-font is exactly Nastaleeq; any other value, the
                // default included, uses Al_Mushaaf.
                if (textFont.equals("Al-Mushaaf") || !textFont.equals("Nastaleeq"))

                {
                    FontHelper.applyEditTextFont(getActivity(),"Al_Mushaaf",editText,cacheSize);
                } else {
                    FontHelper.applyNastaleeqEditTextFont(getActivity(),editText,cacheSize);
                }
            }
            try {
                editText.setTextSize(textSizePreference);
                Log.i("_view", "page " + ARG_SECTION_NUMBER);

                // Pages are looked up one past the section number: section 1 queries page "2"
                // while the label shows 1.
                int requestedPage = getArguments().getInt(
                        ARG_SECTION_NUMBER);
                Log.i("_args", "getting page = " + requestedPage);
                // These two titles are read through the combined lookup with a fixed title, and
                // every other book goes through getBookDataByPage. Newlines become <br> because
                // Html.fromHtml collapses plain line breaks.
                if(bookName.equals("\u06a9\u0646\u0632\u0627\u0644\u0627\u06cc\u0645\u0627\u0646 \u062a\u0631\u062c\u0645\u06c1")) {

                    editText.setText(Html.fromHtml(LibraryUtils.stripHarakat(bookDb.getBookDataByPageCombined("" + (requestedPage + 1),"\u06a9\u0646\u0632\u0627\u0644\u0627\u06cc\u0645\u0627\u0646 \u062a\u0631\u062c\u0645\u06c1").getText().replace("\n", "<br>"))));
                }
                else if(bookName.equals("\u0628\u062e\u0627\u0631\u06cc \u0634\u0631\u06cc\u0641 \u0645\u062a\u0646")){

                    editText.setText(Html.fromHtml(LibraryUtils.stripHarakat(bookDb.getBookDataByPageCombined("" + (requestedPage + 1),"\u0628\u062e\u0627\u0631\u06cc \u0634\u0631\u06cc\u0641 \u0645\u062a\u0646").getText().replace("\n", "<br>"))));
                }
                else {
                    editText.setText(Html.fromHtml(LibraryUtils.stripHarakat(bookDb.getBookDataByPage(bookName, "" + (requestedPage + 1)).getText().replace("\n", "<br>"))));

                }
                // The label puts the book name on the first line and the section number on the
                // second.
                pageNumberTextView.setText(bookName + "\n \u0635\u0641\u062d\u06c1 " + requestedPage);

                FontHelper.applyNastaleeqTextViewFont(getActivity(),pageNumberTextView,cacheSize);
                // Counter-rotates the label inside the mirrored pager.
                pageNumberTextView.setRotationY(180);
                pageNumberTextView.requestFocus();

            } catch (Exception e) {
                // Any exception in the block, such as a failed lookup or a missing argument,
                // leaves END as the page text and an empty label.
                editText.setText("END");
                pageNumberTextView.setText("");
                Log.i("_view", e.toString());
            }
            // Kept outside the try so the text is counter-rotated even when END is shown.
            editText.setRotationY(180);

            return rootView;
        }
    }

}
