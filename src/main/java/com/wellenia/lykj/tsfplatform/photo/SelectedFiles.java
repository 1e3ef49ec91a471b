/*
 * Static holder shared across the app for the selected files, keyed by string, together with their
 * total size; files stays null until something assigns it.
 */
package com.wellenia.lykj.tsfplatform.photo;

import java.io.File;
import java.util.HashMap;

public class SelectedFiles {

    public static HashMap<String, File> files;
    public static long totalFileSize;
}
