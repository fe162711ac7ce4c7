/* Shop server stand-in (see ShopServer): home tab, goods centre, search, categories, goods lists and detail, add to cart. */
package shopserver;

import static shopserver.ShopServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

class CustomerGoodsHandlers {

	static void register() {
		route("/B2Bashx/Products.ashx", CustomerGoodsHandlers::products);
		route("/B2Bashx/shop_goodsType.ashx", CustomerGoodsHandlers::categories);
		route("/B2Bashx/shop_goodsCateList.ashx", CustomerGoodsHandlers::categoryGoods);
		route("/B2Bashx/shop_goodsSearchs.ashx", CustomerGoodsHandlers::search);
		route("/B2Bashx/shop_GoodsSearch.ashx", CustomerGoodsHandlers::detail);
		route("/B2Bashx/AddShopinCat.ashx", CustomerGoodsHandlers::addToCart);
		route("/B2Bashx/HomePhoto.ashx", CustomerGoodsHandlers::homePhotos);
	}

	/**
	 * A goods row under the keys of both list parsers (C_Products.getList() reads productStock and
	 * productSale, getList(String) productSale and productNum); only goods on shelf (is_sale '1').
	 */
	static final String GOODS = "SELECT g.id AS \"productId\", g.name AS \"ProductName\", c.goodsCate AS \"Category\","
			+ " g.unit AS \"WorkUnit\", g.brand AS \"Brand\", g.price AS \"Cost\", g.price AS \"order_amount\","
			+ " g.stock AS \"productStock\", g.sales AS \"productSale\", g.stock AS \"productNum\","
			+ " g.picture AS \"Pictures\", g.details AS \"Details\", g.details AS \"productInfo\","
			+ " g.price AS \"Marketprice\", g.color AS \"prodColor\", g.model AS \"prodModle\""
			+ " FROM goods g LEFT JOIN categories c ON c.gid = g.cate_id WHERE g.is_sale = '1'";

	/** The list as listStr, or a failure with msg when it is empty. */
	static JSONObject list(JSONArray rows, String msg) throws Exception {
		return rows.length() == 0 ? fail(msg) : ok("").put("listStr", rows);
	}

	/** goodsType "0" all goods, "1" promotional, "2" hot (by sales), "3" bought lately by the user. */
	static Object products(Req req) throws Exception {
		String type = req.get("goodsType");
		if (type.equals("0"))
			return list(rows(GOODS + " ORDER BY g.id"), "暂无商品");
		if (type.equals("1"))
			return list(rows(GOODS + " AND (g.promo_price IS NOT NULL OR EXISTS (SELECT 1 FROM promotion p"
					+ " WHERE p.goods_id = g.id)) ORDER BY g.id"), "暂无促销商品");
		if (type.equals("2"))
			return list(rows(GOODS + " ORDER BY g.sales DESC, g.id"), "暂无热销商品");
		if (type.equals("3")) {
			String uid = req.uid();
			if (uid.length() == 0)
				return fail("请先登录");
			return list(rows(GOODS + " AND g.id IN (SELECT l.goods_id FROM order_line l JOIN orders o ON o.code = l.order_code"
					+ " WHERE o.uid = ?) ORDER BY (SELECT MAX(o.order_time) FROM order_line l JOIN orders o"
					+ " ON o.code = l.order_code WHERE o.uid = ? AND l.goods_id = g.id) DESC, g.id", uid, uid), "暂无购买记录");
		}
		return fail("商品类型有误");
	}

	/** The category table; roots have pid "0". */
	static Object categories(Req req) throws Exception {
		return list(rows("SELECT CAST(gid AS VARCHAR) AS \"gid\", goodsCate AS \"goodsCate\", pid AS \"pid\","
				+ " ? AS \"uid\" FROM categories ORDER BY gid", req.uid()), "暂无分类");
	}

	/** The goods of a category (and of its children, for a root). */
	static Object categoryGoods(Req req) throws Exception {
		String id = req.get("goodsCateId");
		return list(rows(GOODS + " AND (CAST(g.cate_id AS VARCHAR) = ? OR c.pid = ?) ORDER BY g.id", id, id), "该分类暂无商品");
	}

	/** Goods whose name contains goodsName, or whose code (a scanned bar code) is it. */
	static Object search(Req req) throws Exception {
		String name = req.get("goodsName").trim();
		return list(rows(GOODS + " AND (g.name LIKE ? OR g.coding = ?) ORDER BY g.id", "%" + name + "%", name),
				"没有找到相关商品");
	}

	/** One product with its promotion, gifts, photos (else its picture), models and units (arrays; "" when none). */
	static Object detail(Req req) throws Exception {
		String id = req.get("goodsId");
		JSONObject g = one("SELECT * FROM goods WHERE CAST(id AS VARCHAR) = ?", id);
		if (g == null)
			return fail("商品不存在");
		JSONArray promos = promotions(g.getInt("id"));
		JSONArray gifts = gifts(g.getInt("id"));
		JSONArray photos = rows("SELECT path AS \"photoPath\" FROM goods_photo WHERE goods_id = ? ORDER BY id", g.getInt("id"));
		if (photos.length() == 0)
			photos.put(obj("photoPath", g.getString("picture")));
		JSONArray models = rows("SELECT modle AS \"productModle\", modle_price AS \"modle_price\","
				+ " promotion_price AS \"promotion_price\" FROM goods_model WHERE goods_id = ? ORDER BY id", g.getInt("id"));
		JSONArray units = rows("SELECT unit AS \"productUnit\" FROM goods_unit WHERE goods_id = ? ORDER BY id", g.getInt("id"));
		return ok("").put("ProductsName", g.getString("name")).put("Coding", g.getString("coding"))
				.put("productUnit", g.getString("unit")).put("productSale", g.getString("sales"))
				.put("productStock", g.getString("stock")).put("productLowes", g.getString("lowes"))
				.put("prodLeiJia", g.getString("leijia")).put("DerPhone", g.getString("phone"))
				.put("MarketPrice", g.getString("price")).put("PMarketPrice", g.getString("promo_price"))
				.put("promotional", promos.length() > 0 ? "是" : "否").put("PromotionList", promos)
				.put("B2BArrPro", gifts.length() > 0 ? gifts : "").put("Pictures", photos)
				.put("saleCar_prodModle", models.length() > 0 ? models : "")
				.put("prodUnitList", units.length() > 0 ? units : "");
	}

	/** The product's active promotions, with the keys Cuxiao.getValue reads. */
	static JSONArray promotions(int goodsId) throws Exception {
		return rows("SELECT B2Btype AS \"B2Btype\", B2BIsPromotionAct AS \"B2BIsPromotionAct\","
				+ " B2BCondition AS \"B2BCondition\", B2BDiscontPrecent AS \"B2BDiscontPrecent\", B2BLimitNum AS \"B2BLimitNum\","
				+ " B2BMeetNum AS \"B2BMeetNum\", B2BMeetMoney AS \"B2BMeetMoney\", B2BCash AS \"B2BCash\","
				+ " B2BPresentedNum AS \"B2BPresentedNum\", B2BBeginDate AS \"B2BBeginDate\", B2BEndDate AS \"B2BEndDate\""
				+ " FROM promotion WHERE goods_id = ? AND B2BIsPromotionAct = '1' ORDER BY id", goodsId);
	}

	/** The product's gifts, with the keys Premiums.getList reads. */
	static JSONArray gifts(int goodsId) throws Exception {
		return rows("SELECT g.name AS \"name\", f.num AS \"num\", f.gift_id AS \"prodId\" FROM gift f"
				+ " JOIN goods g ON g.id = f.gift_id WHERE f.goods_id = ? ORDER BY f.id", goodsId);
	}

	/** Adds the product, with its count, price, model and unit, to the session's user's cart. */
	static Object addToCart(Req req) throws Exception {
		String uid = req.uid();
		if (uid.length() == 0)
			return fail("请先登录");
		JSONObject g = one("SELECT id FROM goods WHERE CAST(id AS VARCHAR) = ?", req.get("saleCar_prodID"));
		if (g == null)
			return fail("商品不存在");
		update("INSERT INTO cart(uid,goods_id,num,modle,unit,color,price) VALUES (?,?,?,?,?,?,?)", uid, g.getInt("id"),
				Integer.parseInt(req.get("saleCar_prodCount")), req.get("saleCar_prodModle"), req.get("saleCar_prodUnit"),
				req.get("saleCar_prodColor"), new java.math.BigDecimal(req.get("saleCar_prodPrice")));
		return ok("加入购物车成功");
	}

	/** The home banner photos. */
	static Object homePhotos(Req req) throws Exception {
		return list(rows("SELECT path AS \"photoPath\" FROM home_photo ORDER BY id"), "暂无图片");
	}
}
