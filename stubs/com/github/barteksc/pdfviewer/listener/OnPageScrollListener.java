// Stand-in for android-pdf-viewer (com.github.barteksc:android-pdf-viewer, not served): called when the view moves through the document (offset 0 = first page, 1 = last).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
