/*
 * Loads every stored sender name with its last message and shows them in the fragment's list. The
 * database reads in run happen on whatever thread runs the task; MessagesFragment starts it on a
 * new Thread. All view changes are posted to the main looper, because views may only be touched on
 * the UI thread. The task reads the fragment's context, rootView, allowButton and statusText, so
 * those must be set before it starts.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SmsChatAdapter;
import app.database.MessageStore;
import app.model.ContactEntry;

import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

import java.util.ArrayList;

public class LoadNamesTask implements Runnable {
    public final MessagesFragment fragment;

    public LoadNamesTask(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {


        MessageStore ms = new MessageStore(fragment.context);
        // DatabaseHelper is an inner class of MessageStore, hence the ms.new form.
        SQLiteDatabase db = ms.new DatabaseHelper(ms.context).getWritableDatabase();
        Cursor c = db.query("NAMES", null
                , null, null, null, null, null
        );
        final ArrayList<ContactEntry> items = new ArrayList();
        while (c.moveToNext()) {
            // Column 1 of NAMES is NAME, after the ID column.
            String name = c.getString(1);
            Log.d("namelog", name);
            // getLastMessage opens and closes its own connection for each name while this one
            // stays open; a name without messages gets "".
            items.add(new ContactEntry(name, ms.getLastMessage(name)));
        }
        c.close();
        db.close();

        // All three posts go to the main looper's queue and run in posting order, so the
        // empty-view change comes before the list setup below.
        if (items.size() == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    fragment.rootView.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                }
            });
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    try {
                        fragment.rootView.findViewById(R.id.empty).setVisibility(View.GONE);
                    }catch (Exception e){

                    }
                }
            });
        }



        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                fragment.allowButton.setVisibility(View.GONE);
                fragment.statusText.setVisibility(View.GONE);
                RecyclerView photo = (RecyclerView) fragment.rootView.findViewById(R.id.recycle);
                photo.setLayoutManager(new LinearLayoutManager(fragment.context));
                photo.setAdapter(new SmsChatAdapter(items,fragment.context));
                fragment.rootView.findViewById(R.id.loading).setVisibility(View.GONE);
            }

        });

    }
}
