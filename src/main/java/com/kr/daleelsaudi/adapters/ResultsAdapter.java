/*
 * List adapter for search results. Rows show name, address, phone and type, with call,
 * add-to-favourites and share buttons. getView fills each row and tags the buttons with their
 * position, and onClick turns the tag back into an index into mList. Adding a favourite goes
 * straight to SQLiteDB with no confirmation and reports the outcome by toast, in English or not
 * according to ApplicationClass.isEnglish.
 */
package com.kr.daleelsaudi.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.kr.daleelsaudi.R;
import com.kr.daleelsaudi.application.ApplicationClass;
import com.kr.daleelsaudi.beans.ContentBean;
import com.kr.daleelsaudi.customs.SQLiteDB;
import com.kr.daleelsaudi.customs.Utils;

import java.util.ArrayList;
import java.util.List;

public class ResultsAdapter extends ArrayAdapter<ContentBean> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ContentBean> mList;
    private ContentBean bean;

    public ResultsAdapter(final Context context, int resource, List<ContentBean> objects) {
        super(context, resource, objects);
        this.context = context;
        // Callers must supply an ArrayList, or the cast throws. mList is the very list that
        // ArrayAdapter also holds.
        mList = (ArrayList<ContentBean>) objects;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mList != null ? mList.size() : 0;
    }

    public void addItems(ArrayList<ContentBean> array) {
        // These mutate mList only; the list on screen refreshes only after a notifyDataSetChanged
        // call.
        mList.addAll(array);
    }

    public void removeItems() {
        mList.clear();
    }

    @Override
    public ContentBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView name;
        TextView address;
        TextView phone;
        TextView type;
        Button call;
        Button fav;
        Button share;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a missing convertView inflates fragment_search_row. Recycled rows are looked up
            // by id again and rebound below.
            convertView = inflater.inflate(R.layout.fragment_search_row, null);
        }

        holder = new ViewHolder();
        holder.name = convertView.findViewById(R.id.name);
        holder.address = convertView.findViewById(R.id.address);
        holder.phone = convertView.findViewById(R.id.phone);
        holder.type = convertView.findViewById(R.id.type);
        // bean is a shared field that holds only the item from the latest getView call. onClick
        // looks items up by tag instead.
        bean = mList.get(position);

        holder.name.setText(bean.getName());
        holder.address.setText(bean.getAddress());
        String phone = context.getString(R.string.phone);
        String type = context.getString(R.string.type);
        if (ApplicationClass.isEnglish) {
            phone = context.getString(R.string.phone_en);
            type = context.getString(R.string.type_en);
        }
        holder.phone.setText(phone + " " + bean.getPhone());
        holder.type.setText(type + " " + bean.getType());

        holder.call = convertView.findViewById(R.id.call);
        holder.fav = convertView.findViewById(R.id.fav);
        holder.share = convertView.findViewById(R.id.share);

        holder.call.setOnClickListener(this);
        // Tags are refreshed on each bind, so a recycled button always points at the position it
        // currently shows. For example, tag 5 is parsed back in onClick as "5", then 5.
        holder.call.setTag(position);
        holder.fav.setOnClickListener(this);
        holder.fav.setTag(position);
        holder.share.setOnClickListener(this);
        holder.share.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The three buttons share this listener and are identified by their view id.
        if (v.getId() == R.id.call) {
            int position = Integer.parseInt(v.getTag().toString());
            final ContentBean bean = mList.get(position);

            String call = context.getString(R.string.call);
            String cancel = context.getString(R.string.cancel);
            if (ApplicationClass.isEnglish) {
                call = context.getString(R.string.call_en);
                cancel = context.getString(R.string.cancel_en);
            }

            new AlertDialog.Builder(context)
                    .setTitle(bean.getName())
                    .setMessage(bean.getPhone())
                    .setCancelable(true)
                    .setPositiveButton(call, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dials the number of the bean captured at click time, not whatever
                            // the row shows later.
                            Utils.call(context, bean.getPhone());
                        }
                    })
                    .setNegativeButton(cancel, null)
                    .show();

        } else if (v.getId() == R.id.fav) {
            int position = Integer.parseInt(v.getTag().toString());
            final ContentBean bean = mList.get(position);

            SQLiteDB db = new SQLiteDB(context);
            db.openDataBase();
            // A return of 1 means the bean was added. Any other value is reported as the item
            // already being a favourite.
            int result = db.addToFav(bean);
            db.close();

            if (result == 1) {
                // The toast uses the _en resource when isEnglish is set. makeToast receives a
                // string resource id, not text.
                if (ApplicationClass.isEnglish)
                    Utils.makeToast(R.string.added_en, context);
                else
                    Utils.makeToast(R.string.added, context);
            } else {
                if (ApplicationClass.isEnglish)
                    Utils.makeToast(R.string.err_already_added_en, context);
                else
                    Utils.makeToast(R.string.err_already_added, context);
            }
        } else if (v.getId() == R.id.share) {
            int position = Integer.parseInt(v.getTag().toString());
            ContentBean bean = mList.get(position);
            String address = context.getString(R.string.address);
            String phone = context.getString(R.string.phone);
            if (ApplicationClass.isEnglish) {
                address = context.getString(R.string.address_en);
                phone = context.getString(R.string.phone_en);
            }

            // The shared text places the name, address and phone on separate lines, each value
            // preceded by its label and a space.
            String share = bean.getName() + " \n " +
                    address + " " + bean.getAddress() + " \n " +
                    phone + " " + bean.getPhone();
            Utils.share(context, share);
        }
    }
}
