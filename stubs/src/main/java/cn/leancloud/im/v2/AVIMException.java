package cn.leancloud.im.v2;

/** Stand-in for the LeanCloud IM SDK's error (its service can't be had here). */
public class AVIMException extends Exception {
	public AVIMException(String message) {
		super(message);
	}
}
