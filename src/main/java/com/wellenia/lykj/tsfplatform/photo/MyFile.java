/*
 * Pairs a File with a checked flag, which starts false.
 */
package com.wellenia.lykj.tsfplatform.photo;

import java.io.File;

public class MyFile {

    public File file;
    public boolean checked = false;
}
