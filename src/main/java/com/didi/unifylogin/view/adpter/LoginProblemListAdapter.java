/*
 * Shows a list of strings in a RecyclerView, one full-width TextView per row built in code with no
 * layout file. The list is kept as given, not copied, so the count and the bound texts follow it;
 * a change to it needs the usual adapter notify call to appear.
 */
package com.didi.unifylogin.view.adpter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The common login problems, one line of text a row.
 */
public class LoginProblemListAdapter extends RecyclerView.Adapter<LoginProblemListAdapter.ProblemHolder> {
    private final List<String> problems;

    public LoginProblemListAdapter(List<String> problems) {
        this.problems = problems;
    }

    @NonNull
    @Override
    public ProblemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // Full width and wrapping its height, so long problems break over several lines.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ProblemHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ProblemHolder holder, int position) {
        ((TextView) holder.itemView).setText(problems.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size, so an empty list shows no rows.
        return problems.size();
    }

    static class ProblemHolder extends RecyclerView.ViewHolder {
        ProblemHolder(TextView itemView) {
            super(itemView);
        }
    }
}
