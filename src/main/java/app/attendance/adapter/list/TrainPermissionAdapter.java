/*
 * Lists trainees, each with their number, a name cut short when it is long, and a checkbox icon
 * taken from the trainee's privilege value. The checked state comes from the trainee object itself
 * rather than from a separate state list, so changing a trainee's privilege and redrawing updates
 * the icon. The list is kept by reference and must be non-null for getCount.
 */
package app.attendance.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.pojo.ResponseData;

import java.util.List;

public class TrainPermissionAdapter extends BaseAdapter {
    public LayoutInflater inflater;

    public List<ResponseData.allTrainInfo> trainees;

    static public class TrainPermissionHolder {
        public TextView nameView, idView;
        public ImageView checkIcon;
    }

    public TrainPermissionAdapter(Context context, List<ResponseData.allTrainInfo> trainees) {
        this.trainees = trainees;
    }

    @Override
    public int getCount() {
        return trainees.size();
    }

    @Override
    public Object getItem(int position) {
        return trainees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainPermissionAdapter.TrainPermissionHolder holder = null;
        if(convertView == null) {
            inflater = LayoutInflater.from(parent.getContext());
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = inflater.inflate(R.layout.train_permission_listview_item, null);
            holder = new TrainPermissionAdapter.TrainPermissionHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_worker_name);
            holder.idView = (TextView) convertView.findViewById(R.id.tv_worker_id);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (TrainPermissionAdapter.TrainPermissionHolder)convertView.getTag();
        }

        holder.idView.setText(trainees.get(position).getEmpNumber());
        // Names over 11 characters show their first 10 plus "...": a 15-character name shows as 10
        // characters followed by "...", while an 11-character name shows in full.
        if (trainees.get(position).getEmpName().length() > 11) {
            holder.nameView.setText(trainees.get(position).getEmpName().substring(0, 10) + "...");
        } else {
            holder.nameView.setText(trainees.get(position).getEmpName());
        }

        // Only the exact string "0" draws the unchecked icon. Any other value, such as "1", draws
        // it checked, and a null privilege throws here.
        if (trainees.get(position).getPrivilege().equals("0")) {
            holder.checkIcon.setImageResource(R.mipmap.checkbox_normal1);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.checkbox_checked1);
        }
        return convertView;
    }

}
