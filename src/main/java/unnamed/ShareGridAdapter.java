/*
 * Adapts a list of ShareItem to grid cells, each showing the item's icon and label. getView reuses
 * recycled cell views and keeps their child views in a ViewHolder stored as the view tag, so
 * findViewById runs only when a cell is first inflated.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrodor.plugin.share.R;

import java.util.List;

/**
 *gridadapter
 *
 * Fills one grid page. bindPage passes only that page's slice of the share items.
 */
public class ShareGridAdapter extends BaseAdapter {

    public Context context;
    public List<ShareItem> items;

    public ShareGridAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;
        Logger.of("ShareGridAdapter").debug("开始构建ShareGridAdapter");
    }

    @Override
    public int getCount() {
        Logger.of("ShareGridAdapter").debug("开始构建getCount" + items.size());
        // The count is the size of the list passed to the constructor, at most one page's worth.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        Logger.of("ShareGridAdapter").debug("开始构建getItem");
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        Logger.of("ShareGridAdapter").debug("开始构建getItemId");
        // The id is just the position within this page.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        Logger.of("ShareGridAdapter").debug("getView：" + position);
        // No view to reuse: inflate a cell and cache its icon and label views in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_share_gridview, null);
            viewHolder = new ViewHolder();
            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell already carries its holder from when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions are relative to this page's slice; the pager's click listener turns them back
        // into indexes in the full list.
        ShareItem item = items.get(position);
        Logger.of("ShareGridAdapter").debug("开始构建ShareGridAdapter：" + item);
        viewHolder.logoView.setImageDrawable(item.getIcon());
        viewHolder.descView.setText(item.getLabel());
        return convertView;
    }

    /**
     * Holds a cell's child views so rebinding a recycled cell skips the lookups.
     */
    public static class ViewHolder {
        public ImageView logoView;
        public TextView descView;
    }

}
