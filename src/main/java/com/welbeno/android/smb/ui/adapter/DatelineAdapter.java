/*
 * Turns a JSON array of punch records into rows of a list view. The constructor parses the text
 * once, getCount caps the row count at a shared cache limit and flags whether the cap was reached,
 * and getView fills a recycled row from the record at its position. A row shows the punch date
 * only when that date differs from the previous record's date, so consecutive same-day punches sit
 * under one date header. Timesetback and is map a punch time to its one-hour region through the
 * shared H:mm parser.
 */
package com.welbeno.android.smb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbeno.android.smb.data.SMBConst;
import com.welbeno.android.smb.kq.R;
import app.util.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class DatelineAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw JSON text as passed in; rows are read only from records.
     */
    private String record;
    /**
     * Parsed once in the constructor and never null afterwards; it is empty when the text fails to
     * parse.
     */
    JSONArray records;
    private LayoutInflater inflater;
    /**
     * Date part of the last row bound by getView, overwritten on every call, so it holds whichever
     * row was drawn most recently.
     */
    String punchDate = null;
    /**
     * Static and shared by is and Timesetback, so region bounds and punch times are parsed onto
     * the same base day and their millisecond values compare directly.
     */
    private static SimpleDateFormat sf = new SimpleDateFormat("HH:mm");

    /**
     * If mRecord is not a valid JSON array, the error is printed and records is left empty.
     */
    public DatelineAdapter(Context c, String mRecord) {
        this.context = c;
        record = mRecord;
        try {
            records = new JSONArray(record);
        } catch (JSONException e) {
            e.printStackTrace();
            records = new JSONArray();
        }
    }

    /**
     * Splits a region such as "8:00-9:00" at the hyphen, parses both ends with sf and returns
     * whether date's millisecond value lies between them, both ends included. date must itself
     * come from sf for the comparison to mean a time of day. A region without a hyphen throws
     * ArrayIndexOutOfBoundsException, and an end not in H:mm form throws ParseException.
     */
    public static boolean is(Date date, String region) throws ParseException {
        String[] pos = region.split("-");
        Date begin = sf.parse(pos[0]);
        Date end = sf.parse(pos[1]);
        long clickTime = date.getTime();
        if (begin.getTime() <= clickTime && end.getTime() >= clickTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes the text after the first space, keeps its hours and minutes and returns the first
     * one-hour region that contains them. Example: "D 13:45:10" becomes "13:45", which matches
     * "13:00-14:00". Ends are inclusive and regions are tried in order, so a time on the hour such
     * as "14:00" lands in the earlier region "13:00-14:00".
     */
    public String Timesetback(String string_date) throws ParseException {
        String[] regionArray = new String[24];
        regionArray[0] = "0:00-1:00";
        regionArray[1] = "1:00-2:00";
        regionArray[2] = "2:00-3:00";
        regionArray[3] = "3:00-4:00";
        regionArray[4] = "4:00-5:00";
        regionArray[5] = "5:00-6:00";
        regionArray[6] = "6:00-7:00";
        regionArray[7] = "7:00-8:00";
        regionArray[8] = "8:00-9:00";
        regionArray[9] = "9:00-10:00";
        regionArray[10] = "10:00-11:00";
        regionArray[11] = "11:00-12:00";
        regionArray[12] = "12:00-13:00";
        regionArray[13] = "13:00-14:00";
        regionArray[14] = "14:00-15:00";
        regionArray[15] = "15:00-16:00";
        regionArray[16] = "16:00-17:00";
        regionArray[17] = "17:00-18:00";
        regionArray[18] = "18:00-19:00";
        regionArray[19] = "19:00-20:00";
        regionArray[20] = "20:00-21:00";
        regionArray[21] = "21:00-22:00";
        regionArray[22] = "22:00-23:00";
        // Under default lenient parsing "24:00" rolls over to midnight of the following day, so
        // this region covers 23:00 through 23:59.
        regionArray[23] = "23:00-24:00";
        Date date = new Date();
        // Text without a space, or a time without a colon, throws ArrayIndexOutOfBoundsException.
        String time = string_date.split(" ")[1];
        String[] time_str = time.split(":");
        time = time_str[0] + ":" + time_str[1];
        date = sf.parse(time);
        int i = 0;
        for (; i < regionArray.length; i++) {
            if (is(date, regionArray[i])) {
                break;
            }
        }
        return regionArray[i];
    }

    /**
     * Caches a row's child views so a recycled row is rebound without repeating findViewById;
     * LocationDateLineAdapter reuses this holder too.
     */
    static class ViewHolder {
        public TextView tv_time_setback;
        public TextView punch_time;
        public TextView emp_number;
        public TextView emp_name;
        public TextView dept_name;
        public TextView tv_null;
        public ImageView iv_redmark;
        public ImageView iv_type;

        /** Blanks a recycled row whose record can't be read. */
        void clear() {
            tv_time_setback.setVisibility(View.GONE);
            tv_time_setback.setText("");
            punch_time.setText("");
            emp_number.setText("");
            emp_name.setText("");
            dept_name.setText("");
        }
    }

    @Override
    public int getCount() {
        // Caps the row count at SMBConst.Cache.mRecordNumber and writes to SMBConst.Cache.isRecord
        // whether the cap was reached. Example: with a cap of 20, 30 records give 20 rows and
        // true, and 5 records give 5 rows and false.
        if (records.length() < SMBConst.Cache.mRecordNumber) {
            SMBConst.Cache.isRecord = false;
            return records.length();
        }
        SMBConst.Cache.isRecord = true;
        return SMBConst.Cache.mRecordNumber;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the JSON record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // On first use the layout is inflated without a parent and the holder is stored in the
        // view's tag, so recycled rows fetch it with getTag.
        if (convertView == null) {
            inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.listview_item, null);
            holder = new ViewHolder();
            holder.tv_time_setback = (TextView) convertView
                    .findViewById(R.id.show_time);
            holder.punch_time = (TextView) convertView
                    .findViewById(R.id.record_timer);
            holder.emp_number = (TextView) convertView
                    .findViewById(R.id.record_jobnumber);
            holder.emp_name = (TextView) convertView
                    .findViewById(R.id.record_name);
            holder.dept_name = (TextView) convertView
                    .findViewById(R.id.record_department);
            holder.tv_null = (TextView) convertView.findViewById(R.id.tv_null);
            holder.iv_redmark = (ImageView) convertView.findViewById(R.id.iv_redmark);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing key, or a punchTime without a time part, ends the try and blanks the row.
        try {
            String emp_name = records.getJSONObject(position).getString(
                    "empName");
            String emp_number = records.getJSONObject(position).getString(
                    "empNumber");
            String put_time = records.getJSONObject(position).getString(
                    "punchTime");
            String dept_name = records.getJSONObject(position).getString(
                    "deptName");
            // The value is discarded; the call only makes a record without punchMac fall into the
            // catch block.
            records.getJSONObject(position).getString("punchMac");
            String punch_stat = records.getJSONObject(position).getString(
                    "punchLegal");
            String punch_type = records.getJSONObject(position).getString(
                    "punchType");
            
            String lastDay = null;

            // Row 0 leaves lastDay null, so the first row always shows its date; every other row
            // compares against the previous record's date part.
            if(records.length() > position - 1 && position != 0){
                lastDay = records.getJSONObject(position - 1).getString(
                        "punchTime").split(" ")[0];
            }
            String[] nameByQrcode = put_time.split(" ");
            // Example: if the previous record is "D 08:00:00" and this one is "D 17:30:00", both
            // dates are "D", so this row hides the date header.
            punchDate = nameByQrcode[0];
            //同一日期的打卡记录只在第一条显示日期
            if(!punchDate.equals(lastDay)){
                holder.tv_time_setback.setVisibility(View.VISIBLE);
            }else{
                holder.tv_time_setback.setVisibility(View.GONE);
            }
            // The date text is set whether or not the header is visible.
            holder.tv_time_setback.setText(nameByQrcode[0]);
            holder.punch_time.setText(nameByQrcode[1]);
            holder.emp_number.setText(emp_number);
            holder.emp_name.setText(emp_name);
            // Departments longer than 15 characters are cut to their first 15 followed by "...",
            // so a 20-character name shows as 15 characters and an ellipsis.
            if (dept_name.length() > 15) {
                holder.dept_name.setText(dept_name.substring(0, 15) + "...");
            } else {
                holder.dept_name.setText(dept_name);
            }
            Logger.logGlobal("记录是否通过：-----------------------" + punch_stat);
            // org.json returns the text "null" for a JSON null, so both a passed punch and an
            // absent verdict hide the red mark; any other value shows it.
            if ("通过".equals(punch_stat) || "null".equals(punch_stat)) {
                holder.iv_redmark.setVisibility(View.GONE);
            } else {
                holder.iv_redmark.setVisibility(View.VISIBLE);
            }
            // tv_null is visible only on the first row.
            if (position == 0) {
                holder.tv_null.setVisibility(View.VISIBLE);
            } else {
                holder.tv_null.setVisibility(View.GONE);
            }
            
            // Only the punchType "离线打卡" gets the outline icon; every other value gets the voice
            // icon.
            if("离线打卡".equals(punch_type)){
                holder.iv_type.setImageResource(R.drawable.type_outline);
            }else{
                holder.iv_type.setImageResource(R.drawable.type_voice);
            }

        } catch (Exception p) {
            // clear blanks the texts and hides the date header, and the red mark is hidden here,
            // while tv_null and the type icon keep whatever state the recycled view last had.
            holder.clear();
            holder.iv_redmark.setVisibility(View.GONE);
        }
        return convertView;
    }

}
