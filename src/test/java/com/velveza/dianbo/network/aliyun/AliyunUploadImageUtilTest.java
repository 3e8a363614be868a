/*
 * Uploads a file through AliyunUploadImageUtil to BackendServer at AppConfig.CURRENT_URL. The
 * upload helper records which callback ran and whether it ran on the main looper. One test reads
 * BackendServer's static fields by reflection to check what was stored under the key.
 */
package com.velveza.dianbo.network.aliyun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velveza.dianbo.config.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/**
 * A local image goes to the OSS bucket under its object key; a missing file reports failure;
 * results come on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AliyunUploadImageUtilTest {

    @BeforeClass
    public static void server() {
        // The server is started once for the class, before either upload.
        BackendServer.start();
    }

    private static String upload(String path) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        // Both tests use the same credentials, the bucket "dianbo" and the object key
        // "image/t-1.png".
        new AliyunUploadImageUtil(RuntimeEnvironment.getApplication()).uploadFile("stub-ak", "stub-sk", "stub-sts",
                AppConfig.CURRENT_URL, "dianbo", "image/t-1.png", path, new AliyunUploadImageUtil.AliUpResultListener() {
                    @Override
                    public void success() {
                        // Naming the thread in the result makes the assertion show a telling value
                        // when a callback runs off the main thread.
                        result.set(Looper.myLooper() == Looper.getMainLooper() ? "success" : "success off the main thread");
                    }

                    @Override
                    public void fail() {
                        result.set(Looper.myLooper() == Looper.getMainLooper() ? "fail" : "fail off the main thread");
                    }
                });
        // Up to 200 rounds of 25 ms; each round sleeps, then idles the main looper so that a
        // result posted there runs.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void imageIsStoredUnderItsKey() throws Exception {
        File file = File.createTempFile("upload", ".png");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(file.toPath(), bytes);
        ((Set<String>) field("keys")).add("image/t-1.png");
        assertEquals("success", upload(file.getPath()));
        assertArrayEquals(bytes, (byte[]) ((Map<?, ?>) field("files")).get("image/t-1.png"));
    }

    private static Object field(String name) throws Exception {
        // The fields are static, so get takes null; setAccessible allows reading them even when
        // they are not public.
        Field f = BackendServer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void missingFileFails() throws Exception {
        // A path with no file behind it must end in the fail callback, on the main thread.
        assertEquals("fail", upload("/no/such/file.png"));
    }
}
