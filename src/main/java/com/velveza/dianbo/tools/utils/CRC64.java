package com.velveza.dianbo.tools.utils;

/**
 * CRC-64/ECMA checksum, as the OSS server computes it ("crc64ecma").
 */
public class CRC64 extends com.alibaba.sdk.android.oss.common.utils.CRC64 {
}
