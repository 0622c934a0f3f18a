/*
 * A LinearLayout that makes its Checkable descendants act as a single-choice group. Children added
 * through addView, or passed to registerView or registerChildren, are searched recursively. Each
 * Checkable found is stored and gets this layout as its click listener. A click, or a call to
 * checkById, runs updateChecked, which checks only the matching view, unchecks the rest, records
 * its id and notifies the listener.
 */
package app.ui.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CheckGroupLayout extends LinearLayout implements View.OnClickListener
{

    public interface OnCheckedChangeListener
    {
        void onCheckedChanged(CheckGroupLayout layout, int checkedId);
    }

    /**
     * Id of the checked view, or -1 when none is checked; it is also -1 when the checked view has
     * no id, since View.NO_ID is -1.
     */
    private int checkId = -1;
    private ArrayList<View> childViews = new ArrayList<>();
    private OnCheckedChangeListener listener;

    public CheckGroupLayout(Context context)
    {
        super(context);
    }

    public CheckGroupLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CheckGroupLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void registerChildren(ViewGroup parent)
    {
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            registerView(parent.getChildAt(i));
        }
    }

    /**
     * A Checkable is registered as itself, so a Checkable that is also a ViewGroup has its own
     * children skipped. Calling this twice on one view adds it twice to childViews.
     */
    public void registerView(View v)
    {
        if (v instanceof Checkable)
        {
            childViews.add(v);
            v.setOnClickListener(this);
        }
        else if (v instanceof ViewGroup)
        {
            registerChildren((ViewGroup) v);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        // Every ViewGroup.addView overload ends in this one, so each direct child, including one
        // inflated from XML, is registered as it is added.
        registerView(child);
    }

    public int getCheckId()
    {
        return checkId;
    }

    @Override
    public void onClick(View v)
    {
        updateChecked(v);
    }

    private void updateChecked(View checkedView)
    {
        // Resetting first means a view that is not in childViews, or null, leaves nothing checked
        // and reports -1.
        checkId = -1;
        for (int i = 0; i < childViews.size(); i++)
        {
            Checkable checkable = (Checkable) childViews.get(i);
            if (checkable == checkedView)
            {
                checkId = checkedView.getId();
                checkable.setChecked(true);
            }
            else
            {
                checkable.setChecked(false);
            }
        }
        if (listener != null)
        {
            listener.onCheckedChanged(this, checkId);
        }
    }

    public void checkById(int id)
    {
        View checkView = null;
        if (id != -1)
        {
            // findViewById searches this layout's subtree; an id that is not found gives null,
            // which unchecks every item.
            checkView = findViewById(id);
        }
        updateChecked(checkView);
    }

    public void setOnCheckedListener(OnCheckedChangeListener listener)
    {
        this.listener = listener;
    }
}
