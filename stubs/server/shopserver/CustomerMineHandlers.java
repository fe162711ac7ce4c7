/* Shop server stand-in (see ShopServer): rankings, feedback, notices. */
package shopserver;

import static shopserver.ShopServer.*;

class CustomerMineHandlers {

	static void register() {
	}
}
