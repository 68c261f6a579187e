/*
 * Shows two parallel string lists as list rows, with row i pairing lengths[i] and levels[i]. The
 * row count and getItem come from lengths alone, so levels needs at least as many entries or
 * binding a row throws IndexOutOfBoundsException.
 */
package app.attendance.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

import java.util.ArrayList;

public class ApprovalAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<String> lengths = new ArrayList<>();
    public ArrayList<String> levels = new ArrayList<>();

    public static class ApprovalViewHolder{
        public TextView lengthView, levelView;
    }

    /**
     * Both lists are kept by reference and replace the empty defaults, so they must be non-null
     * for getCount to work.
     */
    public ApprovalAdapter(Context context, ArrayList<String> lengths, ArrayList<String> levels){
        this.lengths = lengths;
        this.levels = levels;
    }

    @Override
    public int getCount() {
        return lengths.size();
    }

    @Override
    public Object getItem(int i) {
        return lengths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ApprovalViewHolder holder;
        // Inflates and looks up the child views only when no recycled row is offered; a recycled
        // row gets back the holder stored in its tag here.
        if (view == null){
            inflater = LayoutInflater.from(viewGroup.getContext());
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            view = inflater.inflate(R.layout.commonadmin_item, null);
            holder = new ApprovalViewHolder();
            holder.lengthView = view.findViewById(R.id.appr_length);
            holder.levelView = view.findViewById(R.id.appr_level);

            view.setTag(holder);
        } else {
            holder = (ApprovalViewHolder) view.getTag();
        }

        holder.lengthView.setText(lengths.get(i));
        holder.levelView.setText(levels.get(i));

        return view;
    }
}
