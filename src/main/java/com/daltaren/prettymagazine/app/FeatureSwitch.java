package com.daltaren.prettymagazine.app;

/** Turned off by MainActivity when AppHelper.shouldDisable says so. */
public class FeatureSwitch {
	public static boolean enabled = true;
}
