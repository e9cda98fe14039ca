/*
 * Checks the permissions a PermissionInterface lists, then either reports success at once or asks
 * the system for only those not yet granted. The system's answer reaches the activity under
 * getPermissionsRequestCode; this class never calls requestPermissionsFail itself.
 */
package com.chineseall.gluepudding.permisstion;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
	private final Activity activity;
	private final PermissionInterface permissionInterface;

	public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
		this.activity = activity;
		this.permissionInterface = permissionInterface;
	}

	public void requestPermissions() {
		List<String> missing = new ArrayList<>();
		for (String permission : permissionInterface.getPermissions()) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
		}
		// An empty permission list also counts as success, with no system dialog.
		if (missing.isEmpty()) {
			permissionInterface.requestPermissionsSuccess();
		} else {
			activity.requestPermissions(missing.toArray(new String[0]), permissionInterface.getPermissionsRequestCode());
		}
	}
}
