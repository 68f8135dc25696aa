/*
 * Feeds a RecyclerView with UPI app rows, an optional expand row and a closing logo row. setApps
 * stores the app list, and rebuildItems turns it into the items list, which both the item count
 * and each position's view type read. View types are ItemType ordinals, and onCreateViewHolder
 * maps them back to one of three holder classes. Tapping an app row passes its id, icon and name
 * to the select listener. Tapping the expand row flips expanded through expandToggleListener and
 * rebuilds the whole list.
 */
package cf.upi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.utils.CFUPIApp;

import app.res.ids.ResIds;
import app.res.ids.ResLayouts;

import app.core.ResultCallback;

import java.util.ArrayList;

public class UpiAppAdapter
        extends RecyclerView.Adapter<UpiAppAdapter.AppViewHolder> {

    public interface OnExpandListener {
        void onExpand();
    }

    public interface AppSelectListener {
        void onAppSelected(String id, String upiImageBase64, String appName);
    }

    public enum ItemType {
        APP, MORE, LOGO
    }

    public static class AppItem {
        @Nullable
        public final CFUPIApp app;
        public final ItemType type;

        public AppItem(@Nullable CFUPIApp app, ItemType type) {
            this.app = app;
            this.type = type;
        }
    }

    public final CFTheme theme;
    public final AppSelectListener selectListener;
    public final OnExpandListener expandListener;
    /**
     * Only matters when there are more than five apps; expandToggleListener toggles it.
     */
    public boolean expanded = false;

    public ArrayList<CFUPIApp> apps = new ArrayList<>();
    /**
     * Display rows derived from apps; it must be rebuilt whenever apps or expanded change, since
     * getItemCount and getItemViewType read it directly.
     */
    public ArrayList<AppItem> items = new ArrayList<>();

    public UpiAppAdapter(CFTheme theme,
                         AppSelectListener selectListener,
                         OnExpandListener expandListener) {
        this.theme = theme;
        this.selectListener = selectListener;
        this.expandListener = expandListener;
    }

    /**
     * Examples: seven collapsed apps give five APP rows, a MORE row and LOGO, seven items in all;
     * expanded, they give seven APP rows and LOGO, eight items. Five or fewer apps never get a
     * MORE row, and an empty list yields only LOGO.
     */
    public final void rebuildItems() {
        items = new ArrayList<>();

        // If more than 5 apps -> show first 5 + "more"
        if (apps.size() > 5) {

            if (!expanded) {
                for (int i = 0; i < 5; i++) {
                    items.add(new AppItem(apps.get(i), ItemType.APP));
                }
                items.add(new AppItem(null, ItemType.MORE));
            } else {
                // The expand listener runs on every rebuild while expanded, including one
                // triggered by setApps, before the full list is added.
                expandListener.onExpand();
                for (CFUPIApp app : apps) {
                    items.add(new AppItem(app, ItemType.APP));
                }
            }
        } else {
            for (CFUPIApp app : apps) {
                items.add(new AppItem(app, ItemType.APP));
            }
        }

        // LOGO is appended in every case, so the list is never empty and its last row is always
        // the logo.
        items.add(new AppItem(null, ItemType.LOGO));
    }

    // -----------------------------
    // ViewHolders
    // -----------------------------

    public static abstract class AppViewHolder
            extends RecyclerView.ViewHolder {

        public AppViewHolder(View view) {
            super(view);
        }

        /**
         * Every call from onBindViewHolder passes the holder's own itemView as view; app is null
         * for MORE and LOGO rows.
         */
        public abstract void bind(View view,
                                  int position,
                                  @Nullable CFUPIApp app);
    }

    public static class AppItemViewHolder extends AppViewHolder {

        public final CFTheme theme;
        public final AppSelectListener selectListener;

        @SuppressLint("InflateParams")
        public AppItemViewHolder(Context context,
                                 CFTheme theme,
                                 AppSelectListener listener) {

            // The layout is inflated without a parent, so the layout parameters of its XML root
            // are not applied.
            super(LayoutInflater.from(context)
                    .inflate(ResLayouts.cf_dialog_item_upi_seamless, null));

            this.theme = theme;
            this.selectListener = listener;
        }

        @SuppressLint("RestrictedApi")
        public final void applyTextColor(TextView textView) {
            // Color.parseColor throws IllegalArgumentException if the theme's text color string is
            // not a parseable color.
            textView.setTextColor(
                    Color.parseColor(theme.getPrimaryTextColor())
            );
        }

        /**
         * Needs a non-null app, which onBindViewHolder passes only for APP rows.
         */
        @Override
        public void bind(View view, int position, @Nullable CFUPIApp app) {

            ImageView iconImage = view.findViewById(ResIds.app_img);
            TextView nameTextView = view.findViewById(ResIds.app_name);

            applyTextColor(nameTextView);

            nameTextView.setText(app.getDisplayName());

            // The icon is stored as Base64 text; if the decoded bytes are not an image,
            // decodeByteArray returns null and the image view shows nothing.
            byte[] decodedImage =
                    Base64.decode(app.getBase64Icon(), Base64.NO_WRAP);

            Bitmap decodedBitmap =
                    BitmapFactory.decodeByteArray(decodedImage,
                            0,
                            decodedImage.length);

            iconImage.setImageBitmap(decodedBitmap);

            // The click listener is set again on every bind, so a recycled holder reports the app
            // at its current position.
            view.setOnClickListener(v ->
                    selectListener.onAppSelected(
                            app.getAppId(),
                            app.getBase64Icon(),
                            app.getDisplayName()
                    )
            );
        }
    }

    public static class MoreViewHolder extends AppViewHolder {

        public final CFTheme theme;
        public final ResultCallback<Boolean> listener;

        @SuppressLint("InflateParams")
        public MoreViewHolder(Context context,
                              CFTheme theme,
                              ResultCallback<Boolean> listener) {

            super(LayoutInflater.from(context)
                    .inflate(ResLayouts.cf_dialog_item_upi_seamless_more, null));

            this.theme = theme;
            this.listener = listener;
        }

        @SuppressLint("RestrictedApi")
        public final void applyTextColor(TextView textView) {
            textView.setTextColor(
                    Color.parseColor(theme.getPrimaryTextColor())
            );
        }

        @Override
        public void bind(View view, int position, @Nullable CFUPIApp app) {

            TextView nameTextView =
                    itemView.findViewById(ResIds.app_name);

            applyTextColor(nameTextView);

            // expandToggleListener ignores the Boolean passed here and simply flips the current
            // state.
            itemView.setOnClickListener(v ->
                    listener.onResult(true)
            );
        }
    }

    public static class LogoViewHolder extends AppViewHolder {

        @SuppressLint("InflateParams")
        public LogoViewHolder(Context context) {

            super(LayoutInflater.from(context)
                    .inflate(ResLayouts.cf_dialog_item_upi_seamless_logo, null));

            FrameLayout layout =
                    itemView.findViewById(ResIds.fl_parent);

            // Because the layout is inflated without a parent, explicit match-parent width and
            // wrap-content height are set so the logo row spans the list width.
            layout.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
        }

        @Override
        public void bind(View view,
                         int position,
                         @Nullable CFUPIApp app) {
            // nothing
        }
    }

    // -----------------------------
    // Adapter overrides
    // -----------------------------

    @SuppressLint("NotifyDataSetChanged")
    public final ResultCallback<Boolean> expandToggleListener =
            isExpanded -> {

                // Flips the state whatever the argument is, then rebuilds items and refreshes
                // every row, since both the row count and the row types change: with seven apps
                // the count moves between seven and eight.
                expanded = !expanded;

                rebuildItems();
                notifyDataSetChanged();
            };

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        // viewType is the ordinal from getItemViewType; any value other than LOGO or MORE,
        // including APP, gets an app row holder.
        if (viewType == ItemType.LOGO.ordinal())
            return new LogoViewHolder(parent.getContext());

        else if (viewType == ItemType.MORE.ordinal())
            return new MoreViewHolder(
                    parent.getContext(),
                    theme,
                    expandToggleListener);

        else
            return new AppItemViewHolder(
                    parent.getContext(),
                    theme,
                    selectListener);
    }

    @Override
    public void onBindViewHolder(
            @NonNull AppViewHolder holder,
            int position) {

        AppItem item = items.get(position);

        switch (item.type) {

            case APP:
                // Rows are bound by item type, so holder and item must agree; getItemViewType
                // keeps them paired through the ordinal.
                holder.bind(holder.itemView, position, item.app);
                break;

            case LOGO:
            case MORE:
                holder.bind(holder.itemView, position, null);
                break;
        }
    }

    @Override
    public void onViewRecycled(
            @NonNull AppViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // -----------------------------
    // Data update
    // -----------------------------

    @SuppressLint("NotifyDataSetChanged")
    public void setApps(ArrayList<CFUPIApp> newApps) {

        // Keeps the given list itself rather than a copy, so later changes the caller makes to it
        // show up at the next rebuild.
        this.apps = newApps;

        rebuildItems();
        notifyDataSetChanged();
    }
}
