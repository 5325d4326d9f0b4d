package com.melnefen.newad.core;

import static org.junit.Assert.*;

import android.app.*;
import android.content.DialogInterface;

import com.daltaren.prettymagazine.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

/** The order status branches, for the buy flow and the banner. */
public class OrderStatusTest extends AppTest {
	int closed;
	DialogInterface.OnDismissListener listener = d -> closed++;

	Activity answer(boolean banner, String response) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		if (banner) {
			new StatusResponseHandler(activity, listener).handleResponse(response);
		} else {
			new OrderStatusHandler(new DismissingOrderCallback(activity, listener)).handleResponse(response);
		}
		settle(50);
		return activity;
	}

	/** Another status or bad JSON: the slot 4 ad dialog (586); closing it ends the activity. */
	@Test
	public void otherStatusOrBadAnswerShowsTheAdDialog() throws Exception {
		String[] answers = {"{\"status\":3}", "not json"};
		for (int i = 0; i < 4; i++) {
			Activity activity = answer(i > 1, answers[i % 2]);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.dismiss();
			settle(20);
			assertTrue(activity.isFinishing());
		}
	}

	/** Status 2 keeps the order number and asks to pay; showBannerThen (banner off) runs the listener, then the ad dialog. */
	@Test
	public void unpaidStatus() throws Exception {
		Activity activity = answer(false, "{\"status\":2,\"order_id\":\"o7\"}");
		waitUntil(activity::isFinishing);
		assertEquals(1, closed);
		assertEquals("o7", AdController.getPrefs(activity).getString("pref_key_order_no", ""));
		AdController.showBannerThen(activity, listener, 1);
		assertEquals(2, closed);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertNotEquals("o7", AdController.getPrefs(activity).getString("pref_key_order_no", ""));
	}

	/** Status 1: a toast, the remove (or banner) flag, the listener runs, the activity stays. */
	@Test
	public void paidStatus() throws Exception {
		Activity buy = answer(false, "{\"status\":1}");
		assertEquals("您已经支付过,不用重新支付.", ShadowToast.getTextOfLatestToast());
		assertTrue(AdController.getPrefs(buy).getBoolean("pref_key_remove_buy_dialog", false));
		Activity banner = answer(true, "{\"status\":1}");
		assertTrue(AdController.getPrefs(banner).getBoolean("pref_key_remove_banner", false));
		assertEquals(2, closed);
		assertFalse(buy.isFinishing() || banner.isFinishing());
	}
}
