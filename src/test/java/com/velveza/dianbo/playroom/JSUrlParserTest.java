package com.velveza.dianbo.playroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.BackendServer;

/** At start the parser script is fetched and kept only when its CRC64 matches the server's checksum. */
@RunWith(RobolectricTestRunner.class)
public class JSUrlParserTest {

    @Test
    public void scriptIsSavedWhenItsChecksumMatches() throws Exception {
        BackendServer.start();
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("jsParser", 0);
        // the parser keeps the preferences of the first application it met: a play room test's, when one ran before
        java.lang.reflect.Field kept = JSUrlParser.class.getDeclaredField("sJSSharedPreferenses");
        kept.setAccessible(true);
        kept.set(null, null);
        JSUrlParser.getJSParser();
        for (int i = 0; i < 200 && sp.getString("parserFile", "").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/parse.js")), StandardCharsets.UTF_8), sp.getString("parserFile", ""));
    }
}
