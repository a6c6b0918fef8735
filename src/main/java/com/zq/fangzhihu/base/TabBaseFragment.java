/*
 * Fragment base class for tabs that logs each onCreateView and otherwise leaves view creation to
 * the support Fragment.
 */
package com.zq.fangzhihu.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TabBaseFragment extends Fragment {

	/**
	 * Not assigned here, so it stays null unless a subclass sets it.
	 */
	protected View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		Log.i("TabBaseFragment", "TabBaseFragment");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
