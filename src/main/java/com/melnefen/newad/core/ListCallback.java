/*
 * Callback that receives a loaded list of items as a raw ArrayList.
 */
package com.melnefen.newad.core;

import java.util.ArrayList;

public interface ListCallback {
	public void onListReady(ArrayList acs);
}
