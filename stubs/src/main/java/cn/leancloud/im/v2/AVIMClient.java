package cn.leancloud.im.v2;

import android.util.Log;

import cn.leancloud.im.v2.callback.AVIMClientCallback;

/**
 * Stand-in for the LeanCloud IM client: the real one only talks to LeanCloud's servers, which can't be had here.
 * Open and close answer at once, with no network, and are logged under the tag "AVIMClient".
 */
public class AVIMClient {
	private final String clientId;

	private AVIMClient(String clientId) {
		this.clientId = clientId;
	}

	public static AVIMClient getInstance(String clientId) {
		// Makes a new client each call here, whereas LeanCloud's getInstance keeps one client per
		// id.
		return new AVIMClient(clientId);
	}

	public void open(AVIMClientCallback callback) {
		Log.i("AVIMClient", "open " + clientId);
		callback.done(this, null);
	}

	public void close(AVIMClientCallback callback) {
		Log.i("AVIMClient", "close " + clientId);
		callback.done(this, null);
	}
}
