package com.daltaren.prettymagazine;

import com.melnefen.newad.CardActivity;

/**
 * Adds no behaviour of its own; MainActivity registers its class name with AdController.
 */
public class DcwsActivity extends CardActivity {
}
