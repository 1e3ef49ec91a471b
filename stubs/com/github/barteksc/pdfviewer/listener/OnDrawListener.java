// Stand-in for android-pdf-viewer (com.github.barteksc:android-pdf-viewer, not served): called after PDFView draws a page.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
