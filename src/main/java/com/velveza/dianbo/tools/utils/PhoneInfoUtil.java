/*
 * Static helpers that read device, SIM, carrier and network facts from Android system services.
 * Some methods cache a ConnectivityManager or TelephonyManager in static fields on first use, so
 * later calls reuse the service obtained from whichever context came first. Connectivity is
 * reported in two forms: a text label from getAccessNetworkType and one of the TYPE_ integer codes
 * from getNetWorkType. Methods that read phone identity need the READ_PHONE_STATE permission noted
 * in their docs.
 */
package com.velveza.dianbo.tools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

/**
 * 随手机携带的信息
 */

@SuppressWarnings("deprecation")
public class PhoneInfoUtil {

	public static DisplayMetrics dm;
	/**
	 * Codes returned by getNetWorkType; TYPE_MOBILE_CMWAP covers every WAP access point except
	 * ctwap, which gets TYPE_MOBILE_CTWAP.
	 */
	public static int TYPE_NO = 0;
	public static int TYPE_MOBILE_CMNET = 1;
	public static int TYPE_MOBILE_CMWAP = 2;
	public static int TYPE_WIFI = 3;
	public static int TYPE_MOBILE_CTWAP = 4;
	/**
	 * Filled on first use by getAccessNetworkType and never reset.
	 */
	private static ConnectivityManager connManager = null;
	
	/**
	 * Shared by readSimSerialNum and getNativePhoneNumber; whichever runs first fills it.
	 */
	private static TelephonyManager telephonyManager = null;
	
	private PhoneInfoUtil() {
		/* 不允许这个类被实例化 */
		throw new Error("工具类不要实例化！");
	}

	/**
	 * 获得SD卡的存储状态
	 * 
	 * @return true SD卡正确安装，false SD卡无安装
	 */
	public static boolean isSDCardAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断是否有网络连接.<br>
	 * 需要权限<uses-permission
	 * android:name="android.permission.ACCESS_NETWORK_STATE" /><br>
	 * 
	 * @return 有网络 true,否则flase。 &nbsp;
	 */
	public static boolean isNetworkAvailable(Context appContext) {
		boolean connected = false;

		ConnectivityManager connectivity = (ConnectivityManager) appContext
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Returns true on the first connected entry; if no entry is connected, the loop ends
			// and connected stays false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].isConnected()) {
						return true;
					}
				}
			}
		}

		return connected;
	}

	/**
	 * 返回系统语言<br>
	 * 
	 * @return 语言,例如zh,en等 &nbsp;
	 */
	public static String getSysLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 得到设备型号<br>
	 * 
	 * @return 设备型号 &nbsp;
	 */
	public static String getModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 得到系统版本号<br>
	 * 
	 * @return 系统版本号 &nbsp;
	 */
	public static String getSysRelease() {
		return android.os.Build.VERSION.RELEASE;
	}



	/**
	 * 返回SIM卡的序列号<br>
	 * 需要权限android.permission.READ_PHONE_STATE <br>
	 * 
	 * @return SIM卡的序列号 &nbsp;
	 */
	public static String readSimSerialNum(Context con) {

		// A null context yields an empty string before any service lookup.
		if (con == null) {
			return "";
		}

		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
		}

		telephonyManager.getSubscriberId();

		return telephonyManager.getSimSerialNumber();
	}


	/**
	 * 得到手机序列号<br>
	 * 需要权限android.permission.READ_PHONE_STATE <br>
	 * 
	 * @return 手机序列号 &nbsp;
	 */
	public static String readTelephoneSerialNum(Context con) {
		String TelephoneSerialNum = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
			TelephoneSerialNum = telephonyManager.getDeviceId();

			// A device ID of all zeros is replaced by the secure ANDROID_ID.
			if ("000000000000000".equals(TelephoneSerialNum)) {
				TelephoneSerialNum = Settings.Secure.getString(
						con.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		} catch (Exception e) {
			TelephoneSerialNum = Settings.Secure.getString(
					con.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return TelephoneSerialNum;
	}

	/**
	 * 得到手机号<br>
	 * 需要权限<uses-permission
	 * android:name="android.permission.READ_PHONE_STATE" /><br>
	 * 
	 * @return 手机号码 &nbsp;
	 */
	public static String getNativePhoneNumber(Context con) {
		// There is no null-context guard here, so the first call that fills the cache needs a
		// non-null context.
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
		}

		return telephonyManager.getLine1Number();

	}


	/**
	 * 返回运营商名称，无卡或未知运营商返回空字符串
	 * @param con
	 * @return 运营商
	 */
	public static String getCarrier(Context con) {
		TelephonyManager TelephonyMgr = (TelephonyManager) con
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = TelephonyMgr.getSubscriberId();
		// Matches on the first five IMSI digits, so an IMSI starting with 46001 returns 中国联通; a
		// null, empty or unlisted prefix returns an empty string.
		if (imsi != null && !"".equals(imsi)) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				return "中国移动";
			} else if (imsi.startsWith("46001")) {
				return "中国联通";
			} else if (imsi.startsWith("46003")) {
				return "中国电信";
			}
		}
		return "";
	}

	/**
	 * 接入网络类型
	 * @param context
	 * @return
	 */
	public static String getAccessNetworkType(Context context){
		if(connManager == null){
			connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
		if (activeInfo == null) {
			return "";
		}
		// Any mobile connection is labelled 3G/GPRS; other types, such as ethernet, get an empty
		// string.
		int netType = activeInfo.getType();
		if (netType == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		} else if (netType == ConnectivityManager.TYPE_MOBILE) {
			return "3G/GPRS";
		}
		return "";
	}

	public static int getNetWorkType(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A missing or unavailable active network falls through to TYPE_NO.
		if (ni != null && ni.isAvailable()) {
			int currentNetWork = ni.getType();

			if (currentNetWork == ConnectivityManager.TYPE_MOBILE) {
				// The access-point name from getExtraInfo picks the code: an exact cmwap, uniwap
				// or 3gwap gives TYPE_MOBILE_CMWAP, any name containing ctwap gives
				// TYPE_MOBILE_CTWAP, and anything else, including null, gives TYPE_MOBILE_CMNET.
				if (ni.getExtraInfo() != null
						&& ni.getExtraInfo().equals("cmwap")) {
					Log.i("", "当前网络为:cmwap网络");// 移动wap
					return TYPE_MOBILE_CMWAP;
				} else if (ni.getExtraInfo() != null
						&& ni.getExtraInfo().equals("uniwap")) {
					Log.i("", "当前网络为:uniwap网络");// 联通wap
					return TYPE_MOBILE_CMWAP;
				} else if (ni.getExtraInfo() != null
						&& ni.getExtraInfo().equals("3gwap")) {
					Log.i("", "当前网络为:3gwap网络"); // 3gwap网络
					return TYPE_MOBILE_CMWAP;
				} else if (ni.getExtraInfo() != null
						&& ni.getExtraInfo().contains("ctwap")) {
					Log.i("", "当前网络为:" + ni.getExtraInfo() + "网络"); // 电信wap网络
					return TYPE_MOBILE_CTWAP;
				} else {
					Log.i("", "当前网络为:net网络");
					return TYPE_MOBILE_CMNET;
				}
			} else if (currentNetWork == ConnectivityManager.TYPE_WIFI) {
				Log.i("", "当前网络为:WIFI网络");
				return TYPE_WIFI;
			}
		}
		// Reached when there is no usable network and for connection types other than mobile and
		// wifi.
		Log.i("", "当前网络为:不是我们考虑的网络");
		return TYPE_NO;
	}
}
