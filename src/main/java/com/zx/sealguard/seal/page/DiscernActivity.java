/*
 * Shows the discern layout and does nothing more: it has no route annotation, no fields and no
 * behaviour beyond setting its content view.
 */
package com.zx.sealguard.seal.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zx.sealguard.R;

/**
 * @desc 识别中页
 */
public class DiscernActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discern);
    }
}
