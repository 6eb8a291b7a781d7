package com.zx.sealguard.seal.rec;

/**
 * Result of a text recognition: the raw JSON reply (with its "words_result" array) or an error text.
 */
public interface ReServiceListener {
    void onResult(String result);

    void onError(String error);
}
