/*
 * Activity registered at the route "/login/FaceReActivity" that only inflates its layout and has
 * no other logic.
 */
package com.zx.sealguard.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;

@Route(path ="/login/FaceReActivity")
public class FaceReActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_re);
    }
}
