/*
 * Checks that the QR scan page's light label starts as 打开手电筒 (turn on the torch), reads 关闭手电筒
 * (turn off the torch) after one click, and reads 打开手电筒 again after a second click.
 */
package com.zx.sealguard.seal;

import android.content.Intent;

import com.zx.sealguard.R;
import com.zx.sealguard.seal.page.SealQrActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class SealQrTest extends SealFlowBase {

    @Test
    public void theLightLabelTurnsTheTorchOnAndOff() {
        SealQrActivity qr = open(SealQrActivity.class, new Intent(RuntimeEnvironment.getApplication(), SealQrActivity.class));
        assertEquals("打开手电筒", text(qr, R.id.seal_qr_light));
        click(qr, R.id.seal_qr_light);
        assertEquals("关闭手电筒", text(qr, R.id.seal_qr_light));
        click(qr, R.id.seal_qr_light);
        assertEquals("打开手电筒", text(qr, R.id.seal_qr_light));
    }
}
