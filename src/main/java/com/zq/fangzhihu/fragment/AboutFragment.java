/*
 * Inflates one fixed layout on the first onCreateView call and returns that same view on later
 * calls.
 */
package com.zq.fangzhihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zq.fangzhihu.base.BaseFragment;
import com.zq.yijianqian.R;

public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container.
            rootView = inflater.inflate(R.layout.fragment_third, container, false);
        }
        return rootView;
    }
}
