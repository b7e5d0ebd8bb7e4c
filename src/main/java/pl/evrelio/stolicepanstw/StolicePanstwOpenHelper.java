/*
 * Creates and versions the SQLite database that holds the app's settings as one table of numbered
 * rows, each with a name, a text value and an integer value. onCreate builds the table and seeds
 * rows 1 to 6, and onUpgrade drops the table and reruns onCreate, so stored values go back to the
 * seeded defaults. pobierzUstawienieString returns a cursor over one row by id, and updateUstawien
 * writes an integer into one row by id.
 */
package pl.evrelio.stolicepanstw;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StolicePanstwOpenHelper extends SQLiteOpenHelper {
    StolicePanstwOpenHelper(Context context) {
        // Database version 2: Android calls onUpgrade when an installed database carries a lower
        // version number.
        super(context, "stolicepanstw.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table ustawienia (" +
                "u_id integer primary key, " +
                "u_nazwa text, " +
                "u_wartosc_s text, " +
                "u_wartosc_i integer)");

        // Dodanie ustawien dla aplikacji
        db.execSQL("insert into ustawienia (u_id, u_nazwa, u_wartosc_s, u_wartosc_i) values (1, 'ilosc_pytan', '', 15)");
        // Every seeded row leaves u_wartosc_s empty, and updateUstawien only ever writes
        // u_wartosc_i.
        db.execSQL("insert into ustawienia (u_id, u_nazwa, u_wartosc_s, u_wartosc_i) values (2, 'kontynenty', '', 111111)");
        db.execSQL("insert into ustawienia (u_id, u_nazwa, u_wartosc_s, u_wartosc_i) values (3, 'tryb_nauki', '', 0)");
        db.execSQL("insert into ustawienia (u_id, u_nazwa, u_wartosc_s, u_wartosc_i) values (4, 'shareware', '', 1)");
        db.execSQL("insert into ustawienia (u_id, u_nazwa, u_wartosc_s, u_wartosc_i) values (5, 'audio', '', 1)");
        db.execSQL("insert into ustawienia (u_id, u_nazwa, u_wartosc_s, u_wartosc_i) values (6, 'audioVolume', '', 50)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop has to come first because onCreate uses a plain create table, which would fail
        // while the old table still exists.
        db.execSQL("DROP TABLE IF EXISTS " + "ustawienia");

        // Create tables again
        onCreate(db);
    }

    Cursor pobierzUstawienieString(int ID) {
        // Only IDs 1 to 6 pick a query; any other ID leaves the string empty.
        String selectQuery = "";
        if (ID==1) selectQuery = "SELECT  * FROM ustawienia WHERE u_id = 1";
        else if (ID==2) selectQuery = "SELECT  * FROM ustawienia WHERE u_id = 2";
        else if (ID==3) selectQuery = "SELECT  * FROM ustawienia WHERE u_id = 3";
        else if (ID==4) selectQuery = "SELECT  * FROM ustawienia WHERE u_id = 4";
        else if (ID==5) selectQuery = "SELECT  * FROM ustawienia WHERE u_id = 5";
        else if (ID==6) selectQuery = "SELECT * FROM ustawienia WHERE u_id = 6";


        // The caller owns the returned cursor and must close it. Since u_id is the primary key,
        // the cursor holds at most one row with all four columns.
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(selectQuery, null);
    }

    void updateUstawien(int ID, String kolumna, int wartosc) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlInstr = "";
        // The value is formatted straight into the SQL text, and as it is an int only digits and
        // an optional minus sign can appear.
        if (ID==1) sqlInstr = "UPDATE ustawienia SET u_wartosc_i = " + Integer.toString(wartosc) + " WHERE u_id = 1";
        if (ID==2) sqlInstr = "UPDATE ustawienia SET u_wartosc_i = " + Integer.toString(wartosc) + " WHERE u_id = 2";
        if (ID==3) sqlInstr = "UPDATE ustawienia SET u_wartosc_i = " + Integer.toString(wartosc) + " WHERE u_id = 3";
        if (ID==4) sqlInstr = "UPDATE ustawienia SET u_wartosc_i = " + Integer.toString(wartosc) + " WHERE u_id = 4";
        if (ID==5) sqlInstr = "UPDATE ustawienia SET u_wartosc_i = " + Integer.toString(wartosc) + " WHERE u_id = 5";
        if (ID==6) sqlInstr = "UPDATE ustawienia SET u_wartosc_i = " + Integer.toString(wartosc) + " WHERE u_id = 6";
        db.execSQL(sqlInstr);
    }

}
