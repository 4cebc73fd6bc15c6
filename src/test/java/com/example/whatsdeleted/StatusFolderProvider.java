/*
 * A content provider registered under the external storage documents authority, serving a real
 * folder on Robolectric's external storage to DocumentsContract calls. serve registers it and
 * builds the tree URI the app is handed. A query maps the URI's document id to a file by dropping
 * the "primary:" prefix. It returns one row for that file, or one row per child when the URI ends
 * in "children". Rows appear only for files that exist, so what the app sees follows what the test
 * writes to or deletes from disk. Write operations return null or 0 and change nothing.
 */
package com.example.whatsdeleted;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stands in for the device's external-storage documents provider: answers the document and
 * children URIs of a tree over a folder of external storage, whose document ids are "primary:" and
 * the path below external storage.
 */
public class StatusFolderProvider extends ContentProvider {
    static final String AUTHORITY = "com.android.externalstorage.documents";

    /** Registers the provider and returns the tree URI that the picker would grant for the folder. */
    static Uri serve(String folder) {
        // Registration and the URI are separate steps: the app finds the provider by AUTHORITY and
        // resolves document ids through file().
        Robolectric.setupContentProvider(StatusFolderProvider.class, AUTHORITY);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + folder);
    }

    private static File file(String id) {
        // For example, "primary:Android/media/x" maps to Android/media/x under external storage.
        // The first eight characters are always cut, whatever the id starts with.
        return new File(Environment.getExternalStorageDirectory(), id.substring("primary:".length()));
    }

    private static void addRow(MatrixCursor cursor, String id) {
        File file = file(id);
        // A missing file gives no row, so a query for a deleted document returns an empty cursor.
        if (file.exists()) {
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id)
                    .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE | Document.FLAG_DIR_SUPPORTS_CREATE);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The caller's projection becomes the cursor's columns, and each add below fills only the
        // columns it names.
        MatrixCursor cursor = new MatrixCursor(projection);
        String id = DocumentsContract.getDocumentId(uri);
        // DocumentsContract children URIs end in the segment "children", and getDocumentId reads
        // the parent's id from the segment after "document".
        if ("children".equals(uri.getLastPathSegment())) {
            for (String name : file(id).list()) {
                // Each child id is the parent id plus a slash and the name, so it maps back to its
                // file through file().
                addRow(cursor, id + "/" + name);
            }
        } else {
            addRow(cursor, id);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The file is opened read-only whatever mode the caller passes.
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
