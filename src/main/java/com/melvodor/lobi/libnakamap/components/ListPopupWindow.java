/*
 * Wraps a PopupWindow around a list from an inflated layout. setLayoutId must come first, since it
 * finds the ListView the other methods use. setAdapter keeps the adapter so getAdapter can return
 * it unwrapped.
 */
package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvodor.lobi.libnakamap.R;

/**
 * A popup whose content is a layout holding a ListView with the id lobi_popup_menu_list.
 */
public class ListPopupWindow extends android.widget.PopupWindow {

    private final Context context;

    private ListView listView;

    private ListAdapter adapter;

    public ListPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Calling it again replaces the content and the list; the new list starts without the footers,
     * adapter or click listener given before.
     */
    public void setLayoutId(int layoutId) {
        final View view = LayoutInflater.from(context).inflate(layoutId, null);
        listView = (ListView) view.findViewById(R.id.lobi_popup_menu_list);
        setContentView(view);
    }

    /**
     * Call before setAdapter: on older Android versions ListView refuses footers added after an
     * adapter is set.
     */
    public void addFooter(View footer) {
        listView.addFooterView(footer);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /** The adapter as given, not the list's footer wrapper. */
    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
