/* Shop server stand-in (see ShopServer): home tab, goods centre, search, categories, goods lists and detail, add to cart. */
package shopserver;

import static shopserver.ShopServer.*;

class CustomerGoodsHandlers {

	static void register() {
	}
}
