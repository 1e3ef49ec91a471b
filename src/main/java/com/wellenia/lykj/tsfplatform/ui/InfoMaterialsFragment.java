/*
 * Lists the downloadable materials for a category and shows the details of one item in a dialog.
 * It uses the same lazy pattern as the conditions page: the visibility hint, or onViewCreated
 * replaying it, triggers request 0, and isLoad blocks repeats after a non-empty reply. onModel
 * appends the reply's file entries to infoList, the same list the adapter draws from, and
 * refreshes the adapter. A tap on a row opens initWindow for that position. Its dialog shows the
 * file fields, downloads file_path1 through DownloadService into FILE_PATH, or opens PdfActivity
 * with file_path2.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevo.lscframe.ctrl.DataManager;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.MaterialsInfoListAdapter;
import com.wellenia.lykj.tsfplatform.app.BaseFragment;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshListAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.model.GsystemInfoModel;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.tools.DownloadService;
import com.wellenia.lykj.tsfplatform.log.AppLogger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
 * @Description : 相关材料
 * @Project : TsfPlatform
 */

public class InfoMaterialsFragment extends BaseFragment {

    private RecyclerView list;
    /**
     * This one instance is handed to the adapter in onViewCreated; replies add to it in place, so
     * replacing it would cut the adapter off from new data.
     */
    private ArrayList<GsystemInfoModel.FileEntity> infoList;
    private MaterialsInfoListAdapter basicInfoListAdapter;
    private String mouduleid;
    private String catgoryType;
    private String cityid;
    private Boolean isLoad = false;
    protected boolean isVisible;
    /**
     * Dialog most recently built by initWindow; the close button cancels whatever this field holds
     * when it is pressed.
     */
    private AlertDialog selfdialog;
    private View view;

    /**
     * Passed unchanged as the target path argument of DownloadService.saveToCustomPath.
     */
    String FILE_PATH = "968966DownLoad";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_materials, container, false);
    }

    public static InfoMaterialsFragment newInstance(String mouduleid, String patarentCatgory, String type) {
        InfoMaterialsFragment ices = new InfoMaterialsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mouduleid", mouduleid);
        bundle.putString("cityId", patarentCatgory);
        bundle.putString("dis_type", type);
        ices.setArguments(bundle);
        return ices;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        if (isAdded() && !isLoad) {
            showProgressDialog(R.string.text_loading);
            // Uses getCategoryInfoListForType2 with the stored arguments; onModel expects a
            // GsystemInfoModel back for request id 0.
            DataManager.getData(0, GatewayApi2.getCategoryInfoListForType2(mouduleid, cityid, catgoryType), this);
        }
    }

    protected void onInvisible() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the bundle built by newInstance; the second argument comes back from the
        // "cityId" key.
        mouduleid = getArguments().getString("mouduleid");
        catgoryType = getArguments().getString("dis_type");
        cityid = getArguments().getString("cityId");

        list = (RecyclerView) view.findViewById(R.id.list);
        LSCLinearLayoutManager linearLayoutManager = new LSCLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(linearLayoutManager);
        // Divider thickness comes from item_materials_size and its colour from basic_bg.
        list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity()).sizeResId(R.dimen.item_materials_size)
                        .colorResId(R.color.basic_bg).build());

        infoList = new ArrayList<>();
        basicInfoListAdapter = new MaterialsInfoListAdapter(infoList);
        // The position given to the listener is used directly as an index into infoList.
        basicInfoListAdapter.setOnItemClickListener(new BaseRefreshListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                initWindow(pos);
            }
        });
        list.setAdapter(basicInfoListAdapter);
        if (isVisible) {
            onVisible();
        }
    }

    @Override
    public boolean onModel(int requestID, BaseModel model) {
        if (super.onModel(requestID, model)) {
            dismissProgressDialog();
            return false;
        }
        if (requestID == 0) {
            GsystemInfoModel gsystemInfoModel = (GsystemInfoModel) model;
            // An empty reply leaves isLoad false, so the next visible hint asks again and nothing
            // is added.
            if (isDataEmpty(gsystemInfoModel)) {
                isLoad = false;
            } else {
                if (gsystemInfoModel.data.file != null && !gsystemInfoModel.data.file.isEmpty() && gsystemInfoModel.data.file.size() > 0) {
                    // addAll appends rather than replaces; because isLoad blocks further requests
                    // after this, the entries are added only once.
                    infoList.addAll(gsystemInfoModel.data.file);
                    basicInfoListAdapter.notifyDataSetChanged();
                }
                isLoad = true;
            }
            dismissProgressDialog();
        }

        dismissProgressDialog();
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        super.onClick(v);
    }

    /**
     * Inflates a fresh layout and a new dialog on each tap; pos must be a valid index into
     * infoList at click time.
     */
    private void initWindow(final int pos) {
        //  在父窗体创建第二个窗口
        //  1.通过LayoutInfalter来加载一个布局文件
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the layout's root params are not applied here; the dialog supplies
        // the container when the view is set.
        view = layoutInflater.inflate(R.layout.item_materials_info, null);

        //  2.为第二个窗体的view中的各个控件设置监听器
        //  2.1 关闭
        view.findViewById(R.id.window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfdialog.cancel();
            }
        });
        ((TextView) view.findViewById(R.id.window_title)).setText(infoList.get(pos).file_name);
        ((TextView) view.findViewById(R.id.window_tv1)).setText(infoList.get(pos).file_type);
        ((TextView) view.findViewById(R.id.window_tv2)).setText(infoList.get(pos).file_info);
        ((TextView) view.findViewById(R.id.window_tv3)).setText(infoList.get(pos).file_describe);
        ((TextView) view.findViewById(R.id.window_tv4)).setText(infoList.get(pos).file_coment);

        view.findViewById(R.id.window_donwload1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null and "" paths, and in either case a toast is
                // shown instead of a download.
                if(!TextUtils.isEmpty(infoList.get(pos).file_path1)) {
                    DownloadService.saveToCustomPath(getContext(), infoList.get(pos).file_path1, FILE_PATH);
                    AppLogger.error("file_path1 = " + infoList.get(pos).file_path1);
                }
                else
                {
                    ToastUtils.show(getActivity(),"无下载资料！");
                }
            }
        });

        view.findViewById(R.id.window_donwload2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PdfActivity
                Intent intent = new Intent(getContext(), PdfActivity.class);
                // file_path2 is passed under the "pdf" extra without an emptiness check.
                intent.putExtra("pdf",infoList.get(pos).file_path2);
                startActivity(intent);
            }
        });
        //配置第二个窗体
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(view);
        //3.2 创建AlertDialog, 第二个窗体就创建完毕
        selfdialog = builder.create();
        // Back presses and outside touches do not close the dialog, so the close button is the way
        // out.
        selfdialog.setCancelable(false);
        // 显示第二个窗口
        selfdialog.show();

    }



    /**
     * Returns true when Build.MODEL exactly equals one of the three listed emulator model names,
     * and logs the model first.
     */
    private boolean isEmulator() {
        String model = Build.MODEL;
        AppLogger.info("Current model : " + model);
        if (model.equals("sdk") || model.equals("google_sdk") || model.equals("Android SDK built for x86")) {
            return true;
        } else {
            return false;
        }
    }

}
