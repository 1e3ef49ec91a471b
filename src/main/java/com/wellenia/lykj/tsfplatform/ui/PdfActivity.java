/*
 * Shows a PDF from the URL in the "pdf" intent extra. onCreate starts a background thread that
 * opens an HTTP connection and stores its input stream in pdfStream, then sends a message to
 * loadHandler. loadHandler runs on the main thread and hands that stream to PDFView: vertical
 * swipe, double-tap, first page and no annotations, with callbacks that only log. pdfStream is
 * shared by the download thread, the handler and onDestroy.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * PDF预览
 * @ClassName: PdfActivity
 */
public class PdfActivity extends BaseActivity {

    private PDFView pdfView;
    private String pdfUrl = "" ;
    /**
     * Written by the download thread, read by loadHandler, and closed by closeStream.
     */
    private InputStream pdfStream = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_activity);
        pdfUrl = getIntent().getStringExtra("pdf");
        Logger.log("URL = " + pdfUrl);
        pdfView = (PDFView) findViewById(R.id.pdfview);
        // A missing or empty URL starts no download, so the viewer stays blank.
        if(!TextUtils.isEmpty(pdfUrl)){
            Thread downLoadThread = new Thread(downloadTask);
            downLoadThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped before the stream is closed, so a queued load cannot run
        // against a closed stream.
        loadHandler.removeCallbacksAndMessages(null);
        closeStream();
        super.onDestroy();
    }

    /**
     * Closes the stream at most once: a close error is only printed, and the field is nulled so
     * later calls do nothing.
     */
    private void closeStream() {
        if (pdfStream != null) {
            try {
                pdfStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            pdfStream = null;
        }
    }

    /**
     * Created as a field on the main thread, so handleMessage runs on the main looper, where
     * PDFView may be touched.
     */
    Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // A download that ends after the screen is destroyed no longer touches pdfView.
            if (isDestroyed()) {
                closeStream();
                return;
            }
            // The viewer reads from the stream the download thread left in pdfStream.
            PDFView.Configurator viewerBuilder = pdfView.fromStream(pdfStream);
            viewerBuilder.enableSwipe(true);
            viewerBuilder.swipeHorizontal(false);
            viewerBuilder.enableDoubletap(true);
            viewerBuilder.defaultPage(0);
            viewerBuilder.onDraw(new com.github.barteksc.pdfviewer.listener.OnDrawListener() {
                @Override
                public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                    Logger.log("pageWidth = " + pageWidth + ",pageHeight = " + pageHeight + ",displayedPage = " + displayedPage);
                }
            });
            viewerBuilder.onLoad(new OnLoadCompleteListener() {
                @Override
                public void loadComplete(int nbPages) {
                    Logger.log("nbPages = " + nbPages);
                }
            });
            viewerBuilder.onPageChange(new OnPageChangeListener() {
                @Override
                public void onPageChanged(int page, int pageCount) {
                    Logger.log("page = " + page + ",pageCount = " + pageCount);
                }
            });
            viewerBuilder.onPageScroll(new OnPageScrollListener() {
                @Override
                public void onPageScrolled(int page, float positionOffset) {
                    Logger.log("page = " + page + ",positionOffset = " + positionOffset);
                }
            });
            viewerBuilder.onError(new com.github.barteksc.pdfviewer.listener.OnErrorListener() {
                @Override
                public void onError(Throwable t) {
                    Logger.log("Throwable = " + t.toString());
                }
            });
            viewerBuilder.enableAnnotationRendering(false);
            // No password is given and no scroll handle is shown.
            viewerBuilder.password(null);
            viewerBuilder.scrollHandle((com.github.barteksc.pdfviewer.scroll.ScrollHandle) null);
            viewerBuilder.load();
        }

    };

    // 下载PDF文件流，完成后通知加载
    Runnable downloadTask = new Runnable() {
        public void run() {
            // The bundle carries no data; the message is only a signal and is sent whether or not
            // the connection opened.
            Message msg = new Message();
            Bundle b = new Bundle();// 存放数据
            try {
                URL myURL = new URL(pdfUrl);
                HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
                // The connection's stream stays open past this method; closeStream is responsible
                // for closing it.
                pdfStream = conn.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            msg.setData(b);
            loadHandler.sendMessage(msg);
        };

    };

}
