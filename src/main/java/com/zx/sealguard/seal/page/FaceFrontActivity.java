/*
 * Takes a single front-camera picture with no user input. onResume opens the camera, and the
 * opened callback fires the shot. The picture callback writes the JPEG to face.jpg in app-private
 * storage and finishes with its path. onPause stops the camera, so coming back to the screen
 * reopens it and takes a fresh shot.
 */
package com.zx.sealguard.seal.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tamsiree.camera.RxCameraView;
import com.zx.sealguard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo of the user's face with the front camera as soon as it opens, with no tap, while
 * the seal is stamped. Hands back RESULT_OK with "facePath", the JPEG's path.
 */
@Route(path = "/seal/page/FaceFrontActivity")
public class FaceFrontActivity extends AppCompatActivity {
    private RxCameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_camera);
        cameraView = findViewById(R.id.face_camera_view);
        // Facing is set once, before the first start in onResume, and nothing in this class
        // changes it, so every opening uses the front camera.
        cameraView.setFacing(RxCameraView.FACING_FRONT);
        cameraView.addCallback(new RxCameraView.Callback() {
            @Override
            public void onCameraOpened(RxCameraView view) {
                // Shooting from the opened callback means the picture is taken only once the
                // camera is ready, not after a fixed delay.
                view.takePicture();
            }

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
    }

    @Override
    protected void onPause() {
        cameraView.stop();
        super.onPause();
    }
}
