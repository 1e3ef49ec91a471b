/*
 * Shows a teacher's detail screen: avatar, name, title, a rich-text biography in a
 * com.tencent.smtt WebView built in code, coloured tag chips and a list of the teacher's training
 * classes. onCreate wires every view and then enqueues two requests with this activity as
 * callback: id 0 for the teacher detail and id 1 for the class list, page 1. onModel sends each
 * result by that id into the shared tags and trainingItems lists, which the adapters were built
 * on, and then notifies the adapters. The WebView follows the activity lifecycle: it is paused and
 * resumed with it, then detached and destroyed in onDestroy.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.model.ClassListResponse;
import com.wellenia.lykj.tsfplatform.model.WorkerDetailResponse;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfoActivity extends BaseActivity {
    private LSCImageView avatarImage;
    private TextView titleText;
    private TextView nameText;
    private FrameLayout webContainer;
    private WebView webView;
    private TagFlowLayout tagLayout;
    private TagAdapter<String>
            tagAdapter;
    private RecyclerView trainingList;

    /**
     * Replaced in onCreate by the "id" intent extra, which is null when the caller passed none;
     * the value goes unchanged into both requests.
     */
    private String teacherId = "";

    /**
     * Handed to tagAdapter at construction; onModel refills this same instance rather than
     * replacing it, so notifyDataChanged shows the new tags.
     */
    private List<String> tags = new ArrayList<String>();
    /**
     * Fully qualified because the imported flow-layout TagAdapter already owns the simple name;
     * this one drives the training RecyclerView.
     */
    private com.wellenia.lykj.tsfplatform.adapter.TagAdapter trainingAdapter;
    /**
     * Shared with trainingAdapter and read by its click listener, so the list must stay the same
     * object and only be cleared and refilled.
     */
    private List<ClassListResponse.ClassItem> trainingItems;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back_icon:
            case R.id.fl_back: {
                finish();
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);

        teacherId = getIntent().getStringExtra("id");

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("师资详情");

        findViewById(R.id.fl_back_icon).setOnClickListener(this);
        findViewById(R.id.fl_back).setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.tv_title);
        titleText = (TextView) findViewById(R.id.tv_title_bottom);
        webContainer = (FrameLayout) findViewById(R.id.rich_text_container);
        // The WebView is created in code and added to the container, so onDestroy has to remove it
        // from that parent itself.
        webView = new WebView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT height lets the page grow to its content; the measure call in
        // onPageFinished relies on this to size the view.
        webView.getView().setLayoutParams(params);
        webContainer.addView(webView);
        avatarImage = (LSCImageView) findViewById(R.id.iv_teacher);


        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new TeacherWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        trainingList = (RecyclerView) findViewById(R.id.recycler_train);
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        trainingList.setLayoutManager(layoutManager);
        // Fixed size and disabled nested scrolling let this list scroll with the enclosing page
        // instead of scrolling on its own.
        trainingList.setHasFixedSize(true);
        trainingList.setNestedScrollingEnabled(false);
        trainingList.setFocusable(false);
        trainingList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .sizeResId(R.dimen.divde_line_1dp)
                        .colorResId(R.color.line_color)
                        .build());
        trainingItems = new ArrayList<>();
        trainingAdapter = new com.wellenia.lykj.tsfplatform.adapter.TagAdapter(trainingItems, this);
        trainingAdapter.setListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the clicked class's id under the same "id" key that this activity reads
                // for the teacher.
                Intent intent = new Intent(TeacherInfoActivity.this, PeixunInfoActivity.class);
                intent.putExtra("id", trainingItems.get(position).id);
                startActivity(intent);
            }
        });
        trainingList.setAdapter(trainingAdapter);

        final LayoutInflater inflater = LayoutInflater.from(this);
        tagLayout = (TagFlowLayout) findViewById(R.id.gv_tags);

        tagAdapter = new TagAdapter<String>(tags) {


            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.tag_text_view_white,
                        tagLayout, false);
                tv.setText(s);
                // Backgrounds repeat in a cycle of four; for example position 5 gives 5 % 4 = 1,
                // so the chip gets the orange drawable.
                int posMod = position % 4;
                if (posMod == 0) {
                    tv.setBackgroundResource(R.drawable.label_bg_gre_box);
                } else if (posMod == 1) {
                    tv.setBackgroundResource(R.drawable.label_bg_gre_box_orange);
                } else if (posMod == 2) {
                    tv.setBackgroundResource(R.drawable.label_bg_gre_box_blue);
                } else if (posMod == 3) {
                    tv.setBackgroundResource(R.drawable.label_bg_gre_box_red);
                }
                return tv;
            }


            // Marks a chip as initially selected only when its text is exactly "Android"; every
            // other tag starts unselected.
            @Override
            public boolean setSelected(int position, String s) {
                return s.equals("Android");
            }
        };
        tagLayout.setAdapter(tagAdapter);

        // One progress dialog covers both requests; onModel dismisses it on each response it
        // receives.
        showProgress(R.string.in_request_data);
        ModelDispatcher.enqueue(0, ApiRequests.getTeacherInfo(teacherId), this);
        ModelDispatcher.enqueue(1, ApiRequests.getTeacherClassList(teacherId, 1), this);
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the view detached from its container before it is cleared and
        // destroyed, and all of this happens before super.onDestroy.
        webView.stopLoading();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onModel(int requestId, BaseModel result) {
        if (super.onModel(requestId, result)) {
            dismissProgress();
            return false;
        }
        if (result == null) {
            dismissProgress();
            return false;
        }

        switch (requestId) {
            case 0:
                WorkerDetailResponse response = (WorkerDetailResponse) result;
                if (!isDataEmpty(response)) {
                    // Width and height come from the same dimension, so the avatar is square and
                    // the argument order of setSize makes no difference.
                    int imgWidth = getResources().getDimensionPixelOffset(R.dimen.thumb_height_min);
                    int imgHeight = getResources().getDimensionPixelOffset(R.dimen.thumb_height_min);
                    // An empty avatar URL shows the default drawable directly instead of trying to
                    // load an image.
                    if (!TextUtils.isEmpty(response.worker.avatar)) {
                        LSCImageView aImgHead = avatarImage;
                        aImgHead.setFilter(LSCImageView.ImageFilter.CropCircle);
                        aImgHead.setPlaceholder(R.drawable.icon_avatar_default);
                        aImgHead.setSize(imgHeight, imgWidth);
                        aImgHead.setImageURI(Uri.parse(response.worker.avatar));
                    } else {
                        LSCImageView aImgHead = avatarImage;
                        aImgHead.setFilter(LSCImageView.ImageFilter.CropCircle);
                        aImgHead.setImageResource(R.drawable.icon_avatar_default);
                    }
                    // The biography HTML, after passing through CommonUtils.formatRichText, is
                    // loaded as a string with an about:blank base and UTF-8 encoding.
                    webView.loadDataWithBaseURL("about:blank", CommonUtils.formatRichText(response.worker.content), "text/html", "utf-8", null);
                    titleText.setText(response.worker.title);
                    nameText.setText(response.worker.name);
                    // Refilling the list in place keeps the adapter's reference valid; the
                    // server's tags replace the old ones rather than adding to them.
                    tags.clear();
                    tags.addAll(response.worker.tags);
                    tagAdapter.notifyDataChanged();
                }
                dismissProgress();
                break;
            case 1:
                ClassListResponse listResponse = (ClassListResponse) result;
                // Only page 1 is requested, so each result replaces the whole training list.
                if (!isDataEmpty(listResponse)) {
                    trainingItems.clear();
                    trainingItems.addAll(listResponse.classes);
                    trainingAdapter.notifyDataSetChanged();
                }
                break;
        }
        dismissProgress();
        return false;
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    /**
     * Injects script into the loaded page that caps every img at 100% of the page width and scales
     * its height to match, so wide pictures fit the container.
     */
    private void applyWindowFlags() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * Keeps every navigation inside this WebView and resizes the images and the view once a page
     * has loaded.
     */
    private class TeacherWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            applyWindowFlags();
            // Measuring with UNSPECIFIED specs lets the WebView report the full height of its
            // content rather than a height limited by its parent.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            TeacherInfoActivity.this.webView.getView().measure(w, h);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }
    }
}
