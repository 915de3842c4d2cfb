/*
 * SQLiteOpenHelper for the dbLembrete database, version 1, with one table tbLembrete. The table
 * has an autoincrement key, a one-character sttLemb, integer datCriLemb and datEnvLemb, and text
 * descLemb.
 */
package br.com.ixvatra.lembrete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "dbLembrete";

    DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sSQL =   "CREATE TABLE tbLembrete(idLemb INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "sttLemb CHAR(1), datCriLemb INTEGER, descLemb TEXT, datEnvLemb INTEGER);";
        db.execSQL(sSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it, discarding every stored row.
        db.execSQL("DROP TABLE IF EXISTS tbLembrete;");
        onCreate(db);
    }

}
