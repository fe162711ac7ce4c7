/* Shop server stand-in (see ShopServer): earnings, reconciliation, sales ranking, comments, goods management. */
package shopserver;

import static shopserver.ShopServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopReportHandlers {

	/** Order lines joined with their order and goods. */
	private static final String SOLD = " FROM order_line l JOIN orders o ON o.code = l.order_code JOIN goods g ON g.id = l.goods_id";
	/** Orders of this calendar month. */
	private static final String THIS_MONTH = " WHERE YEAR(o.order_time) = YEAR(CURRENT_DATE) AND MONTH(o.order_time) = MONTH(CURRENT_DATE)";

	static void register() {
		route("/supermarketashx/GoodsRanking.ashx", ShopReportHandlers::todayRanking);
		route("/supermarketashx/GoodsYueDU.ashx", ShopReportHandlers::monthDays);
		route("/supermarketashx/GoodsBIZhong.ashx", ShopReportHandlers::monthShares);
		route("/supermarketashx/Report_Goods.ashx", ShopReportHandlers::reconciliation);
		route("/supermarketashx/goodsSales.ashx", ShopReportHandlers::salesByNum);
		route("/supermarketashx/goodsSalesMR.ashx", ShopReportHandlers::salesByMoney);
		route("/supermarketashx/getComit.ashx", ShopReportHandlers::commentedGoods);
		route("/supermarketashx/GoodsList.ashx", ShopReportHandlers::goodsList);
		route("/supermarketashx/UpGoodsSXJ.ashx", ShopReportHandlers::shelf);
	}

	/** A list answer; no rows give listStr "", which the screens show as "暂无数据". */
	private static JSONObject list(String msg, JSONArray rows) throws Exception {
		return ok(msg).put("listStr", rows.length() == 0 ? "" : rows);
	}

	/** Today's quantity sold per product, most first. */
	static Object todayRanking(Req req) throws Exception {
		return list("", rows("SELECT g.name AS \"bar_prodName\", SUM(l.num) AS \"bar_saleCount\", g.unit AS \"bar_prodUnit\"" + SOLD
				+ " WHERE CAST(o.order_time AS DATE) = CURRENT_DATE GROUP BY g.id, g.name, g.unit ORDER BY SUM(l.num) DESC, g.id"));
	}

	/** This month's quantity sold on each day from the 1st to today; none sold at all gives no rows. */
	static Object monthDays(Req req) throws Exception {
		String day = "DATEADD('DAY', r.X - DAY_OF_MONTH(CURRENT_DATE), CURRENT_DATE)";
		JSONArray days = rows("SELECT FORMATDATETIME(" + day + ", 'yyyy-MM-dd') AS \"lc_date\", COALESCE((SELECT SUM(l.num)" + SOLD
				+ " WHERE CAST(o.order_time AS DATE) = " + day + "), 0) AS \"lc_saleCount\""
				+ " FROM SYSTEM_RANGE(1, DAY_OF_MONTH(CURRENT_DATE)) r ORDER BY r.X");
		for (int i = 0; i < days.length(); i++)
			if (!days.getJSONObject(i).getString("lc_saleCount").equals("0"))
				return list("本月销量", days);
		return list("本月销量", new JSONArray());
	}

	/** Each product's share of this month's quantity sold; the shares add up to 1. */
	static Object monthShares(Req req) throws Exception {
		JSONArray sold = rows("SELECT g.id, g.name, SUM(l.num) AS n" + SOLD + THIS_MONTH + " GROUP BY g.id, g.name ORDER BY n DESC, g.id");
		double total = 0;
		for (int i = 0; i < sold.length(); i++)
			total += Double.parseDouble(sold.getJSONObject(i).getString("n"));
		JSONArray shares = new JSONArray();
		for (int i = 0; i < sold.length(); i++) {
			JSONObject s = sold.getJSONObject(i);
			// goodsNumber fills PieModel.pie_prodName, the slice label.
			shares.put(obj("uid", req.uid(), "pie_prodId", s.getString("id"), "goodsNumber", s.getString("name"),
					"bizhong", String.valueOf(Double.parseDouble(s.getString("n")) / total)));
		}
		return list("本月销量比重", shares);
	}

	/** Per product: total stock (current stock + sold), current stock, quantity sold. */
	static Object reconciliation(Req req) throws Exception {
		return list("", rows("SELECT g.id AS \"prodId\", g.name AS \"prodName\", g.stock + COALESCE(SUM(l.num), 0) AS \"prodTotalStore\","
				+ " g.stock AS \"prodNowStore\", COALESCE(SUM(l.num), 0) AS \"prodTotalSale\""
				+ " FROM goods g LEFT JOIN order_line l ON l.goods_id = g.id GROUP BY g.id, g.name, g.stock ORDER BY g.id"));
	}

	private static final String RANK = "SELECT g.picture AS \"productPhoto\", g.name AS \"productName\", g.price AS \"productPrice\","
			+ " SUM(l.num) AS \"productNum\", g.unit AS \"productUnit\", SUM(l.num * l.price) AS \"productMoney\""
			+ " FROM order_line l JOIN goods g ON g.id = l.goods_id GROUP BY g.id, g.picture, g.name, g.price, g.unit";

	/** Products by quantity sold, most first. */
	static Object salesByNum(Req req) throws Exception {
		return list("", rows(RANK + " ORDER BY SUM(l.num) DESC, g.id"));
	}

	/** Products by amount sold, most first. */
	static Object salesByMoney(Req req) throws Exception {
		return list("", rows(RANK + " ORDER BY SUM(l.num * l.price) DESC, g.id"));
	}

	/** Products that have comments, with their count. */
	static Object commentedGoods(Req req) throws Exception {
		return list("", rows("SELECT g.id AS \"prodId\", g.name AS \"prodName\", g.model AS \"prodGuige\", g.price AS \"prodPrice\","
				+ " COUNT(*) AS \"commCount\" FROM comment c JOIN goods g ON g.id = c.goods_id GROUP BY g.id, g.name, g.model, g.price ORDER BY g.id"));
	}

	/** Comitlist.ashx with a goodsId: the comments on that product, newest first. */
	static Object comments(Req req) throws Exception {
		return list("", rows("SELECT COALESCE(u.user_name, c.uid) AS \"reply_name\", FORMATDATETIME(c.time, 'yyyy-MM-dd HH:mm') AS \"reply_time\","
				+ " c.content AS \"reply_info\", COALESCE(c.answer, '') AS \"reply_myAnswer\""
				+ " FROM comment c LEFT JOIN users u ON u.uid = c.uid WHERE c.goods_id = ? ORDER BY c.time DESC, c.id DESC", req.get("goodsId")));
	}

	/** All the shop's goods with their shelf state. */
	static Object goodsList(Req req) throws Exception {
		return list("", rows("SELECT id AS \"GoodsID\", name AS \"GoodsName\", price AS \"ShopPrice\", stock AS \"GoodsStockQuantity\","
				+ " is_sale AS \"IsSale\", model AS \"prodGuige\", color AS \"goodsColor\", sales AS \"sales\", picture AS \"prodPicture\""
				+ " FROM goods ORDER BY id"));
	}

	/** Puts goodsID on the shelf (Type "1") or takes it off (Type "0"). */
	static Object shelf(Req req) throws Exception {
		String type = req.get("Type");
		if (!type.equals("1") && !type.equals("0"))
			return fail("参数错误");
		if (update("UPDATE goods SET is_sale = ? WHERE CAST(id AS VARCHAR) = ?", type, req.get("goodsID")) == 0)
			return fail("商品不存在");
		return ok(type.equals("1") ? "上架成功" : "下架成功");
	}
}
