package com.wellenia.lykj.tsfplatform.model2;

import com.google.gson.Gson;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

    /**
     * Every subclass shares this text form from Gson's toJson(); none needs its own toString.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public interface OnModelListener {
        boolean onModel(int flag, BaseModel model);
    }
}
