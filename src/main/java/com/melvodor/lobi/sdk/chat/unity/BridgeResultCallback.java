/*
 * Relays the outcome of an asynchronous LobiCoreAPI call to a Unity game object: the result is
 * turned into an error or success message tagged with the stored request id, then sent to the
 * stored object and method.
 */
package com.melvodor.lobi.sdk.chat.unity;

import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.utils.UnityUtils;

import org.json.JSONObject;

final class BridgeResultCallback implements LobiCoreAPI.APICallback {
	final String requestId;

	final String gameObjectName;

	final String methodName;

	BridgeResultCallback(String requestId, String gameObjectName,
			String methodName) {
		this.requestId = requestId;
		this.gameObjectName = gameObjectName;
		this.methodName = methodName;
	}

	@Override
	public void onResult(int resultCode, JSONObject result) {
		final String param;
		// Only a result code of exactly zero counts as success; any other code, negative or
		// positive, builds an error message.
		if (0 != resultCode) {
			param = UnityUtils.errorMessage(requestId, resultCode, result);
		} else {
			param = UnityUtils.successMessage(requestId, resultCode, result);
		}
		UnityUtils.unitySendMessage(gameObjectName, methodName, param);
	}
}
