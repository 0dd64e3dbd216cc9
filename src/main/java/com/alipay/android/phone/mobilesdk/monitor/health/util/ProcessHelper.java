/*
 * Builds a snapshot of one process's memory and per-thread CPU usage from the Linux /proc
 * filesystem, then pairs each kernel thread with the live Java threads of this VM. getProcessUsage
 * drives the flow: fillProcessUsage parses /proc/<pid>/status, fillThreadUsage parses each task's
 * stat line through splitStatFields, and matchJavaThreads attaches Java stack traces by name
 * prefix, skipping names caught by isIgnoredThread. Every file is read through readFileText, which
 * reuses one static byte buffer. A null result means the process status or its task list could not
 * be read.
 */
package com.alipay.android.phone.mobilesdk.monitor.health.util;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.monitor.health.info.CpuUsageInfo;
import com.alipay.android.phone.mobilesdk.monitor.health.info.ProcessUsageInfo;
import com.alipay.android.phone.mobilesdk.monitor.health.info.ThreadUsageInfo;
import com.alipay.android.phone.mobilesdk.monitor.health.info.ThreadUsageInfo.JavaThreadInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProcessHelper {

	/**
	 * Chunk buffer reused by every readFileText call. Each pass decodes only the first len bytes,
	 * so leftovers from an earlier, longer read are never used.
	 */
	private static byte[] readBuffer = new byte[1024];

	public static ProcessUsageInfo getProcessUsage(int pid, String[] ignoreThreads) {
		File procDir = new File("/proc/" + pid);
		ProcessUsageInfo procInfo = new ProcessUsageInfo();
		// Null is returned as soon as the status parse fails. Threads are read only after pid,
		// ppid and the timestamp exist, because the loop below compares and copies them.
		if (!fillProcessUsage(procInfo, procDir)) {
			procInfo = null;
		} else {
			// Each entry under task is one thread directory named by its tid. An empty or
			// unreadable listing also yields null.
			File[] threadFiles = new File(procDir.getAbsoluteFile() + "/task").listFiles();
			if (threadFiles == null || threadFiles.length == 0) {
				LoggerFactory.getTraceLogger().error("ProcessHelper",
						"can't get threads' info!");
				procInfo = null;
			} else {
				procInfo.threadInfos = new ArrayList<ThreadUsageInfo>(threadFiles.length);
				for (File threadFile : threadFiles) {
					ThreadUsageInfo threadInfo = new ThreadUsageInfo();
					// A thread whose stat can't be read or parsed is skipped, and the rest of the
					// snapshot is kept.
					if (fillThreadUsage(threadInfo, threadFile)) {
						// All threads share the process timestamp, so later rate checks divide by
						// one common interval.
						threadInfo.timestamp = procInfo.timestamp;
						// The thread whose tid equals the pid is the main thread. Its CPU figures
						// go to mainThreadCpuInfo, and it stays out of threadInfos, so it never
						// gets Java stacks attached.
						if (procInfo.pid.equals(threadInfo.tid) &&
								procInfo.ppid.equals(threadInfo.ppid)) {
							procInfo.mainThreadCpuInfo = threadInfo.cpuInfo;
						} else {
							procInfo.threadInfos.add(threadInfo);
						}
					}
				}
				matchJavaThreads(procInfo.threadInfos, ignoreThreads);
			}
		}
		return procInfo;
	}

	private static boolean fillProcessUsage(ProcessUsageInfo procInfo, File procDir) {
		boolean result = false;
		try {
			String rawStatus = readFileText(procDir.getAbsolutePath() + "/status");
			if (TextUtils.isEmpty(rawStatus)) {
				LoggerFactory.getTraceLogger().error("ProcessHelper",
						"can't parse state file, path: " + procDir.getAbsolutePath());
			} else {
				String[] lines = rawStatus.split("\\n");
				for (String line : lines) {
					// Lines look like "Key:\tvalue" and are tested by prefix. "PPid" can't hit
					// this branch because it does not start with "Pid". A matching line without a
					// colon throws, and the catch turns the whole parse into false.
					if (line.startsWith("Pid")) {
						procInfo.pid = line.split(":")[1].trim();
					} else if (line.startsWith("PPid")) {
						procInfo.ppid = line.split(":")[1].trim();
					} else if (line.startsWith("VmSize")) {
						// Sizes are kept in kB: "VmSize:\t  204800 kB" splits to "\t  204800 kB",
						// loses the unit and trims to 204800.
						procInfo.vmSize = Long.parseLong(
								line.split(":")[1].replace("kB", "").trim());
					} else if (line.startsWith("VmRSS")) {
						procInfo.vmRss = Long.parseLong(
								line.split(":")[1].replace("kB", "").trim());
					} else if (line.startsWith("Name")) {
						procInfo.name = line.split(":")[1].trim();
					}
				}
				procInfo.timestamp = System.currentTimeMillis();
				result = true;
			}
		} catch (Throwable t) {
			LoggerFactory.getTraceLogger().error("ProcessHelper",
					"obtain process usage info error, path: " + procDir.getAbsolutePath(), t);
		}
		return result;
	}

	private static boolean fillThreadUsage(ThreadUsageInfo threadInfo, File threadDir) {
		boolean result = false;
		String rawStat = readFileText(threadDir.getAbsolutePath() + "/stat");
		if (TextUtils.isEmpty(rawStat)) {
			LoggerFactory.getTraceLogger().info("ProcessHelper",
					"obtain thread usage info but is rawStat is empty.");
		} else {
			try {
				// Zero-based indexes follow the proc stat layout: 0 tid, 1 name, 3 ppid, 13 utime,
				// 14 stime, 17 priority, 18 nice.
				String[] stats = splitStatFields(rawStat);
				CpuUsageInfo cpuInfo = new CpuUsageInfo();
				cpuInfo.name = stats[1];
				cpuInfo.utime = Long.parseLong(stats[13]);
				cpuInfo.stime = Long.parseLong(stats[14]);
				cpuInfo.priority = Integer.parseInt(stats[17]);
				cpuInfo.nice = Integer.parseInt(stats[18]);
				threadInfo.cpuInfo = cpuInfo;
				threadInfo.name = cpuInfo.name;
				threadInfo.tid = stats[0];
				threadInfo.ppid = stats[3];
				result = true;
			} catch (Throwable t) {
				LoggerFactory.getTraceLogger().error("ProcessHelper",
						"obtain thread usage info error, rawStat: " + rawStat, t);
			}
		}
		return result;
	}

	// The name between the parentheses may contain spaces, so it is cut out before splitting.
	private static String[] splitStatFields(String rawStat) {
		// Using the last ')' keeps a name that itself contains ')' intact. Example: "812 (Binder:1
		// 2) S 700 ..." gives preName "812 " and postName " S 700 ...". Joining with the
		// placeholder X yields "812 X S 700 ...", which splits into 812, X, S, 700, and the real
		// name then replaces X.
		int startIndex = rawStat.indexOf('(');
		int endIndex = rawStat.lastIndexOf(')');
		String preName = rawStat.substring(0, startIndex);
		String threadName = rawStat.substring(startIndex + 1, endIndex);
		String postName = rawStat.substring(endIndex + 1, rawStat.length());
		String[] stats = (preName + "X" + postName).split("\\s");
		stats[1] = threadName;
		return stats;
	}

	private static void matchJavaThreads(List<ThreadUsageInfo> threadInfos, String[] ignoreThreads) {
		// An empty list means no thread besides the main one was read, so no matching is
		// attempted.
		if (threadInfos.isEmpty()) {
			LoggerFactory.getTraceLogger().warn("ProcessHelper",
					"glue java thread info but thread info list is empty");
		} else {
			// One stack snapshot of all live Java threads is taken up front and reused for every
			// kernel entry.
			Map<Thread, StackTraceElement[]> threadTraces = Thread.getAllStackTraces();
			for (Map.Entry<Thread, StackTraceElement[]> entry : threadTraces.entrySet()) {
				for (ThreadUsageInfo threadInfo : threadInfos) {
					// The kernel name is truncated, so Java threads match by prefix. Several Java
					// threads can land on one entry, and one Java thread can land on several
					// entries. A Java thread without frames can't be judged (its top frame is read
					// later), so it is not matched.
					if (entry.getValue().length > 0 && entry.getKey().getName().startsWith(threadInfo.name)) {
						// The ignore test uses the kernel name, so one ignored name suppresses
						// every Java thread matched to that entry.
						if (isIgnoredThread(ignoreThreads, threadInfo.name)) {
							LoggerFactory.getTraceLogger().info("ProcessHelper",
									"ignore this thread, name: " + threadInfo.name);
						} else {
							// The list is created only on a first match. It stays null when
							// nothing matched, and ThreadBehaviorHelper treats that like an empty
							// list.
							if (threadInfo.javaThreadInfos == null) {
								threadInfo.javaThreadInfos =
										new ArrayList<JavaThreadInfo>(2);
							}
							threadInfo.javaThreadInfos.add(new JavaThreadInfo(entry.getKey(),
									entry.getValue()));
						}
					}
				}
			}
		}
	}

	private static boolean isIgnoredThread(String[] ignoreThreads, String partName) {
		boolean result = false;
		if (ignoreThreads != null && ignoreThreads.length != 0) {
			for (String name : ignoreThreads) {
				if (!TextUtils.isEmpty(name)) {
					// The test is reversed from a substring search: an ignore entry matches when
					// it begins with the kernel name. With kernel name "Worker", the entry
					// "Worker-2" is ignored but "Work" is not. Null or empty entries, and a null
					// or empty array, never ignore anything.
					if (name.startsWith(partName)) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns the whole file as text, or null when the path is empty, the file is missing or any
	 * read fails. The stream is closed in finally whenever it was opened.
	 */
	private static String readFileText(String path) {
		String result = null;
		FileInputStream fin = null;
		if (!TextUtils.isEmpty(path)) {
			try {
				File file = new File(path);
				if (file.exists()) {
					fin = new FileInputStream(file);
					StringBuilder sb = new StringBuilder();
					int len;
					while ((len = fin.read(readBuffer)) > 0) {
						sb.append(new String(readBuffer, 0, len));
					}
					result = sb.toString();
				}
			} catch (Throwable t) {
				LoggerFactory.getTraceLogger().error("ProcessHelper",
						"can't read file, path: " + path, t);
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
						LoggerFactory.getTraceLogger().error("ProcessHelper", e);
					}
				}
			}
		}
		return result;
	}
}
