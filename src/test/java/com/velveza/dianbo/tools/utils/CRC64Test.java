package com.velveza.dianbo.tools.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CheckedInputStream;

/**
 * The JS parser is kept only when its CRC64 equals the server's "crc64ecma" value; read the same
 * way as JSUrlParser does, "123456789" must give the CRC-64/ECMA check value.
 */
public class CRC64Test {

    @Test
    public void checkValueOfStandardInput() throws Exception {
        CheckedInputStream in = new CheckedInputStream(
                new ByteArrayInputStream("123456789".getBytes(StandardCharsets.UTF_8)), new CRC64());
        byte[] buf = new byte[4];
        while (in.read(buf) != -1) {
        }
        assertEquals(0x995DC9BBDF1939FAL, in.getChecksum().getValue());
    }
}
