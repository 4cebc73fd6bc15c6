/*
 * Maps an index to the element at that index in the wrapped raw list, cast to File; the list is
 * held by reference.
 */
package app.listeners;

import java.io.File;
import java.util.ArrayList;
import java.util.function.IntFunction;

public final class FileListMapper implements IntFunction {
    public final ArrayList files;

    public FileListMapper(ArrayList files) {
        this.files = files;
    }

    @Override
    public final Object apply(int index) {
        return (File) this.files.get(index);
    }
}
