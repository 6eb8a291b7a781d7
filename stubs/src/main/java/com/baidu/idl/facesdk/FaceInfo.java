// Stands in for the Baidu face SDK (com.baidu.idl.facesdk.FaceInfo): one detected face.
package com.baidu.idl.facesdk;

public class FaceInfo {
    public int mWidth;
    /** [0] pitch, [1] yaw, [2] roll, degrees. */
    public float[] headPose = new float[3];
    public int face_id;
}
