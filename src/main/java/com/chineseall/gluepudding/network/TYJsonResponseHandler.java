/*
 * Parses a response body with Gson into the subclass's type argument, then hands success or
 * failure to the main thread.
 */
package com.chineseall.gluepudding.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public abstract class TYJsonResponseHandler<T> {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public abstract void success(String body, T bean);

	public void failure(Exception e) {
	}

	public void onResponse(final String body) {
		try {
			// T is read from the generic superclass, so the handler must be a direct subclass with
			// a concrete type, such as new TYJsonResponseHandler<AllFunctionBean>(){...}.
			// Otherwise the cast throws and the call ends in failure.
			final T bean = new Gson().fromJson(body,
					((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
			MAIN.post(() -> success(body, bean));
		} catch (RuntimeException e) {
			onFailure(e);
		}
	}

	public void onFailure(final Exception e) {
		MAIN.post(() -> failure(e));
	}
}
