package com.garroto.base.util;

public interface Callback2 {

    public void onPositive();

    public void onNegative();
}
