package com.daltaren.prettymagazine.util;

/** Receives a request's answer; null means the request failed. */
public abstract class ResultCallback {
	public abstract void onResult(String result);
}
