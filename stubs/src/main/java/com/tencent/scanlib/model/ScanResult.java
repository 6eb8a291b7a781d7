// Stands in for the Tencent QBar scan SDK (com.tencent.scanlib.model.ScanResult): one decoded code.
package com.tencent.scanlib.model;

public class ScanResult {
    private final String data;

    public ScanResult(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
