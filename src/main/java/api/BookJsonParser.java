/*
 * Turns server answers into the app's beans with org.json. Every book it meets is also kept in the
 * device's book table so the local search can find it later. Page data flows from blocks to groups
 * and banner items down to books, and parseBooks opens and closes a DbManager session around each
 * book list. List answers go through dataArray, which yields null unless status is 0. The search
 * methods read the kept JSON back through parseBookInfo without a session, so reading never
 * writes. Required keys throw JSONException to the caller, and optional ones fall back to
 * defaults.
 */
package api;

import lesson.Lesson;
import menu.CategoryNode;
import model.BookDetail;
import model.CustomField;
import storage.ClientSession;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.bravano.vvportal.datasource.bean.NewsItem;
import com.bravano.vvportal.vip.VipCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import auth.AuthSession;
import bookset.BaseBookSetAdapter;
import logging.AppLogger;
import model.BannerItem;
import model.BaseItem;
import model.BookBlock;
import model.BookInfo;
import model.BookItem;
import model.PurchaseState;
import pay.PurchaseHelper;
import storage.ClientSession;
import storage.DbManager;
import model.PayResultInfo;

/**
 * Parses the server's JSON into the app's beans.
 */
public class BookJsonParser {

    /**
     * The home blocks of a /data/getPageData answer: {"data": {"blocks": [...]}}, each block with
     * its style, title bar fields, look, book groups and banner items.
     */
    public static ArrayList<BookBlock> parsePageData(String response) throws JSONException {
        // Throws JSONException when data or blocks is missing, so a partial answer gives no blocks
        // at all rather than an empty list.
        JSONArray array = new JSONObject(response).getJSONObject("data").getJSONArray("blocks");
        ArrayList<BookBlock> blocks = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            blocks.add(parseBlock(array.getJSONObject(i)));
        }
        return blocks;
    }

    private static BookBlock parseBlock(JSONObject json) throws JSONException {
        BookBlock block = new BookBlock();
        // style is the only required key of a block. The others fall back to org.json defaults (0,
        // empty text, false) or to the defaults given here.
        block.style = json.getInt("style");
        block.title = json.optString("title");
        block.subtitle = json.optString("subtitle");
        block.titleStyle = json.optInt("title_style", 2);
        String bgColor = json.optString("bg_color");
        // An empty or missing colour gives white. Any other text goes to Color.parseColor, which
        // throws IllegalArgumentException for text it cannot read.
        block.bgColor = TextUtils.isEmpty(bgColor) ? Color.WHITE : Color.parseColor(bgColor);
        block.cardStyle = json.optInt("card_style") == 1;
        block.showCount = json.optInt("show_count");
        block.moreStyle = json.optInt("more_style", -1);
        block.moreUrl = json.optString("more_url");
        block.moreText = json.optString("more_text");
        // The null fallback keeps an absent extra_json apart from an empty one.
        block.extraJson = json.optString("extra_json", null);
        JSONArray groups = json.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            block.groups.add(parseGroup(groups.getJSONObject(i)));
        }
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            // Only the top-level items of a news block become NewsItem; their nested children are
            // always plain BannerItem.
            BannerItem item = block.style == BaseBookSetAdapter.STYLE_NEWS ? new NewsItem() : new BannerItem();
            block.items.add(parseBannerItem(item, items.getJSONObject(i)));
        }
        return block;
    }

    private static BookItem parseGroup(JSONObject json) throws JSONException {
        BookItem group = new BookItem();
        group.id = json.optInt("id");
        group.identifier = json.optString("identifier");
        group.ownerId = json.optInt("owner_id");
        group.ownerIdentifier = json.optString("owner_identifier");
        group.type = json.optInt("type");
        group.name = json.optString("name");
        group.books = parseBooks(json.optJSONArray("books"));
        return group;
    }

    private static BannerItem parseBannerItem(BannerItem item, JSONObject json) throws JSONException {
        item.id = json.optInt("id");
        item.name = json.optString("name");
        item.image = json.optString("image");
        item.url = json.optString("url");
        item.books = parseBooks(json.optJSONArray("books"));
        JSONArray children = json.optJSONArray("items");
        for (int i = 0; children != null && i < children.length(); i++) {
            // Children sit under the same "items" key as the block's items, so nesting has no
            // fixed depth and is walked by recursion.
            item.items.add(parseBannerItem(new BannerItem(), children.getJSONObject(i)));
        }
        return item;
    }

    /** The books of a group or banner item; each is kept on the device for the local search. */
    private static ArrayList<BookInfo> parseBooks(JSONArray array) throws JSONException {
        ArrayList<BookInfo> books = new ArrayList<>();
        // Each call opens and closes its own session, even for an empty or missing array. A block
        // with three groups and two childless banner items therefore opens five. The finally block
        // still closes the session when an entry is not an object and getJSONObject throws.
        ClientSession session = DbManager.getInstance().open();
        try {
            for (int i = 0; array != null && i < array.length(); i++) {
                books.add(parseBook(array.getJSONObject(i)));
                session.saveBook(array.getJSONObject(i));
            }
        } finally {
            DbManager.getInstance().close();
        }
        return books;
    }

    /** One book; its content_data (catalogue and lessons) is kept as JSON text. */
    public static BookInfo parseBook(JSONObject json) {
        BookInfo book = new BookInfo();
        book.id = json.optInt("id");
        book.identifier = json.optString("identifier");
        book.ownerId = json.optInt("owner_id");
        book.ownerIdentifier = json.optString("owner_identifier");
        book.name = json.optString("name");
        book.author = json.optString("author");
        book.intro = json.optString("intro");
        book.cover = json.optString("cover");
        book.itemType = json.optInt("item_type");
        book.innerType = json.optInt("inner_type");
        book.feeType = json.optInt("fee_type");
        // opt returns the raw value, so an object or array becomes its JSON text, and a missing
        // key gives null.
        Object content = json.opt("content_data");
        book.contentData = content == null ? null : content.toString();
        book.companyId = json.optInt("company_id");
        book.price = json.optString("price");
        book.originalPrice = json.optString("original_price");
        book.payState = json.optInt("pay_state");
        // Unlike the other strings, a missing url stays null instead of becoming empty text.
        book.url = json.optString("url", null);
        book.dataKey = json.optString("data_key");
        book.dataSecret = json.optString("data_secret");
        book.dataToken = json.optString("data_token");
        return book;
    }

    // VIP centre: cards, gift books and series, gift activation

    /**
     * The VIP cards of a /data/getVipCardGoods answer; each card's goods price is kept in PurchaseHelper (a card
     * whose goods has no price gets none). A refused or unreadable answer gives no cards.
     */
    public static List<VipCard> parseVipCardList(Pair<String, Map<String, String>> pair) {
        List<VipCard> cards = new ArrayList<>();
        // pair.first is the body; the map in pair.second is not read here.
        JSONArray array = dataArray(pair.first);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            VipCard card = new VipCard(json.optInt("id"), json.optString("name"), json.optInt("goods_id"),
                    json.optString("description"), json.optString("intro_html"), json.optInt("gift_way"),
                    json.optInt("gift_enable"), ids(json.optJSONArray("gift_book_ids")),
                    ids(json.optJSONArray("gift_series_ids")));
            JSONObject goods = json.optJSONObject("goods");
            // Prices are kept outside the card, keyed by goods id. A later card with the same
            // goods id replaces the earlier price.
            if (goods != null) {
                PurchaseHelper.putPurchase(card.getGoodsId(), parsePurchase(goods));
            }
            cards.add(card);
        }
        return cards;
    }

    /** The gift books of a /data/getMoreBookInfo answer, with their purchase states. */
    public static List<BookInfo> parseGiftBookList(ClientSession clientSession, auth.AuthSession authSession, String json) {
        List<BookInfo> books = new ArrayList<>();
        JSONArray array = dataArray(json);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            BookInfo book = parseBook(item);
            // Each gift book's JSON goes to the device book table, so the local search can find
            // it; the series parsed below are not stored.
            clientSession.saveBook(item);
            book.bookType = item.optInt("book_type");
            parsePurchases(book, item.optJSONArray("purchases"));
            books.add(book);
        }
        return books;
    }

    /** The gift series of a /data/getMoreSeriesBookInfo answer, with their purchase states. */
    public static ArrayList<BookItem> parseGiftSeriesList(ClientSession clientSession, auth.AuthSession authSession, String json) {
        ArrayList<BookItem> series = new ArrayList<>();
        JSONArray array = dataArray(json);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            BookItem one = new BookItem();
            one.id = item.optInt("id");
            one.name = item.optString("name");
            one.seriesType = item.optInt("series_type");
            one.path = item.optString("path");
            one.dir = item.optString("dir");
            one.cover = item.optString("cover");
            parsePurchases(one, item.optJSONArray("purchases"));
            series.add(one);
        }
        return series;
    }

    /** The products ("bookId_productType_productId") a /data/freeActive answer says were activated. */
    public static List<String> parseFreeActive(Pair<String, Map<String, String>> pair) {
        List<String> activated = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(pair.first).optJSONObject("data");
            // A missing or non-object data gives an empty list. A JSON error is logged, and the
            // entries read before it are still returned.
            JSONArray array = data == null ? null : data.optJSONArray("activated");
            for (int i = 0; array != null && i < array.length(); i++) {
                activated.add(array.getString(i));
            }
        } catch (JSONException e) {
            AppLogger.error(e);
        }
        return activated;
    }

    /** The data array of an answer; null when the answer is refused or unreadable. */
    private static JSONArray dataArray(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing status reads as -1 and counts as refused, like any status other than 0.
            // Status 0 with a data value that is not an array also gives null.
            return json.optInt("status", -1) == 0 ? json.optJSONArray("data") : null;
        } catch (JSONException e) {
            AppLogger.error(e);
            return null;
        }
    }

    private static List<Integer> ids(JSONArray array) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Entries that are not numbers become 0 rather than being skipped, so the list keeps
            // the array's length.
            ids.add(array.optInt(i));
        }
        return ids;
    }

    private static void parsePurchases(BaseItem item, JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            item.purchases.add(parsePurchase(array.optJSONObject(i)));
        }
    }

    private static PurchaseState parsePurchase(JSONObject json) {
        PurchaseState p = new PurchaseState();
        p.id = json.optInt("id");
        p.price = json.optInt("price");
        // amount falls back to price; for example, {"price": 30} gives amount 30.0.
        p.amount = json.optDouble("amount", p.price);
        p.bookId = json.optInt("book_id");
        p.productId = json.optInt("product_id");
        p.productType = json.optInt("product_type");
        p.chargeType = json.optInt("charge_type", 11);
        p.unitPrice = json.optDouble("unit_price", 0);
        p.quantity = json.optInt("quantity");
        // free follows price alone. A missing price reads as 0 and marks the purchase free,
        // whatever amount says; {"price": 0, "amount": 5} is free.
        p.free = p.price == 0;
        return p;
    }

    // Search over the local book data
    // The books the app received (page data, book lists parsed with a session, getBookInfo answers) are kept on the
    // device (ClientSession's book table); these search them by name. The kept JSON is parsed again as the list's
    // parser would (parseBookInfo without a session, so the search keeps nothing).

    public static ArrayList<BookInfo> searchKeyword(ClientSession session, AuthSession authSession, String keyword) {
        return searchFiltered(session, authSession, keyword, false, null, 0, 0);
    }

    /**
     * The kept books whose name contains the keyword; with isVip only those with a VIP benefit (vip_type 1 or 2);
     * with syncIds (comma-separated book ids) only those books. The books carry no organisation or library, so
     * orgId and bookLibId select nothing.
     */
    public static ArrayList<BookInfo> searchFiltered(ClientSession session, AuthSession authSession, String keyword,
                                                     boolean isVip, String syncIds, int orgId, int bookLibId) {
        // instr(name, ?) > 0 is a case-sensitive substring match in SQLite. The keyword is bound
        // as an argument rather than pasted into the SQL text.
        StringBuilder sql = new StringBuilder("SELECT json FROM book WHERE instr(name, ?) > 0");
        ArrayList<String> args = new ArrayList<>();
        args.add(keyword);
        if (isVip) {
            sql.append(" AND vip_type IN (1, 2)");
        }
        if (!TextUtils.isEmpty(syncIds)) {
            StringBuilder marks = new StringBuilder();
            // Blank entries are dropped and each id gets its own placeholder. For example, "3, ,7"
            // binds 3 and 7 as "id IN (?, ?)", after the keyword.
            for (String id : syncIds.split(",")) {
                if (!id.trim().isEmpty()) {
                    marks.append(marks.length() == 0 ? "?" : ", ?");
                    args.add(id.trim());
                }
            }
            sql.append(" AND id IN (").append(marks).append(")");
        }
        sql.append(" ORDER BY id");
        ArrayList<BookInfo> books = new ArrayList<>();
        // The argument array follows the placeholder order: the keyword first, then the ids in the
        // order given.
        for (String json : session.queryBooks(sql.toString(), args.toArray(new String[0]))) {
            try {
                // Parsed without a session, so reading a row never writes it back. A row whose
                // JSON does not parse is logged and skipped.
                books.add(parseBookInfo(null, new JSONObject(json)));
            } catch (JSONException e) {
                AppLogger.error(e);
            }
        }
        return books;
    }

    /** The distinct names of the kept books that contain the keyword (the search's suggestions). */
    public static ArrayList<String> getKeywordList(ClientSession session, String keyword) {
        // DISTINCT leaves one suggestion per name, even when several kept books share it.
        return session.queryBooks("SELECT DISTINCT name FROM book WHERE instr(name, ?) > 0 ORDER BY name",
                new String[]{keyword});
    }

    // Series

    /**
     * A /data/getSeriesInfo answer {"data": {"id", "identifier", "name", "type", "books": [...]}}
     * as the series item (its books in order); null if the answer is no series.
     */
    public static PayResultInfo parsePayResult(Pair<String, Map<String, String>> result) {
        try {
            JSONObject root = new JSONObject(result.first);
            // Any status other than 0, or a missing one, gives null, as does text that is not
            // JSON; unlike dataArray, nothing is logged.
            JSONObject data = root.optInt("status", -1) == 0 ? root.optJSONObject("data") : null;
            if (data == null) {
                return null;
            }
            PayResultInfo info = new PayResultInfo();
            // parseGroup also stores the series' books on the device through parseBooks.
            info.series = parseGroup(data);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    // Course details

    /** A book of a server list with the facts its detail page shows; with a session the book is kept on the device. */
    public static BookInfo parseBookInfo(ClientSession session, JSONObject json) {
        if (session != null) {
            // Only callers that pass a session store the book. The search and the detail page pass
            // null, so they never write.
            session.saveBook(json);
        }
        BookInfo book = parseBook(json);
        book.price = json.optString("price");
        book.originalPrice = json.optString("original_price");
        book.vipPrice = json.optString("vip_price");
        book.vipType = json.optInt("vip_type");
        book.progress = json.optDouble("progress", 0);
        book.coverType = json.optInt("cover_type");
        book.transparentTitle = json.optInt("transparent_title") == 1;
        book.shareable = json.optInt("shareable") == 1;
        Object extra = json.opt("extra_json");
        book.extraJson = extra == null ? null : extra.toString();
        book.detailStyle = json.optInt("detail_style", 1);
        book.categoryId = json.optInt("category_id");
        book.trialType = json.optInt("trial_type");
        book.trialLessonCount = json.optInt("trial_lesson_count");
        return book;
    }

    /**
     * The detail of the first book of a getBookInfo answer: the book, its counts, custom fields, its
     * "detail" (up to four tabs [title, content], intro text, discussion), and the catalogue of its
     * content_data (nodes with children,
     * lesson nodes of type 2); null when the answer has no book.
     */
    public static BookDetail parseBookDetail(String response) throws JSONException {
        // data must be an array here, or getJSONArray throws. Only its first book is read and the
        // rest are ignored.
        JSONArray books = new JSONObject(response).getJSONArray("data");
        if (books.length() == 0) return null;
        JSONObject json = books.getJSONObject(0);
        BookDetail detail = new BookDetail();
        detail.book = parseBookInfo(null, json);
        detail.itemId = detail.book.id;
        // companyId is taken from owner_id, not from company_id.
        detail.companyId = detail.book.ownerId;
        detail.learnerCount = json.optInt("learner_count");
        detail.saleCount = json.optInt("sale_count");
        detail.isbn = json.optString("isbn");
        detail.teacherStatus = json.optInt("teacher_status");
        detail.inBookshelf = json.optInt("in_bookshelf") == 1;
        JSONArray fields = json.optJSONArray("custom_fields");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            CustomField field = new CustomField();
            field.name = fields.getJSONObject(i).optString("name");
            field.value = fields.getJSONObject(i).optString("value");
            detail.customFields.add(field);
        }
        JSONObject tabs = json.optJSONObject("detail");
        if (tabs != null) {
            detail.tabIntro = tab(tabs.optJSONArray("tab_intro"));
            detail.tabCatalog = tab(tabs.optJSONArray("tab_catalog"));
            detail.tabNotes = tab(tabs.optJSONArray("tab_notes"));
            detail.tabExtra = tab(tabs.optJSONArray("tab_extra"));
            detail.introText = tabs.optString("intro_text");
            detail.discuss = tabs.optInt("discuss") == 1;
        }
        JSONObject content = json.optJSONObject("content_data");
        JSONArray catalog = content == null ? null : content.optJSONArray("catalog");
        for (int i = 0; catalog != null && i < catalog.length(); i++) {
            // Top-level nodes start at level 0 with no parent; parseNode numbers the levels below
            // them.
            detail.catalog.categories.add(parseNode(catalog.getJSONObject(i), null, 0));
        }
        return detail;
    }

    private static String[] tab(JSONArray pair) {
        // A missing second entry reads as empty text; for example, ["Intro"] gives {"Intro", ""}.
        return pair == null ? null : new String[]{pair.optString(0), pair.optString(1)};
    }

    private static CategoryNode parseNode(JSONObject json, CategoryNode parent, int level) throws JSONException {
        CategoryNode node = new CategoryNode();
        node.id = json.optInt("id");
        node.name = json.optString("name");
        // A node without a type counts as 1. Only type 2 carries a lesson, whose id and name copy
        // the node's.
        node.nodeType = json.optInt("type", 1);
        node.level = level;
        node.parent = parent;
        node.parentId = parent == null ? 0 : parent.id;
        if (node.nodeType == 2) {
            node.lesson = new Lesson();
            node.lesson.id = node.id;
            node.lesson.name = node.name;
            node.lesson.index = json.optInt("index");
            node.lesson.type = json.optInt("lesson_type");
        }
        JSONArray children = json.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            // Each child gets this node as parent and level + 1. For example, a root with id 5 has
            // its children at level 1 with parentId 5.
            node.children.add(parseNode(children.getJSONObject(i), node, level + 1));
        }
        return node;
    }

    // Third-party sign-in and organisations

    /**
     * A /data/thirdUserlogin answer: [the account its "data" holds (null if none), the status]. 0 is signed in, 1216
     * asks the account to bind, 4013 is an account the server does not know.
     */
    public static Object[] parseThirdLogin(Map headers, String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        JSONObject data = json.optJSONObject("data");
        // Gson maps the account from the data object's text, and the status falls back to -1 when
        // missing. Callers cast element 0 to AccountInfo and element 1 to Integer.
        model.AccountInfo account = data == null ? null : new com.google.gson.Gson().fromJson(data.toString(), model.AccountInfo.class);
        return new Object[]{account, json.optInt("status", -1)};
    }

    /** The user's organisations of a /data/getEnterpriseByUser answer ({orgId, name} each); null if refused or unreadable. */
    public static List<com.bravano.vvportal.datasource.bean.OrgBean> parseOrgList(Pair<String, Map<String, String>> pair) {
        JSONArray array = dataArray(pair.first);
        if (array == null) {
            // A refused answer gives null here, not an empty list, so callers can tell a refusal
            // from having no organisations.
            return null;
        }
        List<com.bravano.vvportal.datasource.bean.OrgBean> orgs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Only orgId and name come from the answer; the other constructor values are fixed at
            // 0 and null.
            orgs.add(new com.bravano.vvportal.datasource.bean.OrgBean(json.optInt("orgId"), json.optString("name"), 0, null, 0));
        }
        return orgs;
    }
}
