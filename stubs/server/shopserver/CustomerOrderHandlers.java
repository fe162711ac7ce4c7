/* Shop server stand-in (see ShopServer): cart, checkout, orders, order goods and receipt, returns. */
package shopserver;

import static shopserver.ShopServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

class CustomerOrderHandlers {

	static void register() {
		route("/B2Bashx/salecare_goods.ashx", CustomerOrderHandlers::cart);
		route("/B2Bashx/salecare_goodsDelete.ashx", CustomerOrderHandlers::cartDelete);
		route("/B2Bashx/customer_orderSubmit.ashx", CustomerOrderHandlers::submit);
		route("/B2Bashx/customer_orderList.ashx", CustomerOrderHandlers::orders);
		route("/B2Bashx/shop_orderInfo.ashx", CustomerOrderHandlers::orderGoods);
		route("/B2Bashx/OdereceivedList.ashx", CustomerOrderHandlers::receive);
		route("/B2Bashx/B2BReturnthegoods.ashx", CustomerOrderHandlers::returnGoods);
	}

	/** The user's cart rows with their goods' stock, step, promotion and gifts (C_SaleCar.getList). */
	static Object cart(Req req) throws Exception {
		JSONArray list = rows("SELECT g.name AS \"ProductName\", g.id AS \"saleCar_prodID\", c.id AS \"saleCarID\","
				+ " '' AS \"DealerID\", c.modle AS \"saleCar_prodModle\", c.color AS \"saleCar_prodColor\","
				+ " c.unit AS \"saleCar_prodUnit\", COALESCE(c.price, g.promo_price, g.price) AS \"Cost\","
				+ " g.picture AS \"prodPhotoList\", g.stock AS \"saleCar_prodTotal\", g.sales AS \"saleCar_prodSales\","
				+ " g.lowes AS \"saleCar_prodLowes\", g.leijia AS \"saleCar_prodBuchang\", c.num AS \"saleCar_prodCount\""
				+ " FROM cart c JOIN goods g ON g.id = c.goods_id WHERE c.uid = ? ORDER BY c.id", req.uid());
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			String id = o.getString("saleCar_prodID");
			JSONArray gifts = CustomerGoodsHandlers.gifts(Integer.parseInt(id));
			JSONArray promos = CustomerGoodsHandlers.promotions(Integer.parseInt(id));
			for (int j = 0; j < promos.length(); j++)
				promos.getJSONObject(j).put("B2BArrPro", gifts);
			JSONObject last = promos.length() == 0 ? null : promos.getJSONObject(promos.length() - 1);
			o.put("prodDiscount", last == null ? "" : last.getString("B2BDiscontPrecent"));
			o.put("prodFullCut", last == null ? "" : last.getString("B2BCash"));
			o.put("promotional", last == null ? "" : last.getString("B2Btype"));
			// An empty text, not "[]", tells the adapter that there is no gift or promotion.
			o.put("B2BArrPro", gifts.length() == 0 ? "" : gifts.toString());
			o.put("PromotionList", promos.length() == 0 ? "" : promos.toString());
		}
		return ok("").put("listStr", list);
	}

	/** Removes the listed cart rows (listStr: {"listStr":[{"saleCarID":..}]}) of the user. */
	static Object cartDelete(Req req) throws Exception {
		JSONArray items = items(req);
		int n = 0;
		for (int i = 0; i < items.length(); i++)
			n += update("DELETE FROM cart WHERE id = ? AND uid = ?",
					items.getJSONObject(i).optString("saleCarID"), req.uid());
		return n > 0 ? ok("删除成功") : fail("没有可删除的产品");
	}

	/**
	 * Checkout: listStr as C_SaleCar.getProdStr writes it; a row with a saleCarID is that cart row
	 * (then taken out of the cart), one without is the product saleCar_prodID itself (buy now).
	 * Creates the order (status 2, not shipped) and its lines, and moves the goods' stock and sales.
	 */
	static Object submit(Req req) throws Exception {
		String uid = req.uid();
		if (uid.length() == 0)
			return fail("请先登录");
		JSONArray items = items(req);
		JSONArray lines = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i);
			int num = Integer.parseInt(it.optString("saleCar_prodCount", "0"));
			JSONObject line;
			if (it.optString("saleCarID").length() > 0) {
				line = one("SELECT c.id AS cart_id, c.goods_id, c.modle, c.unit, c.color,"
						+ " COALESCE(c.price, g.promo_price, g.price) AS price, g.name, g.stock"
						+ " FROM cart c JOIN goods g ON g.id = c.goods_id WHERE c.id = ? AND c.uid = ?",
						it.optString("saleCarID"), uid);
			} else {
				line = one("SELECT '' AS cart_id, g.id AS goods_id,"
						+ " COALESCE(m.promotion_price, m.modle_price, g.promo_price, g.price) AS price, g.name, g.stock"
						+ " FROM goods g LEFT JOIN goods_model m ON m.goods_id = g.id AND m.modle = ? WHERE g.id = ?",
						it.optString("saleCar_prodModle"), it.optString("saleCar_prodID"));
				if (line != null)
					line.put("modle", it.optString("saleCar_prodModle")).put("unit", it.optString("saleCar_prodUnit"))
							.put("color", it.optString("saleCar_prodColor"));
			}
			if (line == null || num <= 0)
				return fail("产品信息有误，请刷新后重试");
			if (num > Integer.parseInt(line.getString("stock")))
				return fail(line.getString("name") + "库存不够！");
			lines.put(line.put("num", num));
		}
		if (lines.length() == 0)
			return fail("没有要结算的产品");
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 0; i < lines.length(); i++) {
			JSONObject l = lines.getJSONObject(i);
			total = total.add(new BigDecimal(l.getString("price")).multiply(BigDecimal.valueOf(l.getInt("num"))));
		}
		int n = Integer.parseInt(one("SELECT COUNT(*) n FROM orders").getString("n"));
		while (one("SELECT code FROM orders WHERE code = ?", "SO" + (20260001 + n)) != null)
			n++;
		String code = "SO" + (20260001 + n);
		update("INSERT INTO orders VALUES (?, ?, ?, '2', '0', CURRENT_TIMESTAMP, ?, ?, ?)", code, uid, total,
				req.get("customer_name"), req.get("phone"), req.get("address"));
		for (int i = 0; i < lines.length(); i++) {
			JSONObject l = lines.getJSONObject(i);
			update("INSERT INTO order_line(order_code,goods_id,num,price,modle,unit,color,received)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, '0')", code, l.getString("goods_id"), l.getInt("num"),
					l.getString("price"), l.getString("modle"), l.getString("unit"), l.getString("color"));
			update("UPDATE goods SET stock = stock - ?, sales = sales + ? WHERE id = ?", l.getInt("num"),
					l.getInt("num"), l.getString("goods_id"));
			if (l.getString("cart_id").length() > 0)
				update("DELETE FROM cart WHERE id = ?", l.getString("cart_id"));
		}
		return ok("订单提交成功").put("order_lsn", code);
	}

	/** The user's orders with the status asked for, newest first (C_Order.getListByStatus; Cost for S_Order). */
	static Object orders(Req req) throws Exception {
		return ok("").put("listStr", rows("SELECT o.code AS \"OrderNumber\","
				+ " FORMATDATETIME(o.order_time, 'yyyy-MM-dd HH:mm:ss') AS \"OrderTime\", o.total AS \"order_amount\","
				+ " o.total AS \"Cost\", o.status AS \"Fitness\", o.shipped AS \"OrderFitness\", o.uid AS \"SupermarketID\","
				+ " '' AS \"DealerID\", '' AS \"DeliveryTime\","
				+ " (SELECT g.name FROM order_line l JOIN goods g ON g.id = l.goods_id WHERE l.order_code = o.code"
				+ " ORDER BY l.id LIMIT 1) AS \"productName\","
				+ " (SELECT COALESCE(SUM(l.num), 0) FROM order_line l WHERE l.order_code = o.code) AS \"Number\""
				+ " FROM orders o WHERE o.uid = ? AND o.status = ? ORDER BY o.order_time DESC, o.code DESC",
				req.uid(), req.get("status")));
	}

	/**
	 * The goods of one order, keyed for both C_Products.getList(String) (receipt) and C_BackGoods.getList
	 * (return): the unit goes out as WorkUnit and prodUnit.
	 */
	static Object orderGoods(Req req) throws Exception {
		String code = req.get("order_lsn");
		if (one("SELECT code FROM orders WHERE code = ?", code) == null)
			return fail("订单不存在");
		return ok("").put("listStr", rows("SELECT l.goods_id AS \"productId\", g.name AS \"ProductName\","
				+ " l.unit AS \"WorkUnit\", l.unit AS \"prodUnit\", l.modle AS \"prodModle\", l.color AS \"prodColor\","
				+ " l.price AS \"Marketprice\", l.num AS \"productNum\", l.num * l.price AS \"order_amount\","
				+ " g.picture AS \"Pictures\", g.cate_id AS \"Category\", g.brand AS \"Brand\", g.details AS \"Details\","
				+ " g.sales AS \"productSale\", l.received AS \"received\""
				+ " FROM order_line l JOIN goods g ON g.id = l.goods_id WHERE l.order_code = ? ORDER BY l.id", code));
	}

	/** Marks the listed goods of order sn received; the order is received when all its lines are. */
	static Object receive(Req req) throws Exception {
		String code = req.get("sn");
		if (one("SELECT code FROM orders WHERE code = ?", code) == null)
			return fail("订单不存在");
		JSONArray items = items(req);
		int n = 0;
		for (int i = 0; i < items.length(); i++)
			n += update("UPDATE order_line SET received = '1' WHERE order_code = ? AND goods_id = ?", code,
					items.getJSONObject(i).optString("productId"));
		if (n == 0)
			return fail("没有可收货的商品");
		if (one("SELECT id FROM order_line WHERE order_code = ? AND received <> '1'", code) == null)
			update("UPDATE orders SET status = '1' WHERE code = ?", code);
		return ok("确认收货成功");
	}

	/**
	 * A return of the user's order order_lsn (listStr as C_BackGoods.getProdStr writes it). Without
	 * "time", as sent when the screen opens, it only answers the order's summary; with "time" (提交)
	 * it files the request for the shop's audit, the amount to refund computed from the lines.
	 * Name and phone default to the order's own.
	 */
	static Object returnGoods(Req req) throws Exception {
		JSONObject order = one("SELECT code, customer_name, phone, FORMATDATETIME(order_time, 'yyyy-MM-dd HH:mm:ss') AS t"
				+ " FROM orders WHERE code = ? AND uid = ?", req.get("order_lsn"), req.uid());
		if (order == null)
			return fail("订单不存在");
		JSONArray items = items(req);
		JSONArray lines = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i);
			if (Integer.parseInt(it.optString("prodCount", "0")) > 0)
				lines.put(it);
		}
		if (lines.length() == 0)
			return fail("请选择退货商品");
		String name = req.get("customer_name").length() > 0 ? req.get("customer_name") : order.getString("customer_name");
		String phone = req.get("phoneNum").length() > 0 ? req.get("phoneNum") : order.getString("phone");
		String code = order.getString("code");
		JSONObject answer = ok("").put("order_lsn", code).put("customer_name", name).put("phoneNum", phone)
				.put("order_time", order.getString("t"));
		if (req.get("time").length() == 0)
			return answer;
		BigDecimal back = BigDecimal.ZERO;
		for (int i = 0; i < lines.length(); i++) {
			JSONObject it = lines.getJSONObject(i);
			back = back.add(new BigDecimal(it.optString("backGoods_prodPrice"))
					.multiply(new BigDecimal(it.getString("prodCount"))));
		}
		update("INSERT INTO return_req(code,uid,order_money,back_money,customer_name,phone,apply_time,audit)"
				+ " VALUES (?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP, '0')", code, req.uid(),
				new BigDecimal(req.get("order_money")), back, name, phone);
		String id = one("SELECT MAX(id) AS id FROM return_req").getString("id");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject it = lines.getJSONObject(i);
			update("INSERT INTO return_line(return_id,goods_id,num,price) VALUES (?, ?, ?, ?)", id,
					it.optString("backGoods_prodID"), Integer.parseInt(it.getString("prodCount")),
					new BigDecimal(it.optString("backGoods_prodPrice")));
		}
		return answer.put("Msg", "退货申请已提交");
	}

	/** The items of the listStr param, written as {"listStr":[...]}. */
	private static JSONArray items(Req req) throws Exception {
		String s = req.get("listStr");
		JSONArray a = s.length() == 0 ? null : new JSONObject(s).optJSONArray("listStr");
		return a == null ? new JSONArray() : a;
	}
}
