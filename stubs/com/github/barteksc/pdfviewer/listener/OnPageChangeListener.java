// Stand-in for android-pdf-viewer (com.github.barteksc:android-pdf-viewer, not served): called when another page is shown (page from 0).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
