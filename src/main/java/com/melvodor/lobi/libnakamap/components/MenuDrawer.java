/*
 * Builds the side menu in code and controls it through a DrawerLayout. setMenuDrawer creates a
 * white panel with one text item for each entry of two parallel arrays of ids and texts. It sends
 * taps to the group list path or the play-video screen and docks the panel at the start edge.
 * setMenuItems later finds those items by id to mark the current one, and the enable and disable
 * calls unlock or lock the drawer.
 */
package com.melvodor.lobi.libnakamap.components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.R;
import com.melvodor.lobi.sdk.activity.RootActivity;
import com.melvodor.lobi.sdk.rec.activity.RecPlayActivity;

/**
 * The side menu: a panel with the group list item (lobi_popup_menu_home) and the play-video item
 * (lobi_popup_menu_rec), added to a DrawerLayout.
 */
public class MenuDrawer {

    /**
     * Parallel with ITEM_TEXTS: the item at each index gets this id and that text, and
     * setMenuItems walks these ids.
     */
    private static final int[] ITEM_IDS = { R.id.lobi_popup_menu_home, R.id.lobi_popup_menu_rec };

    private static final int[] ITEM_TEXTS = { R.string.lobi_menu_home, R.string.lobi_menu_rec };

    /**
     * Adds the panel. While the drawer slides open, the content fades to half its opacity.
     */
    public static DrawerLayout setMenuDrawer(final Activity activity, DrawerLayout drawerLayout,
            final ViewGroup content) {
        final LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View item) {
                // Every id but the home item opens the play-video screen.
                if (item.getId() == R.id.lobi_popup_menu_home) {
                    RootActivity.startActivity("/grouplist");
                } else {
                    activity.startActivity(new Intent(activity, RecPlayActivity.class));
                }
            }
        };
        for (int i = 0; i < ITEM_IDS.length; i++) {
            final TextView item = new TextView(activity);
            item.setId(ITEM_IDS[i]);
            item.setText(ITEM_TEXTS[i]);
            item.setPadding(32, 32, 32, 32);
            item.setOnClickListener(listener);
            panel.addView(item);
        }
        // Turns 240 density-independent pixels into pixels: at density 2.0 the panel is 480 pixels
        // wide.
        final int width = (int) (240 * activity.getResources().getDisplayMetrics().density);
        drawerLayout.addView(panel, new DrawerLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset runs from 0 when closed to 1 when open, so the content's alpha goes
                // from 1 to 0.5; half open gives 0.75.
                content.setAlpha(1.0f - slideOffset / 2);
            }
        });
        return drawerLayout;
    }

    /** Marks the item with the given id as the current screen's. */
    public static void setMenuItems(DrawerLayout drawerLayout, int currentId) {
        // Needs setMenuDrawer to have run on this layout first, since the items are looked up by
        // id inside it.
        for (int id : ITEM_IDS) {
            final View item = drawerLayout.findViewById(id);
            item.setSelected(id == currentId);
            item.setBackgroundColor(id == currentId ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    public static void enableMenuDrawer(DrawerLayout drawerLayout) {
        // Lets the user swipe the drawer open again after disableMenuDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public static void disableMenuDrawer(DrawerLayout drawerLayout) {
        // Keeps the drawer closed and ignores swipes until enableMenuDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
