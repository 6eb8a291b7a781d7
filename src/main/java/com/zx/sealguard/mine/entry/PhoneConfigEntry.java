package com.zx.sealguard.mine.entry;

import com.zx.sealguard.base.BaseEntry;

/**
 * A system config row; only its value is read (hotline number, protocol address).
 */
public class PhoneConfigEntry extends BaseEntry {
    private String configValue;

    public String getConfigValue() {
        return configValue;
    }
}
