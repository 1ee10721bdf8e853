/*
 * Draws rows from parallel lists owned by the screen, so changes made there show after
 * notifyDataSetChanged with no copying. A row's position indexes texts, meanings and ids alike.
 * The star comes from testing whether ids.get(position) is in favoriteIds.
 */
package helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennezo.learnmalayalamthroughtamil.R;

import java.util.List;

/**
 * One row per item: its text, its meaning and a star that is filled when the row's id is in
 * favoriteIds. The lists belong to the screen and are read at each redraw. The audio names are
 * played by the screens, not shown.
 */
public class SearchResultsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The audio list passed to the constructor is not kept.
     */
    private final List texts, meanings, favoriteIds, ids;

    public SearchResultsAdapter(Context context, List texts, List meanings, List audio, List favoriteIds, List ids) {
        this.context = context;
        this.texts = texts;
        this.meanings = meanings;
        this.favoriteIds = favoriteIds;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        // The row count follows texts, so meanings and ids must be at least as long.
        return texts.size();
    }

    @Override
    public Object getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, not the value stored in ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field is set below, so no old text or star
        // carries over.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        ((TextView) row.findViewById(R.id.text)).setText((CharSequence) texts.get(position));
        ((TextView) row.findViewById(R.id.meaning)).setText((CharSequence) meanings.get(position));
        ((ImageView) row.findViewById(R.id.fav)).setImageResource(favoriteIds.contains(ids.get(position))
                ? R.drawable.ic_round_star_24 : R.drawable.ic_round_star_border_24);
        return row;
    }
}
