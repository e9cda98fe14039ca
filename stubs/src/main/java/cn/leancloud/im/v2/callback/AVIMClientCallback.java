package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMException;

/** Stand-in for the LeanCloud IM SDK's client callback (its service can't be had here). */
public abstract class AVIMClientCallback {
	public abstract void done(AVIMClient client, AVIMException e);
}
