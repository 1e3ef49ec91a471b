/*
 * Fragment that only shows the pay_external layout, with no logic of its own.
 */
package com.wellenia.lykj.tsfplatform.alipay;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellenia.lykj.tsfplatform.R;

public class ExternalFragment extends Fragment {

    /**
     * The view is inflated without attaching it to the container, because the fragment manager
     * adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.pay_external, container, false);

        return view;
    }

}
