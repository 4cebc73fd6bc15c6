/*
 * Shows the list of stored conversations once notification-listener access is granted.
 * onActivityCreated gets the views, registers updateReceiver for the local "update" broadcast and
 * checks whether the listner component is among the enabled notification listeners. If it is,
 * LoadNamesTask runs on a new thread; if not, the loading view is hidden and a button to the
 * listener settings is shown. Each "update" broadcast reloads the list the same way until
 * onDestroyView unregisters the receiver.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.whatsdeleted.listener.listner;
import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

public class MessagesFragment extends Fragment {
    public View rootView;
   public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The activity is kept as context for the database, broadcasts and settings lookups; it
         // is set here, before any view code in this class runs.
         context= getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.messages, container, false);
        return rootView;
    }



    @SuppressLint("WrongConstant")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

         LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver,new IntentFilter("update"));

         // Both fields are assigned before LoadNamesTask starts, and the task reads them when it
         // updates the UI.
         allowButton = (Button)rootView.findViewById(R.id.allow);
         statusText = (TextView) rootView.findViewById(R.id.text);
         allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system screen where the user grants notification-listener access to
                // apps.
                Intent intent = new Intent ( "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS" ) ;
                startActivity(intent);
            }
        });
        ComponentName cn  = new ComponentName(context, listner.class);
        // This secure setting holds the enabled listeners as flattened component names, which is
        // why the check looks for cn.flattenToString() in it; a null value counts as disabled.
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        final boolean enabled = flat != null && flat.contains(cn.flattenToString());
        if(enabled)
        {
            new Thread(new LoadNamesTask(this)).start();

        }
        else
        {

            rootView.findViewById(R.id.loading).setVisibility(View.GONE);
            allowButton.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Registered in onActivityCreated, which follows each new view.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent) {
            // Each broadcast starts a fresh load thread, and each load replaces the list adapter
            // when it finishes.
            new Thread(new LoadNamesTask(MessagesFragment.this)).start();
        }
    };

    public TextView statusText;
    public Button allowButton;



}
