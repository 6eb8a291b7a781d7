/*
 * Shows one application's approval record as a single RecyclerView list: one header row, then one
 * body row per approval-step entry, then one footer row. getItemViewType maps each position to a
 * row kind using mHeader and mFooter, both fixed at 1, and getItemCount adds them to the number of
 * step entries. The same CheckDetailEntry feeds the header through ApplyDetailHeadVH.setHeaderData
 * and each body row through ApplyDetailBodyVH.setBodyData. The listeners and isGone are read only
 * at bind time, so changing them affects rows only when they rebind.
 */
package com.zx.sealguard.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.check.entry.CheckDetailEntry;
import com.zx.sealguard.check.entry.CheckManEntry;

import java.util.List;

public class ApplyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. In the list,
     * the header comes first and the footer comes last.
     */
    private static final int HEADER = 0;
    private static final int BODY = 1;
    private static final int FOOTER = 2;
    /**
     * Number of header and footer rows. Both stay 1; a zero would drop that row from getItemCount
     * and from the type checks.
     */
    private int mHeader = 1;
    private int mFooter = 1;
    /**
     * Display switch shared by header and footer. A value of 1 makes the header show the overall
     * approval status and hides the footer's item. Any other value makes the header show the
     * copied-to-me label and keeps the footer visible.
     */
    private int isGone = 0;
    private CheckDetailEntry checkDetailEntry;

    private ApplyDetailHeadVH.OnFileClickedListener onFileClickedListener;

    public void setOnRefuseClickListener(ApplyDetailBodyVH.OnRefuseClickListener onRefuseClickListener) {
        this.onRefuseClickListener = onRefuseClickListener;
    }

    /**
     * Handed to every body row on bind; rows bound before it is set keep the previous value until
     * they are rebound.
     */
    private ApplyDetailBodyVH.OnRefuseClickListener onRefuseClickListener;

    public void setIsGone(int isGone) {
        this.isGone = isGone;
    }

    public ApplyDetailAdapter(CheckDetailEntry checkDetailEntry, ApplyDetailHeadVH.OnFileClickedListener onFileClickedListener) {
        this.checkDetailEntry = checkDetailEntry;
        this.onFileClickedListener = onFileClickedListener;
    }

    @Override
    public int getItemViewType(int position) {
        // While mHeader is 1, only position 0 is the header.
        if (mHeader != 0 && position < mHeader) { //头部
            return HEADER;
        }
        // Any position at or past list size plus mHeader is the footer (a null list counts as
        // empty, as in getItemCount). With 3 entries and mHeader 1, that is position 4.
        if ((mFooter != 0) && (position >= (getItemCount() - mFooter))) { //底部
            return FOOTER;
        }
        // Example with 3 entries: 5 items in all, with the header at 0 and bodies at positions 1
        // to 3.
        return BODY;
    }

    public String getDocName(){
        return checkDetailEntry.getDocName();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_detail_header, parent, false);
            return new ApplyDetailHeadVH(view);
        }
        if (viewType == FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_detail_footer, parent, false);
            return new FootViewHolder(view);
        }
        if (viewType == BODY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_detail_body, parent, false);
            return new ApplyDetailBodyVH(view);
        }
        // Not reached, since getItemViewType only yields the three types handled above.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ApplyDetailHeadVH) {
            ApplyDetailHeadVH applyDetailVH = (ApplyDetailHeadVH) holder;
            applyDetailVH.setHeaderData(checkDetailEntry, onFileClickedListener, isGone);
        } else if (holder instanceof ApplyDetailBodyVH) {
            ApplyDetailBodyVH applyDetailBodyVH = (ApplyDetailBodyVH) holder;
            // Subtract one for the header row, so position 1 shows entry 0.
            applyDetailBodyVH.setBodyData(checkDetailEntry.getZbbApprovalSpeedDataVos().get(position - 1), onRefuseClickListener);
            // The last body row sits at the position equal to the list size (3 when there are 3
            // entries), so only that row hides its bots image.
            if (position == (checkDetailEntry.getZbbApprovalSpeedDataVos().size())) {
                applyDetailBodyVH.goneLastOne();
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            if (isGone == 1) {
                footHolder.goneFooter();
            }
        }
    }

    @Override
    public int getItemCount() {
        final List<CheckManEntry> zbbApprovalSpeedDataVos = checkDetailEntry.getZbbApprovalSpeedDataVos();
        // A null step list counts as zero body rows, which leaves just the header and footer.
        int bodyCount = zbbApprovalSpeedDataVos != null ? zbbApprovalSpeedDataVos.size() : 0;
        return mHeader + bodyCount + mFooter;
    }

    //底部
    class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * The footer's container. goneFooter hides it, while the footer row itself stays in the
         * adapter count.
         */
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
