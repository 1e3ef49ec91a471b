package com.wellenia.lykj.tsfplatform.model2;

import e.b.b.f_2;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

    /**
     * Every subclass shares this text form from f_2's a(); none needs its own toString.
     */
    @Override
    public String toString() {
        return new f_2().a(this);
    }

    public interface OnModelListener {
        boolean onModel(int flag, BaseModel model);
    }
}
