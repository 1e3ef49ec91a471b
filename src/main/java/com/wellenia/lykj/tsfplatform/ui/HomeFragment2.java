/*
 * Home screen that routes taps on its tiles to activities, and for the submit button sends a
 * request and opens the URL it returns. onViewCreated makes this fragment the click listener for
 * every tile, the search button and the right-hand text, and onClick dispatches on the view id.
 * The submit request is enqueued with id 6, and onModel treats id 6 as its reply: it casts the
 * model to WebUrlResponse and fires a VIEW intent for the URL.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.api.ApiRequests;
import com.wellenia.lykj.tsfplatform.app.ModelErrorHandler;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;
import com.wellenia.lykj.tsfplatform.model.WebUrlResponse;
import com.umeng.analytics.MobclickAgent;

public class HomeFragment2 extends ModelErrorHandler {
    TextView searchButton;
    TextView navigationButton;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_home2, viewGroup, false);
    }

    @Override
    public void onClick(View view) {
        // Ids with no case, btn_search and right_text among them even though they are registered,
        // fall to default and do nothing.
        switch (view.getId()) {
            case R.id.home_learn:
                startActivity(new Intent(getActivity(), StudyActivity.class));
                return;
            case R.id.home_newInfo:
                startActivity(new Intent(getContext(), NewInfo2Activity.class));
                return;
            case R.id.home_studayOnLer:
                startActivity(new Intent(getActivity(), StudayOnlineListActivity.class));
                return;
            case R.id.home_zhuanchang:
                // The two training tiles both open PeixunActivity; they differ only in the
                // analytics event and the "type" extra ("1" or "2").
                MobclickAgent.onEvent(getContext(), "cypx");
                Intent intent = new Intent(getActivity(), PeixunActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                return;
            case R.id.home_zhongceng:
                MobclickAgent.onEvent(getContext(), "jyjnpx");
                // Reuses the intent variable declared in the case above, since all cases of a
                // switch share one scope.
                intent = new Intent(getActivity(), PeixunActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                return;
            case R.id.home_xz:
                MobclickAgent.onEvent(getContext(), "shiziku");
                startActivity(new Intent(getActivity(), TeacherActivity.class));
                return;
            case R.id.submitTextView:
                // The 6 must match the id that onModel checks.
                ModelDispatcher.enqueue(6, ApiRequests.addEnroll(), this);
                return;
            default:
                return;
        }
    }

    // Request 6 returns a URL that is opened in the browser
    @Override
    public boolean onModel(int i, BaseModel BaseModel) {
        // If the base handler consumed the model, or the model is null, the progress indicator is
        // dismissed and true is returned.
        if (super.onModel(i, BaseModel) || BaseModel == null) {
            dismissProgress();
            return true;
        } else if (i != 6) {
            return false;
        } else {
            WebUrlResponse response = (WebUrlResponse) BaseModel;
            // A response that isFailed rejects opens nothing.
            if (isFailed(response)) {
                return false;
            }
            // An implicit VIEW intent lets the system choose an app for the URI in
            // response.detail.url.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(response.detail.url));
            startActivity(intent);
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Calls super before the views are looked up and listeners are attached.
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        this.searchButton = (TextView) view.findViewById(R.id.btn_search);
        this.navigationButton = (TextView) view.findViewById(R.id.right_text);
        this.searchButton.setOnClickListener(this);
        this.navigationButton.setOnClickListener(this);
        view.findViewById(R.id.home_zhuanchang).setOnClickListener(this);
        view.findViewById(R.id.home_zhongceng).setOnClickListener(this);
        view.findViewById(R.id.home_newInfo).setOnClickListener(this);
        view.findViewById(R.id.home_xz).setOnClickListener(this);
        view.findViewById(R.id.home_studayOnLer).setOnClickListener(this);
        view.findViewById(R.id.home_learn).setOnClickListener(this);
        view.findViewById(R.id.submitTextView).setOnClickListener(this);
    }
}
