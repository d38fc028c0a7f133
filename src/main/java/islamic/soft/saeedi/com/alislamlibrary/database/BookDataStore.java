package islamic.soft.saeedi.com.alislamlibrary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import islamic.soft.saeedi.com.alislamlibrary.LibraryUtils;
import islamic.soft.saeedi.com.alislamlibrary.book.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for book_data. The constructor opens a writable database, so constructing it may
 * create or upgrade the schema.
 */
public class BookDataStore {
    private String TAG = "dbinfo";
    //database reference
    SQLiteDatabase db;
    //database helper class, has the schema and builds db
    DatabaseHelper helper;


    //constructor  initializes the helper class and the database reference
    public BookDataStore(Context ctx) {
        helper = new DatabaseHelper(ctx);
        db = helper.getWritableDatabase();
    }

    //inserts the bookdata into db and returns whether the insert succeeded
    public Boolean insertBookData(String name, String text, String author, String category, String page) {
        ContentValues data = new ContentValues();
        data.put("name", name);//column name
        data.put("text", text);
        data.put("book_author", author);
        data.put("book_category", category);
        data.put("page", page);
        // insert returns -1 on failure instead of throwing; that maps to false.
        long id = db.insert("book_data", null, data);
        Log.i(TAG, "added book data");
        return id != -1;
    }


    /**
     * Returns [author, category] of the first row whose text contains the given text. The list is
     * empty if nothing matches or the query fails. % and _ inside text act as LIKE wildcards.
     */
    public List<String> findBookInfoByText(String text) {
        Cursor cursor = null;
        List<String> info = new ArrayList<String>();
        try {
            String selection = "";

            Log.i("_query", " selection = " + selection);

            selection = "text LIKE ? ";
            cursor = db.query(
                    "book_data",  // The table to query
                    new String[]{"book_author", "book_category"},//The array of columns to return (pass null to get all)
                    selection,//The columns for the WHERE clause
                    new String[]{"%" + text + "%"},//The values for the WHERE clause
                    null,  // don't use a grouping
                    null,  // don't filter by row groups
                    null  // don't use a sort order
            );

            Log.i(TAG, "Returned " + cursor.getCount() + " rows");

            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    String author = cursor.getString(cursor.getColumnIndex("book_author"));
                    String category = cursor.getString(cursor.getColumnIndex("book_category"));
                    info.add(author);
                    info.add(category);
                    break;
                }


            }


        } catch (Exception e) {
            Log.i(TAG, "getIndexerlist() error : " + e.toString());
        }
        Log.i(TAG, "Returned list size" + (cursor != null ? cursor.getCount() : 0));
        if (cursor != null) cursor.close();
        return info;

    }

    // returns [references "name,page", texts] of the rows matching the words within the given books
    public List<List> searchBooks(String[] words, String[] names, Boolean matchAll) {
        List<List> found = new ArrayList<List>();
        List<String> texts = new ArrayList<>();
        Log.i("mysearch","calling search func");
        List<String> book_refs = new ArrayList<>();

        Cursor cursor = null;
        try {
            String query = "";
            String selection = "";
            List<String> selectionArgs = new ArrayList<>();
            // matchAll joins the words with AND, so all must appear; otherwise OR, so any one may
            // appear. For names {"X"} and words {"a","b"} the selection is "name IN (?) AND ( text
            // LIKE ? AND text LIKE ? ) " with args ["X","%a%","%b%"].
            if (matchAll) {
                selection += buildNameInClause(names, selectionArgs);
                selection += " AND ( ";
                selection += buildLikeClause(words, "AND", selectionArgs);
                selection += " ) ";

                query = "selection = " + selection;
            } else {
                selection += buildNameInClause(names, selectionArgs);
                selection += " AND (";
                selection += buildLikeClause(words, "OR", selectionArgs);
                selection += " ) ";
                query = "selection = " + selection;
            }

            Log.i("_query", query);

            Log.i("_query", " selection = " + selection);

            // Only placeholders are built into the SQL. Names then words are bound from
            // selectionArgs in the order they were appended. An empty words array leaves "( )",
            // which fails and is caught.
            String _query = String.format("SELECT * FROM %s WHERE %s", "book_data", selection);


            cursor = db.rawQuery(_query, selectionArgs.toArray(new String[0]));
            Log.i("_query", " query = " + _query);


            Log.i(TAG, "Returned " + cursor.getCount() + " rows");

            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String page = cursor.getString(cursor.getColumnIndex("page"));
                    texts.add(cursor.getString(cursor.getColumnIndex("text")));
                    // Each reference is "name,page" in that order, at the same index as its text
                    // in texts.
                    book_refs.add(name + "," + page);
                }


            }

        } catch (Exception e) {
            Log.i(TAG, "getIndexerlist() error : " + e.toString());
        }
        Log.i(TAG, "Returned list size" + (cursor != null ? cursor.getCount() : 0));
        if (cursor != null) cursor.close();
        // Both lists are always returned, possibly empty or partial after an error. Index 0 holds
        // the references and index 1 the texts.
        found.add(book_refs);
        found.add(texts);
        return found;
    }

    /**
     * One ? per name, with the names added to args in the same order, so placeholders and args
     * stay aligned. An empty array yields "name IN ()", which matches nothing.
     */
    private static String buildNameInClause(String[] names, List<String> args) {
        StringBuilder sb = new StringBuilder("name IN (");
        for (int i = 0; i < names.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append("?");
            args.add(names[i]);
        }
        return sb.append(")").toString();
    }

    /**
     * Each word becomes a "%word%" contains-match joined by op. For example ["x","y"] with "OR"
     * gives "text LIKE ? OR text LIKE ?".
     */
    private static String buildLikeClause(String[] words, String op, List<String> args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if (i > 0) sb.append(" ").append(op).append(" ");
            sb.append("text LIKE ?");
            args.add("%" + words[i] + "%");
        }
        return sb.toString();
    }


    /**
     * Matches name = bookName and page = pageNumber and uses only the first row. If nothing matches, an
     * empty Book is returned. A non-numeric page throws NumberFormatException to the caller.
     */
    public Book getBookDataByPage(String bookName, String pageNumber) {

        String selection = "name = ? AND page = ?";

        Book book = new Book();

        String[] columns = new String[]{"name", "book_author", "text", "book_id", "page"};//The array of columns to return (pass null to get all)


        Cursor c = db.query(
                "book_data",  // The table to query
                columns,//The array of columns to return (pass null to get all)
                selection,//The columns for the WHERE clause
                new String[]{bookName, pageNumber},//The values for the WHERE clause
                null,  // don't use a grouping
                null,  // don't filter by row groups
                null  // don't use a sort order
        );


        Log.i(TAG, "Retured rows from getBookDataByPage() :" + c.getCount());
        Log.i(TAG, "Query " + String.format("select * from table where %s", selection));

        if (c.getCount() > 0) {
            while (c.moveToNext()) {

                String name = c.getString(c.getColumnIndex("name"));
                String text = c.getString(c.getColumnIndex("text"));
                String page = c.getString(c.getColumnIndex("page"));
                int id = c.getInt(c.getColumnIndex("book_id"));

                book.setName(name);
                book.setText(text);
                book.setId(id);
                book.setPage(Integer.parseInt(page));
                //only one page
                Log.i(TAG, book.toString());
                break;
            }

        }
        c.close();


        return book;
    }


    public Book getBookDataByPageCombined(String pageNumber, String bookName) {
        String selection = "name = ? AND page = ?";

        Book book = new Book();                                     //columns used in the select query

        String[] columns = new String[]{"name", "book_author", "text", "book_id", "page"};//The array of columns to return (pass null to get all)


        Cursor c = db.query(
                "book_data",  // The table to query
                columns,//The array of columns to return (pass null to get all)
                selection,//The columns for the WHERE clause
                new String[]{bookName, pageNumber},//The values for the WHERE clause
                null,  // don't use a grouping
                null,  // don't filter by row groups
                null  // don't use a sort order
        );


        Log.i(TAG, "Retured rows from getBookDataByPageInCombineString() :" + c.getCount());
        Log.i(TAG, "Query " + String.format("select * from table where %s", selection));

        if (c.getCount() > 0) {
            String breakpage = "";
            while (c.moveToNext()) {


                String name = c.getString(c.getColumnIndex("name"));
                String text = c.getString(c.getColumnIndex("text"));

                String page = c.getString(c.getColumnIndex("page"));
                int id = c.getInt(c.getColumnIndex("book_id"));

                book.setName(name);
                // Every matching row's text is appended after three breaks. Two rows "A" and "B"
                // give "<br><br><br>A<br><br><br>B". Name, id and page end as those of the last
                // row.
                breakpage += ("<br><br><br>" + text);
                book.setId(id);
                book.setPage(Integer.parseInt(page));

                Log.i(TAG, book.toString());

            }
            book.setText(breakpage);

        }
        c.close();


        return book;
    }


    public List<String> getBookNames() {
        List<String> list = new ArrayList<>();

        // DISTINCT yields each book name once.
        Cursor c = db.rawQuery("SELECT DISTINCT name FROM book_data", null);
        Log.i(TAG, "Retured rows :" + c.getCount());
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                list.add(c.getString(c.getColumnIndex("name")));
            }

        }
        c.close();


        return list;
    }


    // returns the book's first page, the lowest page number, or 0 when the book has no rows
    public int getFirstPage(String name) {

        String selection = "name = ?";
        String[] columns = new String[]{"page"};
        int page = 0;
        Cursor c = db.query(
                "book_data",  // The table to query
                columns,//The array of columns to return (pass null to get all)
                selection,//The columns for the WHERE clause
                new String[]{name},//The values for the WHERE clause
                null,  // don't use a grouping
                null,  // don't filter by row groups
                "CAST(page AS INTEGER)"  // pages are stored as text, so they are sorted as numbers
        );

        Log.i(TAG, "Retured rows :" + c.getCount());
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                // Only the first row, the lowest page, is read. It stays 0 when the name has no rows.
                page = (c.getInt(c.getColumnIndex("page")));
                break;
            }

        }
        c.close();


        return page;
    }


    public int countRowsByName(String name) {

        // count(*) always returns exactly one row, so total is 0 only when no rows match.
        Cursor c = db.rawQuery("SELECT count(*) AS total FROM book_data WHERE name = ?", new String[]{name});
        Log.i(TAG, "Retured rows :" + c.getCount());

        int total = 0;

        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                total = (c.getInt(c.getColumnIndex("total")));
                break;
            }

        }
        c.close();


        return total;
    }


    // returns the number of distinct pages of the book; a page may span several rows
    public int countPagesByName(String name) {

        Cursor c = db.rawQuery("SELECT count(DISTINCT page) AS total FROM book_data WHERE name = ?", new String[]{name});
        int total = 0;
        if (c.moveToFirst()) {
            total = c.getInt(c.getColumnIndex("total"));
        }
        c.close();

        return total;
    }


}
