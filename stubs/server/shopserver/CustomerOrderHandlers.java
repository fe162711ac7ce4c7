/* Shop server stand-in (see ShopServer): cart, checkout, orders, order goods and receipt, returns. */
package shopserver;

import static shopserver.ShopServer.*;

class CustomerOrderHandlers {

	static void register() {
	}
}
