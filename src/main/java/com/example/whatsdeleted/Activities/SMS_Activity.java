/*
 * Shows the stored messages of one conversation, which the "name" extra identifies. The title is
 * that name with its trailing "fbmsg" or "whatsmsg" marker removed. A background thread reads each
 * SMS table row whose NAME equals the full extra and collects column 2 of each row. It then posts
 * to the main thread, which fills the RecyclerView and hides the loading view.
 */
package com.example.whatsdeleted.Activities;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.MessageAdapter;
import app.database.MessageStore;

import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.util.ArrayList;

public class SMS_Activity extends AppCompatActivity {

    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        backButton = (ImageView) findViewById(R.id.backIV);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        final String name = getIntent().getStringExtra("name");
        // For "Teamfbmsg" the cut happens exactly at the marker, which gives "Team". For
        // "Team_whatsmsg" one extra character before the marker is dropped as well, which again
        // gives "Team".
        if (name.endsWith("fbmsg")) {
            setTitle(name.substring(0, name.lastIndexOf("fbmsg")));
        } else if (name.endsWith("whatsmsg")) {
            setTitle(name.substring(0, name.lastIndexOf("whatsmsg") - 1));
        } else {
            // A name with neither marker gets an empty title.
            setTitle("");
        }
        // The database query runs off the main thread, so all view work has to wait for the
        // runnable posted at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MessageStore store = new MessageStore(SMS_Activity.this);
                SQLiteDatabase db = store.new DatabaseHelper(store.context).getWritableDatabase();
                // The key is the raw extra with its marker, and only column index 2 is read, by
                // position. A change in the table's column order would change what is listed.
                Cursor c = db.query("SMS", null, "NAME=?", new String[]{name}, null, null, null);
                final ArrayList<String> list = new ArrayList<>();
                while (c.moveToNext()) {
                    list.add(c.getString(2));
                }
                // Cursor and database are closed on the worker thread before the list is handed
                // over. The worker does not touch the list after posting it.
                c.close();
                db.close();
                // Views may only be changed on the main thread, so the result is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        RecyclerView r = (RecyclerView) SMS_Activity.this.findViewById(R.id.recycle);
                        r.setLayoutManager(new LinearLayoutManager(SMS_Activity.this));
                        r.setAdapter(new MessageAdapter(list, SMS_Activity.this));
                        // 8 is View.GONE, which removes the loading indicator from the layout.
                        SMS_Activity.this.findViewById(R.id.loading).setVisibility(8);
                        try {
                            // Any exception here, such as a missing action bar, is ignored so that
                            // the list still shows.
                            SMS_Activity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is finished before the default up handling runs.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
