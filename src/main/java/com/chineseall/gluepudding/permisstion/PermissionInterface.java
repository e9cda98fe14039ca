/*
 * Supplies the permissions and request code that PermissionHelper uses, and receives its outcome.
 */
package com.chineseall.gluepudding.permisstion;

public interface PermissionInterface {
	void requestPermissionsSuccess();

	void requestPermissionsFail();

	String[] getPermissions();

	int getPermissionsRequestCode();
}
