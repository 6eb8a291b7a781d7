// Stands in for RxHttpUtils 2.x (com.allen.library.utils.ToastUtils): short toast on the context given to RxHttpUtils.init.
package com.allen.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;

public class ToastUtils {
    public static void showToast(String msg) {
        Runnable show = () -> Toast.makeText(RxHttpUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
