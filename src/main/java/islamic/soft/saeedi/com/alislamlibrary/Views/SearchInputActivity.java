/*
 * Collects up to four search words, a whole-word flag for each, an AND/OR choice and a set of
 * books, and starts SearchActivityDB2 with them as comma-joined intent extras. Book titles are
 * read from BookDataStore once in onCreate; bookTitleArray and bookChecked share their indexes,
 * and the selection dialog edits bookChecked in place. The search button rebuilds selectedBooks
 * from bookChecked, pads whole-word entries with spaces and drops entries of one character or
 * fewer. It starts the search only when a book is checked and the first field holds more than two
 * characters.
 */
package islamic.soft.saeedi.com.alislamlibrary.Views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import islamic.soft.saeedi.com.alislamlibrary.LibraryUtils;
import islamic.soft.saeedi.com.alislamlibrary.R;
import islamic.soft.saeedi.com.alislamlibrary.database.BookDataStore;
import islamic.soft.saeedi.com.alislamlibrary.utils.FontHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchInputActivity extends AppCompatActivity {

    Context context;
    Button selectionButton,searchButton,instructionsButton;
    BookDataStore database;
    List<String> bookTitles;
    EditText wordOneInput, wordTwoInput,wordThreeInput,wordFourInput;
    CheckBox checkBoxOne,checkBoxTwo,checkBoxThree,checkBoxFour;
    RadioButton andRadio,orRadio;
    String[] bookTitleArray;
    /**
     * One flag per title in bookTitles, at the same index; the selection dialog reads and writes
     * it, and the search button builds the book list from it.
     */
    boolean[] bookChecked;
    /**
     * Filled both by the dialog buttons and by the search tap, but the search tap clears and
     * rebuilds it from bookChecked, so only that version is sent.
     */
    List<String> selectedBooks;
    /**
     * Whole-word flag per input field, indexes 0 to 3 for fields one to four.
     */
    Boolean[] checkedWordFlags;
    /**
     * True for AND and set to false by the OR radio; sent as the and_option extra.
     */
    Boolean andOption = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_input_activity);
        context = this;

        selectionButton = findViewById(R.id.btn_selection);
        searchButton    = findViewById(R.id.btn_search);
        instructionsButton  = findViewById(R.id.btn_instructions);
        wordOneInput    = findViewById(R.id.et_input_1);
        wordTwoInput    = findViewById(R.id.et_input_2);
        wordThreeInput  = findViewById(R.id.et_input_3);
        wordFourInput   = findViewById(R.id.et_input_4);
        checkBoxOne     = findViewById(R.id.ch1);
        checkBoxTwo     =findViewById(R.id.ch2);
        checkBoxThree   =findViewById(R.id.ch3);
        checkBoxFour    =findViewById(R.id.ch4);
        andRadio        = findViewById(R.id.rd_and_option);
        orRadio         = findViewById(R.id.rd_or_option);

        bookTitles      = new ArrayList<>();
        selectedBooks   = new ArrayList<>();
        checkedWordFlags = new Boolean[4];

        // applying fonts on RadioButtons
        final long memory = Runtime.getRuntime().maxMemory();
        // A quarter of the VM's maximum heap in kilobytes: a 256 MB heap gives 262144 KB and a
        // size of 65536, which is passed to applyRadioButtonFont as it is.
        int size = (int) (memory / 1024L);
        size = size / 4;
        FontHelper.applyRadioButtonFont(this, "Al_Mushaaf", andRadio,size);
        FontHelper.applyRadioButtonFont(this, "Al_Mushaaf", orRadio,size);


        database        = new BookDataStore(context);
        // Read once here, and the dialog lists the titles in this order; an empty list leaves
        // bookChecked empty, so every search tap shows the select-a-book toast.
        bookTitles      = database.getBookNames();

        bookTitleArray  = LibraryUtils.toStringArray(bookTitles);
        // All false at first, so no book is selected until the dialog is used.
        bookChecked     = new boolean[bookTitles.size()];

        // all word flags on by default
        for(int i=0; i<checkedWordFlags.length; i++){
            // Every word starts as whole-word, whatever the checkboxes first show, until a
            // checkbox change overwrites its flag.
            checkedWordFlags[i] = true;
        }

        wordOneInput.requestFocus();

        // for instructions
        instructionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The instructions say that one or several boxes can be filled, and that a checked
                // box searches the whole word while an unchecked one also matches the word inside
                // longer words.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                // set title
                alertDialogBuilder.setTitle("ہدایات");

                // set dialog message
                alertDialogBuilder
                        .setMessage("آپ صرف ایک خانے میں لکھ کر بھی سرچ کر سکتےہیں یا ایک سے زیادہ میں۔   " +
                                "چیک باکس کو چیک کرنے سے مراد ہے کہ مکمل لفظ سرچ ہو گا اور چیک باکس آف ہو گا کسی لفظ کا تو وہ لفظ اگر کسی دوسرے لفظً کا حصہ ہے تب بھی سرچ ہو گا۔")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                // show it
                alertDialogBuilder.show();
            }
        });


        // Each checkbox writes only its own slot; the flags are read only when the search button
        // is tapped.
        checkBoxOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    checkedWordFlags[0] = true;
                } else {
                    checkedWordFlags[0] = false;
                }
            }
        });

        checkBoxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    checkedWordFlags[1] = true;
                } else {
                    checkedWordFlags[1] = false;
                }
            }
        });

        checkBoxThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    checkedWordFlags[2] = true;
                } else {
                    checkedWordFlags[2] = false;
                }
            }
        });

        checkBoxFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked){
                    checkedWordFlags[3] = true;
                }else{
                    checkedWordFlags[3] = false;
                }
            }
        });

        // handling radio button click
        andRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only the checked event is acted on; the unchecked event from the other radio is
                // ignored, since that radio sets its own value.
                if(checked){
                    andOption = true;
                }
            }
        });

        orRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked){
                    andOption = false;
                }
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String wordOne = wordOneInput.getText().toString();
                Log.d("_search", "size = "+ wordOne.toCharArray().length);
                for (char ch : wordOne.toCharArray())
                {
                    System.out.println(ch);
                    Log.d("_search", "words = "+ ch);
                }
                // Rebuilt from the checks on every tap, so no title is sent twice.
                selectedBooks.clear();
                for (int i = 0; i < bookChecked.length; i++) {

                    if (bookChecked[i] == true) {

                        selectedBooks.add(bookTitles.get(i));

                        Log.i("_checked",bookTitles.get(i));
                    }
                }

                List<String> userWords = new ArrayList<>();
                //adding user entered words to array
                String[] words = new String[]{
                        wordOneInput.getText().toString(),
                        wordTwoInput.getText().toString(),
                        wordThreeInput.getText().toString(),
                        wordFourInput.getText().toString()
                };

                //checking for longer words if array for adding blank spaces
                for (int i=0; i<checkedWordFlags.length; i++){
                    // A checked word of two or more characters is wrapped in spaces, so "ab"
                    // becomes " ab " and matches only where spaces surround it; an unchecked word
                    // is trimmed, and one-character entries are left as they are and dropped
                    // below.
                    if(checkedWordFlags[i]){
                        if(words[i].length()>1){
                            words[i] = " " + words[i] + " ";
                        }
                    }else{
                        if(words[i].length()>1){
                            // Trimming can shrink a word below the limit: " a" has length 2,
                            // becomes "a" and is then dropped by the filter below.
                            words[i] = words[i].trim();
                        }
                    }

                }

                for(String word:words){
                    // Empty fields and single characters are left out, so the joined string has no
                    // empty entries.
                    if(word.length()>1){
                        userWords.add(word);
                    }
                }


                // Joined with commas and split again by SearchActivityDB2, so a comma typed inside
                // a field turns one entry into separate words.
                String userSelectedWords        = TextUtils.join(",", userWords);
                String userSelectedBooks        = TextUtils.join(",", selectedBooks);
                Log.i("_sending",userSelectedWords);
                Log.i("_sending",userSelectedBooks);

                Intent intent = new Intent(context,SearchActivityDB2.class);
                intent.putExtra("input_words",userSelectedWords);
                intent.putExtra("input_boooks",userSelectedBooks);
                intent.putExtra("and_option",andOption);
                // At least one book must be checked.
                if(selectedBooks.size()>0) {

                    // The check is on the raw first field, before padding, so that field needs at
                    // least three characters; the other fields may stay empty.
                    if (wordOneInput.getText().toString().length() > 2) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "سرچ کے لیے لفظ لکھیں", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, "کتاب سیلیکٹ کریں", Toast.LENGTH_SHORT).show();

                }
            }
        });



        selectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleared when the dialog opens; OK or Select All refill it, and Cancel leaves it
                // empty.
                selectedBooks.clear();

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // bookChecked supplies the initial ticks and is updated on every tick, so choices
                // persist between openings of the dialog.
                alertDialogBuilder.setMultiChoiceItems(bookTitleArray, bookChecked, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                        bookChecked[which] = isChecked;
                    }

                });
                // Not cancelable, so one of the three buttons has to close it.
                alertDialogBuilder.setCancelable(false);

                alertDialogBuilder.setTitle("سرچ کے لیے انتخاب کریں۔");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refills selectedBooks from the ticks; the words joined below are only
                        // logged here, since the search button builds its own list.
                        for (int i = 0; i < bookChecked.length; i++) {

                            if (bookChecked[i] == true) {

                                selectedBooks.add(bookTitles.get(i));

                                Log.i("_checked",bookTitles.get(i));
                            }
                        }

                        List<String> userWords = new ArrayList<>();
                        //adding user entered words to array
                        String[] words = new String[]{
                                wordOneInput.getText().toString(),
                                wordTwoInput.getText().toString(),
                                wordThreeInput.getText().toString(),
                                wordFourInput.getText().toString()
                        };

                        for(String word:words){
                            if(word.length()>1){
                                userWords.add(word);
                            }
                        }

                        String userSelectedWords        = TextUtils.join(",", userWords);
                        String userSelectedBooks        = TextUtils.join(",", selectedBooks);
                        Log.i("_sending",userSelectedWords);
                        Log.i("_sending",userSelectedBooks);
                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel unticks every book rather than restoring the ticks from before
                        // the dialog opened.
                        for (int i = 0; i < bookChecked.length; i++) {
                            bookChecked[i] = false;
                        }
                        selectedBooks.clear();
                    }
                });
                alertDialogBuilder.setNeutralButton("Select All", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Select All fills selectedBooks and ticks every flag, so the next search
                        // uses all books.
                        for (String book : bookTitles) {
                            selectedBooks.add(book);
                        }
                        for (int i = 0; i < bookChecked.length; i++) {
                            bookChecked[i] = true;
                        }
                    }
                });

                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();


            }
        });

    }

}
