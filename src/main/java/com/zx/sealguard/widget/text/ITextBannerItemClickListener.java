/*
 * Callback reporting a clicked text item's string and its index.
 */
package com.zx.sealguard.widget.text;

public interface ITextBannerItemClickListener {
    void onItemClick(String str, int index);
}
