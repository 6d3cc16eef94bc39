/*
 * Robolectric tests for the mall list adapters. Each test parses rows from short lenient JSON,
 * binds them to a RecyclerView in a bare resumed AppCompatActivity, lays it out by hand, then
 * reads texts, visibilities, images and backgrounds from row views and taps rows to check which
 * detail screen and id start. setUp rebuilds act and rv before each test, and the row helpers work
 * only after bind or lay.
 */
package com.dorronor.mall.adapter;

import static com.dorronor.waimai.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.*;
import com.dorronor.mall.activity.*;
import com.dorronor.mall.model.*;
import com.dorronor.waimai.R;
import com.google.gson.Gson;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MallAdaptersTest {
    static final Class<?> QG = QiangGouGoodsDetailActivity.class, PT = PintuanGoodsDetailsActivity.class,
            BG = BargainGoodsDetailsActivity.class;
    static final String P = "product_id";
    AppCompatActivity act;
    RecyclerView rv;

    @Before
    public void setUp() {
        // setup() takes the activity to resumed, so the list lives in a real window.
        act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        act.setContentView(rv);
    }

    /** One row per item, given as lenient JSON fields; the numbers rows parse are 1 unless given. */
    <T> void bind(CommonRecyclerAdapter<T> a, Class<T> type, String... json) {
        List<T> items = new ArrayList<>();
        // Because the defaults come first, a key repeated in j is read later and overwrites them.
        for (String j : json) items.add(new Gson().fromJson("{commission:1,huodong_price:1,max_price:1,huodong_ltime:1," + j + "}", type));
        rv.setAdapter(a);
        a.setData(items);
        lay();
    }

    void lay() {
        // Width exactly 1080 px; a height spec of 0 is UNSPECIFIED.
        rv.measure(1080 | View.MeasureSpec.EXACTLY, 0);
        // The 20000 px frame fits every row of these short lists, so findViewByPosition finds
        // each.
        rv.layout(0, 0, 1080, 20000);
    }

    View row(int row) {
        return rv.getLayoutManager().findViewByPosition(row);
    }

    /** A row's texts, joined with "|". */
    String t(int row, int... ids) {
        StringJoiner s = new StringJoiner("|");
        for (int id : ids) s.add(((TextView) row(row).findViewById(id)).getText());
        return s.toString();
    }

    /** A row's visibilities: V visible, G gone. */
    String vis(int row, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(row(row).findViewById(id).getVisibility() == View.GONE ? 'G' : 'V');
        return s.toString();
    }

    int img(int row, int id) {
        // Robolectric records which resource the drawable was loaded from; tests compare it with
        // R.mipmap ids.
        return shadowOf(((ImageView) row(row).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    String bg(int row) {
        return Integer.toHexString(((ColorDrawable) row(row).getBackground()).getColor());
    }

    /** Taps a row; checks the screen it opens (none if null) and the extra key's value. */
    void tap(int row, Class<?> screen, String key, String id) {
        row(row).performClick();
        Intent i = shadowOf(act).getNextStartedActivity();
        // One joined string shows class and extra together on failure; with screen null, any
        // started activity fails.
        assertEquals(screen == null ? null : screen.getName() + id, i == null ? null : i.getComponent().getClassName() + i.getStringExtra(key));
    }

    @Test
    public void bargainList() {
        bind(new HpBargainListAdapter("show", "color1", "hide"), HpBargainBean.ItemsBean.class,
                "is_new:1,title:A,views:7,max_price:9,product_id:p", "is_new:0");
        // Bargain rows put a fixed label in tvPrice, and max_price in tvOriginalPrice after ￥.
        assertEquals("A|免费拿|7浏览|￥9", t(0, tvTitle, tvPrice, tvBrowseCount, tvOriginalPrice));
        assertEquals("VG|G", vis(0, ivNewType, tvBargain) + "|" + vis(1, ivNewType));
        assertEquals(R.mipmap.ic_mall_new_type_3, img(0, ivNewType));
        tap(0, BG, P, "p");
    }

    @Test
    public void couponArea() {
        bind(new HpCouponAreaAdapter(), HpActivityBean.ContentBean.class, "banner:''", "advlink:'https://a.b/c'");
        row(1).performClick();
        // JHRoute starts from the application context, so the intent shows on the application's
        // shadow, not the activity's.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://a.b/c", i.getAction() + " " + i.getDataString());
    }

    @Test
    public void goodsCardPriceAndReward() {
        bind(new HpGoodsCardAdapter(true, "show", "x"), GoodsBean.ItemsBean.class,
                "huodong_type:2,max_price:9,commission:12,true_type:3,product_id:p", "is_new:1,huodong_type:0,huodong_price:8,commission:0.0");
        // Row 0's huodong_type 2 gives a literal ￥? price; row 1's huodong_type 0 shows
        // huodong_price 8 bare and no original price.
        assertEquals("￥?|￥9|奖励12元|8|", t(0, tvPrice, tvOriginalPrice, tvReward) + "|" + t(1, tvPrice, tvOriginalPrice));
        Spanned reward = (Spanned) ((TextView) row(0).findViewById(tvReward)).getText();
        ForegroundColorSpan[] spans = reward.getSpans(0, 9, ForegroundColorSpan.class);
        // One span, coloured #FF4D5B, covers just the amount 12.
        assertEquals("1 ffff4d5b 12", spans.length + " " + Integer.toHexString(spans[0].getForegroundColor()) + " "
                + reward.subSequence(reward.getSpanStart(spans[0]), reward.getSpanEnd(spans[0])));
        // A commission of 0.0 hides the reward.
        assertEquals("GV", vis(1, tvReward, ivNewType));
        assertEquals(R.mipmap.ic_mall_new_type_1, img(1, ivNewType));
        // huodong_type 2 with true_type 3 opens the group-buy screen, as true_type 3 does in the
        // list test.
        tap(0, PT, P, "p");
    }

    @Test
    public void goodsListLabelsAndRouting() {
        // Row r has product_id r, so tap can check each routed id by index.
        bind(new HpGoodsListAdapter(false, "hide", "color2"), GoodsBean.ItemsBean.class, "is_new:1,huodong_type:0,max_price:9,true_type:0,product_id:0",
                "huodong_type:1,true_type:1,product_id:1", "huodong_type:2,true_type:2,product_id:2", "huodong_type:3,true_type:3,product_id:3", "true_type:9");
        assertEquals("￥9", t(0, tvOriginalPrice));
        // Row 0 has is_new 1 but its badge is gone with these arguments; huodong_type 0 gives no
        // activity label.
        assertEquals("GGV", vis(0, ivNewType, ivActivityLabel, tvBargain));
        assertArrayEquals(new int[] {R.mipmap.ic_rush_buy, R.mipmap.ic_bargain, R.mipmap.ic_group_buy},
                new int[] {img(1, ivActivityLabel), img(2, ivActivityLabel), img(3, ivActivityLabel)});
        // true_type 0 and 1 open rush-buy, 2 bargain, 3 group-buy; 9 opens nothing.
        Class<?>[] screens = {QG, QG, BG, PT, null};
        for (int r = 0; r < 5; r++) tap(r, screens[r], P, "" + r);
    }

    @Test
    public void groupBuyCardBadges() {
        bind(new HpGroupBuyCardAdapter("color2"), HpGroupBuyBean.ItemsBean.class, "huodong_price:8,max_price:9,member:['','','',''],product_id:g", "is_new:0");
        assertEquals("￥8|￥9", t(0, tvPrice, tvOriginalPrice));
        // Four members give three avatar views.
        assertEquals(3, ((ViewGroup) row(0).findViewById(userAvatarLayout)).getChildCount());
        // Row 0 omits is_new, keeping the empty default, yet shows a badge; row 1's is_new 0 hides
        // it.
        assertEquals("VG", vis(0, ivNewType) + vis(1, ivNewType));
        assertEquals(R.mipmap.ic_mall_new_type_2, img(0, ivNewType));
        tap(0, PT, P, "g");
    }

    @Test
    public void groupBuyLarge() {
        bind(new HpGroupBuyLargeAdapter("", "show"), HpGroupBuyBean.ItemsBean.class, "title:L", "product_id:h");
        assertEquals("V", vis(0, tvNowGroup));
        tap(1, PT, P, "h");
    }

    @Test
    public void groupBuyList() {
        bind(new HpGroupBuyListAdapter(""), HpGroupBuyBean.ItemsBean.class, "views:3", "product_id:i");
        assertEquals("3浏览", t(0, tvBrowseCount));
        tap(1, PT, P, "i");
    }

    @Test
    public void rushBuyLargeCountdown() {
        // Floored seconds plus 9000 leave under 9000 s at bind, at most 8999 = 2 h 29 min 59 s, so
        // row 1 reads 02:29:xx.
        long soon = System.currentTimeMillis() / 1000 + 9000;
        bind(new HpRushBuyLargeAdapter(""), HpRushBuyBean.ItemsBean.class, "huodong_price:9.90,max_price:12.00", "huodong_ltime:" + soon + ",product_id:r");
        // Row 0 keeps huodong_ltime 1, long past, so it shows 00:00:00; 9.90 and 12.00 lose their
        // trailing zeros.
        assertEquals("￥9.9|￥12|00:00:00", t(0, tvPrice, tvOriginalPrice, tvCountDown));
        assertTrue(t(1, tvCountDown).startsWith("02:29:"));
        tap(1, QG, P, "r");
    }

    @Test
    public void rushBuyList() {
        bind(new HpRushBuyListAdapter(""), HpRushBuyBean.ItemsBean.class, "title:S", "huodong_stock:5,product_id:s");
        assertEquals("仅剩5件", t(1, tvSurplus));
        tap(1, QG, P, "s");
    }

    @Test
    public void shopListExpandToggle() {
        HpShopListAdapter a = new HpShopListAdapter();
        // Six tags of 600 chars each, far wider than the 1080 px row.
        String many = "tags:[" + String.join(",", Collections.nCopies(6, "'" + "标签".repeat(300) + "'")) + "]";
        bind(a, ShopListBean.ItemsBean.class, "is_new:1,yy_time:'9-18',tags:[a,b,c,d],shop_id:s", "is_new:2,tags:[a,b,c]", many);
        assertEquals("营业时间 9-18", t(0, tvBusinessHour));
        // Four tags bring the expand icon and three don't; is_new 2 shows no badge.
        assertEquals("VV|GG", vis(0, ivNewType, ivExpand) + "|" + vis(1, ivNewType, ivExpand));
        row(0).findViewById(ivExpand).performClick();
        // isShowActivity is adapter state; after row 0's expand click it is false.
        assertFalse(a.isShowActivity());
        ViewGroup tags = row(2).findViewById(flSupportType);
        // Collapsed, the sixth tag gets zero width.
        assertEquals(0, tags.getChildAt(5).getWidth());
        row(2).findViewById(ivExpand).performClick();
        // Widths change only after lay() runs layout again.
        lay();
        assertTrue(tags.getChildAt(5).getWidth() > 0);
        tap(0, YellowPageActivity.class, "shopId", "s");
    }

    @Test
    public void categoryListenerSeesPreviousSelection() {
        IndexCategoryAdapter a = new IndexCategoryAdapter();
        a.setSelectCateId("1");
        bind(a, MallCateBean.ItemsBean.class, "cate_id:1,title:A", "cate_id:2");
        List<String> seen = new ArrayList<>();
        a.setOnItemClickListener(item -> Collections.addAll(seen, a.getSelectCateId(), item.getCate_id()));
        // The selected row is white, the rest #F5F5F5.
        assertEquals("A ffffffff fff5f5f5", t(0, tvCategory) + " " + bg(0) + " " + bg(1));
        tap(1, null, null, null);
        // The listener runs before the adapter stores the new selection, so it sees 1 and then the
        // tapped 2.
        assertEquals("[1, 2]", seen.toString());
        // Backgrounds swap only after relayout rebinds the rows.
        lay();
        assertEquals("fff5f5f5 ffffffff", bg(0) + " " + bg(1));
    }
}
