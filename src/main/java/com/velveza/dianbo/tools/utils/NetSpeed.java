/*
 * Estimates download speed in KB/s by differencing successive byte-counter samples stored in each
 * instance.
 */
package com.velveza.dianbo.tools.utils;

import android.net.TrafficStats;

public class NetSpeed {

	private long lastTotalRxBytes = 0;

	private long lastTimeStamp = 0;

	public long getNetSpeed(int uid) {
		long nowTotalRxBytes = getTotalRxBytes(uid);
		long nowTimeStamp = System.currentTimeMillis();
		long speed = 0;

		long timeDiff = nowTimeStamp - lastTimeStamp;
		if (timeDiff != 0) {
			// Example: 512 KB over 2000 ms gives 512*1000/2000 = 256 KB/s; calls within the same
			// millisecond return 0 and keep the old baseline.
			speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000/timeDiff);// 毫秒转换

			lastTimeStamp = nowTimeStamp;
			lastTotalRxBytes = nowTotalRxBytes;
		}
		return speed;
	}

	public long getTotalRxBytes(int uid) {
		return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0
				: (TrafficStats.getTotalRxBytes() / 1024);// 转为KB
	}
}
