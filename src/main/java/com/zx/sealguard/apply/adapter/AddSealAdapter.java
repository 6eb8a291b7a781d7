/*
 * Edits a list of seal rows, each with a name field and a use-count field, and writes the edits
 * back into the SealEntry objects of the caller's list. getAddSealData returns that list with the
 * edits. Tapping a name hands the row index to OnChooseSealListener, which does the picking.
 * Tapping delete removes the row through removeData. The first row has no delete button, so it
 * cannot be removed.
 */
package com.zx.sealguard.apply.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.check.entry.SealEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxStringUtil;

public class AddSealAdapter extends RecyclerView.Adapter<AddSealAdapter.AddSealViewHolder> {
    private List<SealEntry> data;
    private OnChooseSealListener chooseSealListener;
    private Map<String, EditText> recordMap = new HashMap<>();

    public AddSealAdapter(List<SealEntry> data, FragmentActivity activity) {
        this.data = data;
    }

    public void setChooseSealListener(OnChooseSealListener chooseSealListener) {
        this.chooseSealListener = chooseSealListener;
    }

    @NonNull
    @Override
    public AddSealViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_seal, parent, false);
        return new AddSealViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddSealViewHolder holder, int position) {
        // Each row keeps its own holder. addTextChangedListener adds a watcher rather than
        // replacing one, so a reused EditText would keep an earlier row's watcher and write counts
        // into the wrong entry.
        holder.setIsRecyclable(false); //禁止复用
        holder.setListeners(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class AddSealViewHolder extends RecyclerView.ViewHolder {
        EditText sealName;
        EditText useTime;
        TextView delete;
        ImageView vv;
        TextView v0;

        public AddSealViewHolder(@NonNull View itemView) {
            super(itemView);
            sealName = itemView.findViewById(R.id.item_add_seal_chooseSeal);
            useTime = itemView.findViewById(R.id.item_add_seal_sealNum);
            delete = itemView.findViewById(R.id.item_add_seal_deleteSeal);
            vv = itemView.findViewById(R.id.item_add_seal_vv);
            v0 = itemView.findViewById(R.id.item_add_seal_v0);
        }

        public void setListeners(int position) {
            // Position 0 hides the delete button and the two decoration views, so only later rows
            // can be deleted.
            delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            vv.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            v0.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            SealEntry addSealEntry = data.get(position);
            final String name = addSealEntry.getSealName();
            sealName.setText(name);
            ZxLogUtil.logError("<<<<<getName<<<<<" + name + "<getNum>" + addSealEntry.getUseTimes() + "<position>" + position);
            Integer num = addSealEntry.getUseTimes();
            // The count is filled in only when it is non-null and the seal has a name, and 0 is
            // shown as an empty field. For example, name "A" with count 3 shows "3"; the same name
            // with count 0 shows "". Otherwise the field is left untouched.
            if (num != null && !ZxStringUtil.isEmpty(name)) {
                useTime.setText(num == 0 ? "" : num + "");
            }
            useTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // An empty field, or text that is no int, stores null rather than 0.
                    if (ZxStringUtil.isEmpty(str)) {
                        addSealEntry.setUseTimes(null);
                    } else {
                        try {
                            addSealEntry.setUseTimes(Integer.parseInt(str));
                        } catch (NumberFormatException e) {
                            addSealEntry.setUseTimes(null);
                        }
                    }

                }
            });

            // The listener must be set before a name is tapped. It receives the index from the
            // time of binding.
            sealName.setOnClickListener(v -> {
                chooseSealListener.chooseSeal(position);
            });

            delete.setOnClickListener(v -> {
                removeData(position);
            });
        }
    }

    public List<SealEntry> getAddSealData() {
        return data;
    }

    /**
     * Removes the row at index i. The full refresh is needed because every row's click listeners
     * captured their old index: after removing index 1 of 3, the old index 2 rebinds as 1.
     */
    public void removeData(int i) {
        data.remove(i);
        recordMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen that picks a seal for the given row; it is expected to update that
     * row's entry.
     */
    public interface OnChooseSealListener {
        public void chooseSeal(int position);
    }
}
