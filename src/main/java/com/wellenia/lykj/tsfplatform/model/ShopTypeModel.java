/*
 * Holds a two-level category tree that Gson fills from JSON and that Android can pass between
 * components as a Parcel. The "data" array becomes a list of ListEntity, each with an sd_two_menu
 * list of SonListEntity children, and every level writes its fields and child list in the same
 * order its Parcel constructor reads them. Changing a field at any level means changing the write
 * and read sides together.
 */
package com.wellenia.lykj.tsfplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopTypeModel  implements Parcelable {

    @SerializedName("data")
    public List<ShopTypeModel.ListEntity> categories;

    /**
     * Rebuilds the list through ListEntity.CREATOR; a null list written by writeTypedList comes
     * back as null.
     */
    protected ShopTypeModel(Parcel parcel) {
        categories = parcel.createTypedArrayList(ListEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(categories);
    }

    /**
     * 0 means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android looks this static field up by name to recreate the model.
     */
    public static final Creator<ShopTypeModel> CREATOR = new Creator<ShopTypeModel>() {
        @Override
        public ShopTypeModel createFromParcel(Parcel in) {
            return new ShopTypeModel(in);
        }

        @Override
        public ShopTypeModel[] newArray(int size) {
            return new ShopTypeModel[size];
        }
    };

    public static class ListEntity implements Parcelable {

        @SerializedName("sd_id")
        public String id;
        @SerializedName("sd_name")
        public String name;
        @SerializedName("sd_worth")
        public String value;
        @SerializedName("sd_img")
        public String image;
        /**
         * Null when sd_two_menu is absent from the JSON; the Parcel round trip keeps that null.
         */
        @SerializedName("sd_two_menu")
        public List<SonListEntity> subCategories;


        /**
         * Reads the four strings and then the child list in exactly the order writeToParcel writes
         * them; a mismatch would shift every later value.
         */
        protected ListEntity(Parcel parcel) {
            id = parcel.readString();
            name = parcel.readString();
            value = parcel.readString();
            image = parcel.readString();
            subCategories = parcel.createTypedArrayList(SonListEntity.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(value);
            dest.writeString(image);
            // Written last, so it must also be read last.
            dest.writeTypedList(subCategories);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
            @Override
            public ListEntity createFromParcel(Parcel in) {
                return new ListEntity(in);
            }

            @Override
            public ListEntity[] newArray(int size) {
                return new ListEntity[size];
            }
        };

        /**
         * Leaf category; unlike its parent it adds price and mode and has no children.
         */
        public static class SonListEntity implements Parcelable {
            @SerializedName("sd_id")
            public String id;
            @SerializedName("sd_name")
            public String name;
            @SerializedName("sd_worth")
            public String value;
            @SerializedName("sd_img")
            public String image;
            /**
             * Price stays a string; nothing here parses it as a number.
             */
            @SerializedName("sd_price")
            public String price;
            @SerializedName("sd_mode")
            public String mode;

            /**
             * Six strings read in the same order writeToParcel writes them.
             */
            protected SonListEntity(Parcel parcel) {
                id = parcel.readString();
                name = parcel.readString();
                value = parcel.readString();
                image = parcel.readString();
                price = parcel.readString();
                mode = parcel.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(value);
                dest.writeString(image);
                dest.writeString(price);
                dest.writeString(mode);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<SonListEntity> CREATOR = new Creator<SonListEntity>() {
                @Override
                public SonListEntity createFromParcel(Parcel in) {
                    return new SonListEntity(in);
                }

                @Override
                public SonListEntity[] newArray(int size) {
                    return new SonListEntity[size];
                }
            };
        }
    }

}
