/*
 * ImageView that sends setImageResource and setImageURI through Picasso instead of setting the
 * image directly. Chainable setters store a target size, a filter and a placeholder, and the
 * overridden setters read these when a load starts, so the setters must be called before it. Both
 * load paths resize and crop according to the scale type and apply the filter's transformation.
 * Only the URI path also adds the placeholder and error images.
 */
package com.wellenia.lykj.tsfplatform.frame.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.CropSquareTransformation;
import jp.wasabeef.picasso.transformations.CropTransformation;
import jp.wasabeef.picasso.transformations.GrayscaleTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import jp.wasabeef.picasso.transformations.gpu.SwirlFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.ToonFilterTransformation;
import jp.wasabeef.picasso.transformations.gpu.VignetteFilterTransformation;

public class LSCImageView extends ImageView {
    /**
     * -1 in either size means no resize, so setSize must set both values for resizing to happen.
     */
    private int targetWidth = -1;
    private int targetHeight = -1;
    /**
     * 0 means no resource. Only setImageURI reads this value.
     */
    private int placeholderRes = 0;
    private int errorRes = 0;

    /**
     * Filter choices that createFilter turns into transformations. Normal applies none, and
     * CropTop and CropBottom also yield no transformation.
     */
    public enum ImageFilter {
        Normal, CropTop, CropCenter, CropBottom, CropSquare, CropCircle,
        ColorFilter, Grayscale, RoundedCorners, Blur, Toon, Sepia,
        Contrast, Invert, Pixel, Sketch, Swirl, Brightness, Kuawahara, Vignette
    }

    private ImageFilter filter = ImageFilter.Normal;

    public LSCImageView(Context context) {
        this(context, null);
    }

    public LSCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSCImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns this so calls chain, for example view.setFilter(ImageFilter.Grayscale).setSize(200,
     * 200).setImageURI(uri).
     */
    public LSCImageView setFilter(ImageFilter filter) {
        this.filter = filter;
        return this;
    }

    public LSCImageView setSize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        return this;
    }

    public LSCImageView setPlaceholder(int redId) {
        this.placeholderRes = redId;
        return this;
    }

    @Override
    public void setImageResource(int resId) {
        // The ImageView's own setImageResource is not called. Picasso sets the drawable later,
        // through into(this).
        RequestCreator creator = Picasso.with(getContext()).load(resId);

        // Picasso's centerCrop and centerInside need a resize first, which is why they run only
        // inside this branch. Other scale types keep the resized bitmap as it is.
        if (targetWidth != -1 && targetHeight != -1) {
            creator.resize(targetWidth, targetHeight);
            switch (this.getScaleType()) {
                case CENTER_CROP:
                    creator.centerCrop();
                    break;
                case CENTER_INSIDE:
                    creator.centerInside();
                    break;
                default:
                    break;
            }
        }

        if (filter != ImageFilter.Normal) {
            Transformation transform = createFilter(filter);
            // createFilter returns null for CropTop and CropBottom, and this check leaves those
            // loads untransformed.
            if (transform != null) {
                creator.transform(transform);
            }
        }

        // into(this) cancels any earlier request aimed at this view and loads asynchronously.
        creator.into(this);
    }

    @Override
    public void setImageURI(Uri uri) {
        RequestCreator creator = Picasso.with(getContext()).load(uri);

        if (targetWidth != -1 && targetHeight != -1) {
            creator.resize(targetWidth, targetHeight);
            switch (this.getScaleType()) {
                case CENTER_CROP:
                    creator.centerCrop();
                    break;
                case CENTER_INSIDE:
                    creator.centerInside();
                    break;
                default:
                    break;
            }
        }

        if (filter != ImageFilter.Normal) {
            Transformation transform = createFilter(filter);
            if (transform != null) {
                creator.transform(transform);
            }
        }

        // A zero id means no placeholder was set, so Picasso keeps its default of showing none.
        if (placeholderRes != 0) {
            creator.placeholder(placeholderRes);
        }

        if (errorRes != 0) {
            creator.error(errorRes);
        }

        creator.into(this);
    }

    /**
     * Builds a new Transformation for each load and returns null for Normal, CropTop and
     * CropBottom. All parameters are fixed here and are not taken from the view or the target
     * size.
     */
    private Transformation createFilter(ImageFilter filter) {
        Transformation transformation = null;

        switch (filter) {
            case CropTop:
                break;
            case CropCenter:
                // Crops to a fixed 300 by 100 pixel area, whatever size the view has.
                transformation = new CropTransformation(300, 100);
                break;
            case CropBottom:
                break;
            case CropSquare:
                transformation = new CropSquareTransformation();
                break;
            case CropCircle:
                transformation = new CropCircleTransformation();
                break;
            case ColorFilter:
                // Red overlay at alpha 80 of 255, about 31 percent opacity.
                transformation = new jp.wasabeef.picasso.transformations.ColorFilterTransformation(Color.argb(80, 255, 0, 0));
                break;
            case Grayscale:
                transformation = new GrayscaleTransformation();
                break;
            case RoundedCorners:
                // Corner radius 100 with a margin of 0.
                transformation = new RoundedCornersTransformation(100, 0);
                break;
            case Blur:
                transformation = new jp.wasabeef.picasso.transformations.BlurTransformation(getContext(), 10);
                break;
            case Toon:
                // The gpu-package filters take the context because they render through GPUImage.
                transformation = new ToonFilterTransformation(getContext());
                break;
            case Sepia:
                transformation = new jp.wasabeef.picasso.transformations.gpu.SepiaFilterTransformation(getContext());
                break;
            case Contrast:
                transformation = new jp.wasabeef.picasso.transformations.gpu.ContrastFilterTransformation(getContext(), 2.0f);
                break;
            case Invert:
                transformation = new jp.wasabeef.picasso.transformations.gpu.InvertFilterTransformation(getContext());
                break;
            case Pixel:
                transformation = new jp.wasabeef.picasso.transformations.gpu.PixelationFilterTransformation(getContext(), 20f);
                break;
            case Sketch:
                transformation = new jp.wasabeef.picasso.transformations.gpu.SketchFilterTransformation(getContext());
                break;
            case Swirl:
                // Swirl with radius 0.5 and angle 1.0 around the image centre. The centre is given
                // as fractions of width and height.
                transformation = new SwirlFilterTransformation(getContext(), 0.5f, 1.0f, new PointF(0.5f, 0.5f));
                break;
            case Brightness:
                transformation = new jp.wasabeef.picasso.transformations.gpu.BrightnessFilterTransformation(getContext(), 0.5f);
                break;
            case Kuawahara:
                transformation = new jp.wasabeef.picasso.transformations.gpu.KuwaharaFilterTransformation(getContext(), 25);
                break;
            case Vignette:
                // Black vignette centred at (0.5, 0.5), starting at 0 and ending at 0.75 of the
                // distance from the centre.
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                transformation = new VignetteFilterTransformation(getContext(), centerPoint,
                        new float[]{0.0f, 0.0f, 0.0f}, 0f, 0.75f);
            default:
                break;
        }

        return transformation;
    }
}
