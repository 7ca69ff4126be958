/*
 * Click handler for expenditure list rows: it reads the row's item from the clicked view's tag and
 * opens AddExpenditureActivity to edit it. The activity comes from the adapter and waits for a
 * result under CarExpenditureListActivity.REQUEST_EDIT.
 */
package app.expenditure.ui;

import android.content.Intent;
import android.view.View;

import com.garmetro.garvilix.my.bean.RpcAccountDetail;
import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;
import com.garmetro.garvilix.my.expenditure.CarExpenditureListActivity;
import com.garmetro.garvilix.my.widget.ExpenditureListAdapter;

public class ExpenditureItemClick implements View.OnClickListener {
    public final ExpenditureListAdapter adapter;

    public ExpenditureItemClick(ExpenditureListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an RpcAccountDetail.Item; any other non-null tag makes this cast
        // throw.
        RpcAccountDetail.Item item = (RpcAccountDetail.Item) v.getTag();
        Intent intent = new Intent(ExpenditureListAdapter.getActivity(adapter),
                AddExpenditureActivity.class);
        intent.putExtra("data", item);
        ExpenditureListAdapter.getActivity(adapter).startActivityForResult(intent, CarExpenditureListActivity.REQUEST_EDIT);
    }
}
