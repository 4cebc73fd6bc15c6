/*
 * Stores names and message texts in a local SQLite database named "data.db" with two tables: NAMES
 * holds each sender name once, and SMS holds message rows per name. saveName inserts a name only
 * when a lookup finds none. saveMessage appends a message after comparing it with the last one
 * that getLastMessage reads back for that name. LoadNamesTask reads NAMES through the inner
 * DatabaseHelper. Each method opens its own helper and closes the database when done, so no
 * connection is shared between calls.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public  class MessageStore {
   public Context context;
    public MessageStore(Context context)
    {
     this.context=context;
    }

    public void saveMessage(String name,String msg)
    {
       // getLastMessage returns "" rather than null when the name has no rows, so the first
       // message for a new name passes the check below unless it is empty itself.
       String lastMmsg= getLastMessage(name);
        Log.d("lastlog",lastMmsg +"   msg " +msg);
       // Skips consecutive duplicates: with "hi" stored last, a repeated "hi" is dropped while
       // "hello" is inserted.
       if (lastMmsg!=null&&lastMmsg.equals(msg)==false)
       {
           // Any text containing "new messages" is never stored.
           if (msg.contains("new messages")==false)
           {
               SQLiteDatabase db=new DatabaseHelper(context).getWritableDatabase();
               ContentValues values=new ContentValues();
               values.put("NAME",name);values.put("SMS",msg);
               db.insert("SMS",null,values);
               db.close();
           }
       }
    }

    public void saveName(String name)
    {
        try {
            SQLiteOpenHelper ohe=new DatabaseHelper(context);
            SQLiteDatabase db=ohe.getWritableDatabase();

            Cursor c=db.query("NAMES",null
                    ,"NAME=?", new String[]{name},null,null,null
                    ,null);

            // Inserts only when no row has this name, so each name is stored once; any exception
            // anywhere in this method is swallowed.
            if (c.getCount()==0)
            {
                ContentValues values=new ContentValues();
                values.put("NAME",name);
                SQLiteDatabase insertDb=ohe.getWritableDatabase();
                insertDb.insert("NAMES",null,values);

                insertDb.close();
            }
            c.close();
            db.close();

        } catch (Exception e){

        }
    }

    public final String getLastMessage(String name)
    {
        String msg= "";
        try {
            SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
            Cursor c = db.query("SMS", null
                    , "NAME=?", new String[]{name}, null, null, null
            );

            // Keeps overwriting msg, so the result is the SMS text (column 2) of the last row the
            // cursor yields; with no rows or on any exception it stays "".
            while (c.moveToNext()) {
               msg= c.getString(2);
            }
            c.close();
            db.close();
        }catch ( Exception e){
        }
        return msg;
    }



    /**
     * Non-static inner class, so outside callers need a MessageStore instance, as in ms.new
     * DatabaseHelper(...). Schema version is 1 and onUpgrade is empty, so raising the version
     * alone changes no tables.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, "data.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE NAMES (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT unique);");
            db.execSQL("CREATE TABLE SMS (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, SMS TEXT);");

        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

}
