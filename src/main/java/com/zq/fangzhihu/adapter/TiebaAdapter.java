/*
 * Binds a list of forum beans to RecyclerView rows showing name, level and check-in state, and
 * passes each row tap with its position to a listener. The list is kept as passed in, so changes
 * to it appear once the adapter is notified.
 */
package com.zq.fangzhihu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.fangzhihu.bean.TieBaBean;
import com.zq.yijianqian.R;

import java.util.List;

public class TiebaAdapter extends RecyclerView.Adapter<TiebaAdapter.TiebaViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<TieBaBean> tiebaList;
    private OnItemClickListener onItemClickListener;

    public TiebaAdapter(Context context, List<TieBaBean> tiebaList) {
        this.context = context;
        this.tiebaList = tiebaList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public TiebaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TiebaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tieba, parent, false));
    }

    @Override
    public void onBindViewHolder(TiebaViewHolder holder, final int position) {
        TieBaBean tieba = tiebaList.get(position);
        holder.nameText.setText(tieba.getName());
        // Level 6 with level name 等级6 reads LV6 等级6.
        holder.levelText.setText("LV" + tieba.getLevel() + " " + tieba.getLevel_name());
        // A signed forum shows 已签到, any other 未签到.
        holder.signText.setText(tieba.isSign() ? "已签到" : "未签到");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, and a listener must be set before
                // any row is tapped.
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tiebaList.size();
    }

    /**
     * Finds the three text views once per inflated row so that binding does no view lookups.
     */
    static class TiebaViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView levelText;
        final TextView signText;

        TiebaViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tieba_name_tv);
            levelText = (TextView) itemView.findViewById(R.id.tieba_level_tv);
            signText = (TextView) itemView.findViewById(R.id.tieba_sign_tv);
        }
    }
}
