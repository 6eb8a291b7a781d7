package com.zx.sealguard.seal.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tamsiree.camera.RxCameraView;
import com.zx.sealguard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo of the user's face with the front camera, 1 s after opening and with no tap, while
 * the seal is stamped. Hands back RESULT_OK with "facePath", the JPEG's path.
 */
@Route(path = "/seal/page/FaceFrontActivity")
public class FaceFrontActivity extends AppCompatActivity {
    private final Handler handler = new Handler();
    private RxCameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_camera);
        cameraView = findViewById(R.id.face_camera_view);
        cameraView.setFacing(RxCameraView.FACING_FRONT);
        cameraView.addCallback(new RxCameraView.Callback() {
            @Override
            public void onPictureTaken(RxCameraView view, byte[] data) {
                File face = new File(getFilesDir(), "face.jpg");
                try (FileOutputStream out = new FileOutputStream(face)) {
                    out.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("facePath", face.getAbsolutePath()));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.start();
        handler.postDelayed(cameraView::takePicture, 1000);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        cameraView.stop();
        super.onPause();
    }
}
