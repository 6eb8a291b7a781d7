// Stands in for the Tencent QBar scan SDK (com.tencent.scanlib.kit.QBarSdkCallback).
package com.tencent.scanlib.kit;

import com.tencent.scanlib.model.ScanResult;

public interface QBarSdkCallback {
    void onIdentityResult(ScanResult result);
}
