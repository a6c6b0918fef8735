/*
 * Signs in the single forum whose list item was tapped. A stored "SING_TYPE" of 1, which is also
 * the default, takes the PC path; any other value takes the app path.
 */
package com.zq.fangzhihu.fragment;

import android.view.View;

import com.zq.fangzhihu.adapter.TiebaAdapter;
import com.zq.fangzhihu.bean.TieBaBean;
import com.zq.fangzhihu.tieba.PreferenceUtil;

class TiebaItemClickListener implements TiebaAdapter.OnItemClickListener {
    final TiebaSignFragment fragment;

    TiebaItemClickListener(TiebaSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, final int position) {
        // The position indexes tiebaList directly; this works because signAdapter is built on that
        // same list.
        TieBaBean tieba = fragment.tiebaList.get(position);
        int sign = PreferenceUtil.getInt(fragment.getActivity(), "SING_TYPE", 1);
        if (sign == 1) {
            fragment.signPc(tieba, position);
        } else {
            fragment.signApp(tieba, position);
        }
    }
}
