package com.melnefen.newad.core.view;

/** A card list shown in a dialog: built when shown, hidden when the dialog goes. */
public interface AdCardView {
	void hide();

	void refresh();

	void onShown();
}
