/*
 * Task that shows the buy prompt directly, or, when checkOrder is set, first requests the order
 * status for adType and lets an OrderCallback react to the answer.
 */
package com.melnefen.newad.core;

import android.app.Activity;

class CheckOrderRunnable implements Runnable {

	private final Activity activity;
	private final boolean checkOrder;
	private final int adType;

	CheckOrderRunnable(boolean checkOrder, Activity activity, int adType) {
		this.checkOrder = checkOrder;
		this.activity = activity;
		this.adType = adType;
	}

	@Override
	public void run() {
		if(!checkOrder){
			AdController.showBuyPrompt(activity, null);
		}else{
			AdController.requestAd(activity, adType, new OrderCallback(this, activity));
		}
	}

}
