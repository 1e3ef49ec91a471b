/*
 * Loads one organisation's profile by id and fills a header of text fields, a logo and an HTML
 * introduction shown in a WebView. onViewCreated binds the views, configures the WebView and sends
 * request 0 through DataManager with this fragment as receiver. onModel then fills the views when
 * the reply arrives on code 0. The view fields are assigned only in onViewCreated, so onModel,
 * onPause and onResume depend on it having run.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevo.lscframe.ctrl.DataManager;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.jallevo.lscframe.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseFragment;
import com.wellenia.lykj.tsfplatform.model.OrganInfoModel;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

public class OrgenInfoFragment extends BaseFragment {
    private String orgenId;
    private LSCImageView class_img;

    private TextView class_title;

    private TextView class_region;

    private TextView class_address;

    private TextView class_structure;

    private LinearLayout school_info;

    private WebView class_introduction;
    TextView left_text;
    TextView right_text;
    public static OrgenInfoFragment newInstance(String riteria) {
        OrgenInfoFragment fragment = new OrgenInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", riteria);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orgen_info,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "id" argument comes from newInstance, and without that bundle getArguments() is null
        // and this line throws.
        orgenId = getArguments().getString("id");
        class_img=(LSCImageView)view.findViewById(R.id.class_img);
        class_title=(TextView)view.findViewById(R.id.class_title);
        class_region=(TextView)view.findViewById(R.id.class_region);
        class_address=(TextView)view.findViewById(R.id.class_address);
        class_structure=(TextView)view.findViewById(R.id.class_structure);
        school_info=(LinearLayout) view.findViewById(R.id.school_info);
        class_introduction=(WebView) view.findViewById(R.id.class_introduction);
        // Pinch zoom works because the built-in zoom is on while its on-screen buttons are hidden.
        // File access is off, and SINGLE_COLUMN lays the content out in one column so it fits the
        // view width.
        class_introduction.getSettings().setJavaScriptEnabled(true);
        class_introduction.getSettings().setBuiltInZoomControls(true);
        class_introduction.getSettings().setSupportZoom(true);
        class_introduction.getSettings().setAllowFileAccess(false);
        class_introduction.getSettings().setDefaultTextEncodingName("UTF-8");
        class_introduction.getSettings().setDisplayZoomControls(false);
        class_introduction.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        class_introduction.setHorizontalScrollBarEnabled(false);
        class_introduction.setVerticalScrollBarEnabled(false);
        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, never starts.
        class_introduction.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Request code 0 here matches case 0 in onModel, which is how the reply is routed back to
        // this fragment's views.
        DataManager.getData(0, ApiRequests.getOrganInfo(orgenId), this);
    }

    @Override
    public boolean onModel(int riteria, BaseModel data) {
        // When the base class reports the reply as handled (true), only the progress dialog is
        // dismissed and no view is filled.
        if (super.onModel(riteria, data)) {
            dismissProgressDialog();
            return false;
        }
        switch (riteria) {
            case 0:
                OrganInfoModel info = (OrganInfoModel) data;
                // Views are filled only when isDataEmpty rejects the model and its data object
                // exists, otherwise the inflated layout stays as it was.
                if (!isDataEmpty(info)) {
                    if (info.data!=null){
                    class_region.setText(info.data.region_name);
                    class_address.setText(info.data.address);
                    class_structure.setText(info.data.structure);
                    // The HTML passes through CommonUtils.formatRichText before loading. The about:blank
                    // base URL gives it no real origin.
                    class_introduction.loadDataWithBaseURL("about:blank", CommonUtils.formatRichText(info.data.introduction), "text/html", "utf-8", null);
                    // The logo is requested at the pixel width of dp_173 with -1 as the height. An
                    // empty or null logo URL shows list_floorplan directly, and the same drawable
                    // is the placeholder while a real logo loads.
                    int logoWhidth=getResources().getDimensionPixelOffset(R.dimen.dp_173);
                    if (!TextUtils.isEmpty(info.data.logo)){
                        class_img.setPlaceHolder(R.drawable.list_floorplan)
                                .setTargetSize(logoWhidth,-1)
                                .setImageURI(Uri.parse(info.data.logo));
                    }else {
                        class_img.setImageResource(R.drawable.list_floorplan);
                    }
                    class_title.setText(info.data.organ_name);
                    }
                }
                break;

        }
        // false is returned on every path, including unknown request codes.
        return false;
    }


    @Override
    public void onPause() {
        // The pause is forwarded to the WebView before the fragment's own onPause so the WebView
        // can pause its extra processing while hidden. onResume mirrors this.
        class_introduction.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        class_introduction.onResume();
        super.onResume();
    }
}
