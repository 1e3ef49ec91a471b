/*
 * Shows a list of downloadable files for one module, city and type, and lets the user download a
 * file or open it as a PDF. On first visibility loadData sends request 0 through ModelDispatcher,
 * and onModel appends the returned FileInfo entries to items, the same list SimpleTextAdapter2
 * renders. Tapping a row opens a dialog built by showItemDialog, which reads items at that
 * position. Downloads go through DownloadService below Android P and through a FileDownloader task
 * otherwise. onViewCreated must run before any response arrives, because it reads the arguments
 * and creates items and the adapter.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.SimpleTextAdapter2;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.ClickableRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.app.LSCLinearLayoutManager;
import com.wellenia.lykj.tsfplatform.app.ModelErrorHandler;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.FileResponse;
import com.wellenia.lykj.tsfplatform.tools.DownloadService;
import com.wellenia.lykj.tsfplatform.tools.ImageFileUtils;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListFragment extends ModelErrorHandler {

    /**
     * Filled in onViewCreated from the arguments set by newInstance, then passed unchanged into
     * the list request.
     */
    private String moduleId,cityId,disType;
    /**
     * The same list instance is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private ArrayList<FileResponse.FileInfo> items;
    private RecyclerView recyclerView;
    private SimpleTextAdapter2 adapter;
    /**
     * Tag passed with every DownloadService request made on the pre-P path.
     */
    String downloadTag = "DownLoad";
    private View itemView;
    /**
     * Holds only the most recently shown dialog, which is the one the close icon cancels.
     */
    private AlertDialog dialog;
    private String apkDir;
    /**
     * Turns true after a successful response so later visibility changes don't fetch and append
     * the list again. It stays false on failure, so the next time the fragment becomes visible it
     * retries.
     */
    private Boolean loaded = false;

    public DownloadListFragment() {


    }

    /**
     * Builds a new dialog view on every tap. All handlers read items.get(position) when clicked,
     * so they rely on the list not shrinking while the dialog is open.
     */
    private void showItemDialog(final int position) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.layout_download_item, null);
        itemView.findViewById(R.id.iv_close8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because setCancelable(false) is set below, Back and outside taps do nothing, and
                // this icon is the only way to close the dialog.
                dialog.cancel();
            }
        });
        ((TextView) itemView.findViewById(R.id.item_filename)).setText(items.get(position).fileName);
        ((TextView) itemView.findViewById(R.id.item_filetype)).setText(items.get(position).fileType);
        ((TextView) itemView.findViewById(R.id.item_fileinfo)).setText(items.get(position).fileInfo);
        ((TextView) itemView.findViewById(R.id.item_filedescribe)).setText(items.get(position).fileDescribe);
        TextView tvComment = (TextView) itemView.findViewById(R.id.item_filecomment);
        TextView tvZpnum = (TextView) itemView.findViewById(R.id.item_zpnum);
        tvComment.setText(items.get(position).fileComment);
        final TextView downloadButton = (TextView) itemView.findViewById(R.id.item_download);
        // Reset each time a dialog opens; the download click builds its save path from apkDir.
        apkDir = FileDownloadUtils.getDefaultSaveRootPath() + File.separator;
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(items.get(position).filePath1)) {
                    Logger.log("file_path1 = " + items.get(position).filePath1);
                    Logger.log("llsApkDir = " + apkDir);
                    // Keeps the text after the last slash, so "a/b/form.xls" gives "form.xls".
                    // With no slash, lastIndexOf returns -1 and the whole string is used.
                    String filename = items.get(position).filePath1.substring(items.get(position).filePath1.lastIndexOf("/") + 1);
                    final String savePath = apkDir + filename;
                    Logger.log("filename = " + filename);
                    // Before Android P the download goes through DownloadService
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        DownloadService.startDownload(getContext(), items.get(position).filePath1, downloadTag);
                    }
                    else {
                        // The callbacks run after the click returns, possibly when the fragment is
                        // gone, so the toasts use the application context captured now.
                        final Context appContext = getContext().getApplicationContext();
                        BaseDownloadTask task = FileDownloader.getImpl().create(items.get(position).filePath1);
                        task.setPath(savePath);
                        task.setListener(new FileDownloadListener() {
                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                Logger.log("connected task.getFilename() = " + task.getFilename() + " ,etag = " + etag
                                        + ",isContinue = " + isContinue + ",soFarBytes = " + soFarBytes
                                        + ",totalBytes = " + totalBytes);
                            }

                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                Logger.log("pending task.getFilename() = " + task.getFilename());
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                int progress = soFarBytes/totalBytes;
                                // Runs on every progress callback, so the button shows the
                                // in-progress label while bytes arrive.
                                downloadButton.setText("下载中");
                                Logger.log("progress task.getFilename() = " + task.getFilename() + ",soFarBytes= " + soFarBytes + ",totalBytes = " + totalBytes);
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                                Logger.log("warn task.getTag() = " + task.getTag());
                            }

                            @Override
                            protected void blockComplete(BaseDownloadTask task) {
                                // Restores the button's normal label once the file is fully
                                // written, before completed runs.
                                downloadButton.setText("空表格下载");
                                Logger.log("blockComplete task.getFilename() = " + task.getFilename());
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                // Shows the completion toast and then copies the saved file into
                                // the device's Downloads under the same filename.
                                Toast.makeText(appContext, "下载完成!", Toast.LENGTH_LONG).show();
                                // This copies from savePath, the same path passed to task.setPath before
                                // the task started, using the name taken from filePath1.
                                ImageFileUtils.copyToDownloads(appContext,savePath,filename);
                                Logger.log("completed task.getTag() = " + task.getTag());
                            }

                            @Override
                            protected void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {
                                Logger.log("retry task.getFilename() = " + task.getFilename() + ",retryingTimes=" + retryingTimes + ",soFarBytes = " + soFarBytes);
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                Logger.log("paused task.getSpeed() = " + task.getSpeed() + ",soFarBytes = " + soFarBytes + ",totalBytes = " + totalBytes);
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                Logger.log("error task.getSpeed() = " + task.getSpeed() + ",e = " + e.toString());
                                // Puts the label back, as blockComplete does, so a failed download
                                // doesn't leave the button stuck on the in-progress text.
                                downloadButton.setText("空表格下载");
                                Toast.makeText(appContext, "下载失败!", Toast.LENGTH_LONG).show();
                            }
                        });
                        // Nothing downloads until start is called, so the path and listener must
                        // be set before this line.
                        task.start();
                    }
                }
                else {
                    // Rows without filePath1 have nothing to download, so the user gets a toast
                    // instead.
                    ToastUtils.show(getActivity(), "无下载资料！");
                }
            }
        });
        itemView.findViewById(R.id.item_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PdfActivity gets filePath2 under the "pdf" extra. Unlike the download button,
                // this path is passed without an emptiness check.
                Intent intent = new Intent(getContext(),PdfActivity.class);
                intent.putExtra("pdf",items.get(position).filePath2);
                startActivity(intent);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(itemView);
        dialog = builder.create();
        // Set before show so Back and outside touches can't dismiss the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Checked after the super call, so it reflects the value just set. Becoming visible
        // triggers a load, and becoming hidden calls the empty onInvisible hook.
        if(getUserVisibleHint()) {
            loadData();
        } else {
            onInvisible();
        }
    }

    protected void loadData() {
        // isAdded blocks loading while the fragment has no activity, and loaded blocks a repeat
        // fetch after a success.
        if (isAdded() && !loaded) {
            showProgress(R.string.progress_loading);
            // Request id 0 matches the single case handled in onModel, and this fragment receives
            // the result as the callback.
            ModelDispatcher.enqueue(0, GatewayApi2.getCategoryInfoListForType2(moduleId,cityId,disType),this);
        }
    }

    /**
     * Empty hook, called from setUserVisibleHint whenever the fragment is not visible.
     */
    protected void onInvisible() {

    }

    @Override
    public void onClick(View v) {
        // No ids are handled here, so every click goes to the base class.
        switch (v.getId()) {
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onModel(int id, BaseModel m) {
        // When the base handler reports that it consumed the model, only the progress dialog is
        // closed and the response is not parsed.
        if(super.onModel(id, m)) {
            dismissProgress();

            return false;
        }

        switch (id) {
            case 0:
                // The cast relies on id 0 always carrying a FileResponse, the type the request in
                // loadData produces.
                FileResponse response = (FileResponse) m;
                if(isFailed(response))
                    loaded = false;
                else {
                    // A null or empty list adds no rows, but the load still counts as successful
                    // below, so it will not be requested again.
                    List<FileResponse.FileInfo> mData = response.detail.fileInfos;
                    if(mData != null && !mData.isEmpty()) {
                        if(response.detail.fileInfos.size() > 0) {
                            // addAll appends rather than replaces, and the loaded flag keeps a
                            // second successful load from duplicating rows.
                            items.addAll(response.detail.fileInfos);
                            adapter.notifyDataSetChanged();
                        }

                    }
                    loaded = true;
                }
                dismissProgress();
                break;

        }
        // Runs for every id, including ones the switch ignores, so progress is always dismissed on
        // this path.
        dismissProgress();


        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_download_list, container, false);

    }

    /**
     * The bundle keys, including the "mouduleid" spelling, must match the ones onViewCreated reads
     * back.
     */
    public static DownloadListFragment newInstance(String mouduleId,String cityId,String disType){
        DownloadListFragment f =new DownloadListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mouduleid", mouduleId);
        bundle.putString("cityId", cityId);
        bundle.putString("dis_type", disType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        moduleId = getArguments().getString("mouduleid");
        disType = getArguments().getString("dis_type");
        cityId = getArguments().getString("cityId");

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A vertical LSCLinearLayoutManager with a horizontal divider between rows, sized and
        // coloured from resources.
        LSCLinearLayoutManager layoutManager = new LSCLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(getActivity());
        dividerBuilder.sizeResId(R.dimen.divide_size);
        dividerBuilder.colorResId(R.color.mine_line_bg);
        recyclerView.addItemDecoration(dividerBuilder.build());
        // The list and adapter exist only from here on, and onModel appends to them, so a response
        // must not be handled before this point.
        items = new ArrayList<>();
        adapter = new SimpleTextAdapter2(items);
        adapter.setClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showItemDialog(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // Initialises FileDownloader before the dialog can create its first download task on the
        // P-and-above path.
        FileDownloader.setup(getContext());
        // Covers the case where the visibility hint was already true before the view existed, when
        // setUserVisibleHint's own load may have been blocked by the isAdded guard.
        if (getUserVisibleHint()) {
            loadData();
        }
    }
}
