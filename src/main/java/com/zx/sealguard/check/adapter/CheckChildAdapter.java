/*
 * Binds rows of an approval list. Every row shows the document name, creator, application time and
 * reason. The type given at construction decides the extras: the waiting list draws up to three
 * circular approver avatars into an OverlapView, and the copied list shows a fixed label. Any
 * other type takes its label and colour from the entry's own approval status. The detail button
 * opens the detail screen with a type, the docId and the speedId.
 */
package com.zx.sealguard.check.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zx.sealguard.R;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.entry.CheckEntry;
import com.zx.sealguard.check.entry.CheckManEntry;
import com.zx.sealguard.widget.OverlapView;

import java.util.List;

public class CheckChildAdapter extends RecyclerView.Adapter<CheckChildAdapter.CheckViewHolder> {
    private List<CheckEntry> entries;
    /**
     * Compared with SealConstant.CHECK_STATUS_WAIT and CHECK_STATUS_COPY. Any other value shows no
     * avatars and takes the per-entry status label.
     */
    private int type = 0;

    public CheckChildAdapter(List<CheckEntry> entries, int type) {
        this.type = type;
        this.entries = entries;
    }

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_child, parent, false);
        return new CheckViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
        holder.setCheckData(position);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    class CheckViewHolder extends RecyclerView.ViewHolder {
        OverlapView headers;
        TextView status;
        TextView detail;
        TextView fileName;
        TextView userName;
        TextView applyTime;
        TextView applyThing;
        View canShow;
        Context context;

        public CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            headers = itemView.findViewById(R.id.item_check_child_headers);
            status = itemView.findViewById(R.id.item_check_child_status);
            detail = itemView.findViewById(R.id.item_check_child_detail);
            fileName = itemView.findViewById(R.id.item_check_child_fileName);
            userName = itemView.findViewById(R.id.item_check_child_userName);
            applyTime = itemView.findViewById(R.id.item_check_child_applyTime);
            applyThing = itemView.findViewById(R.id.item_check_child_applyThing);
            canShow = itemView.findViewById(R.id.item_check_child_v0);
            context = itemView.getContext();
        }

        public void setCheckData(int position) {
            CheckEntry entry = entries.get(position);

            // Only the waiting list touches the avatar views. Other types leave headers and
            // canShow as the layout inflated them.
            if (type == SealConstant.CHECK_STATUS_WAIT) { //显示最多3个审批人头像
                headers.setVisibility(View.VISIBLE);
                canShow.setVisibility(View.VISIBLE);

                // Holders are recycled, so avatars from the row bound earlier are removed first.
                // Without this, images would pile up on every rebind.
                headers.removeAllViews();

                // getZbbApprovalSpeeds must not return null here, because its size is read below.
                List<CheckManEntry> manEntries = entry.getZbbApprovalSpeeds();
                // Both the placeholder and the error image are the default head icon, so a missing
                // or failing avatar URL still shows a circle.
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.head)
                        .error(R.mipmap.head);
                // The bound is min(size, 3): five approvers draw 3 avatars, two draw 2, and an
                // empty list draws none.
                for (int i = 0; i < (manEntries.size() <= 3 ? manEntries.size() : 3); i++) {
                    String url = manEntries.get(i).getAvatar();
                    ImageView imageView = new ImageView(itemView.getContext());
                    Glide.with(context).load(url).apply(options).into(imageView);
                    headers.addView(imageView);
                }
            }

            fileName.setText(entry.getDocName());
            userName.setText(entry.getCreateBy());
            applyTime.setText(entry.getApplicationTime());
            applyThing.setText(entry.getApplicationReason());

            // The lambda captures this row's entry. In the copied list, CHECK_STATUS_COPY is sent
            // as the type instead of the entry's approval status; in every other list the entry's
            // status is sent.
            detail.setOnClickListener(v -> {
                ARouter.getInstance().build("/check/page/CheckDetailActivity")
                        .withInt("type", type != SealConstant.CHECK_STATUS_COPY ? entry.getApprovalStatus() : SealConstant.CHECK_STATUS_COPY)
                        .withString("checkId", entry.getDocId())
                        .withString("speedId", entry.getSpeedId())
                        .navigation();
            });

            //审批状态：0待审批，2审批通过，3审批拒绝
            if (type == SealConstant.CHECK_STATUS_COPY) { //抄送给我
                status.setText("抄送给我");
                // The copied label always uses this dark grey, whatever the entry's status.
                status.setTextColor(Color.parseColor("#333333"));
            } else {
                // For statuses 1 and 6, and for any value not listed, the label is left empty, so it
                // does not keep whatever this view showed last.
                status.setText("");
                int approvalStatus = entry.getApprovalStatus();
                switch (approvalStatus) {
                    case SealConstant.CHECK_STATUS_WAIT:
                        status.setText("待我审批");
                        status.setTextColor(Color.parseColor("#FF8726"));
                        break;
                    case SealConstant.CHECK_STATUS_PASS:
                        status.setText("我方审批通过");
                        status.setTextColor(Color.parseColor("#11AC39"));
                        break;
                    case SealConstant.CHECK_STATUS_REFUSE:
                        status.setText("我方审批拒绝");
                        status.setTextColor(Color.parseColor("#D10000"));
                        break;
                    case 6:
                        break;
                    case SealConstant.CHECK_STATUS_CHECKING:
                        break;
                }
            }

        }
    }
}
