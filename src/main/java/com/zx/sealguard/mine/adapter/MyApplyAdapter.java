/*
 * Lists the applications for one check status in a RecyclerView, with the status fixed at
 * construction. onCreateViewHolder inflates a row and setData fills it from entries. The status
 * decides the status label's colours and whether the delete icon reports its row to
 * OnFeedbackListener. Only for the wait status, attaching the adapter registers an ItemSlideHelper
 * with the adapter as its callback, and those callbacks answer through the stored RecyclerView.
 * removeData keeps the list and the shown rows in step.
 */
package com.zx.sealguard.mine.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.mine.entry.MyApplyListEntry;
import com.zx.sealguard.tools.SealTool;

import java.util.List;

import zx.com.skytool.ZxStringUtil;

public class MyApplyAdapter extends RecyclerView.Adapter<MyApplyAdapter.MyApplyViewHolder>implements ItemSlideHelper.Callback {

    /**
     * Kept by reference from the constructor, so removeData also removes from the caller's list.
     */
    private List<MyApplyListEntry> entries;
    /**
     * One check status shared by every row and compared with SealConstant values, not a per-entry
     * status.
     */
    private int status = 0;
    private OnFeedbackListener onFeedbackListener;
    /**
     * Set only in onAttachedToRecyclerView, so the slide callbacks below depend on the adapter
     * having been attached first.
     */
    private RecyclerView mRecyclerView;

    public void setOnFeedbackListener(OnFeedbackListener onFeedbackListener) {
        this.onFeedbackListener = onFeedbackListener;
    }

    public interface OnFeedbackListener {
        void onFeedback(int position);
    }

    public MyApplyAdapter(List<MyApplyListEntry> entries, int status) {
        this.entries = entries;
        this.status = status;
    }

    @NonNull
    @Override
    public MyApplyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_apply, viewGroup, false);
        return new MyApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyApplyViewHolder viewHolder, int position) {
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Sliding is enabled only for waiting applications, the same status for which setData
        // wires the delete icon.
        if (status == SealConstant.CHECK_STATUS_WAIT) {
            mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(mRecyclerView.getContext(), this));
        }
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // The slide range is the layout-params width of the row's third child, so a child declared
        // 200 px wide gives a range of 200. Any row that is not a ConstraintLayout cannot slide
        // and gets 0.
        if (holder.itemView instanceof ConstraintLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            return viewGroup.getChildAt(2).getLayoutParams().width;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        return mRecyclerView.findChildViewUnder(x, y);
    }

    /**
     * The entry is removed before notifyItemRemoved so the RecyclerView sees the new count when it
     * reacts. Later rows shift down by one position.
     */
    public void removeData(int position) {
        entries.remove(position);
        notifyItemRemoved(position);
    }

    class MyApplyViewHolder extends RecyclerView.ViewHolder {
        TextView statusView, type, detail, fileName, applyTime, bookTime;
        ImageView delete;

        public MyApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.item_my_apply_type);
            detail = itemView.findViewById(R.id.item_my_apply_detail);
            statusView = itemView.findViewById(R.id.item_my_apply_status);
            fileName = itemView.findViewById(R.id.item_my_apply_fileName);
            applyTime = itemView.findViewById(R.id.item_my_apply_applyTime);
            bookTime = itemView.findViewById(R.id.item_my_apply_bookTime);
            delete = itemView.findViewById(R.id.item_my_apply_delete);
        }

        public void setData(final int position) {
            final MyApplyListEntry entry = entries.get(position);
            fileName.setText(entry.getDocName());
            applyTime.setText(entry.getApplicationTime());
            String reservation = entry.getReservationTime();
            String reservationTime2 = entry.getReservationTime2();
            type.setText("申请用印");
            type.setTextColor(Color.parseColor("#333333"));
            // The booking time is set only when both ends are non-empty. Otherwise it is cleared,
            // so a recycled row shows no other application's time.
            if (!ZxStringUtil.isEmpty(reservation) && !ZxStringUtil.isEmpty(reservationTime2)) {
                // Drops the last three characters of each time and the end's date. A value too
                // short for that throws.
                String startTime = reservation.substring(0, reservation.length() - 3);
                // With 19-character values, the start keeps characters 0 to 15 and the end keeps
                // characters 11 to 15, so the two are joined into a single range.
                String endTime = reservationTime2.substring(11, reservationTime2.length() - 3);
                bookTime.setText(startTime + "～" + endTime);
            } else {
                bookTime.setText("");
            }
            // The label comes from the adapter-wide status. Only pass and refuse restyle it here,
            // and any other status keeps the layout's own colour and background.
            statusView.setText(SealTool.getCheckStatus(status));
            if (status == SealConstant.CHECK_STATUS_PASS) {
                statusView.setTextColor(Color.parseColor("#11AC39"));
                statusView.setBackgroundResource(R.mipmap.green_bg);
            }
            if (status == SealConstant.CHECK_STATUS_REFUSE) {
                statusView.setTextColor(Color.parseColor("#FE3D2F"));
                statusView.setBackgroundResource(R.mipmap.red_bg);
            }
            if (status == SealConstant.CHECK_STATUS_WAIT) {
                // getAdapterPosition is read at tap time, so the reported row stays right after
                // earlier rows were removed. onFeedbackListener must be set before the first tap.
                delete.setOnClickListener(v -> onFeedbackListener.onFeedback(getAdapterPosition()));
            }

            // docId is taken from the entry bound in this call, so a recycled row opens the detail
            // of what it currently shows.
            detail.setOnClickListener(v -> ARouter.getInstance().build("/message/page/ApplyDetailActivity")
                    .withString("docId", entry.getDocId())
                    .navigation());
        }
    }
}
