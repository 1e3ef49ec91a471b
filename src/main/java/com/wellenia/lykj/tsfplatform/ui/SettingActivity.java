/*
 * Settings screen that wires its rows to navigation, cache clearing, logout and an app update
 * check. Every click goes through onClick. The update check is sent through ModelDispatcher as
 * task 0, and its reply comes back in onModel. onModel compares the server's version name with the
 * installed one and, when the server's is newer, opens showNoticeDialog. Confirming that dialog
 * starts an ApkUpdater download.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.AppApi;
import com.wellenia.lykj.tsfplatform.api.CacheManager;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.VersionResponse;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.tools.ApkUpdater;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

public class SettingActivity extends BaseActivity {

	/**
	 * updateView shows the installed version name; cacheSizeView shows the current cache size and
	 * is refreshed after every clear attempt.
	 */
	private TextView updateView, cacheSizeView;
	/**
	 * Set only when the user confirms an update, and each confirm replaces any earlier instance.
	 */
	private ApkUpdater updater;

	@Override
	public void onClick(View v) {
		// head_img and back_view share a case, so either one closes the screen.
		switch (v.getId()) {
		case R.id.head_img:
		case R.id.back_view:
			finish();
			break;

		case R.id.about:
			startActivity(new Intent(this, AboutActivity.class));
			break;

		case R.id.qa:
			startActivity(new Intent(this, UserQaActivity.class));
			break;

		case R.id.cache_btn: // 清除缓存
			// Both branches rewrite the label from getCacheSize, so after a failed clear the label
			// still shows the size that remains.
			if (CacheManager.clearCache()) {
				ToastUtils.show(MyApplication.getContext(), "清除成功！");
				cacheSizeView.setText("清除缓存（" + CacheManager.getCacheSize() + "）");
			} else {
				ToastUtils.show(MyApplication.getContext(), "清除失败！");
				cacheSizeView.setText("清除缓存（" + CacheManager.getCacheSize() + "）");
			}
			break;

		case R.id.logout_btn:
			AppConfig.logout(this);
			break;

		case R.id.update: // app更新
		{
			// Task id 0 must match case 0 in onModel, where the version reply is handled.
			ModelDispatcher.enqueue(0, AppApi.appUpdateRequest(), SettingActivity.this);
		}
			break;
		}
		// The base class receives every click after this switch has handled it.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		((TextView) findViewById(R.id.head_title)).setText("设置");
		findViewById(R.id.head_img).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.qa).setOnClickListener(this);
		findViewById(R.id.logout_btn).setOnClickListener(this);

		updateView = (TextView) findViewById(R.id.update);
		updateView.setOnClickListener(this);
		updateView.setText("检查更新 （V " + CommonUtils.getAppVersionName() + "）");

		cacheSizeView = (TextView) findViewById(R.id.cache_btn);
		cacheSizeView.setOnClickListener(this);
		cacheSizeView.setText("清除缓存（" + CacheManager.getCacheSize() + "）");
	}

	@Override
	public boolean onModel(int taskId, BaseModel response) {
		// When the base onModel returns true, the progress indicator is dismissed and the reply is
		// not inspected further.
		if (super.onModel(taskId, response)) {
			dismissProgress();
			return false;
		}

		switch (taskId) {
		case 0: {
			VersionResponse versionResponse = (VersionResponse) response;
			if (isDataEmpty(versionResponse)) {
				ToastUtils.show(this, "检查失败！");
				return false;
			}

			String currentVersion = CommonUtils.getAppVersionName();

			if (versionResponse.version != null) {
				// Only a result of exactly 1 opens the update dialog; any other result, such as 0
				// or -1, reports the app as up to date.
				if (LoginActivity.VersionComparison(versionResponse.version.versionName, currentVersion) == 1) {
					showNoticeDialog(versionResponse.version.downloadUrl, versionResponse.version.updateInfo);
				} else {
					ToastUtils.show(this, "当前已是最新版本");
				}
			} else {
				// A reply with no version object counts as a failed check.
				ToastUtils.show(this, "检查失败！");
			}
		}
			break;
		}

		// Returns false on every path.
		return false;
	}

	/**
	 * The parameters are final so the anonymous button listener can capture downloadUrl.
	 */
	public void showNoticeDialog(final String downloadUrl, final String updateInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("软件更新");
		builder.setMessage(updateInfo);
		// 更新
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				updater = new ApkUpdater(SettingActivity.this, downloadUrl);
				updater.startDownload();
			}
		});
		// 稍后更新
		builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

}
