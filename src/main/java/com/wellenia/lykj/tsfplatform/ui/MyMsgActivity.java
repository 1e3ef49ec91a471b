/*
 * Shows the user's messages as a paged list whose loading and refreshing are driven by the base
 * list activity. createRequest builds the request for a page, and parseList takes the item list
 * out of each reply. Tapping a row opens the message detail with its id. A long press asks for
 * confirmation and then sends a delete request under request id 1. onModel answers that delete
 * with a toast and, on success, runs resumeData, the same step onResume uses.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.adapter.HtmlTextAdapter;
import com.wellenia.lykj.tsfplatform.api.GatewayApi2;
import com.wellenia.lykj.tsfplatform.app.BaseRefreshLongListActivity;
import com.wellenia.lykj.tsfplatform.app.LongClickRecyclerAdapter;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.frame.view.ToastUtils;
import com.wellenia.lykj.tsfplatform.model.ApiResponse;
import com.wellenia.lykj.tsfplatform.model.MessageListResponse;

import java.util.List;

public class MyMsgActivity extends BaseRefreshLongListActivity<MessageListResponse.MessageItem> implements LongClickRecyclerAdapter.OnItemTapListener, LongClickRecyclerAdapter.OnItemLongClickListener {





	@Override
	protected List<MessageListResponse.MessageItem> parseList(BaseModel model) {
		MessageListResponse response= (MessageListResponse) model;
		return response.data;
	}

	@Override
	protected HttpRequest createRequest(int page) {
		return GatewayApi2.getMessageList(page);
	}




	@Override
	protected LongClickRecyclerAdapter createAdapter() {
		// The adapter is built on the base class's data list, so the positions given to
		// onItemClick and onItemLongClick index that same list.
		HtmlTextAdapter adapter=new HtmlTextAdapter(this.getDataList());
		adapter.setClickListener(this);
		adapter.setSecondaryListener(this);
		return adapter;
	}

	@Override
	protected Boolean useGridLayout() {
		return false;
	}


	@Override
	protected void beforeInit() {
		TextView textView=findViewById(R.id.toolbar_title);
		textView.setText("我的消息");
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_back_2).setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		//empty
	}

	@Override
	protected int getSpanCount() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_msg;
	}

	@Override
	public void onClick(View view) {
			// Both back buttons close the screen, and every click, matched or not, is still passed
			// on to super.onClick.
			switch (view.getId()) {
			case R.id.button_back_2:
			case R.id.button_back:
			this.finish();
			break;
		}
		super.onClick(view);
	}

	@Override
	public void onItemClick(int i) {
		Intent intent=new Intent(MyMsgActivity.this,MsgInfoActivity.class);
		// The tapped item's id goes to MsgInfoActivity under the "id" extra.
		intent.putExtra("id",getDataList().get(i).id);
		startActivity(intent);
	}



	@Override
	public void onItemLongClick(View view, int position) {
		showDeleteDialog(getDataList().get(position).id);
	}


	@Override
	public boolean onModel(int requestId, BaseModel model) {
		// When the base class accepts the reply itself, only the progress indicator is dismissed
		// and the delete handling below is skipped.
		if(super.onModel(requestId,model)){
			this.dismissProgress();
			return false;
		}
		if(requestId==1){
			ApiResponse response= (ApiResponse) model;
			if(!isDataEmpty(response)){
			// Only status 1 counts as a successful delete; any other status, or an empty reply,
			// shows the failure toast.
			if(response.status==1){
				ToastUtils.show(this,"删除成功！");
				resumeData();
            }else {
				ToastUtils.show(this,"删除失败！");
	        }
			}else {
				ToastUtils.show(this,"删除失败！");
			}
		}
		this.dismissProgress();
	return false;
	}

	@Override
	protected void onResume() {
		resumeData();
		super.onResume();
	}

	private void showDeleteDialog(final String id){
		new AlertDialog.Builder(MyMsgActivity.this)
				.setTitle("是否删除消息")//设置对话框标题

				.setMessage("删除消息")//设置显示的内容

				.setPositiveButton("删除",new DialogInterface.OnClickListener() {//添加确定按钮

					public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

						// Request id 1 is what onModel checks to treat the reply as a delete
						// result. The negative button's listener is empty, so cancelling only
						// closes the dialog.
						ModelDispatcher.enqueue(1,GatewayApi2.deleteMessage(id),MyMsgActivity.this);
					}

				}).setNegativeButton("取消",new DialogInterface.OnClickListener() {//添加返回按钮

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}

		}).create().show();//在按键响应事件中显示此对话框
	}
}
