/*
 * List adapter for country rows that show a name and a code. A letter header is shown on the first
 * row of each run of names that share the same first character. Each row's inflated views are
 * cached in a ViewHolder stored as the view's tag.
 */
package com.talnora.os.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.CountryBean;

import java.util.List;

/**
 * Coutry ListView Adapter
 *
 */
public class CountryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Held by reference. Headers come from comparing each entry with the one before it, so the
     * grouping follows this list's order.
     */
    private List<CountryBean> coutryList;

    private Context mContext;

    public CountryListAdapter(Context context, List<CountryBean> type) {
        inflater = LayoutInflater.from(context);
        this.coutryList = type;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return coutryList.size();
    }

    @Override
    public Object getItem(int position) {
        return coutryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The layout and view ids are found by resource name at runtime instead of through
            // generated R constants.
            convertView = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "layout_country_list_item"), null);

            holder = new ViewHolder();

            holder.alpha = (TextView)convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "alpha"));
            holder.name = (TextView)convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "name"));
            holder.code = (TextView)convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "code"));
            holder.view_item_top_line = convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "view_item_top_line"));

            // The tag keeps the holder, so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(coutryList.get(position).getCountryName());
        holder.code.setText(coutryList.get(position).getCode());

        // Compares the first character of the trimmed names. For example, "Cuba" after "Chile"
        // gets no header and shows its top line, while "Denmark" after "Cuba" shows "D". Row 0 is
        // compared with " ", which a trimmed name never starts with, so row 0 always gets a
        // header.
        String currentStr = coutryList.get(position).getCountryName().trim().substring(0, 1);
        String previousStr = (position - 1) >= 0 ? coutryList.get(position - 1).getCountryName().trim().substring(0, 1) : " ";
        if (!previousStr.equals(currentStr)) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(currentStr);
            // Both visibilities are set on every call because a recycled view may still carry the
            // other state.
            holder.view_item_top_line.setVisibility(View.GONE);
        } else {
            holder.alpha.setVisibility(View.GONE);
            holder.view_item_top_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView alpha;
        TextView name;
        TextView code;
        View view_item_top_line;
    }

}
