/*
 * Compares two process snapshots taken by ProcessHelper and sorts each thread found in both into
 * integer result codes delivered through DetectCallback. detectThreadBehavior pairs kernel threads
 * by tid, ppid and name. Each pair goes straight to checkThreadHealth, or through
 * detectFuzzyThreads when several Java threads share one entry. checkThreadHealth reads the later
 * top frame, the CPU-time delta and the elapsed time to pick a code. Callers get onStart, then any
 * number of onResult calls, then onEnd.
 */
package com.alipay.android.phone.mobilesdk.monitor.health.util;

import com.alipay.android.phone.mobilesdk.monitor.health.info.ProcessUsageInfo;
import com.alipay.android.phone.mobilesdk.monitor.health.info.ThreadUsageInfo;
import com.alipay.android.phone.mobilesdk.monitor.health.info.ThreadUsageInfo.JavaThreadInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.ArrayList;

public class ThreadBehaviorHelper {

	/**
	 * True only when class, method and the native flag all match, so a Java method with the same
	 * name is not taken for the native frame.
	 */
	private static boolean isNativeFrame(StackTraceElement stackTraceElement, String className, String methodName) {
		return stackTraceElement.getClassName().equals(className) &&
				stackTraceElement.getMethodName().equals(methodName) &&
				stackTraceElement.isNativeMethod();
	}

	/**
	 * Null arrays or different depths are never the same. Otherwise every frame must be equal,
	 * position by position, by StackTraceElement.equals.
	 */
	private static boolean isSameStack(StackTraceElement[] beforeSTEs, StackTraceElement[] afterSTEs) {
		boolean result = false;
		if (beforeSTEs != null && afterSTEs != null && beforeSTEs.length == afterSTEs.length) {
			for (int index = 0; index < afterSTEs.length; index++) {
				if (!beforeSTEs[index].equals(afterSTEs[index])) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	private static void checkThreadHealth(ThreadUsageInfo beforeTU, ThreadUsageInfo afterTU,
			int beforeJavaThreadIndex, int afterJavaThreadIndex, int highCpuUsageRate,
			DetectCallback callback) {
		// Frame 0 always exists, because matchJavaThreads attaches only traces with at least one
		// frame.
		StackTraceElement afterThreadFirstSTE =
				afterTU.javaThreadInfos.get(afterJavaThreadIndex).stackTrace[0];
		// A top frame in the stack-capture call, or in sleep, wait or the message-queue poll, ends
		// with code 3 before any CPU figures are compared.
		if (isNativeFrame(afterThreadFirstSTE, "dalvik.system.VMStack", "getThreadStackTrace")) {
			callback.onResult(3, beforeTU, afterTU);
		} else if (isNativeFrame(afterThreadFirstSTE, "java.lang.Thread", "sleep") ||
				isNativeFrame(afterThreadFirstSTE, "java.lang.Object", "wait") ||
				isNativeFrame(afterThreadFirstSTE, "android.os.MessageQueue", "nativePollOnce")) {
			callback.onResult(3, beforeTU, afterTU);
		} else if ((afterTU.cpuInfo.getTotalTime() - beforeTU.cpuInfo.getTotalTime() == 0) &&
				!afterThreadFirstSTE.isNativeMethod() &&
				isSameStack(beforeTU.javaThreadInfos.get(beforeJavaThreadIndex).stackTrace,
						afterTU.javaThreadInfos.get(afterJavaThreadIndex).stackTrace)) {
			// no CPU time used and the Java stack has not moved
			callback.onResult(2,
					extractJavaThread(beforeTU, beforeJavaThreadIndex),
					extractJavaThread(afterTU, afterJavaThreadIndex));
		} else {
			// CPU-time delta per second of wall time: a delta of 150 over timestamps 3000 ms apart
			// gives 150 / 3.0 = 50. That exceeds a highCpuUsageRate of 40 and yields 1, while
			// against 60 it yields 3. Equal timestamps make the float division give infinity for a
			// positive delta (code 1) or NaN for zero (code 3).
			float rate = (afterTU.cpuInfo.getTotalTime() - beforeTU.cpuInfo.getTotalTime()) /
					(float) ((afterTU.timestamp - beforeTU.timestamp) / (float) 1000);
			LoggerFactory.getTraceLogger().debug("ThreadBehaviorHelper",
					"check thread health, threadName: " + afterTU.name +
							", rate: " + rate + ", stack: " + afterTU.javaThreadInfos);
			if (rate > highCpuUsageRate) {
				callback.onResult(1, beforeTU, afterTU);
			} else {
				callback.onResult(3, beforeTU, afterTU);
			}
		}
	}

	/**
	 * Lets the code-2 result carry only the Java thread that was judged. With fewer than two Java
	 * threads the original object is returned. Otherwise a new one copies the kernel fields,
	 * shares the same cpuInfo object and holds just the entry at javaThreadIndex.
	 */
	private static ThreadUsageInfo extractJavaThread(ThreadUsageInfo threadUsageInfo, int javaThreadIndex) {
		ThreadUsageInfo singleThreadInfo;
		if (threadUsageInfo.javaThreadInfos == null || threadUsageInfo.javaThreadInfos.size() < 2) {
			singleThreadInfo = threadUsageInfo;
		} else {
			singleThreadInfo = new ThreadUsageInfo();
			singleThreadInfo.name = threadUsageInfo.name;
			singleThreadInfo.tid = threadUsageInfo.tid;
			singleThreadInfo.ppid = threadUsageInfo.ppid;
			singleThreadInfo.cpuInfo = threadUsageInfo.cpuInfo;
			singleThreadInfo.timestamp = threadUsageInfo.timestamp;
			singleThreadInfo.javaThreadInfos = new ArrayList<JavaThreadInfo>(1);
			singleThreadInfo.javaThreadInfos.add(threadUsageInfo.javaThreadInfos.get(javaThreadIndex));
		}
		return singleThreadInfo;
	}

	private static void detectFuzzyThreads(ThreadUsageInfo beforeTU, ThreadUsageInfo afterTU,
			int highCpuUsageRate, DetectCallback callback) {
		// Every before/after pair is tried, and only pairs whose later Thread is non-null and
		// equal to the earlier one are checked. Each Java thread present in both snapshots is
		// therefore judged with its own indices, and one kernel entry can yield several callbacks.
		for (int beforeIndex = 0; beforeIndex < beforeTU.javaThreadInfos.size(); beforeIndex++) {
			for (int afterIndex = 0; afterIndex < afterTU.javaThreadInfos.size(); afterIndex++) {
				ThreadUsageInfo.JavaThreadInfo beforeJThreadInfo =
						beforeTU.javaThreadInfos.get(beforeIndex);
				ThreadUsageInfo.JavaThreadInfo afterJThreadInfo =
						afterTU.javaThreadInfos.get(afterIndex);
				if (afterJThreadInfo.threadRef.get() != null &&
						afterJThreadInfo.threadRef.get().equals(beforeJThreadInfo.threadRef.get())) {
					LoggerFactory.getTraceLogger().debug("ThreadBehaviorHelper",
							"detect fuzzy thread, beforeTU: " + beforeTU +
									", afterTU: " + afterTU + ", beforeIdx: " + beforeIndex +
									", afterIdx: " + afterIndex);
					checkThreadHealth(beforeTU, afterTU, beforeIndex, afterIndex,
							highCpuUsageRate, callback);
				}
			}
		}
	}

	public static void detectThreadBehavior(ProcessUsageInfo beforeProc,
			ProcessUsageInfo afterProc, int highCpuUsageRate, DetectCallback callback) {
		callback.onStart();
		try {
			// A missing snapshot, or snapshots from different processes, give a single 4 with null
			// arguments and no per-thread results.
			if (beforeProc == null || afterProc == null || !afterProc.pid.equals(beforeProc.pid) ||
					!afterProc.ppid.equals(beforeProc.ppid)) {
				callback.onResult(4, null, null);
			} else {
				// A thread present in only one snapshot produces no callback. The main thread is
				// absent from threadInfos, so it is never judged here.
				for (ThreadUsageInfo afterProcTU : afterProc.threadInfos) {
					for (ThreadUsageInfo beforeProcTU : beforeProc.threadInfos) {
						if (beforeProcTU.tid.equals(afterProcTU.tid) &&
								beforeProcTU.ppid.equals(afterProcTU.ppid) &&
								beforeProcTU.name.equals(afterProcTU.name)) {
							// With no Java thread on either side there is no stack to read, so 0
							// is reported. A changed count of matched Java threads gives 4 and is
							// not examined further.
							if (beforeProcTU.javaThreadInfos == null ||
									beforeProcTU.javaThreadInfos.isEmpty() ||
									afterProcTU.javaThreadInfos == null ||
									afterProcTU.javaThreadInfos.isEmpty()) {
								callback.onResult(0, beforeProcTU, afterProcTU);
							} else if (beforeProcTU.javaThreadInfos.size() != afterProcTU.javaThreadInfos.size()) {
								callback.onResult(4, beforeProcTU, afterProcTU);
							} else if (afterProcTU.javaThreadInfos.size() > 1) {
								detectFuzzyThreads(beforeProcTU, afterProcTU, highCpuUsageRate, callback);
							} else {
								checkThreadHealth(beforeProcTU, afterProcTU, 0, 0, highCpuUsageRate, callback);
							}
						}
					}
				}
			}
		} finally {
			// onEnd runs even when a check throws, so every onStart is followed by a closing call.
			callback.onEnd();
		}
	}

	/**
	 * The result codes used here are 0 to 4. before and after are the paired thread snapshots, and
	 * both are null only for the process-level 4.
	 */
	public interface DetectCallback {

		void onStart();

		void onResult(int resultType, ThreadUsageInfo before, ThreadUsageInfo after);

		void onEnd();
	}
}
