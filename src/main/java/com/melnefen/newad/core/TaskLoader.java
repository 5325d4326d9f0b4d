/*
 * Fills the owning LoadItemsRunnable's items from AdDatabase for its type, then calls postRefresh,
 * which needs those items already set.
 */
package com.melnefen.newad.core;

import com.melnefen.newad.core.a.AdDatabase;

final class TaskLoader implements Runnable {
	final LoadItemsRunnable owner;

	TaskLoader(LoadItemsRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.items = AdDatabase.queryCases(owner.context, owner.type);
		owner.postRefresh();
	}
}
