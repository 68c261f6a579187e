/*
 * Binds a list of punch records to a RecyclerView timeline. Each row shows the time part of the
 * punch timestamp, the punch type, and a location label taken from the fourth comma-separated
 * field of the punch location. The first row gets a "上" badge, the last row a "下" badge with its
 * line hidden, and the rows between get a clock icon. Tapping the location text shows a tooltip
 * with that text: always on the first row, and on other rows only after setTooltipEnabled(true).
 */
package app.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.pojo.ResponseData;
import com.welbeno.attendance.widget.jly.ViewTooltip;

import java.util.List;

/**
 * 打卡记录的适配器
 */
public class PunchRecordAdapter extends RecyclerView.Adapter<PunchRecordAdapter.PunchRecordHolder> {
    /**
     * Null is allowed, and getItemCount then reports zero rows; the list is kept by reference, not
     * copied.
     */
    public List<ResponseData.PunchRecordEntity> records = null;
    public Context context = null;
    /**
     * Read when a location is tapped, not when the row is bound, so toggling it also affects rows
     * already on screen.
     */
    public boolean tooltipEnabled = false;

    public PunchRecordAdapter(Context context, List<ResponseData.PunchRecordEntity> list) {
        records = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public void setTooltipEnabled(boolean tooltipEnabled) {
        this.tooltipEnabled = tooltipEnabled;
    }

    @Override
    public PunchRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the item root's layout params apply.
        return new PunchRecordHolder(
                LayoutInflater.from(context).inflate(R.layout.statistic_recycle_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PunchRecordHolder holder, final int position) {
        // Position 0 is tested first, so a one-element list shows the "上" badge and keeps its
        // line; the "下" branch needs at least two records.
        if (position == 0) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.iconButton.setText("上");
            holder.iconButton.setBackgroundResource(R.drawable.ic_statistic_text);
        } else if (position == records.size() - 1){
            // INVISIBLE rather than GONE keeps the line's space in the layout while hiding it.
            holder.lineView.setVisibility(View.INVISIBLE);
            holder.iconButton.setText("下");
            holder.iconButton.setBackgroundResource(R.drawable.ic_statistic_text);
        } else {
            // Every branch sets the line, text and background, because a recycled holder may still
            // carry another row's badge.
            holder.lineView.setVisibility(View.VISIBLE);
            holder.iconButton.setText("");
            holder.iconButton.setBackgroundResource(R.drawable.ic_statistic_clock);
        }

        // A limit of 2 splits at the first space only, so "D 08:30:00" gives "D" and "08:30:00",
        // and later spaces stay in the time; a value with no space gives a one-element array.
        String[] strings = records.get(position).getPunchTime().split(" ", 2);
        String dateStr = strings[0];
        String timeStr = strings.length > 1 ? strings[1] : "";
        if (timeStr.isEmpty()) {
            timeStr = "00:00:00";
        }
        holder.timeView.setText(timeStr);
        holder.typeView.setText(records.get(position).getPunchType());
        //获取打卡地址
        String locationStr = "未获取位置信息";
        if (records.get(position).getPunchLocation() != null) {
            String[] splitStrs = records.get(position).getPunchLocation().split(",");
            // Example: "a,b,c,Office" gives the label "Office", while "a,b,c" and "a,b,c,d,e" keep
            // the default.
            if (splitStrs.length == 4) {
                if (!splitStrs[3].isEmpty() && !splitStrs[3].equals("61")) {
                    locationStr = splitStrs[3];
                }
            }
        }
        // A fourth field of exactly "0" hides both the location icon and the text. Both branches
        // set visibility so a recycled row does not keep an earlier row's hidden state.
        if (locationStr.equals("0")) {
            holder.locationIcon.setVisibility(View.INVISIBLE);
            holder.locationView.setVisibility(View.INVISIBLE);
        } else {
            holder.locationIcon.setVisibility(View.VISIBLE);
            holder.locationView.setVisibility(View.VISIBLE);
        }
        holder.locationView.setText(locationStr);

        // A new listener replaces the previous row's listener on every bind, and it captures the
        // position passed to this bind.
        holder.locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row 0 always shows the tooltip; other rows show it only when tooltipEnabled is
                // set.
                if (!tooltipEnabled && position != 0)
                    return;

                // The text is read from the view at tap time, and the tooltip is placed below the
                // text and hides itself after 1000 ms.
                ViewTooltip.on(view)
                        .autoHide(true, 1000L)
                        .corner(30)
                        .position(ViewTooltip.Position.BOTTOM)
                        .text(holder.locationView.getText().toString())
                        .show();
            }
        });
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    public class PunchRecordHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView typeView;
        public TextView locationView;
        public ImageView locationIcon;
        public Button iconButton;
        public View lineView;

        public PunchRecordHolder(View view) {
            super(view);
            iconButton = view.findViewById(R.id.btn_icon);
            timeView = view.findViewById(R.id.tv_time);
            typeView = view.findViewById(R.id.tv_type);
            locationView = view.findViewById(R.id.tv_loc);
            locationIcon = view.findViewById(R.id.iv_loc);
            lineView = view.findViewById(R.id.view_line);
        }
    }
}
