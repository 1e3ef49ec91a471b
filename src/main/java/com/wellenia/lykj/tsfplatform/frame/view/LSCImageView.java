package com.wellenia.lykj.tsfplatform.frame.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import e.g.a.e0;
import e.g.a.t;
import e.g.a.x;

import f.a.a.a.c_2;
import f.a.a.a.d_2;
import f.a.a.a.e_2;
import f.a.a.a.f_2;
import f.a.a.a.g_2;
import f.a.a.a.h.h_2;
import f.a.a.a.h.i_2;
import f.a.a.a.h.j;

/**
 * Filter, size and placeholder are only stored by the setters. They take effect at the next
 * setImageResource or setImageURI call.
 */
public class LSCImageView extends ImageView {
    /**
     * -1 means no resize. Both width and height must be set, or neither is applied.
     */
    private int targetWidth = -1;
    private int targetHeight = -1;
    private int placeholderRes = 0;
    private int errorRes = 0;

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

    public LSCImageView setFilter(ImageFilter filter) {
        this.filter = filter;
        return this;
    }

    public LSCImageView setSize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        return this;
    }

    /**
     * Only setImageURI uses this. setImageResource ignores it.
     */
    public LSCImageView setPlaceholder(int redId) {
        this.placeholderRes = redId;
        return this;
    }

    @Override
    public void setImageResource(int resId) {
        x creator = t.a(getContext()).a(resId);

        // The scale-type switch sits inside the size check, so cropping is tied to a target size.
        // Scale types other than CENTER_CROP and CENTER_INSIDE add nothing beyond the resize.
        if (targetWidth != -1 && targetHeight != -1) {
            creator.a(targetWidth, targetHeight);
            switch (this.getScaleType()) {
                case CENTER_CROP:
                    creator.a();
                    break;
                case CENTER_INSIDE:
                    creator.b();
                    break;
                default:
                    break;
            }
        }

        // createFilter can return null, as for CropTop and CropBottom. The load then goes ahead
        // with no transform.
        if (filter != ImageFilter.Normal) {
            e0 transform = createFilter(filter);
            if (transform != null) {
                creator.a(transform);
            }
        }

        // This call has to come last, after every option is set on creator.
        creator.a(this);
    }

    @Override
    public void setImageURI(Uri uri) {
        x creator = t.a(getContext()).a(uri);

        if (targetWidth != -1 && targetHeight != -1) {
            creator.a(targetWidth, targetHeight);
            switch (this.getScaleType()) {
                case CENTER_CROP:
                    creator.a();
                    break;
                case CENTER_INSIDE:
                    creator.b();
                    break;
                default:
                    break;
            }
        }

        if (filter != ImageFilter.Normal) {
            e0 transform = createFilter(filter);
            if (transform != null) {
                creator.a(transform);
            }
        }

        // 0 means unset, so resource id 0 can't be used as a placeholder or error image.
        if (placeholderRes != 0) {
            creator.b(placeholderRes);
        }

        if (errorRes != 0) {
            creator.a(errorRes);
        }

        creator.a(this);
    }

    /**
     * Each call builds a new transformation object. Nothing is cached between loads.
     */
    private e0 createFilter(ImageFilter filter) {
        e0 transformation = null;

        switch (filter) {
            case CropTop:
                break;
            case CropCenter:
                transformation = new e_2(300, 100);
                break;
            case CropBottom:
                break;
            case CropSquare:
                transformation = new d_2();
                break;
            case CropCircle:
                transformation = new c_2();
                break;
            case ColorFilter:
                // Alpha 80 of 255, about 31%, over pure red.
                transformation = new f.a.a.a.b_2(Color.argb(80, 255, 0, 0));
                break;
            case Grayscale:
                transformation = new f_2();
                break;
            case RoundedCorners:
                transformation = new g_2(100, 0);
                break;
            case Blur:
                transformation = new f.a.a.a.a(getContext(), 10);
                break;
            case Toon:
                transformation = new i_2(getContext());
                break;
            case Sepia:
                transformation = new f.a.a.a.h.f_2(getContext());
                break;
            case Contrast:
                transformation = new f.a.a.a.h.b_2(getContext(), 2.0f);
                break;
            case Invert:
                transformation = new f.a.a.a.h.c_2(getContext());
                break;
            case Pixel:
                transformation = new f.a.a.a.h.e_2(getContext(), 20f);
                break;
            case Sketch:
                transformation = new f.a.a.a.h.g_2(getContext());
                break;
            case Swirl:
                transformation = new h_2(getContext(), 0.5f, 1.0f, new PointF(0.5f, 0.5f));
                break;
            case Brightness:
                transformation = new f.a.a.a.h.a(getContext(), 0.5f);
                break;
            case Kuawahara:
                transformation = new f.a.a.a.h.d_2(getContext(), 25);
                break;
            // This case has no break, so it falls into default, which only breaks and keeps the
            // result.
            case Vignette:
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                transformation = new j(getContext(), centerPoint,
                        new float[]{0.0f, 0.0f, 0.0f}, 0f, 0.75f);
            default:
                break;
        }

        return transformation;
    }
}
