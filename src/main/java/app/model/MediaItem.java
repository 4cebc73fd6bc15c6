/*
 * Plain holder for a media file's Uri, MIME type, name, path and package name.
 */
package app.model;

import android.net.Uri;

public  class MediaItem {
     public Uri uri;
     public String mimeType,name,path,packageName;
}
