/*
 * Takes two pictures in a row with no user input. onResume starts the back camera and schedules a
 * shot one second later. The picture callback saves that shot, switches to the front camera and
 * schedules a second shot, then returns both paths. backPath is the only state that tells the
 * callback which shot it received. onResume resets it and onPause cancels pending shots and stops
 * the camera, so any pause restarts the sequence from the back picture.
 */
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
 * Takes a photo of the document with the back camera, then one of the user's face with the front
 * camera, with no tap. Hands back RESULT_OK with "backPath" and "facePath".
 */
@Route(path = "/seal/page/FaceActivity")
public class FaceActivity extends AppCompatActivity {
    private final Handler handler = new Handler();
    private RxCameraView cameraView;
    /**
     * Null until the back picture is saved; after that, the next picture counts as the face.
     */
    private String backPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_camera);
        cameraView = findViewById(R.id.face_camera_view);
        cameraView.addCallback(new RxCameraView.Callback() {
            @Override
            public void onPictureTaken(RxCameraView view, byte[] data) {
                // Both files go to app-private storage, and FileOutputStream truncates them, so
                // each run overwrites the last.
                File file = new File(getFilesDir(), backPath == null ? "back.jpg" : "face.jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                if (backPath == null) {
                    backPath = file.getAbsolutePath();
                    cameraView.setFacing(RxCameraView.FACING_FRONT);
                    handler.postDelayed(cameraView::takePicture, 1000);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("backPath", backPath)
                            .putExtra("facePath", file.getAbsolutePath()));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        backPath = null;
        cameraView.setFacing(RxCameraView.FACING_BACK);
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
