package com.melnefen.newad.core.c;

/** A download to record: data is the downloaded file's path; status 1 is finished. */
public class DownloadInfo {
	public String id, packageName;
	public Object data;
	public int status, versionCode;

	public DownloadInfo(String id, Object data, int status, String packageName, int versionCode) {
		this.id = id;
		this.data = data;
		this.status = status;
		this.packageName = packageName;
		this.versionCode = versionCode;
	}
}
