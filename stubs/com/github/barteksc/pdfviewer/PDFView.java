// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc:android-pdf-viewer, not served; its fork needs the
// native pdfium). Pages are rendered with android.graphics.pdf.PdfRenderer: load() copies the stream to a file in
// the cache dir on a worker thread, opens it, and on the main thread calls onLoad with the page count and shows
// the default page, fitted to the view (onPageChange/onPageScroll report it). A fling moves one page (sideways
// with swipeHorizontal(true), else up/down) when swipe is enabled; a double tap (when enabled) toggles 2x zoom.
// A missing stream, an unreadable or password-protected document calls onError (or is logged without one).
// Where PdfRenderer can't run at all (e.g. on the JVM under Robolectric), the pages of the document's page tree are
// counted instead and shown blank, so onLoad/onPageChange still tell the page count.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestures;
    private Configurator config;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private int pageCount;
    private int currentPage;
    private Bitmap pageBitmap;
    private int bitmapPage = -1;
    private float pageWidth;
    private float pageHeight;
    private boolean zoomed;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (config == null || !config.enableSwipe || pageCount == 0) {
                    return false;
                }
                float velocity = config.swipeHorizontal ? velocityX : velocityY;
                float other = config.swipeHorizontal ? velocityY : velocityX;
                if (Math.abs(velocity) < Math.abs(other)) {
                    return false;
                }
                jumpTo(velocity < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (config == null || !config.enableDoubletap) {
                    return false;
                }
                // Toggles a fixed 2x zoom that can't be panned, since onDraw only scales about the
                // view; the library's double tap steps through its mid and max zoom levels and
                // lets the zoomed page be dragged.
                zoomed = !zoomed;
                invalidate();
                return true;
            }
        });
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        int target = Math.max(0, Math.min(page, pageCount - 1));
        if (target == currentPage && bitmapPage == target) {
            return;
        }
        currentPage = target;
        invalidate();
        if (config.onPageChangeListener != null) {
            config.onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
        if (config.onPageScrollListener != null) {
            // The offset steps by whole pages, page index over last index (index 2 of 5 pages
            // gives 2/4 = 0.5); the library reports its scroll position, which changes
            // continuously while scrolling.
            config.onPageScrollListener.onPageScrolled(currentPage,
                    pageCount > 1 ? currentPage / (float) (pageCount - 1) : 0f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (renderer == null) {
            canvas.drawColor(Color.WHITE);
            // Without a renderer the listener gets the view's size, not a page size, which the
            // library would pass.
            if (config.onDrawListener != null) {
                config.onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage);
            }
            return;
        }
        if (bitmapPage != currentPage) {
            renderPage();
        }
        if (pageBitmap == null) {
            return;
        }
        float scale = Math.min(getWidth() / (float) pageBitmap.getWidth(), getHeight() / (float) pageBitmap.getHeight());
        if (zoomed) {
            scale *= 2;
        }
        canvas.save();
        canvas.translate((getWidth() - pageBitmap.getWidth() * scale) / 2f,
                Math.max(0f, (getHeight() - pageBitmap.getHeight() * scale) / 2f));
        canvas.scale(scale, scale);
        canvas.drawBitmap(pageBitmap, 0, 0, null);
        canvas.restore();
        if (config.onDrawListener != null) {
            // Gets the page size in PDF points and a canvas already restored to view coordinates;
            // the library passes the page's drawn size with the canvas translated to that page's
            // corner.
            config.onDrawListener.onLayerDrawn(canvas, pageWidth, pageHeight, currentPage);
        }
    }

    private void renderPage() {
        try {
            PdfRenderer.Page page = renderer.openPage(currentPage);
            pageWidth = page.getWidth();
            pageHeight = page.getHeight();
            int width = Math.max(1, getWidth());
            int height = Math.max(1, Math.round(width * pageHeight / Math.max(1f, pageWidth)));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            if (pageBitmap != null) {
                pageBitmap.recycle();
            }
            pageBitmap = bitmap;
            bitmapPage = currentPage;
        } catch (RuntimeException e) {
            bitmapPage = currentPage;
            fail(e);
        }
    }

    private void recycle() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                // already closed
            }
            descriptor = null;
        }
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        bitmapPage = -1;
        pageCount = 0;
    }

    private void fail(Throwable t) {
        if (config != null && config.onErrorListener != null) {
            config.onErrorListener.onError(t);
        } else {
            Log.e(TAG, "load pdf error", t);
        }
    }

    private void open(final Configurator configurator) {
        recycle();
        config = configurator;
        currentPage = 0;
        zoomed = false;
        final File file = new File(getContext().getCacheDir(), "pdfview-" + System.identityHashCode(this) + ".pdf");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (configurator.stream == null) {
                        throw new IOException("no PDF stream");
                    }
                    try (InputStream in = configurator.stream; OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    ParcelFileDescriptor fd = null;
                    PdfRenderer pdf = null;
                    int pages;
                    try {
                        fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                        pdf = new PdfRenderer(fd);
                        pages = pdf.getPageCount();
                    } catch (IOException | SecurityException e) {
                        if (fd != null) {
                            fd.close();
                        }
                        throw e;
                    } catch (Throwable unavailable) {
                        // No working PdfRenderer on this host: count the pages, draw them blank.
                        if (fd != null) {
                            try {
                                fd.close();
                            } catch (Throwable ignored) {
                                // nothing open
                            }
                        }
                        fd = null;
                        pdf = null;
                        pages = countPages(file);
                    }
                    final ParcelFileDescriptor openFd = fd;
                    final PdfRenderer openPdf = pdf;
                    final int openPages = pages;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (config != configurator) {
                                if (openPdf != null) {
                                    openPdf.close();
                                }
                                return;
                            }
                            descriptor = openFd;
                            renderer = openPdf;
                            pageCount = openPages;
                            if (configurator.onLoadCompleteListener != null) {
                                configurator.onLoadCompleteListener.loadComplete(pageCount);
                            }
                            bitmapPage = -1;
                            currentPage = -1;
                            jumpTo(configurator.defaultPage);
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (config == configurator) {
                                fail(t);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /** Pages of a document PdfRenderer can't open here: its "/Type /Page" objects; none is an error. */
    private static int countPages(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                off += n;
            }
        }
        String text = new String(bytes, "ISO-8859-1");
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format");
        }
        Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        if (count == 0) {
            throw new IOException("no pages in PDF");
        }
        return count;
    }

    /** The settings of one document, applied by load(). */
    public class Configurator {
        private final InputStream stream;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private boolean annotationRendering;
        private int defaultPage;
        private String password;
        private ScrollHandle scrollHandle;
        private OnDrawListener onDrawListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageScrollListener onPageScrollListener;
        private OnErrorListener onErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        /**
         * Stored but never read, so pages are drawn with PdfRenderer's display mode whatever this
         * says, while in the library the flag decides whether annotations are drawn.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * Stored but never read, unlike the library, which hands it to pdfium to open an encrypted
         * document.
         */
        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /**
         * Stored but never attached, so no handle appears; the library lays the handle out beside
         * the pages and moves it with the scroll.
         */
        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            this.onDrawListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            this.onPageScrollListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public void load() {
            open(this);
        }
    }
}
