/*
 * Shows an application form inside a scroll view and, when the save button is tapped, turns the
 * whole scrolled content into one image. onClick hands the view to CommonUtils.captureScrollView,
 * and saveBitmap writes the result as a JPEG into the public DCIM folder. After writing, it asks
 * the media scanner to index the file and shows a toast for success or failure.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.tools.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ApplicationsActivity extends BaseActivity {
	/**
	 * Set in onCreate and read in onClick, so the capture always uses the view from the current
	 * layout.
	 */
	ScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applications);

		scrollView = (ScrollView) findViewById(R.id.sv_booklet);

		// The activity is its own click listener; taps on this button reach onClick below.
		findViewById(R.id.btn_save).setOnClickListener(this);

		TextView etUserName = (TextView) findViewById(R.id.et_name);
		TextView etUserCardId = (TextView) findViewById(R.id.et_cardId);
		TextView etPhone = (TextView) findViewById(R.id.et_phone);
		TextView etWork = (TextView) findViewById(R.id.et_work);
		TextView etUserCoop = (TextView) findViewById(R.id.et_admin);
		TextView etContractId = (TextView) findViewById(R.id.et_contract_id);
		TextView etAddress = (TextView) findViewById(R.id.et_address);
		TextView etAuthorizor = (TextView) findViewById(R.id.et_authorizor);

		TextView etRate = (TextView) findViewById(R.id.et_rate);
		TextView etYear = (TextView) findViewById(R.id.et_year);
		TextView etBeginDate = (TextView) findViewById(R.id.et_start_date);
		TextView etEndDate = (TextView) findViewById(R.id.et_end_date);
		TextView etApplyDesc = (TextView) findViewById(R.id.et_apply_desc);

		TextView etCopName = (TextView) findViewById(R.id.et_co_name);
		TextView etOrgCode = (TextView) findViewById(R.id.et_org_code);
		TextView etScope = (TextView) findViewById(R.id.et_scope);
		TextView etInvest = (TextView) findViewById(R.id.et_invest);
		LSCImageView etSign = (LSCImageView) findViewById(R.id.et_sign);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Capturing the ScrollView rather than the screen takes in the parts scrolled out of
			// sight as well.
			final Bitmap bitmap = CommonUtils.captureScrollView(scrollView);
			// The file name is fixed, so each save replaces the image from the previous save.
			saveBitmap(bitmap, "申请表.jpg");
			break;
		default:
			break;
		}
	}
	/**
	 * Runs on the thread that calls it, here the UI thread from onClick, so the compress and file
	 * write block that thread until they finish.
	 */
	private void saveBitmap(final Bitmap bm, final String filename){
		final File f = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filename);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			// Quality 100 is the top of the JPEG range from 0 to 100, giving the largest file.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// Clearing the reference stops the finally block from closing the stream a second time
			// after a normal close.
			out = null;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The scan broadcast makes the new file show up in gallery apps without
					// waiting for a later media scan.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
					ToastUtils.show(ApplicationsActivity.this, "保存成功");
				}
			});
		} catch (Exception e) {
			// Any failure, such as storage that is not writable, ends here with a failure toast,
			// and nothing is scanned.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.show(ApplicationsActivity.this, "保存失败");
				}
			});
			e.printStackTrace();
		}finally {
			// Only reached with a live stream when compress or flush threw, so the file handle is
			// still released.
			try {
				if (out != null)
					out.close();
			} catch (Exception ignored) {
			}
		}
	}
}
