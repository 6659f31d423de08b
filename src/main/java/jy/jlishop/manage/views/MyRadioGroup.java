package jy.jlishop.manage.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group that also tracks RadioButtons placed directly inside child layouts, as well as
 * direct RadioButton children.
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * NO_ID means nothing is checked.
     */
    private int checkedId = View.NO_ID;

    // tracks children radio buttons checked state
    private CompoundButton.OnCheckedChangeListener changeListener;

    // when true, changeListener discards events
    private boolean ignoreChecks = false;

    private CheckedChangeCallback checkedChangeCallback;

    private HierarchyChangeDelegate hierarchyDelegate;

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No orientation is set here, so the XML value or the LinearLayout default applies. The
        // code constructor forces VERTICAL.
        initListeners();
    }

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initListeners();
    }

    private void initListeners(){
        changeListener =  new CheckChangeListener();
        hierarchyDelegate = new HierarchyChangeDelegate();
        // Calls super directly because the override below only stores a caller's listener inside
        // this delegate.
        super.setOnHierarchyChangeListener(hierarchyDelegate);
    }

    private void setButtonChecked(int id, boolean check){
        // findViewById searches the whole subtree, so buttons inside child layouts are found. Ids
        // of non-RadioButton views are ignored.
        View v = findViewById(id);
        if(v != null && v instanceof RadioButton){
            RadioButton cb = (RadioButton)v;
            cb.setChecked(check);
        }
    }

    private void setCheckedId(int id){
        this.checkedId = id;
        if(checkedChangeCallback != null)
            checkedChangeCallback.onCheckedChanged(this,this.checkedId);
    }

    /**
     * Returns the last RadioButton among the group's direct children, whether or not it is
     * checked, or null if there is none.
     */
    public RadioButton findCheckedButton(ViewGroup group){
        RadioButton btn = null;
        int count = group.getChildCount();
        for(int i =0 ; i< count; i++){
            if(group.getChildAt(i) instanceof RadioButton){
                btn = (RadioButton)group.getChildAt(i);
            }else if(group.getChildAt(i) instanceof  ViewGroup){
                findCheckedButton(((ViewGroup)group.getChildAt(i)));
            }
        }
        return btn;
    }
    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection.</p>
     *
     * @param id the unique id of the radio button to select in this group
     *
     * @see #getCheckedRadioButtonId()
     */
    public void check(int id){
        // don't even bother
        if (id != View.NO_ID && (id == checkedId)) {
            return;
        }
        // Each setButtonChecked call also fires that button's listener, so the callback can run
        // more than once for one check().
        if (checkedId != View.NO_ID) {
            setButtonChecked(checkedId, false);
        }
        if (id != View.NO_ID) {
            setButtonChecked(id, true);
        }
        // Passing NO_ID clears the selection and still notifies the callback.
        setCheckedId(id);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            // A button that is already checked when added takes over the selection. The previous
            // button is unchecked with ignoreChecks set, so its listener does not report it.
            if (button.isChecked()) {
                ignoreChecks = true;
                int checkedId = this.checkedId;
                if(checkedId != View.NO_ID){
                    setButtonChecked(checkedId,false);
                }
                ignoreChecks = false;
                setCheckedId(button.getId());
            }
        } else if(child instanceof ViewGroup){
            // Child layouts must hold a RadioButton as a direct child; the last such button
            // decides.
            final RadioButton button = findCheckedButton((ViewGroup)child);
            if (button != null && button.isChecked()) {
                ignoreChecks = true;
                int checkedId = this.checkedId;
                if(checkedId != View.NO_ID){
                    setButtonChecked(checkedId,false);
                }
                ignoreChecks = false;
                setCheckedId(button.getId());
            }
        }
        // Listener wiring for the new child happens after this, in
        // HierarchyChangeDelegate.onChildViewAdded.
        super.addView(child, index, params);
    }

    /**
     * Checks whether the provided {@link LayoutParams} can be used inside this layout.
     * This will be called by {@link #addView(android.view.View, int, android.view.ViewGroup.LayoutParams)}
     * to validate the layout params of a view before adding it.
     *
     * @param p The layout parameters to test.
     * @return whether p is a {@link RadioLayoutParams}
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of other types are converted by ViewGroup before the child is added.
        return p instanceof RadioLayoutParams;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new RadioLayoutParams(RadioLayoutParams.WRAP_CONTENT,
                RadioLayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns a new set of layout parameters with a default size.
     *
     * @param attrs the attributes which will comprise new layout
     * @return the set of empty layout parameters
     */
    @Override
    public RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioLayoutParams(getContext(), attrs);
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     *
     * @see #check(int)
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != View.NO_ID) {
            ignoreChecks = true;
            setButtonChecked(checkedId, true);
            ignoreChecks = false;
            setCheckedId(checkedId);
        }
    }

    public void setOnCheckedChangeListener(CheckedChangeCallback listener) {
            this.checkedChangeCallback = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // The caller's listener is chained behind the internal one, which must stay installed to
        // wire up buttons.
        hierarchyDelegate.delegate = listener;
    }

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link #WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class used the value read from the XML file.</p>
     */
    public static class RadioLayoutParams extends LinearLayout.LayoutParams {
        /**
         * {@inheritDoc}
         */
        public RadioLayoutParams(Context c, AttributeSet attrs) {
           super(c,attrs);
        }

        /**
         * {@inheritDoc}
         */
        public RadioLayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {
            // A missing layout_width or layout_height falls back to WRAP_CONTENT instead of
            // throwing, as the base class would.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface CheckedChangeCallback {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is {@link View#NO_ID}.</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        public void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Re-entry guard: unchecking the previous button fires this listener again, and
            // ignoreChecks drops that event.
            if (ignoreChecks) {
                return;
            }
            ignoreChecks = true;
            if (checkedId != View.NO_ID) {
                setButtonChecked(checkedId, false);
            }
            ignoreChecks = false;
            // Only a newly checked button's id becomes checkedId; unchecks are not reported.
            if (!isChecked) {
                return;
            }
            int id= buttonView.getId();
            setCheckedId(id);
        }
    }

    private class HierarchyChangeDelegate implements  ViewGroup.OnHierarchyChangeListener{
        private ViewGroup.OnHierarchyChangeListener delegate;
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                // A button without an id gets its hashCode so checkedId can refer to it. Hash
                // codes are not guaranteed to be unique.
                if (child.getId() == View.NO_ID) {
                    child.setId(child.hashCode());
                }
                ((RadioButton) child).setOnCheckedChangeListener(changeListener);
            }else if(parent == MyRadioGroup.this && child instanceof ViewGroup){
                // For a child layout, only its last direct RadioButton is wired.
                RadioButton btn = findCheckedButton((ViewGroup)child);
                if(btn != null) {
                    if(btn.getId() == View.NO_ID)
                        btn.setId(btn.hashCode());
                    btn.setOnCheckedChangeListener(changeListener);
                }
            }

            // The caller's listener runs after the internal wiring.
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Detaches the listener so removed buttons no longer change this group's
                // selection.
                if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                    ((RadioButton) child).setOnCheckedChangeListener(null);
                }else if(parent == MyRadioGroup.this && child instanceof ViewGroup){
                    RadioButton btn = findCheckedButton((ViewGroup)child);
                    if (btn != null) btn.setOnCheckedChangeListener(null);
                }

                if (delegate != null) {
                    delegate.onChildViewRemoved(parent, child);
                }
            }
        }



}
