/*
 * Robolectric tests of the customer main screen as reached from the chooser. The area clicked on
 * the chooser decides the opening tab, each tab click shows exactly its own fragment and selects
 * exactly its own button, and Back returns to the chooser. Every test starts from fresh sample
 * data with a signed-in user.
 */
package com.norteren.kxl.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.login.ChoseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerMainTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	/**
	 * Robolectric does not start the next activity itself. The intent the chooser sent is taken
	 * from its shadow and used to build MainActivity, carrying whatever extras pick the opening
	 * tab.
	 */
	private MainActivity fromChooser(int area) {
		ChoseActivity chose = Robolectric.buildActivity(ChoseActivity.class).setup().get();
		chose.findViewById(area).performClick();
		Intent next = shadowOf(chose).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	private boolean shown(MainActivity a, int fragment) {
		// A fragment counts as shown while it is found in the manager and not hidden.
		return !a.getSupportFragmentManager().findFragmentById(fragment).isHidden();
	}

	@Test
	public void opensOnHomeTabsSwitchAndBackReturnsToTheChooser() throws Exception {
		MainActivity a = fromChooser(R.id.payfor);
		final ListView list = (ListView) a.findViewById(R.id.chome_listview);
		// the home list and the DeruserInfo.ashx call are answered: no failure toast
		TestSupport.waitUntil(() -> list.getAdapter() != null);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(shown(a, R.id.c_home_fragment) && a.findViewById(R.id.c_btn_fg_home).isSelected());
		// Each row holds the tab to click, the fragment it should show and the view that should be
		// selected. Home comes last, so switching back to the first tab is checked too.
		int[][] tabs = { { R.id.c_tab_fg_order, R.id.c_order_fragment, R.id.c_btn_fg_order },
				{ R.id.c_tab_fg_shopCar, R.id.c_shopCar_fragment, R.id.c_btn_fg_shopCar },
				{ R.id.c_tab_fg_notice, R.id.c_notice_fragment, R.id.c_btn_fg_notice },
				{ R.id.c_tab_fg_mine, R.id.c_mine_fragment, R.id.c_btn_fg_mine },
				{ R.id.c_tab_fg_home, R.id.c_home_fragment, R.id.c_btn_fg_home } };
		for (int[] tab : tabs) {
			a.findViewById(tab[0]).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			for (int[] other : tabs) {
				// Rows are compared by identity, so only the clicked row's fragment may be shown
				// and only its button selected. Every other row must be hidden and unselected.
				assertEquals(other == tab, shown(a, other[1]));
				assertEquals(other == tab, a.findViewById(other[2]).isSelected());
			}
		}

		// Back on the main screen must start the chooser and finish the main screen.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ChoseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void orderAreaOpensOnTheOrderTab() {
		MainActivity a = fromChooser(R.id.rl_order);
		assertTrue(shown(a, R.id.c_order_fragment) && !shown(a, R.id.c_home_fragment));
		// Here the order tab's text view, not its button, is checked as selected.
		assertTrue(a.findViewById(R.id.c_txt_fg_order).isSelected());
	}
}
