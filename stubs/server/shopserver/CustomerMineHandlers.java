/* Shop server stand-in (see ShopServer): rankings, feedback, notices. */
package shopserver;

import static shopserver.ShopServer.*;

class CustomerMineHandlers {

	static void register() {
		route("/B2Bashx/orderGoodsList.ashx", CustomerMineHandlers::ranking);
		route("/B2Bashx/B2BFeedback.ashx", CustomerMineHandlers::saveFeedback);
		route("/B2Bashx/shop_feedBackMgr.ashx", CustomerMineHandlers::feedbackList);
		route("/B2Bashx/Bulletin.ashx", CustomerMineHandlers::notices);
	}

	/**
	 * The user's goods ranked by count, most first: type "0" the ordered lines, type "1" the
	 * returned lines.
	 */
	static Object ranking(Req req) throws Exception {
		String uid = req.uid();
		if (uid.length() == 0)
			return fail("请先登录");
		String from;
		if (req.get("type").equals("0"))
			from = " FROM order_line l JOIN orders o ON o.code = l.order_code";
		else if (req.get("type").equals("1"))
			from = " FROM return_line l JOIN return_req o ON o.id = l.return_id";
		else
			return fail("类型错误");
		return ok("").put("listStr", rows("SELECT g.name AS \"name\", SUM(l.num) AS \"num\", g.picture AS \"Pictures\","
				+ " g.unit AS \"prodUnit\", g.id AS \"prodId\"" + from + " JOIN goods g ON g.id = l.goods_id"
				+ " WHERE o.uid = ? GROUP BY g.id, g.name, g.picture, g.unit ORDER BY SUM(l.num) DESC, g.id", uid));
	}

	/** Stores a feedback (tit, content) of the session's user. */
	static Object saveFeedback(Req req) throws Exception {
		String uid = req.uid();
		if (uid.length() == 0)
			return fail("请先登录");
		if (!req.get("type").equals("save") || req.get("tit").length() == 0 || req.get("content").length() == 0)
			return fail("反馈内容不完整");
		update("INSERT INTO feedback(uid, title, content, time) VALUES (?, ?, ?, CURRENT_TIMESTAMP)", uid,
				req.get("tit"), req.get("content"));
		return ok("反馈成功");
	}

	/** The user's feedback, newest first, under "feedbackMgr". */
	static Object feedbackList(Req req) throws Exception {
		String uid = req.uid();
		if (uid.length() == 0)
			return fail("请先登录");
		return ok("").put("feedbackMgr", rows("SELECT title AS \"tit\", content AS \"content\","
				+ " FORMATDATETIME(time, 'yyyy-MM-dd HH:mm') AS \"time\" FROM feedback WHERE uid = ?"
				+ " ORDER BY time DESC, id DESC", uid));
	}

	/** Notices, newest first: of showType if sent, at most showNumber if sent. */
	static Object notices(Req req) throws Exception {
		String type = req.get("showType");
		int max = req.get("showNumber").length() == 0 ? Integer.MAX_VALUE : Integer.parseInt(req.get("showNumber"));
		return ok("").put("listStr", rows("SELECT title AS \"title\", FORMATDATETIME(time, 'yyyy-MM-dd HH:mm') AS \"time\","
				+ " content AS \"content\" FROM notice WHERE ? = '' OR showType = ? ORDER BY time DESC, id DESC LIMIT ?",
				type, type, max));
	}
}
