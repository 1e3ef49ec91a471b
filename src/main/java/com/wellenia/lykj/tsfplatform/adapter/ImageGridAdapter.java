/*
 * Backs a GridView of local images for multi-select, with an optional camera tile in slot 0 that
 * shifts every image position by one. getCount, getItem, getItemViewType and getView all apply
 * that offset. The inner ImageGridHolder draws each cell's checkmark and mask from the shared
 * selectedImages list, then loads a square Picasso thumbnail from the MediaStore Uri that
 * getImageUri resolves for the image path. Changes to the images, the selection or the camera flag
 * end in notifyDataSetChanged.
 */
package com.wellenia.lykj.tsfplatform.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.model.TextItem;
import com.wellenia.lykj.tsfplatform.tools.Logger;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private boolean showCamera = true;
    private boolean showCheckbox = true;

    private Context context;
    private LayoutInflater inflater;
    private List<TextItem> images = new ArrayList<>();
    private List<TextItem> selectedImages = new ArrayList<>();


    /**
     * Side length in pixels of every square cell, fixed at construction from the display width;
     * Picasso resizes each thumbnail to it.
     */
    final int itemSize;

    /**
     * columnMun must be non-zero because it divides the screen width; a 1080-px display with 3
     * columns gives 360-px cells.
     */
    public ImageGridAdapter(Context context, boolean showCamera, int columnMun){
        this.context = context;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        }else{
            width = wm.getDefaultDisplay().getWidth();
        }
        itemSize = width/columnMun;
    }


    @Override
    public int getCount() {
        return showCamera?images.size() + 1:images.size();
    }

    @Override
    public TextItem getItem(int position) {
        // Position 0 is the camera tile, which has no TextItem, so null is returned; with the
        // camera shown, position 3 maps to images.get(2).
        if(showCamera){
            if(position == 0){
                return null;
            }
            return images.get(position -1);
        }else{
            return images.get(position);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera tile and type 1 an image cell, matching getViewTypeCount's 2 so
        // each kind is recycled separately.
        return (showCamera && position == 0)?0:1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridHolder holder;
        if(isShowCamera() && position ==0){
            convertView = inflater.inflate(R.layout.list_item_camera,parent,false);
            return convertView;
        }
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_image_grid,parent,false);
            holder = new ImageGridHolder(convertView);
        }else{
            holder = (ImageGridHolder)convertView.getTag();
        }
        if(holder != null){
            TextItem image = getItem(position);
            holder.bind(image);
        }
        return convertView;
    }

    class ImageGridHolder{
        ImageView imageView;
        ImageView checkBox;
        View maskView;

        ImageGridHolder(View view){
            imageView = (ImageView)view.findViewById(R.id.image);
            checkBox = (ImageView) view.findViewById(R.id.checkmark);
            maskView = view.findViewById(R.id.mask_view);
            view.setTag(this);
        }
        void bind(TextItem image){
            if(image == null){
                return;
            }
            if(showCheckbox){
                checkBox.setVisibility(View.VISIBLE);
                // Selection is tested with List.contains, so TextItem equality decides which cells
                // show as selected.
                if(selectedImages.contains(image)){
                    checkBox.setImageResource(R.drawable.ic_selected);
                    maskView.setVisibility(View.VISIBLE);
                }else{
                    checkBox.setImageResource(R.drawable.ic_unselected);
                    maskView.setVisibility(View.GONE);
                }
            }else{
                checkBox.setVisibility(View.GONE);
            }
            File imageFile = new File(image.text);
            Uri imageUri = getImageUri(context,image.text);
            Logger.debug("uri = " + imageUri);
            if(imageUri != null){
                // Tagging lets Picasso pause or cancel all of this grid's loads together; resize
                // to itemSize plus centerCrop fills the square cell.
                RequestCreator request  = Picasso.with(context).load(imageUri);
                request.placeholder(R.drawable.default_error);
                request.tag("MultiImageSelectorFragment");
                request.resize(itemSize,itemSize);
                request.centerCrop();
                request.into(imageView);
            }else{
                // When the path has neither a media row nor a file on disk, the error drawable is
                // set directly.
                imageView.setImageResource(R.drawable.default_error);
            }
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Returns early when the flag is unchanged; otherwise every position shifts by one, so the
     * grid must be redrawn.
     */
    public void setShowCamera(boolean show) {
        if(showCamera == show){
            return;
        }
        showCamera = show;
        notifyDataSetChanged();
    }

    /**
     * Triggers no redraw, so the new setting appears only when cells are next bound.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public void toggleSelection(TextItem image){
        if(selectedImages.contains(image)){
            selectedImages.remove(image);
        }else{
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /**
     * Paths are matched against the current images, so call this after setImages, which clears the
     * selection. Unmatched paths are ignored, and the grid refreshes only if the selection is
     * non-empty.
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths){
        for(String path:selectedPaths){
            TextItem item = findImageByPath(path);
            if(item != null){
                selectedImages.add(item);
            }
        }
        if(selectedImages.size() > 0){
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first image whose path equals the argument ignoring case, or null when nothing
     * matches or the list is empty.
     */
    private TextItem findImageByPath(String path){
        if(images != null && images.size() >0){
            for(TextItem image :images){
                if(image.text.equalsIgnoreCase(path)){
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * A non-empty list is kept by reference, not copied; a null or empty argument instead clears
     * the list currently held. The previous selection is dropped either way.
     */
    public void setImages(List<TextItem> images) {
        selectedImages.clear();
        if(images!= null && images.size()>0){
            this.images = images;
        }else{
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    // 查询媒体库中的图片Uri，未收录且文件存在时插入
    public static Uri getImageUri(Context context, String path){
        Uri uri = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path},null);
        if(cursor != null && cursor.moveToFirst()){
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"),""+id);
        }else{
            // Without a media row, an existing file is inserted into MediaStore and the new row's
            // Uri returned; a missing file gives null.
            File file = new File(path);
            if(file.exists()){
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA,path);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
            }
        }
        if(cursor != null){
            cursor.close();
        }
        return uri;
    }
}
