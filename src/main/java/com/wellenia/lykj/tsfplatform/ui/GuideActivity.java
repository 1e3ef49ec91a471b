/*
 * Walks a first-run user through three guide images with one button. step tracks which image is
 * showing, and each press advances it. The press on the last image hides the layout, stores 1
 * through AppConfig.setFirstGuide and closes the screen.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.AppConfig;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;

public class GuideActivity extends BaseActivity {
    RelativeLayout guideLayout;
    ImageView guideImage;
    TextView nextButton;
    /**
     * Holds 0, 1 or 2, the index of the image on screen; a press at 2 ends the guide.
     */
    private int step=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    guideLayout=(RelativeLayout) findViewById(R.id.layout_root);
        guideImage=(ImageView) findViewById(R.id.gude);
        nextButton=(TextView) findViewById(R.id.next_step);
        nextButton.setOnClickListener(this);
        // Reset on every create, so a recreated activity starts again at the first image.
        step=0;
        nextButton.setText("下一步");
        guideLayout.setVisibility(View.VISIBLE);
        guideImage.setImageResource(R.mipmap.guide_step0);

    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.next_step:
            // Steps 0 and 1 advance and keep the label 下一步, while reaching 2 changes it to 完成, so
            // the last press reads as finishing.
            switch (step){
                case 0:
                    step=1;
                    guideImage.setImageResource(R.mipmap.guide_step1);
                    nextButton.setText("下一步");
                    break;
                case 1:
                    step=2;
                    guideImage.setImageResource(R.mipmap.guide_step2);
                    nextButton.setText("完成");
                    break;
                case 2:
                    // The layout is hidden first so the guide leaves the view before finish closes
                    // the screen.
                    guideLayout.setVisibility(View.GONE);
                    AppConfig.setFirstGuide(1);
                    finish();
                    break;
            }
            break;
    }
    }
}
