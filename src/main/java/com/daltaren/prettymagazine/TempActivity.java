/*
 * Empty subclass; all of its behavior comes from ShortcutActivity.
 */
package com.daltaren.prettymagazine;

import com.melnefen.newad.ShortcutActivity;

public class TempActivity extends ShortcutActivity {
}
