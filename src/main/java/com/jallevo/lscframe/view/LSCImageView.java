/*
 * Extends ImageView so that resource and URI images load through Picasso instead of being set
 * directly. Fluent setters store a target size, placeholder, error drawable and effect Type in
 * fields. The overridden setImageResource and setImageURI read those fields at call time, build a
 * Picasso request and hand it this view as target. Settings must therefore be made before the
 * image call, and later changes take effect only on the next call. getTransformation maps each
 * Type to a transformation from the picasso-transformations library with fixed parameters.
 */
package com.jallevo.lscframe.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.ColorFilterTransformation;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.CropSquareTransformation;
import jp.wasabeef.picasso.transformations.CropTransformation;
import jp.wasabeef.picasso.transformations.GrayscaleTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import jp.wasabeef.picasso.transformations.gpu.BrightnessFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.ContrastFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.InvertFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.KuwaharaFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.PixelationFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.SepiaFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.SketchFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.SwirlFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.ToonFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.VignetteFilterTransformation;

@SuppressWarnings("unused")
public class LSCImageView extends ImageView {
    /**
     * Sentinel meaning no resize; a resize happens only when both width and height differ from it.
     */
    private static final int DEFAULT_SIZE = -1;
    /**
     * Sentinel for an unset drawable; Android never assigns resource id 0, so it can mean unset.
     */
    private static final int EMPTY_RES = 0;

    private int targetWidth = DEFAULT_SIZE;
    private int targetHeight = DEFAULT_SIZE;
    private int placeHolder = EMPTY_RES;
    private int error = EMPTY_RES;
    /**
     * Normal means no transformation is added to the request.
     */
    private Type type = Type.Normal;

    public enum Type {
        Normal, CropTop, CropCenter, CropBottom, CropSquare, CropCircle,
        ColorFilter,
        Grayscale,
        RoundedCorners,
        Blur,
        Toon,
        Sepia,
        Contrast,
        Invert,
        Pixel,
        Sketch,
        Swirl,
        Brightness,
        Kuawahara,
        Vignette
    }

    /**
     * The other two constructors funnel here, passing null attributes and default style 0 as
     * needed.
     */
    public LSCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LSCImageView(Context context) {
        this(context, null);
    }

    public LSCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSCImageView setType(Type type) {
        this.type = type;
        return this;
    }

    public LSCImageView setPlaceHolder(@DrawableRes int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public LSCImageView setError(@DrawableRes int error) {
        this.error = error;
        return this;
    }

    /**
     * Both values must differ from -1 to enable resizing; for example, setTargetSize(200, -1)
     * leaves the image unresized.
     */
    public LSCImageView setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    @Override
    public void setImageResource(int resId) {
        // Unlike setImageURI, this path does not read the placeholder or error fields.
        RequestCreator creator = Picasso.with(getContext()).load(resId);
        if (targetWidth != DEFAULT_SIZE && targetHeight != DEFAULT_SIZE) {
            creator.resize(targetWidth, targetHeight);

            // Picasso's centerCrop and centerInside require a resize, which is why the scale type
            // is mapped only inside this branch; other scale types get the plainly resized bitmap.
            switch (getScaleType()) {
                case CENTER_CROP:
                    creator.centerCrop();
                    break;
                case CENTER_INSIDE:
                    creator.centerInside();
                    break;
            }
        }

        // getTransformation returns null for Normal, and the null check also covers any value it
        // does not map.
        if (type != Type.Normal) {
            Transformation transformation = getTransformation(type);
            if (transformation != null) {
                creator.transform(transformation);
            }
        }

        // Picasso loads asynchronously, so the image may appear only after this call returns.
        creator.into(this);
    }

    @Override
    public void setImageURI(Uri uri) {
        RequestCreator creator = Picasso.with(getContext()).load(uri);
        if (targetWidth != DEFAULT_SIZE && targetHeight != DEFAULT_SIZE) {
            creator.resize(targetWidth, targetHeight);

            switch (getScaleType()) {
                case CENTER_CROP:
                    creator.centerCrop();
                    break;
                case CENTER_INSIDE:
                    creator.centerInside();
                    break;
            }
        }

        if (type != Type.Normal) {
            Transformation transformation = getTransformation(type);
            if (transformation != null) {
                creator.transform(transformation);
            }
        }

        // The placeholder shows while loading and the error drawable replaces it if the load
        // fails; each is skipped when left at 0.
        if (placeHolder != EMPTY_RES) {
            creator.placeholder(placeHolder);
        }
        if (error != EMPTY_RES) {
            creator.error(error);
        }

        creator.into(this);
    }

    /**
     * Builds a new instance on every load with parameters fixed in this switch, so changing an
     * effect's strength means editing the matching case.
     */
    private Transformation getTransformation(Type type) {
        switch (type) {
            // default shares the Normal branch, so any Type without its own case yields null.
            default:
            case Normal:
                return null;
            case CropTop:
                // The three crop types cut a fixed 300 by 100 region, anchored at top centre,
                // centre or bottom centre, whatever the target size is.
                return new CropTransformation(300, 100, CropTransformation.GravityHorizontal.CENTER, CropTransformation.GravityVertical.TOP);
            case CropCenter:
                return new CropTransformation(300, 100);
            case CropBottom:
                return new CropTransformation(300, 100, CropTransformation.GravityHorizontal.CENTER, CropTransformation.GravityVertical.BOTTOM);
            case CropSquare:
                return new CropSquareTransformation();
            case CropCircle:
                return new CropCircleTransformation();
            case ColorFilter:
                // Overlays red at alpha 80 out of 255.
                return new ColorFilterTransformation(Color.argb(80, 255, 0, 0));
            case Grayscale:
                return new GrayscaleTransformation();
            case RoundedCorners:
                // Corner radius 100 with margin 0.
                return new RoundedCornersTransformation(100, 0);
            case Blur:
                return new BlurTransformation(getContext(), 10);
            case Toon:
                return new ToonFilterTransformation(getContext());
            case Sepia:
                return new SepiaFilterTransformation(getContext());
            case Contrast:
                return new ContrastFilterTransformation(getContext(), 2.0f);
            case Invert:
                return new InvertFilterTransformation(getContext());
            case Pixel:
                return new PixelationFilterTransformation(getContext(), 20f);
            case Sketch:
                return new SketchFilterTransformation(getContext());
            case Swirl:
                return new SwirlFilterTransformation(getContext(), 0.5f, 1.0f, new PointF(0.5f, 0.5f));
            case Brightness:
                return new BrightnessFilterTransformation(getContext(), 0.5f);
            case Kuawahara:
                return new KuwaharaFilterTransformation(getContext(), 25);
            case Vignette:
                return new VignetteFilterTransformation(getContext(), new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0f, 0.75f);
        }
    }
}
