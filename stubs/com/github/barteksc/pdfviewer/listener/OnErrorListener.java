// Stand-in for android-pdf-viewer (com.github.barteksc:android-pdf-viewer, not served): called when the document can't be read.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
