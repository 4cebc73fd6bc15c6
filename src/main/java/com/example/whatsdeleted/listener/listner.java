package com.example.whatsdeleted.listener;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.MessageStore;
import app.notification.NotificationHelper;
import app.storage.FileCopier;
import app.storage.PermissionUtils;

import java.io.File;

/**
 * Keeps a copy of each chat notification of the messenger and of Facebook Messenger, so that a
 * message deleted later stays readable, and, while storage access is granted, backs up the
 * messenger's new images and restores the deleted ones.
 */
public class listner extends NotificationListenerService {
    public FileObserver imageObserver;

    /** MainActivity broadcasts "listner" once the user has granted storage access. */
    public BroadcastReceiver storageGrantedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            watchImages();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(storageGrantedReceiver, new IntentFilter("listner"));
        watchImages();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(storageGrantedReceiver);
        if (imageObserver != null) {
            imageObserver.stopWatching();
        }
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The screens strip these suffixes again; SMS_Activity also drops the one character
        // before "whatsmsg".
        String suffix;
        if ("com.whatsapp".equals(sbn.getPackageName())) {
            suffix = " whatsmsg";
        } else if ("com.facebook.orca".equals(sbn.getPackageName())) {
            suffix = "fbmsg";
        } else {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (title == null || text == null) {
            return;
        }
        String name = title + suffix;
        MessageStore store = new MessageStore(this);
        store.saveName(name);
        store.saveMessage(name, text.toString());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("update"));
        if (text.toString().contains("This message was deleted")) {
            new NotificationHelper().showNotification(this);
        }
    }

    /**
     * Watches the messenger's image folder: a new image is backed up, a deleted one restored into
     * "Whats deleted Msg". Without storage access it asks MainActivity for it through "main".
     */
    public void watchImages() {
        if (imageObserver != null) {
            return;
        }
        if (PermissionUtils.isAnyPermissionMissing(this, PermissionUtils.REQUIRED_PERMISSIONS)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("main"));
            return;
        }
        File storage = Environment.getExternalStorageDirectory();
        File folder = new File(storage, "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images");
        if (!folder.isDirectory()) {
            folder = new File(storage, "WhatsApp/Media/WhatsApp Images");
        }
        final String path = folder.getPath();
        imageObserver = new FileObserver(path, FileObserver.CREATE | FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.DELETE) {
            @Override
            public void onEvent(int event, String file) {
                if (file == null) {
                    return;
                }
                FileCopier copier = new FileCopier(path + "/" + file, listner.this);
                if ((event & FileObserver.DELETE) != 0) {
                    copier.copyTempToStorage();
                } else {
                    copier.backupToTemp();
                }
            }
        };
        imageObserver.startWatching();
    }
}
