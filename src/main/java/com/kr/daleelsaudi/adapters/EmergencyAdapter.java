/*
 * RecyclerView adapter that shows emergency entries as name and phone rows with call and share
 * buttons. onCreateViewHolder inflates a row and the ViewHolder wires its clicks, while
 * onBindViewHolder copies the bean's text into it. Call opens a confirm dialog, share sends the
 * name and phone together, and a tap elsewhere on the row goes to the listener set through
 * SetOnItemClickListener. Both that listener and the context are static, so every instance and
 * holder share the last ones set.
 */
package com.kr.daleelsaudi.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kr.daleelsaudi.R;
import com.kr.daleelsaudi.application.ApplicationClass;
import com.kr.daleelsaudi.beans.EmergencyBean;
import com.kr.daleelsaudi.customs.Utils;

import java.util.List;

public class EmergencyAdapter extends RecyclerView.Adapter<EmergencyAdapter.ViewHolder>
{
  static OnItemClickListener mItemClickListener;
  private static Context context;
  private List<EmergencyBean> rows;

  public EmergencyAdapter(Context context, List<EmergencyBean> beans)
  {
    this.rows = beans;
    EmergencyAdapter.context = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_emergency_row, parent, false);
    // viewType is always 0 here because getItemViewType is not overridden.
    return new ViewHolder(view, viewType);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    EmergencyBean bean = rows.get(position);
    holder.name.setText(bean.getName());
    holder.phone.setText(bean.getPhone());
  }

  @Override
  public int getItemCount()
  {
    return rows.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
  {
    protected int viewType;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.call)
    Button call;
    @BindView(R.id.share)
    Button share;

    public ViewHolder(View itemView, int viewType)
    {
      super(itemView);
      this.viewType = viewType;
      itemView.setOnClickListener(this);
      // Binding has to come before the button listeners below, because call and share are null
      // until ButterKnife fills them.
      ButterKnife.bind(this, itemView);
      call.setOnClickListener(this);
      share.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
      // Dialog labels start as the default strings and switch to the _en ones when
      // ApplicationClass.isEnglish is set.
      if (v == call) {
        String call = context.getString(R.string.call);
        String cancel = context.getString(R.string.cancel);
        if (ApplicationClass.isEnglish) {
          call = context.getString(R.string.call_en);
          cancel = context.getString(R.string.cancel_en);
        }

        new AlertDialog.Builder(context)
                .setTitle(name.getText().toString())
                .setMessage(phone.getText().toString())
                .setCancelable(true)
                .setPositiveButton(call, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // The number is read from the phone TextView when the positive button is
                    // pressed, so it matches whatever row this holder shows at that moment.
                    Utils.call(context, phone.getText().toString());
                  }
                })
                .setNegativeButton(cancel, null)
                .show();
      } else if (v == share) {
        Utils.share(context, name.getText().toString() + " " + phone.getText().toString());
      }
      else
      {
        // Any other view, in practice the row itself, is forwarded with getAdapterPosition.
        // Nothing happens if no listener was set.
        if (mItemClickListener != null)
          mItemClickListener.onItemClick(v, getAdapterPosition());
      }
    }
  }

  public interface OnItemClickListener
  {
    void onItemClick(View v, int position);
  }

  public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
    EmergencyAdapter.mItemClickListener = mItemClickListener;
  }
}
