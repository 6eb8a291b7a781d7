/*
 * Shows the usage records of one file as item_file_detail rows: when, where and by whom the seal
 * was used, how long it took, the seal name with its count, the result and a match percentage.
 * Each row also holds a grid of process images, for which a fresh SealProcessAdapter is built from
 * the record's NewFileImage list on every bind. The image click listener given to this adapter is
 * passed down to each of those inner adapters, so taps on any thumbnail in any row reach one
 * handler.
 */
package com.zx.sealguard.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.mine.entry.NewFileImage;
import com.zx.sealguard.mine.entry.SealProcessEntry;
import com.zx.sealguard.mine.entry.UseProcessEntry;
import com.zx.sealguard.tools.SealTool;
import com.zx.sealguard.widget.CommonGridView;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxStringUtil;

public class FileDetailAdapter extends RecyclerView.Adapter<FileDetailAdapter.FileDetailVH> {
    /**
     * Query string appended to every process image URL so the grid requests a resized image rather
     * than the full file.
     */
    private final String smallImage = "?x-oss-process=image/resize,h_80";
    private SealProcessAdapter.OnSealImageClickListener sealImageClickListener;
    /**
     * Held by reference; its size sets the number of rows.
     */
    private List<UseProcessEntry> sealUseDataArr;

    public FileDetailAdapter(List<UseProcessEntry> sealUseDataArr) {
        this.sealUseDataArr = sealUseDataArr;
    }

    public void setSealImageClickListener(SealProcessAdapter.OnSealImageClickListener sealImageClickListener) {
        this.sealImageClickListener = sealImageClickListener;
    }

    @NonNull
    @Override
    public FileDetailVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_detail, parent, false);
        return new FileDetailVH(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull FileDetailVH holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return sealUseDataArr.size();
    }

    class FileDetailVH extends RecyclerView.ViewHolder {
        TextView useTime, usePlace, useMan, timeCount, sealCount, useResult, compare;
        CommonGridView sealProcess;

        public FileDetailVH(@NonNull View itemView) {
            super(itemView);

            useTime = itemView.findViewById(R.id.item_file_detail_useTime);
            usePlace = itemView.findViewById(R.id.item_file_detail_usePlace);
            useMan = itemView.findViewById(R.id.item_file_detail_useMan);
            timeCount = itemView.findViewById(R.id.item_file_detail_timeCount);
            sealCount = itemView.findViewById(R.id.item_file_detail_sealCount);
            useResult = itemView.findViewById(R.id.item_file_detail_useResult);
            compare = itemView.findViewById(R.id.item_file_detail_comparison);
            sealProcess = itemView.findViewById(R.id.item_file_detail_seal_process);
        }

        public void setData(int position) {
            UseProcessEntry entry = sealUseDataArr.get(position);
            useTime.setText(entry.getPrintTime());
            usePlace.setText(entry.getAddressName());
            useMan.setText(entry.getUserName());
            // A null cost time shows as zero seconds; any other value is divided by 1000 before
            // the seconds suffix is added.
            String timeStr = entry.getCostTime() == null ? "0秒" : (entry.getCostTime() / 1000) + "秒";
            timeCount.setText(timeStr);
            // Seal name followed by the print count in brackets, e.g. name "A" with 3 prints gives
            // "A(3)".
            sealCount.setText(entry.getSealName() + "(" + entry.getPrintTimes() + ")");
            useResult.setText(SealTool.getSealResult(entry.getPrintStatus()));
            String fileComparison = entry.getFileComparison();
            // The comparison is a fraction string: "0.8765" is multiplied to 87.65 and shown as
            // "87.65%". Only emptiness is checked, so a non-numeric value makes parseDouble throw.
            if (!ZxStringUtil.isEmpty(fileComparison)) {
                double v = Double.parseDouble(fileComparison);
                double v1 = v * 100;
                compare.setText(String.format("%.2f", v1) + "%");
            } else {
                compare.setText("--");
            }
            List<NewFileImage> sealProcessImage = entry.getSealProcessImage();
            // A new SealProcessAdapter is built on every bind with images; a bind without them
            // empties the grid. It shares this adapter's image click listener, so that listener
            // must be set before binding.
            if (sealProcessImage != null) {
                List<SealProcessEntry> entries = new ArrayList<>();
                for (int i = 0; i < sealProcessImage.size(); i++) {
                    NewFileImage newFileImage = sealProcessImage.get(i);
                    // The flag is true only when the image type equals "SealFiles_FaceFiles";
                    // every URL gets the resize suffix whatever its type.
                    SealProcessEntry processEntry = new SealProcessEntry("SealFiles_FaceFiles".equals(newFileImage.getType()), newFileImage.getUrl() + smallImage);
                    entries.add(processEntry);
                }
                SealProcessAdapter processAdapter = new SealProcessAdapter(entries);
                processAdapter.setSealImageClickListener(sealImageClickListener);
                sealProcess.setAdapter(processAdapter);
            } else {
                sealProcess.setAdapter(null);
            }
        }
    }

}
