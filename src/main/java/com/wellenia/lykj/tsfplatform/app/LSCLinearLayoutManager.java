package com.wellenia.lykj.tsfplatform.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

/**
 * Same wrap-content measuring as FullyLinearLayoutManger. The difference is that children at or
 * past the item count are passed to onExtraChild.
 */
public class LSCLinearLayoutManager extends LinearLayoutManager {

        // Reusable array holding the last measured child width and height
        private final int[] childSizes = new int[2];
        /**
         * Size assumed for a child along the scrolling axis before any child has been measured.
         */
        private int defaultSize = 100;
        private int pendingScrollMode = 0;
        // Reusable rect for item decoration insets
        private final Rect tempRect = new Rect();
        private final RecyclerView recyclerView = null;
        private boolean skipMeasure;

        // Reflection state for marking LayoutParams insets dirty
        private static boolean reflectionEnabled = true;
        /**
         * Shared by all instances. The lookup happens once and is reused.
         */
        private static Field insetsDirtyField;

        public LSCLinearLayoutManager(Context context) {
            super(context);
        }

        /**
         * {@link View.MeasureSpec} with a mode of {@link View.MeasureSpec#UNSPECIFIED} and a size of 0.
         */
        public static int getUnspecifiedSpec() {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        /**
         * Disable the use of reflection, probably because the fields are not accessible or do not exist,
         * in order to avoid unnecessary exceptions.
         */
        private static void disableReflection() {
            reflectionEnabled = false;
        }

        /**
         * Mark LayoutParams dirty via reflection.
         *
         * @param params The LayoutParams
         */
        private static void markInsetsDirty(RecyclerView.LayoutParams params) {
            // After one failure, reflection stays off for every instance for the rest of the
            // process.
            if (!reflectionEnabled) {
                return;
            }
            try {
                if (insetsDirtyField == null) {
                    insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                    insetsDirtyField.setAccessible(true);
                }
                insetsDirtyField.set(params, true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                disableReflection();
            }
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);

            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);

            final boolean hasWidthLimit = widthMode != View.MeasureSpec.UNSPECIFIED;
            final boolean hasHeightLimit = heightMode != View.MeasureSpec.UNSPECIFIED;
            final boolean hasSetWidth = widthMode == View.MeasureSpec.EXACTLY;
            final boolean hasSetHeight = heightMode == View.MeasureSpec.EXACTLY;
            final int unspecified = getUnspecifiedSpec();

            // Both dimensions are exact, nothing to wrap
            if (hasSetHeight && hasSetWidth) {
                // Both sizes are fixed, so the usual measurement applies and nothing is summed.
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                return;
            }

            // Seed the cached child size with defaults
            final boolean vertical = getOrientation() == VERTICAL;
            // This has an effect only when both cached sizes are zero. Example: vertical, width
            // 1080, nothing measured yet: an unmeasured child counts as 1080 x 100.
            ensureDefaultSizes(widthSize, heightSize, vertical);

            recycler.clear();
            int reportedWidth = 0;
            int reportedHeight = 0;

            // Sum the child sizes along the scrolling axis
            final int itemCount = state.getItemCount();
            final int childCount = getItemCount();
            // The bound is the attached child count, which can exceed itemCount. Each extra child
            // still adds the last cached size.
            for (int i = 0; i < childCount; i++) {
                if (vertical) {
                    // When skipMeasure is true, no child is measured and every iteration adds the
                    // same cached size.
                    if (!this.skipMeasure) {
                        if (i < itemCount) { // normal measure
                            measureChild(recycler, i, widthSize, unspecified, this.childSizes);
                        } else { // child beyond the adapter's item count
                            onExtraChild(i);
                        }
                    }

                    reportedHeight += this.childSizes[1]; // Item height
                    if (i == 0) {
                        reportedWidth = this.childSizes[0]; // Grab only the first item size as width
                    }

                    // When running out of space if height is limited, we're done
                    if (hasHeightLimit && reportedHeight >= heightSize) {
                        // Example: heightSize 600 and children 250 high. The loop stops after the
                        // third child at 750, and the clamp below brings the total to 600.
                        break;
                    }
                } else {
                    if (!this.skipMeasure) {
                        if (i < itemCount) { // normal measure
                            measureChild(recycler, i, unspecified, heightSize, this.childSizes);
                        } else { // child beyond the adapter's item count
                            onExtraChild(i);
                        }
                    }

                    reportedWidth += this.childSizes[0]; // Item width
                    if (i == 0) {
                        reportedHeight = this.childSizes[1]; // Grab only the first item size as height
                    }

                    // When running out of space if width is limited, we're done
                    if (hasWidthLimit && reportedWidth >= widthSize) {
                        break;
                    }
                }
            }

            // Expand width
            if (hasSetWidth) {
                reportedWidth = widthSize;
            } else {
                reportedWidth += getPaddingLeft() + getPaddingRight();
                if (hasWidthLimit) {
                    reportedWidth = Math.min(reportedWidth, widthSize);
                }
            }

            // Expand height
            if (hasSetHeight) {
                reportedHeight = heightSize;
            } else {
                reportedHeight += getPaddingTop() + getPaddingBottom();
                if (hasHeightLimit) {
                    reportedHeight = Math.min(reportedHeight, heightSize);
                }
            }

            setMeasuredDimension(reportedWidth, reportedHeight); // Report cumulative dimension

            if ((this.recyclerView != null) && (this.pendingScrollMode == 1)) {
                final boolean heightCheckFail = vertical && ((!hasHeightLimit) || (reportedHeight < heightSize));
                final boolean widthCheckFail = (!vertical) && ((!hasWidthLimit) || (reportedWidth < widthSize));
                final boolean verticalCheckFail = heightCheckFail || widthCheckFail;
                ViewCompat.setOverScrollMode(this.recyclerView, verticalCheckFail ? 2 : 0);
            }
        }

        @Override
        public void setOrientation(int orientation) {
            // The null check matters if this runs from the superclass constructor, before
            // childSizes is assigned.
            if ((this.childSizes != null) && (getOrientation() != orientation)) { // Reset cached sizes when the orientation changes
                this.childSizes[0] = 0;
                this.childSizes[1] = 0;
            }
            super.setOrientation(orientation);
        }

        /**
         * Fill the cached child size with defaults when nothing has been measured yet.
         */
        private void ensureDefaultSizes(int widthSize, int heightSize, boolean vertical) {
            if ((this.childSizes[0] == 0) && (this.childSizes[1] == 0)) {
                if (vertical) {
                    // Width as given by the parent
                    this.childSizes[0] = widthSize;
                    this.childSizes[1] = this.defaultSize;
                } else {
                    // Height as given by the parent
                    this.childSizes[0] = this.defaultSize;
                    this.childSizes[1] = heightSize;
                }
            }
        }

        /**
         * Empty hook. An extra child therefore keeps the previously cached size, and that size is
         * summed again.
         */
        private void onExtraChild(int position) {
        }

        /**
         * @param widthSpec  Advised onMeasure width spec
         * @param heightSpec Advised onMeasure height spec
         * @param dimensions Output 2-length array to hold the dimensions
         */
        private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
            final View child;
            try {
                // If the lookup throws IndexOutOfBoundsException, dimensions keep their previous
                // values and the loop sums those.
                child = recycler.getViewForPosition(position);
            } catch (IndexOutOfBoundsException e) {
                return; // No child available for this position
            }

            final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int hPadding = getPaddingLeft() + getPaddingRight();
            final int vPadding = getPaddingTop() + getPaddingBottom();
            final int hMargin = p.leftMargin + p.rightMargin;
            final int vMargin = p.topMargin + p.bottomMargin;

            // The flag is set again after measuring, so it stays true once this pass is over.
            markInsetsDirty(p);

            // Measure child
            calculateItemDecorationsForChild(child, this.tempRect); // Decorations (e.g. ItemDecoration's)
            final int hDecorations = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
            final int vDecorations = getTopDecorationHeight(child) + getBottomDecorationHeight(child);
            // Example: 16+16 padding, 8+8 margins and no decorations give 48, which is subtracted
            // from the advised size.
            final int usedWidth = (hPadding + hMargin + hDecorations);
            final int usedHeight = (vPadding + vMargin + vDecorations);


            final int childWidthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(widthSpec, usedWidth, p.width, canScrollHorizontally());
            final int childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(heightSpec, usedHeight, p.height, canScrollVertically());
            child.measure(childWidthSpec, childHeightSpec);

            // Store child dimension
            dimensions[0] = getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
            dimensions[1] = getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;

            markInsetsDirty(p);

            // Recycle the measured child
            recycler.recycleView(child);
        }



}
