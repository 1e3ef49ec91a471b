/*
 * Orders files so that directories come before plain files, and sorts each group by name ignoring
 * case.
 */
package com.wellenia.lykj.tsfplatform.photo;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File file, File file2) {

        // Two directories compare by name, for example "Docs" before "music".
        if (file.isDirectory() && file2.isDirectory()) {
            return file.getName().compareToIgnoreCase(file2.getName());
        } else if (file.isDirectory() && file2.isFile()) {
            return -1;
        } else if (file.isFile() && file2.isDirectory()) {
            return 1;
        } else {
            // Two plain files land here, as does any pair where an entry is neither a directory
            // nor a file, such as a path that no longer exists; all of these compare by name only.
            return file.getName().compareToIgnoreCase(file2.getName());
        }
    }
}
