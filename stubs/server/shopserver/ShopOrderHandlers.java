/* Shop server stand-in (see ShopServer): shop orders, order detail, shipping confirmation, return audit. */
package shopserver;

import static shopserver.ShopServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopOrderHandlers {

	static void register() {
		route("/supermarketashx/supermarkorder.ashx", ShopOrderHandlers::orders);
		route("/supermarketashx/supermarkorderlist.ashx", ShopOrderHandlers::orderDetail);
		route("/supermarketashx/orderlist.ashx", ShopOrderHandlers::toShip);
		route("/supermarketashx/confirmHairGoods.ashx", ShopOrderHandlers::confirmShipping);
		// The audit screen posts both decisions to the bare directory.
		route("/supermarketashx/", ShopOrderHandlers::audit);
	}

	/** The shop's orders (all customers' orders) with status type; the fourth tab (未付款) asks for "5". */
	static Object orders(Req req) throws Exception {
		if (req.uid().length() == 0)
			return fail("请先登录");
		String status = req.get("type").equals("5") ? "4" : req.get("type");
		return ok("").put("listStr", rows("SELECT code AS \"order_Code\", customer_name AS \"order_CustomerName\","
				+ " total AS \"order_TotalPrice\", status AS \"order_status\","
				+ " FORMATDATETIME(order_time, 'yyyy-MM-dd HH:mm:ss') AS \"order_time\""
				+ " FROM orders WHERE status = ? ORDER BY order_time DESC", status));
	}

	/** One order's customer and goods, by orderLsn; the picture path is relative to /supermarketashx/. */
	static Object orderDetail(Req req) throws Exception {
		JSONObject o = one("SELECT * FROM orders WHERE code = ?", req.get("orderLsn"));
		if (o == null)
			return fail("订单不存在");
		JSONArray lines = rows("SELECT l.modle AS \"prodModle\", l.unit AS \"prodUnit\", l.num AS \"prodNum\","
				+ " g.name AS \"ProdName\", g.id AS \"prodid\", SUBSTRING(g.picture, 2) AS \"Pictures\", l.price AS \"Marketprice\""
				+ " FROM order_line l JOIN goods g ON g.id = l.goods_id WHERE l.order_code = ? ORDER BY l.id", o.getString("code"));
		return ok("").put("customer_name", o.getString("customer_name")).put("phoneNum", o.getString("phone"))
				.put("customer_address", o.getString("address")).put("listStr", lines);
	}

	/** Orders the customer has not received yet, shipped ones marked "已发货"; prodModel is the order number. */
	static Object toShip(Req req) throws Exception {
		JSONArray list = rows("SELECT code AS \"prodModel\", customer_name AS \"buyMan\","
				+ " FORMATDATETIME(order_time, 'yyyy-MM-dd HH:mm:ss') AS \"apply_time\", total AS \"prodPrice\","
				+ " CASE WHEN shipped = '1' THEN '已发货' ELSE '未发货' END AS \"status\""
				+ " FROM orders WHERE status <> '1' ORDER BY order_time DESC");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			o.put("prodId", rows("SELECT g.picture AS \"productPhoto\", g.name AS \"productName\", l.price AS \"productPrice\","
					+ " l.num AS \"productNum\", l.unit AS \"productUnit\" FROM order_line l JOIN goods g ON g.id = l.goods_id"
					+ " WHERE l.order_code = ? ORDER BY l.id", o.getString("prodModel")).toString());
		}
		return ok("").put("orderStr", list);
	}

	/** Marks the order Sn shipped. */
	static Object confirmShipping(Req req) throws Exception {
		JSONObject o = one("SELECT shipped FROM orders WHERE code = ?", req.get("Sn"));
		if (o == null)
			return fail("订单不存在");
		if (o.getString("shipped").equals("1"))
			return fail("该订单已发货");
		update("UPDATE orders SET shipped = '1' WHERE code = ?", req.get("Sn"));
		return ok("已确认发货");
	}

	/**
	 * Comitlist.ashx without a goodsId: the return requests waiting for audit. prodId is the goods
	 * text; each goods element carries the request's id as returnId, since the screen sends that
	 * text back as goodsId.
	 */
	static Object returns(Req req) throws Exception {
		JSONArray list = rows("SELECT id, customer_name AS \"buyMan\","
				+ " FORMATDATETIME(apply_time, 'yyyy-MM-dd HH:mm:ss') AS \"apply_time\", back_money AS \"prodPrice\""
				+ " FROM return_req WHERE audit = '0' ORDER BY apply_time DESC");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			o.put("prodId", rows("SELECT r.return_id AS \"returnId\", g.picture AS \"productPhoto\", g.name AS \"productName\","
					+ " r.price AS \"productPrice\", r.num AS \"productNum\", g.unit AS \"productUnit\""
					+ " FROM return_line r JOIN goods g ON g.id = r.goods_id WHERE r.return_id = ? ORDER BY r.id",
					o.getString("id")).toString());
			o.remove("id");
		}
		return ok("").put("listStr", list);
	}

	/**
	 * The audit of the return request named by goodsId (the goods text of Comitlist.ashx): method
	 * "cancel" records it as refused ('2'), any other as accepted ('1').
	 */
	static Object audit(Req req) throws Exception {
		if (req.get("goodsId").length() == 0)
			return fail("缺少goodsId：未指明要审核的退货申请");
		JSONArray goods = new JSONArray(req.get("goodsId"));
		JSONObject r = goods.length() == 0 ? null
				: one("SELECT * FROM return_req WHERE id = ?", goods.getJSONObject(0).optString("returnId"));
		if (r == null)
			return fail("退货申请不存在");
		if (!r.getString("audit").equals("0"))
			return fail("该退货申请已审核");
		boolean refuse = req.get("method").equals("cancel");
		update("UPDATE return_req SET audit = ? WHERE id = ?", refuse ? "2" : "1", r.getString("id"));
		return ok((refuse ? "已拒绝订单" : "已同意订单") + r.getString("code") + "的退货申请");
	}
}
