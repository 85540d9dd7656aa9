/*
 * List adapter for saved favourites. Each row shows name, address, phone and type, with call,
 * delete and share buttons. getView fills a row and tags each button with its position, and the
 * single onClick reads that tag back to find the ContentBean in mList. Deleting asks for
 * confirmation, removes the entry through SQLiteDB and, on success, drops it from the adapter held
 * by MenuActivity.FavFragment. Labels switch to the _en strings whenever
 * ApplicationClass.isEnglish is true.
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

import com.kr.daleelsaudi.MenuActivity;
import com.kr.daleelsaudi.R;
import com.kr.daleelsaudi.application.ApplicationClass;
import com.kr.daleelsaudi.beans.ContentBean;
import com.kr.daleelsaudi.customs.SQLiteDB;
import com.kr.daleelsaudi.customs.Utils;

import java.util.ArrayList;
import java.util.List;

public class FavAdapter extends ArrayAdapter<ContentBean> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ContentBean> mList;
    private ContentBean bean;

    public FavAdapter(final Context context, int resource, List<ContentBean> objects) {
        super(context, resource, objects);
        this.context = context;
        // The cast requires callers to pass an ArrayList; any other List type fails here with
        // ClassCastException. mList is the same list object handed to ArrayAdapter, so changes
        // made through either are seen by both.
        mList = (ArrayList<ContentBean>) objects;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * addItems and removeItems change the list without calling notifyDataSetChanged, so the caller
     * must do that for the view to update.
     */
    public void addItems(ArrayList<ContentBean> array) {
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
        // A recycled row is reused as it is, and only a null convertView inflates
        // fragment_fav_row. Every child view is still looked up again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_fav_row, null);
        }

        holder = new ViewHolder();
        holder.name = convertView.findViewById(R.id.name);
        holder.address = convertView.findViewById(R.id.address);
        holder.phone = convertView.findViewById(R.id.phone);
        holder.type = convertView.findViewById(R.id.type);
        // bean is a field overwritten on each getView call, so it holds only the latest row's
        // item. Click handling reads from mList instead.
        bean = mList.get(position);

        holder.name.setText(bean.getName());
        holder.address.setText(bean.getAddress());
        String phone = context.getString(R.string.phone);
        String type = context.getString(R.string.type);
        if (ApplicationClass.isEnglish) {
            phone = context.getString(R.string.phone_en);
            type = context.getString(R.string.type_en);
        }
        // Each line is the label, a space, then the value. For example, with isEnglish true and a
        // phone of 920000, the line is the phone_en label followed by " 920000".
        holder.phone.setText(phone + " " + bean.getPhone());
        holder.type.setText(type + " " + bean.getType());

        holder.call = convertView.findViewById(R.id.call);
        holder.fav = convertView.findViewById(R.id.fav);
        holder.share = convertView.findViewById(R.id.share);

        holder.call.setOnClickListener(this);
        // The position is stored as an Integer tag and recovered in onClick through toString and
        // parseInt. For example, tag 3 becomes "3", then 3.
        holder.call.setTag(position);
        holder.fav.setOnClickListener(this);
        holder.fav.setTag(position);
        holder.share.setOnClickListener(this);
        holder.share.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, since this adapter is the one listener for every
        // row's buttons.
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
                            // The phone comes from the bean captured when the dialog was built,
                            // not from the row view.
                            Utils.call(context, bean.getPhone());
                        }
                    })
                    .setNegativeButton(cancel, null)
                    .show();

        } else if (v.getId() == R.id.fav) {
            String delete = context.getString(R.string.delete);
            String yes = context.getString(R.string.yes);
            String no = context.getString(R.string.no);
            if (ApplicationClass.isEnglish) {
                delete = context.getString(R.string.delete_en);
                yes = context.getString(R.string.yes_en);
                no = context.getString(R.string.no_en);
            }

            int position = Integer.parseInt(v.getTag().toString());
            final ContentBean bean = mList.get(position);
            new AlertDialog.Builder(context)
                    .setTitle(delete)
                    .setMessage(bean.getName())
                    .setCancelable(true)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SQLiteDB db = new SQLiteDB(context);
                            db.openDataBase();
                            // A result of 1 is taken as a successful delete. Any other value
                            // leaves the list untouched and shows nothing.
                            int result = db.removeFromFav(bean);
                            db.close();
                            if (result == 1) {
                                // The removal goes through MenuActivity.FavFragment.adapter rather
                                // than this instance, so that adapter must already exist when a
                                // delete succeeds.
                                MenuActivity.FavFragment.adapter.remove(bean);
                                MenuActivity.FavFragment.adapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .setNegativeButton(no, null)
                    .show();
        } else if (v.getId() == R.id.share) {
            int position = Integer.parseInt(v.getTag().toString());
            ContentBean bean = mList.get(position);
            String address = context.getString(R.string.address);
            String phone = context.getString(R.string.phone);
            if (ApplicationClass.isEnglish) {
                address = context.getString(R.string.address_en);
                phone = context.getString(R.string.phone_en);
            }

            // The shared text puts the name, the address line and the phone line on separate
            // lines, each label followed by a space and its value.
            String share = bean.getName() + " \n " +
                    address + " " + bean.getAddress() + " \n " +
                    phone + " " + bean.getPhone();
            Utils.share(context, share);
        }
    }
}
