/* Shop server stand-in (see ShopServer): earnings, reconciliation, sales ranking, comments, goods management. */
package shopserver;

import static shopserver.ShopServer.*;

class ShopReportHandlers {

	static void register() {
	}

	/** Comitlist.ashx with a goodsId: the comments on that product. */
	static Object comments(Req req) throws Exception {
		return fail("未实现");
	}
}
