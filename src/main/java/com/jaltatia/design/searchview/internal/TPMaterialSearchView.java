/*
 * A full-screen search overlay: a top bar with an edit field, back and clear buttons, plus a
 * RecyclerView of suggestions that gives way to a TPBlankView when it has no items. openSearch and
 * closeSearch switch the overlay's visibility, focus and keyboard, and isSearchOpen records which
 * state it is in. Typing drives the text watcher, which keeps queryText and the clear button in
 * step with the field. Adapter-change events and filter results both end in updateEmptyState,
 * which picks list or blank view and, when TalkBack is on, posts a delayed announcement. The open
 * flag and current query go through SavedState so the overlay comes back after recreation.
 */
package com.jaltatia.design.searchview.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.AccessibilityAnnouncer;
import app.accessibility.AccessibilityUtils;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleableIndices;
import app.res.ViewIds;

import com.jaltatia.design.blank.TPBlankView;

import adapter.SearchViewAdapter;

/**
 * Generic only so that setSearchViewAdapter can take a SearchViewAdapter of the same element type;
 * no other member uses T.
 */
public class TPMaterialSearchView<T> extends FrameLayout implements Filter.FilterListener {
    private ConstraintLayout searchTopBar;
    private EditText searchEditText;
    private RecyclerView suggestionList;
    private ImageButton backButton;
    private ImageButton clearButton;

    /**
     * String copy of the latest watcher text, written by updateClearButton.
     */
    private CharSequence queryString;
    /**
     * Latest field content as a CharSequence, set by the watcher and by setQuery;
     * onSaveInstanceState persists it as the query.
     */
    private CharSequence queryText;
    /**
     * Holds the most recent state object built on save or received on restore.
     */
    private SavedState savedState;
    /**
     * True only while clearFocus runs; requestFocus checks it and refuses focus during that
     * window.
     */
    private boolean clearingFocus;

    private boolean isSearchOpen = false;
    private View searchLayout;
    private View transparentView;
    /**
     * Created lazily on the first announcement and reused afterwards, so removeCallbacks can
     * cancel the pending post.
     */
    private AccessibilityAnnouncer searchRunnable = null;
    private TPBlankView emptyBlankView;
    /**
     * Item count from the last updateEmptyState run; zero when no adapter is set.
     */
    private int resultCount;
    private View.OnClickListener emptyActionClickListener;
    /**
     * One listener is shared by the field, both buttons and the transparent view; onViewClick
     * tells them apart by reference identity.
     */
    final private OnClickListener clickListener = TPMaterialSearchView.this::onViewClick;
    /**
     * Every adapter-change callback calls the super method and then updateEmptyState, so any
     * insert, remove, move or change in the suggestion data re-decides between list and blank
     * view.
     */
    final private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void b(int positionStart, int itemCount) {
            super.b(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            updateEmptyState();
        }

        @Override
        public void d(int positionStart, int itemCount) {
            super.d(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            updateEmptyState();
        }

        @Override
        public void f(int positionStart, int itemCount) {
            super.f(positionStart, itemCount);
            updateEmptyState();
        }
    };

    public TPMaterialSearchView(Context context) {
        this(context, null);
    }

    public TPMaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before applyAttributes, because every setter that applyAttributes calls
     * writes to a child view that only exists after inflation.
     */
    public TPMaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        initViews(context);
        applyAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Reads the view's styleable attributes with defStyleAttr as the default-style attribute; each
     * value is applied only when present, so missing attributes leave the inflated layout's
     * defaults as they are.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, StyleableIndices.TPMaterialSearchView, defStyleAttr, 0);

        // Goes through the overridden setBackgroundResource, so the background lands on the top
        // bar, not on this FrameLayout.
        if (styledAttributes.hasValue(StyleableIndices.TPMaterialSearchView_searchBackground)) {
            setBackgroundResource(styledAttributes.getResourceId(StyleableIndices.TPMaterialSearchView_searchBackground, 0));
        }

        if (styledAttributes.hasValue(StyleableIndices.TPMaterialSearchView_android_textColor)) {
            setTextColor(styledAttributes.getColor(StyleableIndices.TPMaterialSearchView_android_textColor, 0));
        }
        if (styledAttributes.hasValue(StyleableIndices.TPMaterialSearchView_android_textColorHint)) {
            setHintTextColor(styledAttributes.getColor(StyleableIndices.TPMaterialSearchView_android_textColorHint, 0));
        }
        if (styledAttributes.hasValue(StyleableIndices.TPMaterialSearchView_android_hint)) {
            setHint(styledAttributes.getString(StyleableIndices.TPMaterialSearchView_android_hint));
        }

        if (styledAttributes.hasValue(StyleableIndices.TPMaterialSearchView_searchCloseIcon)) {
            setCloseIconResource(styledAttributes.getResourceId(StyleableIndices.TPMaterialSearchView_searchCloseIcon, 0));
        }

        if (styledAttributes.hasValue(StyleableIndices.TPMaterialSearchView_searchBackIcon)) {
            setBackIconResource(styledAttributes.getResourceId(StyleableIndices.TPMaterialSearchView_searchBackIcon, 0));
        }

        if (styledAttributes.hasValue(StyleableIndices.TPMaterialSearchView_searchEmptyIcon)) {
            setEmptyIconResource(styledAttributes.getResourceId(StyleableIndices.TPMaterialSearchView_searchEmptyIcon, 0));
        }
        if (styledAttributes.hasValue(StyleableIndices.TPMaterialSearchView_searchEmptyText)) {
            setEmptyText(styledAttributes.getString(StyleableIndices.TPMaterialSearchView_searchEmptyText));
        }

        // The TypedArray is released only after every attribute has been read; reading from it
        // afterwards is not allowed.
        styledAttributes.recycle();
    }

    private void initViews(Context context) {
        // Inflates with attachToRoot true, so the layout becomes a child of this view; the child
        // lookups that follow run on searchLayout.
        LayoutInflater.from(context).inflate(LayoutIds.tpds_search_view_material, this, true);
        searchLayout = findViewById(ViewIds.search_layout);
        searchTopBar = searchLayout.findViewById(ViewIds.search_top_bar);
        searchEditText = searchLayout.findViewById(ViewIds.searchTextView);
        suggestionList = searchLayout.findViewById(ViewIds.suggestion_list);
        backButton = searchLayout.findViewById(ViewIds.action_up_btn);
        clearButton = searchLayout.findViewById(ViewIds.action_empty_btn);
        transparentView = searchLayout.findViewById(ViewIds.transparent_view);
        emptyBlankView = searchLayout.findViewById(ViewIds.empty_blank_view);

        searchEditText.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        transparentView.setOnClickListener(clickListener);
        emptyBlankView.setBlankActionClickListener(TPMaterialSearchView.this::onBlankActionClick);

        setupListeners();

        // Accessibility reads the hint when the field is empty, otherwise the entered text
        ViewCompat.setAccessibilityDelegate(searchEditText, new HintAccessibilityDelegate(searchEditText));
    }

    /**
     * The watcher's two callbacks share the work: onTextChanged passes non-empty text to
     * setEditTextListener and refreshes the clear button, and afterTextChanged passes an empty
     * string once the field is cleared.
     */
    private void setupListeners() {
        searchEditText.setOnEditorActionListener(TPMaterialSearchView.this::onEditorAction);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Assigned before updateClearButton runs, which then overwrites it with the
                // field's own Editable.
                queryText = s;
                if (s != null && !s.toString().isEmpty()) {
                    TPMaterialSearchView.this.setEditTextListener(s.toString());
                }
                updateClearButton(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().isEmpty()) {
                    TPMaterialSearchView.this.setEditTextListener(s.toString());
                }
            }
        });
        searchEditText.setOnFocusChangeListener(TPMaterialSearchView.this::onFocusChanged);
    }

    /**
     * Any editor action, including a key event with any action id, is treated as a submit and
     * consumed by returning true.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        submitQuery();
        return true;
    }

    /**
     * Gaining focus opens the soft keyboard; losing focus does nothing here, as closeSearch hides
     * the keyboard itself.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showKeyboard(searchEditText);
        }
    }

    /**
     * Clicks on the blank view's action are forwarded only if a listener was set through
     * setEmptyActionBtnClickListener.
     */
    private void onBlankActionClick(View v) {
        if (this.emptyActionClickListener != null) {
            this.emptyActionClickListener.onClick(v);
        }
    }

    private void onViewClick(View v) {
        if (v == backButton) {
            closeSearch();
        } else if (v == clearButton) {
            // Clearing the text runs the watcher, which hides the clear button again.
            searchEditText.setText("");
        } else if (v == searchEditText) {
            updateEmptyState();
        } else if (v == transparentView) {
            closeSearch();
        }
    }

    /**
     * Submitting closes the overlay and empties the field, but only when the text has at least one
     * non-whitespace character; for example "  " leaves everything as is.
     */
    private void submitQuery() {
        CharSequence query = searchEditText.getText();
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            closeSearch();
            searchEditText.setText("");
        }
    }

    /**
     * The button is shown only while the field holds at least one character, so a single space
     * still shows it.
     */
    private void updateClearButton(CharSequence s) {
        final boolean hasText = !TextUtils.isEmpty(searchEditText.getText());
        queryText = searchEditText.getText();
        if (hasText) {
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(GONE);
        }

        this.queryString = s != null ? s.toString() : null;
    }

    /**
     * Circular reveal centred 24dp in from the right edge and at half height, growing from radius
     * 0 to the larger side. For example, at density 3 a 1080x168 px bar gives cx = 1080 - 72 =
     * 1008, cy = 84 and finalRadius = 1080.
     */
    private static void revealView(final View view, final RevealAnimationListener listener) {
        int cx = view.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics());
        int cy = view.getHeight() / 2;

        int finalRadius = Math.max(view.getWidth(), view.getHeight());

        Animator animator;
        animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);

        // The view is made visible before the animator starts; the reveal clip then hides it until
        // the circle grows.
        view.setVisibility(View.VISIBLE);

        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel2(view);
            }

            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd2(view);
            }

            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart2(view);
            }
        });
        animator.start();
    }

    /**
     * The whole layout becomes visible at once, and only the top bar is animated; the listener
     * passed to revealView does nothing in its callbacks.
     */
    private void revealSearchView() {
        RevealAnimationListener revealAnimationListener = new RevealAnimationListener() {
            @Override
            public void onAnimationCancel2(View view) {
            }

            @Override
            public void onAnimationEnd2(View view) {
            }

            @Override
            public void onAnimationStart2(View view) {
            }
        };

        searchLayout.setVisibility(VISIBLE);
        revealView(searchTopBar, revealAnimationListener);
    }

    /**
     * Shows exactly one of list or blank view; when the blank view is shown, its first accessible
     * child is placed after the clear button in accessibility traversal order.
     */
    private void setSuggestionVisible(boolean isSuggestionVisible) {
        if (isSuggestionVisible) {
            suggestionList.setVisibility(VISIBLE);
            emptyBlankView.setVisibility(GONE);
        } else {
            suggestionList.setVisibility(GONE);
            emptyBlankView.setVisibility(VISIBLE);
            View emptyChild = getFirstChildByBlankView();
            if (emptyChild != null) {
                AccessibilityUtils.setTraversalAfter(emptyChild, clearButton.getId());
            }
        }
    }

    /**
     * 更新empty状态
     */
    public void updateEmptyState() {
        // A missing adapter counts as zero results. When empty, the announced text is the blank
        // view's own label, or the built-in empty string when that label is empty; the visibility
        // switch then follows from resultCount.
        final RecyclerView.Adapter<?> adapter = suggestionList.getAdapter();
        this.resultCount = adapter != null ? adapter.getItemCount() : 0;
        if (this.resultCount == 0) {
            final CharSequence emptyLabel = emptyBlankView.getBlankLabel();
            final CharSequence message = TextUtils.isEmpty(emptyLabel) ? getContext().getString(StringIds.tpds_search_result_empty) : emptyLabel;
            this.postSearch(message);
        }
        setSuggestionVisible(this.resultCount > 0);
    }

    /**
     * Debounces announcements: if several empty results arrive within 250 ms, only the last text
     * is spoken once, after the final call.
     */
    private void postSearch(CharSequence announceText) {
        // Returns without posting anything when TalkBack is off, so the runnable is never created
        // in that case.
        if (!AccessibilityUtils.isTalkBackEnabled(getContext())) {
            return;
        }
        if (searchRunnable == null) {
            searchRunnable = new AccessibilityAnnouncer(this, announceText);
        } else {
            removeCallbacks(searchRunnable);
            searchRunnable.setAnnounceText(announceText);
        }
        // A pending announcement is replaced by the latest one
        postDelayed(searchRunnable, 250L);
    }

    /**
     * close the searchView
     */
    public void closeSearch() {
        // Closing an already closed overlay does nothing, so repeated back presses or outside taps
        // are harmless.
        if (!isOpen()) return;

        // Clearing the text before hiding the layout also hides the clear button through the
        // watcher; the blank view is shown so the next open does not start with old suggestions.
        searchEditText.setText("");
        setSuggestionVisible(false);

        clearFocus();
        searchLayout.setVisibility(GONE);

        isSearchOpen = false;
    }

    @Override
    public void clearFocus() {
        // The flag makes requestFocus return false for the rest of this method, so nothing in the
        // clearing sequence can put focus back into the field. The keyboard is hidden before focus
        // moves.
        clearingFocus = true;
        hideKeyboard(this);
        super.clearFocus();
        searchEditText.clearFocus();
        clearingFocus = false;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * open the searchView
     *
     * @param animate whether to show it with a circular reveal
     */
    public void openSearch(boolean animate) {
        // Opening twice does nothing. The field is emptied and focused first; the focus listener
        // then raises the keyboard, and only then is the layout made visible, with or without the
        // reveal.
        if (isOpen()) return;

        searchEditText.setText("");
        searchEditText.requestFocus();
        if (animate) {
            revealSearchView();
        } else {
            searchLayout.setVisibility(View.VISIBLE);
        }

        isSearchOpen = true;

    }

    public boolean isOpen() {
        return isSearchOpen;
    }

    /**
     * The count from the Filter is not used; the state is read again from the adapter so it
     * matches what the list actually holds.
     */
    @Override
    public void onFilterComplete(int count) {
        this.updateEmptyState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State from any other class is passed straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        savedState = (SavedState) state;
        // A saved open state is rebuilt without animation, and its query is put back without
        // submitting, so restoring does not close the overlay again.
        if (savedState.isOpen) {
            openSearch(false);
            setQuery(savedState.query, false);
        }
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        savedState = new SavedState(parcelable);
        // A null query is written as a null string and read back as null, which setQuery then sets
        // as empty text.
        savedState.query = queryText != null ? queryText.toString() : null;
        savedState.isOpen = isSearchOpen;
        return savedState;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests for this view are sent to the edit field; the guard stops them during
        // clearFocus and when this view is not focusable.
        if (clearingFocus) return false;
        if (!isFocusable()) return false;
        return searchEditText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setBackground(Drawable background) {
        // Calls made before initViews has assigned searchTopBar are dropped instead of being
        // applied.
        if (searchTopBar == null) {
            return;
        }
        searchTopBar.setBackground(background);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        searchTopBar.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resource) {
        searchTopBar.setBackgroundResource(resource);
    }

    public void setBackDescResource(CharSequence resource) {
        backButton.setContentDescription(resource);
    }

    public void setBackIcon(Drawable backIcon) {
        backButton.setImageDrawable(backIcon);
    }

    public void setBackIconResource(@DrawableRes int resource) {
        backButton.setImageResource(resource);
    }

    public void setBackOnClickListener(OnClickListener clickListener) {
        backButton.setOnClickListener(clickListener);
    }

    public void setClearDescResource(CharSequence resource) {
        clearButton.setContentDescription(resource);
    }

    /**
     * Sets the icon for the close search button.
     *
     * @param closeIcon to be used
     */
    public void setCloseIcon(Drawable closeIcon) {
        clearButton.setImageDrawable(closeIcon);
    }

    public void setCloseIconResource(@DrawableRes int resource) {
        clearButton.setImageResource(resource);
    }

    public void setEmptyActionBtnClickListener(View.OnClickListener listener) {
        this.emptyActionClickListener = listener;
    }

    public void setEmptyActionBtnText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            emptyBlankView.setBlankActionTextVisibility(false);
        } else {
            emptyBlankView.setBlankActionTextVisibility(true);
            emptyBlankView.setBlankActionText(text);
        }
    }

    public void setEmptyIcon(Drawable emptyIcon) {
        emptyBlankView.setBlankImage(emptyIcon);
    }

    public void setEmptyIconResource(@DrawableRes int resource) {
        emptyBlankView.setBlankImage(resource);
    }

    public void setEmptyText(CharSequence text) {
        emptyBlankView.setBlankLabelVisibility(true);
        emptyBlankView.setBlankLabel(text);
    }

    public void setHint(CharSequence hint) {
        searchEditText.setHint(hint);
    }

    public void setHintTextColor(@ColorInt int color) {
        searchEditText.setHintTextColor(color);
    }

    /**
     * 长度校验
     *
     * @param maxSearchLenth 最大search字符长度
     */
    public void setMaxLength(int maxSearchLenth) {
        // Negative values leave the existing filters in place; any other value replaces all input
        // filters with a single length cap, so setMaxLength(20) limits the field to 20 characters
        // and 0 blocks all input.
        if (maxSearchLenth > -1) {
            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSearchLenth)});
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
    }

    public void setOnSearchViewListener(OnSearchViewListener listener) {
    }

    public void setIsTextChangeListener(OnTextChangeListener listener) {
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchEditText.setText(query);
        // A null query still clears the field through setText, but the cursor and queryText are
        // only updated for non-null input; the cursor goes to the end of the text.
        if (query != null) {
            searchEditText.setSelection(searchEditText.length());
            queryText = query;
        }

        // If the query is not empty and submit is requested, submit the query
        if (submit && !TextUtils.isEmpty(query)) {
            submitQuery();
        }
    }

    public void setSearchViewAdapter(SearchViewAdapter<T> searchViewAdapter) {
        throw null;
    }

    /**
     * Enabling installs a fresh DefaultItemAnimator with values 120, 250, 250 and 120 ms passed to
     * v, w, y and z, with change animations on; disabling removes item animation entirely. Either
     * way the empty state is checked again.
     */
    public void setSuggestionAnimatorEnable(boolean suggestionAnimatorEnable) {
        if (suggestionAnimatorEnable) {
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.v(120L);
            itemAnimator.w(250L);
            itemAnimator.y(250L);
            itemAnimator.z(120L);
            itemAnimator.setSupportsChangeAnimations(true);
            suggestionList.setItemAnimator(itemAnimator);
        } else {
            // 禁用RecyclerView的数据更新动画
            suggestionList.setItemAnimator(null);
        }

        this.updateEmptyState();
    }

    public void setSuggestionBackground(Drawable background) {
        suggestionList.setBackground(background);
    }

    public void setSuggestionBackgroundResource(@DrawableRes int resource) {
        suggestionList.setBackgroundResource(resource);
    }

    /**
     * @param suggestionLayoutManager the LayoutManager for the RecyclerView
     */
    public void setSuggestionLayoutManager(@Nullable RecyclerView.LayoutManager suggestionLayoutManager) {
        // Passing null removes the layout manager; the empty state is re-evaluated afterwards
        // either way.
        suggestionList.setLayoutManager(suggestionLayoutManager);
        this.updateEmptyState();
    }

    /**
     * {@code setSuggestionLayoutMargin(0, mToolbar
     * .getHeight(), 0, 0);}
     *
     * @param left   the left margin size
     * @param top    the top margin size
     * @param right  the right margin size
     * @param bottom the bottom margin size
     */
    public void setSuggestionLayoutMargin(int left, int top, int right, int bottom) {
        // The cast needs the suggestion list's parent to be a ConstraintLayout; otherwise it
        // throws a ClassCastException. Setting the params again makes the new margins take effect.
        ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) suggestionList.getLayoutParams();
        marginLayoutParams.setMargins(left, top, right, bottom);
        suggestionList.setLayoutParams(marginLayoutParams);
        this.updateEmptyState();
    }

    /**
     * Sets the text color of the search field
     *
     * @param color Color to be used
     */
    public void setTextColor(@ColorInt int color) {
        searchEditText.setTextColor(color);
    }

    /**
     * Focus is requested before showSoftInput, which only acts on a view that is focused.
     */
    public void showKeyboard(View view) {
        // Move the focus to the passed in view
        view.requestFocus();

        // To show the keyboard for the passed in view
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    private void setEditTextListener(String s) {
    }

    /**
     * Checks only direct children, in order, and returns the first one that is visible and marked
     * as important for accessibility; returns null when none qualifies.
     */
    private View getFirstChildByBlankView() {
        for (int i = 0; i < emptyBlankView.getChildCount(); i++) {
            View child = emptyBlankView.getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
                return child;
            }
        }
        return null;
    }

    public interface OnQueryTextListener {

    }

    public interface OnTextChangeListener {

    }

    public interface OnSearchViewListener {

    }

    /**
     * Callback for animations
     */
    public interface RevealAnimationListener {
        void onAnimationCancel2(View view);

        void onAnimationEnd2(View view);

        void onAnimationStart2(View view);
    }

    /**
     * Carries the query and the open flag across recreation. The parcel constructor reads the
     * string first and then the int, matching the order in writeToParcel; changing one without the
     * other would corrupt restored state.
     */
    static class SavedState extends View.BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        String query;
        boolean isOpen;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            query = in.readString();
            // The flag is stored as an int, with 1 meaning open and any other value read as
            // closed.
            isOpen = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(query);
            dest.writeInt(isOpen ? 1 : 0);
        }
    }

    /**
     * Sets the field's node to speak either its text or, when the text is empty, its hint, then
     * passes null to D0 and w0.
     */
    private static class HintAccessibilityDelegate extends AccessibilityDelegateCompat {
        private final EditText editText;

        public HintAccessibilityDelegate(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);

            // When getText returns null, no text is set, but D0 and w0 still receive null.
            if (this.editText.getText() != null) {
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    info.X0(editText.getHint());
                } else {
                    info.X0(content);
                }
            }
            info.D0(null);
            info.w0(null);
        }
    }
}
