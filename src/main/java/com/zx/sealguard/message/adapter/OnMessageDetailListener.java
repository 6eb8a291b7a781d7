/*
 * Callback that carries a message id from a row's detail button click.
 */
package com.zx.sealguard.message.adapter;

public interface OnMessageDetailListener {
    void onMessageDetail(String msgId);
}
