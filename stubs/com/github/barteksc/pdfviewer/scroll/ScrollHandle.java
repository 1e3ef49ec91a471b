// Stand-in for android-pdf-viewer (com.github.barteksc:android-pdf-viewer, not served): the optional scroll handle; PDFView draws none, so it has no members here.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
