/*
 * Reports fixed build metadata through BuildInfo; package, versions, channel and build type are
 * literals. isDebugEnabled returns a field no code here assigns, so it stays false.
 */
package io.leaf.appinfo;

import android.os.Build;

import live.cupcake.android.utils.BuildInfo;

public final class AppInfo implements BuildInfo {

	private boolean debugEnabled;

	public AppInfo() {
	}

	@Override
	public String getPackageName() {
		return "com.sowa.track";
	}

	@Override
	public int getVersionCode() {
		return 47;
	}

	@Override
	public String getVersionName() {
		return "1.3.4";
	}

	@Override
	public String getChannel() {
		return "googlePlay";
	}

	@Override
	public String getBuildType() {
		return "release";
	}

	@Override
	public boolean isDebugEnabled() {
		return this.debugEnabled;
	}

	@Override
	public int getSdkVersion() {
		// Unlike the literals above, read from the running device on each call.
		return Build.VERSION.SDK_INT;
	}

}
