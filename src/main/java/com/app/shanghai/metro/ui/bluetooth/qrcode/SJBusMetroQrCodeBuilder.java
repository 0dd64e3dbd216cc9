/*
 * Builds a 75-byte transit QR payload from an SJBusQrCodeInfo, then appends a 4-byte
 * authentication code computed with the process key. generateQrCode calls fillData, which
 * validates each field and writes it at a fixed offset into the static qrData buffer through
 * copyBytes. fillData then checks the current clock against the validity window carried in the
 * factor bytes. It stamps the current time and MACs bytes 0–70 last. getQrCodeHex and toJsonString
 * only read that same static buffer, so they show whatever the most recent fillData call left
 * there.
 */
package com.app.shanghai.metro.ui.bluetooth.qrcode;

import com.alibaba.fastjson.JSONObject;
import com.app.shanghai.metro.bean.SJBusQrCodeInfo;
import com.app.shanghai.metro.exception.MetroQrCodeException;
import com.app.shanghai.metro.exception.MetroQrCodeExcetpionType;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.utils.MetroQrUtils;
import com.app.shanghai.metro.utils.TriDES;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * 交易二维码数据格式
 * </p>
 * <p>
 * 长度  含义
 * 1    手机操作系统
 * 6    手机唯一标识
 * 10   账户号码
 * 4    账户认证码
 * 4    二维码有效期
 * 4    发行方认证MAC
 * 2    卡类型字段
 * 8    发行商代码
 * 4    卡账号生成计数器
 * 8    发行流水号
 * 4    账户余额
 * 8    预留字段
 * 8    分散因子
 * 4    应用认证码
 * </p>
 */
public class SJBusMetroQrCodeBuilder {

	/**
	 * 二维码原始数据长度
	 */
	private static int dataLength = 75;

	/** 二维码原始数据 */
	public static byte[] qrData = null;

	/** 过程密钥 */
	private static byte[] processKeyBytes = null;

	/** 系统时间误差修正（秒），从过期时间中扣除 */
	public static int timeOffset = 30;

	/** 时间块存储为16进制的 */
	public static int radix = 16;

	/**
	 * 生成动态二维码
	 * 
	 * @return 16进制二维码数据
	 */
	public static String generateQrCode(SJBusQrCodeInfo info) {
		// Any MetroQrCodeException or NumberFormatException from fillData propagates to the
		// caller, and no hex string is returned in that case.
		LogUtil.i("SJBusMetroQrCodeOperator", "在线数据填充");
		fillData(info);
		LogUtil.i("SJBusMetroQrCodeOperator", "数据组装成功");
		return getQrCodeHex();
	}

	/**
	 * 获取二维码数据
	 * 
	 * @return 二维码数据,16进制字符串
	 */
	public static String getQrCodeHex() {
		// Reads the shared buffer without rebuilding it, so this must follow a successful
		// generateQrCode to reflect current data.
		return MetroQrUtils.bytesToHexString(qrData);
	}

	/**
	 * 将生成的二维码数据按照规则转为json字符串显示
	 */
	public static String toJsonString() {
		// The slice offsets follow the byte layout written by fillData, even though the keys are
		// inserted in a different order. Called before any fill, qrData is null and the first
		// index throws NullPointerException.
		JSONObject jsonObject = JSONObject.parseObject("{}");
		jsonObject.put("操作系统:", MetroQrUtils.bytesToHexString(new byte[] { qrData[0] }));
		jsonObject.put("唯一标识:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 1, 7)));
		jsonObject.put("账户号码:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 7, 17)));
		jsonObject.put("账户认证码:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 17, 21)));
		jsonObject.put("发行方认证MAC:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 25, 29)));
		jsonObject.put("发行商代码:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 31, 39)));

		jsonObject.put("码类型:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 29, 31)));
		jsonObject.put("账户生成计数器:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 39, 43)));

		jsonObject.put("发行流水号:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 43, 51)));
		jsonObject.put("账户余额:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 51, 55)));
		jsonObject.put("预留字段:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 55, 63)));

		// Bytes 21–24 hold the generation timestamp written near the end of fillData, not an
		// expiry computed from the factor.
		jsonObject.put("二维码有效期:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 21, 25)));
		jsonObject.put("分散因子:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 63, 71)));
		jsonObject.put("应用认证码:", MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 71, 75)));

		return jsonObject.toJSONString();
	}

	/**
	 * 按数据格式填充二维码数据，并用过程密钥计算应用认证码
	 */
	private static void fillData(SJBusQrCodeInfo info) {
		LogUtil.i("SJBusMetroQrCodeOperator", "开始组装二维码数据");
		// A new zeroed buffer is allocated on each call. The reserved bytes 55–62 are never
		// written, so they stay zero.
		qrData = new byte[dataLength];

		// A null or empty key is rejected before any field is decoded, because the final MAC step
		// cannot run without it.
		if (info.getProcessKey() == null || "".equals(info.getProcessKey())) {
			LogUtil.e("SJBusMetroQrCodeOperator", "过程密钥不存在 请检查 info:" + info.getProcessKey());
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "过程密钥不存在 请检查");
		}
		processKeyBytes = MetroQrUtils.hexStringToByte(info.getProcessKey().toUpperCase());

		qrData[0] = info.getDeviceOS();

		// Every fixed-length field is decoded and checked here. This one alone reports
		// QRCODE_DATA_ERROR, while the others report QRCODE_REFERSH.
		byte[] phoneUniqNumBytes = MetroQrUtils.hexStringToByte(info.getPhoneUniqueId());
		if (phoneUniqNumBytes.length != 6) {
			LogUtil.e("SJBusMetroQrCodeOperator", "手机唯一标识格式非法 请检查  info:" + info.getPhoneUniqueId());
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "手机唯一标识格式有误 请检查");
		}
		copyBytes(1, phoneUniqNumBytes);

		byte[] userTokenBytes = MetroQrUtils.hexStringToByte(info.getUserToken());
		if (userTokenBytes.length != 10) {
			LogUtil.e("SJBusMetroQrCodeOperator", "账户号码格式有误 请检查 info:" + info.getUserToken());
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "账户号码格式有误 请检查");
		}
		copyBytes(7, userTokenBytes);

		byte[] userAuthCodeBytes = MetroQrUtils.hexStringToByte(info.getUserAuthCode());
		if (userAuthCodeBytes.length != 4) {
			LogUtil.e("SJBusMetroQrCodeOperator", "帐户认证码格式有误 请检查 info:" + info.getUserAuthCode());
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "账户认证码格式有误 请检查");
		}
		copyBytes(17, userAuthCodeBytes);

		byte[] cardAuthMacBytes = MetroQrUtils.hexStringToByte(info.getCardAuthMac());
		if (cardAuthMacBytes.length != 4) {
			LogUtil.e("SJBusMetroQrCodeOperator", "发行方认证MAC格式有误 请检查 info:" + info.getCardAuthMac());
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "发行方认证MAC格式有误 请检查");
		}
		copyBytes(25, cardAuthMacBytes);

		// Publisher code and flow number are copied without a length check. A shorter value leaves
		// its remaining bytes zero.
		copyBytes(31, MetroQrUtils.hexStringToByte(info.getPublisherCode()));

		byte[] codeTypeBytes = MetroQrUtils.hexStringToByte(info.getCodeType());
		if (codeTypeBytes.length != 2) {
			LogUtil.e("SJBusMetroQrCodeOperator", "卡类型字段格式有误 请检查 info:" + info.getCodeType());
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "卡类型字段格式有误 请检查");
		}
		copyBytes(29, codeTypeBytes);

		LogUtil.i("SJBusMetroQrCodeOperator", "二维码刷新次数:" + info.getCodeRefreshAccount());
		// The counter string is parsed as decimal, converted to hex bytes, and right-aligned
		// big-endian into bytes 39–42. For example, a 2-byte result 01 2C is stored as 00 00 01
		// 2C. A non-numeric or null string throws NumberFormatException here.
		byte[] refreshAccountBytes = MetroQrUtils
				.hexStringToByte(MetroQrUtils.intToHexString(Integer.parseInt(info.getCodeRefreshAccount())));
		if (refreshAccountBytes.length == 1) {
			qrData[39] = 0x00;
			qrData[40] = 0x00;
			qrData[41] = 0x00;
			qrData[42] = refreshAccountBytes[0];
		} else if (refreshAccountBytes.length == 2) {
			qrData[39] = 0x00;
			qrData[40] = 0x00;
			qrData[41] = refreshAccountBytes[0];
			qrData[42] = refreshAccountBytes[1];
		} else if (refreshAccountBytes.length == 3) {
			qrData[39] = 0x00;
			qrData[40] = refreshAccountBytes[0];
			qrData[41] = refreshAccountBytes[1];
			qrData[42] = refreshAccountBytes[2];
		} else if (refreshAccountBytes.length == 4) {
			qrData[39] = refreshAccountBytes[0];
			qrData[40] = refreshAccountBytes[1];
			qrData[41] = refreshAccountBytes[2];
			qrData[42] = refreshAccountBytes[3];
		} else {
			LogUtil.e("SJBusMetroQrCodeOperator",
					"二维码刷新次数格式非法 请重新初始化 refreshCounts:" + info.getCodeRefreshAccount());
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "当前二维码刷新次数格式非法 刷新次数");
		}

		copyBytes(43, MetroQrUtils.hexStringToByte(info.getFlowNo()));

		// Uses the same decimal-to-hex, right-aligned scheme as the counter, but the result goes
		// into bytes 51–54.
		byte[] accountBalance = MetroQrUtils
				.hexStringToByte(MetroQrUtils.intToHexString(Integer.parseInt(info.getAccountBalance())));

		LogUtil.i("SJBusMetroQrCodeOperator", "余额:" + info.getAccountBalance());
		if (accountBalance.length == 1) {
			qrData[51] = 0x00;
			qrData[52] = 0x00;
			qrData[53] = 0x00;
			qrData[54] = accountBalance[0];
		} else if (accountBalance.length == 2) {
			qrData[51] = 0x00;
			qrData[52] = 0x00;
			qrData[53] = accountBalance[0];
			qrData[54] = accountBalance[1];
		} else if (accountBalance.length == 3) {
			qrData[51] = 0x00;
			qrData[52] = accountBalance[0];
			qrData[53] = accountBalance[1];
			qrData[54] = accountBalance[2];
		} else if (accountBalance.length == 4) {
			qrData[51] = accountBalance[0];
			qrData[52] = accountBalance[1];
			qrData[53] = accountBalance[2];
			qrData[54] = accountBalance[3];
		} else {
			LogUtil.e("SJBusMetroQrCodeOperator", "账户余额格式非法:" + info.getAccountBalance());
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "账户余额格式非法");
		}

		// Besides being copied into bytes 63–70, these factor bytes drive the time checks below.
		// Bytes 63–66 give the request time in seconds, and bytes 69–70 give the valid period in
		// minutes.
		byte[] dfsBytes = MetroQrUtils.hexStringToByte(info.getFactor());
		if (dfsBytes.length != 8) {
			LogUtil.e("SJBusMetroQrCodeOperator", "分散因子字段格式有误 请检查 info:" + info.getFactor());
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "分散因子字段格式有误 请检查");
		}
		copyBytes(63, dfsBytes);

		// Epoch seconds truncated to int. The locale does not change the millisecond value.
		int currentTime = (int) (Calendar.getInstance(Locale.CHINA).getTimeInMillis() / 1000);

		// 分散因子前4字节：请求时间（秒）
		int requestTime = Integer.parseInt(
				MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 63, 67)), radix);
		// 分散因子最后2字节：有效时长（分钟）
		int periodTime = Integer.parseInt(
				MetroQrUtils.bytesPeriodTimeToHexString(new byte[] { qrData[69], qrData[70] }), radix);
		// 过期时间 = 请求时间 + 有效时长 - 误差修正（单位：秒）
		int expiredTime = requestTime + periodTime * 60 - timeOffset;
		LogUtil.i("SJBusMetroQrCodeOperator",
				"当前时间:" + new Date(Long.valueOf(currentTime).longValue() * 1000) + " 请求时间:"
						+ new Date(Long.valueOf(requestTime).longValue() * 1000) + " 过期时间:"
						+ new Date(Long.valueOf(expiredTime).longValue() * 1000));

		// This tolerates a device clock up to 60 seconds behind the request time. With requestTime
		// 1000, a currentTime of 940 passes, while 939 fails because 999 < 1000.
		if (currentTime + 60 < requestTime) {
			// 当前系统时间比请求时间早60秒以上时抛出异常
			LogUtil.e("SJBusMetroQrCodeOperator",
					"系统时间小于获取二维码请求申请时间 当前时间:" + currentTime + " 请求时间:" + requestTime);
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "系统时间小于获取二维码请求申请时间");
		}

		// With a period of 2 minutes and requestTime 1000, expiredTime is 1000 + 120 - 30 = 1090.
		// A currentTime of 1089 passes, and 1090 is rejected.
		if (currentTime >= expiredTime) {
			LogUtil.e("SJBusMetroQrCodeOperator",
					"二维码已过期 当前时间:" + currentTime + " 过期时间:" + expiredTime);
			throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "当前二维码已经过期");
		}

		// The timestamp must be written before the MAC, because bytes 21–24 are inside the
		// authenticated range 0–70.
		copyBytes(21, MetroQrUtils.hexStringToByte(MetroQrUtils.intToHexString(currentTime)));
		
		LogUtil.e("SJBusMetroQrCodeOperator", "开始计算应用认证码:" + MetroQrUtils.bytesToHexString(Arrays.copyOfRange(qrData, 0, 71)));

		// This runs after every other field is written, since any later change to bytes 0–70 would
		// no longer match the code. It uses an all-zero 8-byte initial vector, and the result is
		// placed at bytes 71–74.
		byte[] finalAuthCodeBytes = TriDES.Pboc_des_mac(processKeyBytes, new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 },
				Arrays.copyOfRange(qrData, 0, 71));
		LogUtil.e("SJBusMetroQrCodeOperator", "应用认证码:" + MetroQrUtils.bytesToHexString(finalAuthCodeBytes));

		copyBytes(71, finalAuthCodeBytes);
		LogUtil.e("SJBusMetroQrCodeOperator", "完整二维码数据:" + getQrCodeHex());
		LogUtil.e("SJBusMetroQrCodeOperator", "明细:" + toJsonString());

	}

	/**
	 * 将数据复制到二维码中
	 * 
	 * @param start         开始
	 * @param fillByteArray 填充数据
	 * @return 结束点
	 */
	private static int copyBytes(int start, byte[] fillByteArray) {
		// Writes sequentially from start, limited only by the array bounds. The returned next
		// index is ignored by every caller in this class.
		for (byte b : fillByteArray) {
			qrData[start] = b;
			start++;
		}
		return start;
	}

}
