package com.melnefen.newad.core.util;

/** Receives an ad service answer off the UI thread; null means the request failed. */
public abstract class ResultHandler {
	protected abstract void handleResponse(String response);
}
