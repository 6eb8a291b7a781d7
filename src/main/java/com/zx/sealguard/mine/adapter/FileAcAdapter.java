/*
 * Lists file entries as item_file_ac rows showing archive state, document name, booked time and
 * print time. Binding colours the status by whether the entry is archived and decides whether to
 * show a remind button, which is hidden for archived files and for files whose user id matches the
 * current user's id. Tapping the detail text opens the file detail page, while tapping remind
 * hands the document id to the listener set by the owner. Both setMeId and setRemindClickListener
 * must be called before rows are bound or clicked.
 */
package com.zx.sealguard.mine.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.mine.entry.FileListEntry;
import com.zx.sealguard.tools.SealTool;

import java.util.List;

public class FileAcAdapter extends RecyclerView.Adapter<FileAcAdapter.FileAcViewHolder> {
    private List<FileListEntry> entries;
    /**
     * Receives only the document id of the tapped row and is called without a null check.
     */
    private OnRemindClickListener remindClickListener;
    /**
     * Compared against each unarchived entry's user id, so it must be non-null before any such row
     * binds.
     */
    private String meId;

    public FileAcAdapter(List<FileListEntry> entries) {
        this.entries = entries;
    }

    public void setRemindClickListener(OnRemindClickListener remindClickListener) {
        this.remindClickListener = remindClickListener;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    @NonNull
    @Override
    public FileAcViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_ac, parent, false);
        return new FileAcViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull FileAcViewHolder holder, int position) {
        holder.setFileData(position);

    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    class FileAcViewHolder extends RecyclerView.ViewHolder {
        TextView status, detail, fileName, bookTime, realTime, remind;

        public FileAcViewHolder(@NonNull View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.item_file_ac_status);
            detail = itemView.findViewById(R.id.item_file_ac_detail);
            fileName = itemView.findViewById(R.id.item_file_ac_fileName);
            bookTime = itemView.findViewById(R.id.item_file_ac_bookTime);
            realTime = itemView.findViewById(R.id.item_file_ac_realTime);
            remind = itemView.findViewById(R.id.item_file_ac_remind);
        }

        public void setFileData(int position) {
            FileListEntry entry = entries.get(position);
            int status1 = entry.getAchivingStatus();
            // Only 1 counts as archived; any other value, including 0, takes the unarchived branch
            // with red text.
            if (status1 == 1) {
                status.setText("已归档");
                status.setTextColor(Color.parseColor("#11AC39"));
                remind.setVisibility(View.GONE);
            } else {
                status.setText("未归档");
                status.setTextColor(Color.parseColor("#D10000"));
                Integer remindStatus = entry.getRemindStatus();
                SealTool.integerEmpty(remindStatus);
                // Remind shows only when the file belongs to someone other than the current user,
                // e.g. meId "a" with user id "b" makes it visible.
                remind.setVisibility(meId.equals(entry.getUserId()) ? View.GONE : View.VISIBLE);
            }
            fileName.setText(entry.getDocName());
            String reservationTime = entry.getReservationTime();
            String reservationTime1 = entry.getReservationTime2();

            // The two reservation times are merged into one display string by SealTool.timePing.
            bookTime.setText(SealTool.timePing(reservationTime, reservationTime1));

            realTime.setText(entry.getPrintTime());

            detail.setOnClickListener(v -> {
                // The archive status travels along as isFile, so the detail page receives the same
                // value that chose the label here.
                ARouter.getInstance().build("/mine/page/FileDetailActivity").withString("fileId", entry.getDocId()).withInt("isFile", entry.getAchivingStatus()).navigation();
            });

            remind.setOnClickListener(v -> {
                remindClickListener.remind(entry.getDocId());
            });
        }
    }

    public interface OnRemindClickListener {
        void remind(String docId);
    }
}
