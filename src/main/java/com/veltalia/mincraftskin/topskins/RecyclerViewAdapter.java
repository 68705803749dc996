/*
 * Shows skins in a grid. On every bind, the row's id is looked up again in the SkinData DAO from
 * MyApp's session, and the matching database record supplies the id label, the name and the like
 * heart. The image is loaded from a URL built from the same id. The list comes from the
 * constructor or from setItems, and callers must notify the adapter after replacing it. A tap on a
 * row passes that row's skin id to mClickListener, if one is set.
 */
package com.veltalia.mincraftskin.topskins;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltalia.mincraftskin.topskins.database.SkinData;
import com.veltalia.mincraftskin.topskins.database.SkinDataDao;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>  {
    private LayoutInflater mInflater;
    Activity  activity;
    ArrayList<SkinData> items;
    /**
     * Both fields are overwritten on each bind, so they only ever hold the most recently bound
     * row's record and DAO.
     */
    SkinData infoSkins;
    SkinDataDao mDatabase;

    // data is passed into the constructor
    RecyclerViewAdapter(Activity context, ArrayList<SkinData> data) {
        this.activity = context;

        this.mInflater = LayoutInflater.from(context);
        this.items = data;

    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_layout, parent, false);
        return new RecyclerViewAdapter.ViewHolder(view);
    }




    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final RecyclerViewAdapter.ViewHolder holder, final int position) {
        // The query runs on the thread that binds, and unique() yields the single matching record
        // or null.
        mDatabase = MyApp.getDaoSession().getSkinDataDao();
        infoSkins = mDatabase.queryBuilder()
                .where(SkinDataDao.Properties.Id.eq(items.get(position).getId()))
                .unique();

        // When no record matches, the holder is left as it was, so a recycled view keeps the text,
        // image and heart of the row it showed before.
        if (infoSkins != null) {

            holder.textView.setText(String.valueOf(infoSkins.getId()));
            // For id 57 the URL is ServerIp followed by "skins/boys/Skins2d/b57.png".
            Picasso.get().load(MyConfig.ServerIp + "skins/boys/Skins2d/b" + items.get(position).getId() + ".png").into(holder.skinImage);


            if (infoSkins == null) {
                holder.likeimg.setVisibility(View.GONE);
            } else if (!infoSkins.getIsLike()) {
                // INVISIBLE rather than GONE keeps the heart's space, so liked and unliked cells
                // lay out alike.
                holder.likeimg.setVisibility(View.INVISIBLE);
            } else {

                holder.likeimg.setVisibility(View.VISIBLE);
                holder.likeimg.setImageResource(R.drawable.ic_favorite_black_24dp_adapter);
            }

            holder.tname.setText(infoSkins.name);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list, as both activities pass at construction, shows zero rows until setItems
        // supplies one.
        if (items != null) {
            return items.size();
        } else
            return 0;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tname;
        TextView textView;
        ImageView skinImage;
        ImageView likeimg;

        ViewHolder(View itemView) {
            super(itemView);

            tname = itemView.findViewById(R.id.textView4);
            textView = itemView.findViewById(R.id.textView);
            skinImage = itemView.findViewById(R.id.skinImage);
            likeimg = itemView.findViewById(R.id.likeimg);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener gets the skin id rather than the position, so it needs no access to the
            // list.
            if (mClickListener != null)
                mClickListener.onItemClick(view, items.get(getAdapterPosition()).getId());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }



    /**
     * Does not notify by itself; both activities call notifyDataSetChanged right after.
     */
    public void setItems(ArrayList<SkinData> items) {
        this.items = items;
    }

    // returns the id of the skin at the position
    public String getItem(int position) {

        // Returns the id as a decimal string, for example "57".
        return String.valueOf(items.get(position).getId());
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, Long id);
    }

    public ItemClickListener mClickListener;
}
