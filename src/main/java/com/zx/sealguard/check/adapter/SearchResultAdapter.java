/*
 * Binds search result rows showing document name, creator, application time and reason. When
 * search words are set, each occurrence in the document name is wrapped in a blue font tag and
 * rendered through Html.fromHtml. setSearchWords only stores the words, so rows already on screen
 * keep their old highlighting until they are bound again.
 */
package com.zx.sealguard.check.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.check.entry.CheckEntry;

import java.util.List;

import zx.com.skytool.ZxStringUtil;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    private List<CheckEntry> entries;
    /**
     * A null or empty value turns highlighting off; the name is then shown as plain text.
     */
    private String searchWords;

    public SearchResultAdapter(List<CheckEntry> entries) {
        this.entries = entries;
    }

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        holder.setResultData(position);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView applyMan;
        TextView applyTime;
        TextView content;

        public SearchResultViewHolder(@NonNull View itemView) {
            super(itemView);

            fileName = itemView.findViewById(R.id.item_search_result_fileName);
            applyMan = itemView.findViewById(R.id.item_search_result_applyMan);
            applyTime = itemView.findViewById(R.id.item_search_result_applyTime);
            content = itemView.findViewById(R.id.item_search_result_content);
        }

        public void setResultData(int position) {
            CheckEntry entry = entries.get(position);

            // The plain name is set first so it stays when there are no search words. With words,
            // it is replaced at the end of the branch.
            fileName.setText(entry.getDocName());
            if (!ZxStringUtil.isEmpty(searchWords)) {
                // 转义后再高亮，避免文件名或搜索词中的标签被当作HTML解析
                String encodedWords = TextUtils.htmlEncode(searchWords);
                // For the name "Contract A" and the words "A", the result is "Contract <font
                // color='#4690ff'>A</font>".
                String replaceColor = "<font color='#4690ff'>" + encodedWords + "</font>";
                // The name and the words are encoded the same way, so the match runs on encoded
                // text. For "a&b", both sides contain "a&amp;b". Every literal, case-sensitive
                // occurrence is wrapped. getDocName must not be null.
                String replaceDocName = TextUtils.htmlEncode(entry.getDocName()).replace(encodedWords, replaceColor);
                // Html.fromHtml turns the entities back into characters, so an encoded "a&amp;b"
                // displays as "a&b" in blue.
                fileName.setText(Html.fromHtml(replaceDocName));
            }

            applyMan.setText(entry.getCreateBy());
            applyTime.setText(entry.getApplicationTime());
            content.setText(entry.getApplicationReason());
        }
    }
}
