/*
 * Stores favourite item names in a SQLite table and reads them back, newest first. Each write or
 * read opens the database through SQLiteOpenHelper, runs its one statement and closes it again, so
 * no connection is held between calls. onCreate builds the favourits table with an auto-increment
 * id, the name, and a timestamp that SQLite fills on insert. onUpgrade drops and rebuilds the
 * table, which discards every stored favourite when the version rises.
 */
package app.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FavouritesDatabase extends SQLiteOpenHelper {
    public FavouritesDatabase(Context context){
        // Sets the database file name and schema version 1; raising the version number makes the
        // helper call onUpgrade.
        super(context,"MyDBName",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL("CREATE TABLE favourits(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favourits");
        onCreate(db);
    }

    public long addFavourite(String item){
        SQLiteDatabase db=this.getWritableDatabase();

        // Creating content values
        ContentValues values = new ContentValues();
        // Only name is set; id and timestamp come from the column defaults. Names are not checked
        // for duplicates, so adding the same name twice gives two rows.
        values.put("name", item);

        // insert row in favourits table
        long id = db.insert("favourits", null, values);
        db.close(); // Closing database connection

        // SQLiteDatabase.insert returns -1 when the row could not be written and the new row id
        // otherwise.
        return id;
    }

    public ArrayList<String> getFavourites(){
        ArrayList<String> items=new ArrayList<String>();

        SQLiteDatabase db = this.getWritableDatabase();
        // CURRENT_TIMESTAMP has one-second resolution, so rows added within the same second have
        // no defined order between them.
        String selectQuery = "SELECT  * FROM favourits ORDER BY timestamp DESC";

        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty table, so an empty list is returned.
        if (c.moveToFirst()) {
            do {
                String fav=c.getString(c.getColumnIndex("name"));
                items.add(fav);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return items;
    }
}
