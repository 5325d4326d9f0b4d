package com.daltaren.prettymagazine.app;

import java.util.ArrayList;

/** The search results that ContentActivity pages through. */
public class ResultCache {
	public static ArrayList articles;
}
