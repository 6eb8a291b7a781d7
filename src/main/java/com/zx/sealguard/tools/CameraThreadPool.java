/*
 * A single-thread executor runs submitted tasks one at a time in submission order, so picture
 * writes never overlap; it is never shut down here.
 */
package com.zx.sealguard.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for writing camera pictures.
 */
public class CameraThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
