/*
 * Shows a list of FAQObj entries as question rows whose answer panel opens and closes when the
 * question is tapped. onBindViewHolder fills both texts from the list, starts the panel hidden and
 * attaches a toggle that switches the panel between VISIBLE and GONE. Open state lives only in the
 * view, so an entry scrolled away and bound again comes back closed. The list is held by
 * reference, and its size sets the row count.
 */
package com.talnoria.tjr_driver.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.model.cms_links.FAQObj;

import java.util.ArrayList;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.MyViewHolder> {
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    private ArrayList<FAQObj> mfaqList;

    public FAQAdapter(Context mContext, View.OnClickListener mOnClickListener, ArrayList<FAQObj> mfaqList) {
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
        this.mfaqList = mfaqList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faq_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        holder.tv_question.setText(mfaqList.get(position).getQuestion());
        holder.tv_answer.setText(mfaqList.get(position).getAnswer());
        // A recycled holder may still show the answer it opened for an earlier entry, so each
        // entry starts closed.
        holder.ll_ans.setVisibility(View.GONE);

        // The lambda captures this holder, not the position, so it toggles whichever panel the
        // holder is currently showing.
        holder.tv_question.setOnClickListener(v -> {
            expand_COllapse_Normal(holder.ll_ans,holder.tv_answer);
        });
    }

    @Override
    public int getItemCount() {
        return mfaqList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_question,tv_answer;
        private LinearLayout ll_ans;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_answer=itemView.findViewById(R.id.tv_answer);
            ll_ans=itemView.findViewById(R.id.ll_ans);
        }

    }

    //This function for expanding and collapse functionality
    private void expand_Collapse(final View view, final View view2)
    {
        // Direction comes from the current visibility: anything other than VISIBLE means expand.
        boolean expand = view.getVisibility() != View.VISIBLE;

        final int prevHeight = view.getHeight();

        final int endHeight;

        // When expanding, the first view is measured with a zero spec, which MeasureSpec reads as
        // UNSPECIFIED with size 0, and the target height is taken from the second view's measured
        // height; collapsing targets 0.
        if(expand){
            int widthMeasureSpec = View.MeasureSpec.getSize(0);
            view.measure(widthMeasureSpec, widthMeasureSpec);
            endHeight = view2.getMeasuredHeight();

        }else{
            endHeight=0;
        }

        ValueAnimator animator = ValueAnimator.ofInt(prevHeight,endHeight);
        animator.addUpdateListener(
                animation->{

                    // Each frame writes the animated height into the layout params and requests a
                    // layout so the new height takes effect.
                    view.getLayoutParams().height = (int) animation.getAnimatedValue();
                    view.requestLayout();

                }
        );

        animator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Visibility changes at the ends of the 500 ms decelerating animation: the
                        // panel is shown before it grows and made INVISIBLE only after shrinking
                        // finishes, so the height change stays on screen.
                        if(expand)
                            view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(!expand)
                            view.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }
        );

        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.start();

    }

    private void expand_COllapse_Normal(final View view, final View view2)
    {
        // Instant toggle used by the question rows: any state other than VISIBLE, including
        // INVISIBLE, opens the panel, and the second view is not consulted.
        boolean expand = view.getVisibility() != View.VISIBLE;
        if(expand)
        {
            //Expand Code
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }
}
