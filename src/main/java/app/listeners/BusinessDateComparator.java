/*
 * Orders File objects newest first by last-modified time. The screen passed to the constructor is
 * not stored.
 */
package app.listeners;

import com.example.whatsdeleted.Activities.BusinesStatus_Saver;

import java.io.File;
import java.util.Comparator;

public class BusinessDateComparator implements Comparator {
    public BusinessDateComparator(BusinesStatus_Saver saver) {
    }

    public int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        // For times 200 and 100 this returns -1, which puts the newer file first.
        if (f1.lastModified() > f2.lastModified())
            return -1;
        if (f1.lastModified() < f2.lastModified())
            return 1;
        return 0;
    }
}
