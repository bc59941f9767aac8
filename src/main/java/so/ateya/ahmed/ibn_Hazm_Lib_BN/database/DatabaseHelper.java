/*
 * Gives callers read and write access to one SQLite file, mapping each row by column position into
 * BookItems objects. Reads open the file directly with openDatabase, run one query, copy the
 * cursor rows out and close the handle again. Most writes instead close that handle and use the
 * helper's getWritableDatabase handle, closing it afterward. The queries use the tables mybook,
 * sura and page, while onCreate only makes a notes table. Every method goes through the single
 * mDatabase field, so one call's open or close changes the handle any other call is using.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper for getWritableDatabase and the create, upgrade and open hooks; the
 * read methods use their own handle from openDatabase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Absolute path string kept public; openDatabase takes its path from getDatabasePath(DBNAME)
     * instead of this constant.
     */
    public static final String DBLOCATION = "/data/data/so.ateya.ahmed.ibn_Hazm_Lib_BN/databases/";
    /**
     * File name passed both to the helper through super and to openDatabase, so both kinds of
     * handle point at the same database file.
     */
    public static final String DBNAME = "sample.sqlite";
    private Context mContext;
    /**
     * The one handle every method works on. It holds either a direct handle from openDatabase or
     * the helper's writable handle, depending on which method ran last. closeDatabase closes it
     * without setting it to null.
     */
    private SQLiteDatabase mDatabase;
    /**
     * SQL text of the last multi-book search, rebuilt on each such call.
     */
    String myquerydata;
    String str1 = " ";
    String str2 = " ";
    /**
     * Comma-separated id list written by getallbooksids and pasted into the IN clause of the
     * multi-book searches; it starts as "1" and keeps the last value built.
     */
    String list_of_values = "1";

    public DatabaseHelper(Context context) {
        // The version value is handed to the helper. A file stamped with a lower version makes the
        // next getWritableDatabase call run onUpgrade before it returns.
        super(context, DBNAME, null, 510);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the notes table is made here. The mybook, sura and page tables that the query
        // methods read are not created by this helper, so they must already be in the file.
        String table = "CREATE TABLE "+"notes"+" ( "+"id INTEGER PRIMARY KEY AUTOINCREMENT ,   title TEXT , tsx TEXT     , tsy  TEXT  );";
                db.execSQL(table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldversion, int newversion){
        // Runs when the stored version is below the helper's version; it removes only notes and
        // leaves the other tables as they are.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " +"notes" );
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Turns write-ahead logging off on each handle the helper opens, so those handles use the
        // default rollback journal.
        db.disableWriteAheadLogging();
    }

    public void openDatabase() {
        String dbPath = mContext.getDatabasePath(DBNAME).getPath();
        // An open handle is reused, so back-to-back calls with no close between them share one
        // connection. After closeDatabase, isOpen is false and a fresh handle is opened.
        if (mDatabase != null && mDatabase.isOpen()) {
            return;
        }
        // Opening the file directly skips the helper's version check, so onCreate and onUpgrade
        // never run on this path. With OPEN_READWRITE and no create flag, a missing file makes
        // this call throw.
        mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);


    }

    public void closeDatabase() {
        // The field still points at the closed handle afterward; openDatabase's isOpen test is
        // what notices it is closed.
        if (mDatabase != null) {
            mDatabase.close();
        }
    }


    /**
     * Returns every mybook row whose note column holds a value, in the order SQLite returns them;
     * no match gives an empty list.
     */
    public List<BookItems> getAll_Notes() {
        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE note IS NOT NULL", null);
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The seven-argument constructor takes columns 0 to 6 by position (int, three strings,
            // int, string, int). It depends on the column order SELECT * gives for mybook, so
            // adding or reordering columns shifts every field.
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }


     /**
      * Returns only the first mybook row whose details contain the text. The term is wrapped in %
      * wildcards, so any % or _ inside it also acts as a wildcard. With no match the cursor has no
      * row and the read of column 0 throws.
      */
     public BookItems fetchdatabyfilter(String where) throws SQLException
{
    BookItems bookItems;
    openDatabase();
    Cursor cursor = mDatabase.rawQuery("SELECT * FROM  mybook  WHERE  details  like ?", new String[]{"%" + where + "%"});
    cursor.moveToFirst();
    bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
    cursor.close();
    closeDatabase();
    return bookItems;
}
    /**
     * Substring match on title, capped at 250 rows. An empty term becomes "%%", which matches
     * every row with a non-null title up to the cap.
     */
    public List<BookItems> fetchdatabyfilterlist(String where) throws SQLException
    {
        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM  mybook  WHERE  title  like ? LIMIT 250", new String[]{"%" + where + "%"});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }

    /**
     * Substring match on details, capped at 250 rows. Matching follows SQLite LIKE, where ASCII
     * letters match regardless of case and other characters match exactly.
     */
    public List<BookItems> Contentsearch(String where) throws SQLException
    {
        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM  mybook  WHERE  details  like ? LIMIT 250", new String[]{"%" + where + "%"});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }
    /**
     * @param first : offset of the first row
     * @param sec : number of rows
     * @return : the rows of mybook in that range
     */
    public ArrayList<BookItems> getListBookItemsLimited(int first,int sec) {
        ArrayList<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        // SQLite reads "LIMIT a, b" as offset a and count b. For first = 20 and sec = 10 the text
        // becomes "LIMIT 20 , 10" and yields rows 21 to 30. With no ORDER BY, which rows those are
        // follows SQLite's own order.
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook LIMIT  "+first+" "+", "+sec ,
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }


    /**
     * Loads the whole mybook table into memory in one list.
     */
    public List<BookItems> getListBookItems() {
        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        /*
         * Select All Query
         */
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook ",
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }
    /**
     * Reads all sura rows through the three-argument constructor, columns 0 to 2 as int, string,
     * int.
     */
    public List<BookItems> getListBookItemssura() {
        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        /*
         * Select All Query
         */
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM sura ",
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1),cursor.getInt(2));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }

    /**
     * Same query and mapping as getListBookItemssura, returned as an ArrayList.
     */
    public ArrayList<BookItems> getListBookItemssura2() {
        ArrayList<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        /*
         * Select All Query
         */
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM sura ",
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1),cursor.getInt(2));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }
    /**
     * Looks up one sura row by sid. The caller must pass an existing sid, since an empty cursor
     * makes the column reads throw.
     */
    public BookItems getListBookItemssurabyCate(int sid) {
        BookItems bookitem;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM sura WHERE sid = ? ",
                new String[]{String.valueOf(sid)});
        cursor.moveToFirst();
        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1),cursor.getInt(2));
        cursor.close();
        closeDatabase();
        return bookitem;
    }

    /**
     * Returns the first mybook row whose title equals the text exactly. If several rows share that
     * title, only the first one SQLite returns comes back.
     */
    public BookItems getnotebytitle(String atitle) {
        BookItems bookItems;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE title = ? ",
                new String[]{atitle});
        cursor.moveToFirst();
        bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
        cursor.close();
        closeDatabase();
        return bookItems;
    }
    /**
     * Clears note on every mybook row with this title and returns the number of rows changed, or 0
     * when no title matches.
     */
    public long makeBab_notenull(String title/*title of bab*/) {

        long result;
        ContentValues cv = new ContentValues();

        // putNull stores SQL NULL, which is what getAll_Notes leaves out with IS NOT NULL.
        cv.putNull("note");


        String whereArgs[] = {title};
        openDatabase();
        // The handle openDatabase set is closed, and mDatabase then refers to the helper's
        // writable handle. The close below closes that helper handle.
        closeDatabase();
        mDatabase = getWritableDatabase();
        result = mDatabase.update("mybook", cv, " "+"title"+" =? ", whereArgs);

        mDatabase.close();

        return result;

    }


    /**
     * Same clearing of note as the title overload, but aimed at the row with this id.
     */
    public long makeBab_notenull(int bab_id/*Id of bab*/) {

        long result;
        ContentValues cv = new ContentValues();

        cv.putNull("note");


        String whereArgs[] = {Integer.toString(bab_id)};
        // Same switch from the direct handle to the helper's writable handle as in the title
        // overload.
        openDatabase();
        closeDatabase();
        mDatabase = getWritableDatabase();
        result = mDatabase.update("mybook", cv, " "+"id"+" =? ", whereArgs);

        mDatabase.close();

        return result;

    }

    /**
     * Collects only the details text of each mybook row, in cursor order.
     */
    public List<String> getListBookItems5() {
        List<String> bookitemList = new ArrayList<>();
        openDatabase();
        /*
         * Select All Query
         */
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook ",
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems.getDetails().toString());
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }

    public BookItems getRandomBookItems() {
        BookItems bookitem;
        openDatabase();
        // ORDER BY RANDOM() LIMIT 1 picks one row using SQLite's random function. An empty table
        // leaves the cursor without a row and the reads that follow throw.
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook ORDER BY RANDOM() LIMIT 1 ",
                null);
        cursor.moveToFirst();
        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
        cursor.close();
        closeDatabase();
        return bookitem;
    }

    /**
     * Returns every sura row whose sfav equals the given value; for example, 1 gives all rows
     * stored with sfav 1.
     */
    public List<BookItems> getRandomBookItems2(int favorite) {
        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM sura WHERE sfav = ? ",
                new String[]{String.valueOf(favorite)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1),cursor.getInt(2));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }

        cursor.close();
        closeDatabase();
        return bookitemList;
    }

    /**
     * Same equality filter applied to mybook's fav column, mapped with the seven-column
     * constructor.
     */
    public List<BookItems> getRandomBookItems3(int favorite) {
        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE fav = ? ",
                new String[]{String.valueOf(favorite)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }
    /**
     * Exact lookup by id; the caller must pass an id that exists, or the column reads throw.
     */
    public BookItems getBookItemsById(int id) {
        BookItems bookitem;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE id = ? ",
                new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
        cursor.close();
        closeDatabase();
        return bookitem;
    }
    /**
     * Same query and mapping as getListBookItemssurabyCate.
     */
    public BookItems getBookItemsCatebyId(int sid) {
        BookItems bookitem;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM sura WHERE sid = ? ",
                new String[]{String.valueOf(sid)});
        cursor.moveToFirst();
        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1),cursor.getInt(2));
        cursor.close();
        closeDatabase();
        return bookitem;
    }
    /**
     * @param : id is the unique id of the row in the Database
     * @return : BookItems class that setting and getting the details of the page
     */
    public BookItems getBookItemsById_Cate(int id, String cate) {
        BookItems bookitem;
        openDatabase();
        // Both conditions must hold, so an id that exists under another cate finds no row and the
        // reads throw.
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE id = ?  AND cate = ? ",
                new String[]{String.valueOf(id), cate});
        cursor.moveToFirst();
        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
        cursor.close();
        closeDatabase();
        return bookitem;
    }
    public List<BookItems> getBookItemsByCate(String cate) {
        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        // Every returned row has the same cate, so ORDER BY cate sets no order among them; rows
        // come back in SQLite's own order.
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE cate = ?  ORDER BY  cate " ,
                new String[]{cate});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }

    /**
     * Same query and mapping as getBookItemsByCate, returned as an ArrayList.
     */
    public ArrayList<BookItems> getBookItemsByCate2(String cate) {
        ArrayList<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE cate = ?  ORDER BY  cate " ,
                new String[]{cate});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }

/*
     * BookItems fasl :----------------------------------------------------------------->>>
     */


    public BookItems getBookItemsfav(String tableOfcontent) {
        BookItems bookitem;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE title = ? ",
                new String[]{tableOfcontent});
        cursor.moveToFirst();
        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
        cursor.close();
        closeDatabase();
        return bookitem;
    }
    /**
     * Exact match on sura's stitle, mapped with the three-column constructor.
     */
    public BookItems getBookItemsfav3(String  tableOfcontent) {
        BookItems bookitem;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM sura WHERE stitle = ? ",
                new String[]{tableOfcontent});
        cursor.moveToFirst();
        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1),cursor.getInt(2));
        cursor.close();
        closeDatabase();
        return bookitem;
    }
    /**
     * Substring match on title that keeps only the first hit; with no hit the reads throw.
     */
    public BookItems getBookItemsfav2(String where) {
        BookItems bookitem;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM  mybook  WHERE  title  like ?",
                new String[]{"%" + where + "%"});
        cursor.moveToFirst();

        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
        cursor.close();
        closeDatabase();
        return bookitem;
    }

    /**
     * Returns the first mybook row whose fav equals the value.
     */
    public BookItems getBookItemsfav2(int favorite) {
        BookItems bookitem;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE fav = ? ",
                new String[]{String.valueOf(favorite)});
        cursor.moveToFirst();
        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
        cursor.close();
        closeDatabase();
        return bookitem;
    }

    /**
     * Sets sfav on every sura row with this stitle and returns the number of rows changed.
     */
    public long updatefav2(String atitle, int value ) {
        long result;
        ContentValues cv = new ContentValues();
        cv.put("sfav",value);

        String whereArgs[] = {atitle};

        openDatabase();
        closeDatabase();
        mDatabase = getWritableDatabase();
        result = mDatabase.update("sura", cv, " "+"stitle"+" =? ", whereArgs);

        mDatabase.close();

        return result;
    }

    /**
     * Sets fav on every mybook row with this id and returns the number of rows changed.
     */
    public long updatefav3(int id,int value ) {
        long result;
        ContentValues cv = new ContentValues();
        cv.put("fav",value);

        String whereArgs[] = {Integer.toString(id)};
        openDatabase();
        closeDatabase();
        mDatabase = getWritableDatabase();
        result = mDatabase.update("mybook", cv, " "+"id"+" =? ", whereArgs);

        mDatabase.close();

        return result;
    }

    /**
     * Writes the note text to every mybook row with this title. A null note stores NULL, which has
     * the same effect as makeBab_notenull.
     */
    public long updatenote(String name, String note ) {
        long result;
        ContentValues cv = new ContentValues();
        cv.put("note",note);

        String whereArgs[] = {name};
        openDatabase();
        closeDatabase();
        mDatabase = getWritableDatabase();
        result = mDatabase.update("mybook", cv, " "+"title"+" =? ", whereArgs);

        mDatabase.close();

        return result;
    }

    /**
     * This writer updates through the direct handle from openDatabase rather than the helper's
     * handle. Only title and details are written; cate, fav and note keep their values.
     */
    public long updateBookItems(BookItems bookItems) {
        long result;
        ContentValues values = new ContentValues();
        values.put("title", bookItems.getTitle());  // get title
        values.put("details", bookItems.getDetails());

        String whereArgs[] = {Integer.toString(bookItems.getId())};
        openDatabase();
        result = mDatabase.update("mybook", values, " id=? ", whereArgs);
        closeDatabase();
        return result;
    }

    /**
     * Inserts the items one statement at a time with no enclosing transaction, so each insert
     * stands alone and a rejected row does not undo the others. The result is true whatever each
     * insert returned.
     */
    public boolean addBookItems(List<BookItems> bookItems) {
        openDatabase();
        closeDatabase();
        mDatabase = getWritableDatabase();

        for (BookItems bookItem : bookItems) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("title", bookItem.getTitle());
            contentValues.put("details", bookItem.getDetails());
            // Only title, details and cate are set; the other columns get their table defaults.
            contentValues.put("cate", bookItem.getCate());

            mDatabase
                    .insert("mybook", null, contentValues);
        }

        mDatabase.close();
        return true;
    }
    /**
     * Writes through whatever mDatabase holds now without opening it, so the caller must make sure
     * a handle is open. The return value is the new rowid, or -1 when SQLite rejects the row.
     */
    public long addBookItems(BookItems bookitem) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("title", bookitem.getTitle());
        contentValues.put("cate", bookitem.getCate());
        contentValues.put("details", bookitem.getDetails());
        return (mDatabase
                .insert("mybook", null, contentValues));
    }

    public boolean deleteBookItemsById(int id) {
        openDatabase();
        // The direct handle stays open after the delete, and the next openDatabase call reuses it.
        // The result is true when at least one row was removed.
        int result = mDatabase.delete("mybook", " id =? ", new String[]{String.valueOf(id)});
        return result != 0;

    }



    /**
     * Reads the first row of page into the two-argument constructor (int, string); the table must
     * hold at least one row.
     */
    public BookItems getpage() {
        BookItems favItems;
        openDatabase();
        /*
         * Select All Query
         */
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM page ",
                null);
        cursor.moveToFirst();


        favItems = new BookItems(cursor.getInt(0), cursor.getString(1));

        cursor.close();
        closeDatabase();
        return favItems;
    }



    public long updatepage(String pagetitle ) {
        long result;
        ContentValues cv = new ContentValues();
        cv.put("pagetitle",pagetitle);

        // The filter is fixed at pid 1, so only that row's pagetitle changes; with no such row the
        // result is 0.
        String whereArgs[] = {Integer.toString(1)};
        openDatabase();
        closeDatabase();
        mDatabase = getWritableDatabase();
        result = mDatabase.update("page", cv, " "+"pid"+" =? ", whereArgs);

        mDatabase.close();

        return result;
    }




    /**
     * Same update of fav by id as updatefav3.
     */
    public long updatefav4(int id,int value ) {
        long result;
        ContentValues cv = new ContentValues();
        cv.put("fav",value);

        String whereArgs[] = {Integer.toString(id)};
        openDatabase();
        closeDatabase();
        mDatabase = getWritableDatabase();
        result = mDatabase.update("mybook", cv, " "+"id"+" =? ", whereArgs);

        mDatabase.close();

        return result;
    }


    /**
     * Same exact id lookup as getBookItemsById; the null start value is always replaced before the
     * return.
     */
    public BookItems getfavbyid(int id) {
        BookItems bookitem = null;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE id = ? ",
                new String[]{String.valueOf(id)});

        cursor.moveToFirst();


        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
        cursor.close();
        closeDatabase();
        return bookitem;
    }



    /**
     * Writes the note text to the row with this id and returns the number of rows changed.
     */
    public long setBab_Note(int id, String note ) {
        long result;
        ContentValues cv = new ContentValues();
        cv.put("note",note);

        String whereArgs[] = {Integer.toString(id)};
        openDatabase();
        closeDatabase();
        mDatabase = getWritableDatabase();
        result = mDatabase.update("mybook", cv, " "+"id"+" =? ", whereArgs);

        mDatabase.close();

        return result;
    }
    /**
     * Same NULL write to note by id as makeBab_notenull(int).
     */
    public long makeBab_notenullbyod(int id ) {

        long result;
        ContentValues cv = new ContentValues();

        cv.putNull("note");


        String whereArgs[] = {Integer.toString(id)};
        openDatabase();
        closeDatabase();
        mDatabase = getWritableDatabase();
        result = mDatabase.update("mybook", cv, " "+"id"+" =? ", whereArgs);

        mDatabase.close();

        return result;

    }
    /**
     * Another exact id lookup that returns the whole row, note included.
     */
    public BookItems getnotebyid(int id) {
        BookItems bookitem;
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook WHERE id = ? ",
                new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        bookitem = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
        cursor.close();
        closeDatabase();
        return bookitem;
    }
    public List<String> getAll_suraLabels() {
        List<String> labels = new ArrayList<String>();
        openDatabase();
        // Select All Query

        String selectQuery = "SELECT * FROM sura";

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        closeDatabase();
        // returning lables
        return labels;
    }

    /**
     * Substring search on details limited to one cate value, with no cap on the number of rows.
     */
    public List<BookItems> Contentsearch_AtOneBook(String where,String bookname) throws SQLException {
        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook  WHERE details LIKE ?"
                +" AND cate = ?  ORDER BY  cate " , new String[]{"%" + where + "%", bookname});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }

    /**
     * Same as Contentsearch_AtOneBook, but the term is matched in title.
     */
    public List<BookItems> getListof_OneBookfasl(String where,String bookname) throws SQLException {
        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM mybook  WHERE title LIKE ?"+" AND  cate = ?  ORDER BY  cate " , new String[]{"%" + where + "%", bookname});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }
    /**
     * Joins the ids of the given items with commas, with no leading or trailing comma. For
     * example, ids 3, 7 and 9 give "3,7,9", and an empty list gives an empty string. The flag is
     * false only before the first id, so every later id gets a comma in front of it.
     */
    public String getallbooksids(ArrayList<BookItems> books) {

        StringBuilder builder = new StringBuilder();
        boolean flag = false;

        for (int i = 0; i<books.size();i++){
            if (flag) {
                builder.append(",");
            } else {
                flag = true;
            }
            builder.append(books.get(i).getId());

        }
        // The result is also stored in list_of_values, which the multi-book searches read.
        list_of_values = builder.toString();
        return list_of_values;}

    /**
     * Searches details across several categories at once, capped at 250 rows. The id list is
     * pasted into the SQL text rather than bound, and it holds only ints. Only cate values that
     * also appear as a sid in sura pass the subquery.
     */
    public List<BookItems> Contentsearch_At_MultiBooks(String where, ArrayList<BookItems> booknames) throws SQLException {


        list_of_values = getallbooksids(booknames);

        List<BookItems> bookitemList = new ArrayList<>();
        openDatabase();
        // For ids 3 and 7 the inner part reads (SELECT sid FROM sura WHERE sid IN(3,7)), so mybook
        // rows whose cate is 3 or 7 and whose details contain the term are returned.
        myquerydata="\nSELECT * FROM mybook WHERE details LIKE ?"+" AND cate in\n" +
                "(SELECT sid FROM sura WHERE sid IN("+list_of_values+")) LIMIT 250 \n";
        Cursor cursor = mDatabase.rawQuery(myquerydata,new String[]{"%" + where + "%"});

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return bookitemList;
    }

    /**
     * Same multi-category search as Contentsearch_At_MultiBooks, but the term is matched in title.
     */
    public List<BookItems> getListof_MultiBooksfasl(String where, ArrayList<BookItems> booknames)throws SQLException {

        list_of_values = getallbooksids(booknames);

        List<BookItems> bookitemList= new ArrayList<>();
        openDatabase();
        myquerydata="\nSELECT * FROM mybook WHERE title LIKE ?"+" AND cate in\n" +
                "(SELECT sid FROM sura WHERE sid IN("+list_of_values+")) LIMIT 250  \n";
        // Only the search term is a bound argument; the category list is already part of
        // myquerydata.
        Cursor cursor = mDatabase.rawQuery(myquerydata ,new String[]{"%" + where + "%"});
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            BookItems bookItems = new BookItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5),cursor.getInt(6));
            bookitemList.add(bookItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();

        return bookitemList;
    }
}
