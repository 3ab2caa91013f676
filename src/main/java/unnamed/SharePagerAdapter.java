/*
 * Supplies pageCount pages to a ViewPager, each a GridView showing one pageSize slice of the share
 * items. instantiateItem takes a page view from recycledViews or inflates a new one, binds it with
 * bindPage and adds it to the container. A tap on a cell is turned back into an index in the full
 * list and sent, by the item's label, to the QQ, Qzone or WeChat share helper. The Tencent and
 * IWXAPI objects come from setShareApis; until both are set, taps are ignored.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.dorrodor.plugin.share.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 *pageradapter
 */
public class SharePagerAdapter extends PagerAdapter {
    private Context context;
    public int pageCount;
    public int pageSize;
    private List<ShareItem> items;
    /**
     * Page views that can be reused; instantiateItem takes views from the front.
     */
    private LinkedList<View> recycledViews;
    public Tencent tencent;
    public IWXAPI wxApi;
    private Logger logger;


    public SharePagerAdapter(Context context, List<ShareItem> items, int pageCount, int pageSize) {
        this.context = context;
        this.pageCount = pageCount;
        this.pageSize = pageSize;
        this.items = items;
        recycledViews = new LinkedList<View>();
        this.logger = Logger.of("SharePagerAdapter");
        logger.debug("开始初始化SharePagerAdapter: " + pageCount );
    }

    public void setShareApis(Tencent tencent, IWXAPI wxApi){
        this.tencent = tencent;
        this.wxApi = wxApi;
    }

    @Override
    public int getCount() {
        Logger.of("SharePagerAdapter").debug("开始getCount: " + pageCount);
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView;
        GridHolder gridHolder;
        if (recycledViews.size() == 0) {//没有可用的view
            convertView = View.inflate(context, R.layout.item_share_viewpager, null);//rootview
            gridHolder = new GridHolder();
            gridHolder.gridView = (GridView) convertView.findViewById(R.id.gv_share);
            convertView.setTag(gridHolder);
        } else {//有可用的view
            convertView = recycledViews.pollFirst();//弹出第一个
            gridHolder = (GridHolder) convertView.getTag();
        }
        Logger.of("SharePagerAdapter").debug("开始构建:" + position );
        // The grid is bound before the page is attached, so it shows the right slice when first
        // laid out.
        bindPage(gridHolder.gridView, position);
        // A view can have only one parent, and addView would fail on one still attached elsewhere,
        // so it is detached first.
        if (convertView.getParent() != null) {
            ViewDetacher.detach(convertView);
        }
        container.addView(convertView);
        return convertView;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Logger.of("SharePagerAdapter").debug("isViewFromObject: " );
        // Each page's key object is its root view, so a view is matched only by identity.
        return view == object;
    }

    public void bindPage(GridView gridView, int pageNum) {
        // pageNum is zero-based here, but pageItems counts pages from 1, hence the +1.
        List<ShareItem> shareItems = pageItems(items, pageNum+1, pageSize);
        ShareGridAdapter gridAdapter = new ShareGridAdapter(context, shareItems);
        Logger.of("SharePagerAdapter").debug("开始设置ShareGridAdapter: " + pageCount + " " + shareItems.size() + "  " + gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the page-local position back to the full list: page 1, position 2 with
                // pageSize 4 gives index 6.
                subClick(pageNum * pageSize + position);
            }
        });
    }

    /**
     * Dispatch compares label text, so these strings must match ShareView.buildItems exactly. Both
     * WeChat labels make the same call; what tells them apart is in the ShareContent bound to each
     * item.
     */
    private void subClick(int index) {
        ShareItem shareItem = items.get(index);
        if (tencent == null || wxApi == null || shareItem == null) {
            return;
        }
        if ("QQ".equals(shareItem.getLabel())) {
            ShareUtils.shareToQQ(tencent,context,shareItem.getShareInfo());
        } else if ("微信".equals(shareItem.getLabel())) {
            ShareUtils.shareToWeChat(wxApi,context,shareItem.getShareInfo());
        } else if ("微信朋友圈".equals(shareItem.getLabel())) {
            ShareUtils.shareToWeChat(wxApi,context,shareItem.getShareInfo());
        } else if ("QQ空间".equals(shareItem.getLabel())) {
            ShareUtils.shareToQzone(tencent,context,shareItem.getShareInfo());
        }
    }

    /**
     * pageNum is one-based, and end is inclusive and clamped to the last index. With 6 items and
     * pageSize 4, page 1 gives indexes 0–3 and page 2 gives 4–7 clamped to 5, so two items. A page
     * past the end gives an empty list.
     */
    public List<ShareItem> pageItems(List<ShareItem> items, int pageNum, int pageSize) {
        int begin = (pageNum - 1) * pageSize;
        int end = pageNum * pageSize - 1;

        if (end + 1 > items.size()) {
            end = items.size() - 1;
        }
        List<ShareItem> pageItems = new ArrayList<ShareItem>();

        for (int i = begin; i <= end; i++) {
            pageItems.add(items.get(i));
        }
        return pageItems;
    }


    /**
     * Caches the page's GridView in the page root's tag so a reused page need not look it up
     * again.
     */
    public static class GridHolder {
        private GridView gridView;
    }
}
