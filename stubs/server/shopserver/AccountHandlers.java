/* Shop server stand-in (see ShopServer): login and the chooser's statistics. */
package shopserver;

import static shopserver.ShopServer.*;

import org.json.JSONObject;

class AccountHandlers {

	static void register() {
		route("/B2Bashx/Login.ashx", AccountHandlers::login);
		route("/B2Bashx/B2BStatistics.ashx", AccountHandlers::statistics);
		route("/B2Bashx/DeruserInfo.ashx", AccountHandlers::userInfo);
	}

	/** Checks userName, userPwd and userType; opens the session by cookie. */
	static Object login(Req req) throws Exception {
		JSONObject u = one("SELECT * FROM users WHERE userName = ?", req.get("userName"));
		if (u == null)
			return fail("用户名不存在");
		if (!u.getString("userPwd").equals(req.get("userPwd")) || !u.getString("userType").equals(req.get("userType")))
			return fail("用户名或密码错误");
		req.login(u.getString("uid"));
		return ok("登录成功").put("userId", u.getString("uid")).put("userType", u.getString("userType"))
				.put("userArea", u.getString("userArea")).put("company", u.getString("company"));
	}

	/** The signed-in user's order figures (all and today's) and the goods on shelf. */
	static Object statistics(Req req) throws Exception {
		String uid = req.uid();
		if (uid.length() == 0)
			return fail("请先登录");
		JSONObject all = one("SELECT COUNT(*) n, COALESCE(SUM(total),0) m FROM orders WHERE uid = ?", uid);
		JSONObject today = one("SELECT COUNT(*) n, COALESCE(SUM(total),0) m FROM orders WHERE uid = ?"
				+ " AND CAST(order_time AS DATE) = CURRENT_DATE", uid);
		JSONObject shelf = one("SELECT COUNT(*) n FROM goods WHERE is_sale = '1'");
		return ok("").put("OrderSum", all.getString("n")).put("MoneySum", all.getString("m"))
				.put("csddsl", today.getString("n")).put("csddjr", today.getString("m"))
				.put("cssjcp", shelf.getString("n"));
	}

	/** The user's and company's details: the userId or uid sent, or the session's user. */
	static Object userInfo(Req req) throws Exception {
		String uid = req.get("userId").length() > 0 ? req.get("userId") : req.uid();
		JSONObject u = one("SELECT * FROM users WHERE uid = ?", uid);
		if (u == null)
			return fail("用户不存在");
		u.remove("userPwd");
		return u.put("isSuccess", "true").put("Msg", "").put("company_name", u.getString("company"))
				.put("user_company", u.getString("company"));
	}
}
