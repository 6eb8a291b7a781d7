/*
 * Lays out the approval detail list as one header, then one body row per approver in speedDataVos,
 * then one footer. With n approvers there are n + 2 items: position 0 is the header, positions 1
 * to n are bodies, and position n + 1 is the footer. The header gets the file listener, each body
 * gets its approver and the refuse listener, and the last body hides its trailing part. The footer
 * can be hidden through setIsGone.
 */
package com.zx.sealguard.check.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.check.entry.CheckManEntry;
import com.zx.sealguard.message.adapter.ApplyDetailBodyVH;
import com.zx.sealguard.message.adapter.ApplyDetailHeadVH;
import com.zx.sealguard.mine.entry.ApplyDetailEntry;

import java.util.List;

public class CheckDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int HEADER = 0;
    private final static int BODY = 1;
    private final static int FOOTER = 2;
    private ApplyDetailEntry applyDetailEntry;

    //头的个数
    private int mHeader = 1;

    //脚的个数
    private int mFooter = 1;
    private ApplyDetailHeadVH.OnFileClickedListener onFileClickedListener;
    /**
     * This is handed to each body row when it is bound. It must be set before binding, or those
     * rows receive null.
     */
    private ApplyDetailBodyVH.OnRefuseClickListener onRefuseClickListener;

    /**
     * When this is 1, the footer's content is hidden on its next bind. Any other value leaves the
     * footer as inflated.
     */
    private int isGone = 0;

    public CheckDetailAdapter(ApplyDetailEntry entry,
                              ApplyDetailHeadVH.OnFileClickedListener onFileClickedListener) {
        this.applyDetailEntry = entry;
        this.onFileClickedListener = onFileClickedListener;
    }

    public void setOnRefuseClickListener(ApplyDetailBodyVH.OnRefuseClickListener onRefuseClickListener) {
        this.onRefuseClickListener = onRefuseClickListener;
    }

    public void setIsGone(int isGone) {
        this.isGone = isGone;
    }

    @Override
    public int getItemViewType(int position) {
        List<CheckManEntry> manEntries = applyDetailEntry.getSpeedDataVos();
        // A null approver list counts as zero body rows, so only the header and footer remain.
        int bodyCount = manEntries != null ? manEntries.size() : 0;
        // 根据角标判断当前位置需要展示哪个View
        if (mHeader != 0 && position < mHeader) {
            return HEADER;
        } else if (mFooter != 0 && position >= (bodyCount + mHeader)) {
            return FOOTER;
        } else {
            return BODY;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_detail_header, parent, false);
            return new ApplyDetailHeadVH(view);
        } else if (viewType == FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_detail_footer, parent, false);
            return new FootViewHolder(view);
        } else if (viewType == BODY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_detail_body, parent, false);
            return new ApplyDetailBodyVH(view);
        }
        // getItemViewType returns only the three types above, so this line is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApplyDetailHeadVH) {
            ((ApplyDetailHeadVH) holder).setHeaderData2(applyDetailEntry, onFileClickedListener, 1);
        } else if (holder instanceof ApplyDetailBodyVH) {
            ((ApplyDetailBodyVH) holder).setBodyData(applyDetailEntry.getSpeedDataVos().get(position - 1), onRefuseClickListener);
            // The header occupies position 0, so the body at position p shows approver p - 1. The
            // last approver sits at position n, which equals the list size.
            if (position == applyDetailEntry.getSpeedDataVos().size()) { //最后一项
                ((ApplyDetailBodyVH) holder).goneLastOne();
            }
        } else if (holder instanceof FootViewHolder) {
            if (isGone == 1) {
                ((FootViewHolder) holder).goneFooter();
            }
        }
    }

    @Override
    public int getItemCount() {
        List<CheckManEntry> manEntries = applyDetailEntry.getSpeedDataVos();
        // Adds one header and one footer to the approver count; a null list gives a count of 2.
        return (null == manEntries ? 0 : manEntries.size()) + mHeader + mFooter;
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_apply_detail_footer_item);
        }

        public void goneFooter() {
            item.setVisibility(View.GONE);
        }
    }
}
