/* Shop server stand-in (see ShopServer): shop orders, order detail, shipping confirmation, return audit. */
package shopserver;

import static shopserver.ShopServer.*;

class ShopOrderHandlers {

	static void register() {
	}

	/** Comitlist.ashx without a goodsId: the return requests to audit. */
	static Object returns(Req req) throws Exception {
		return fail("未实现");
	}
}
