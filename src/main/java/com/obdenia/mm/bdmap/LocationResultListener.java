/*
 * Gets each startLocation outcome: a fix, or setLocationFail when none.
 */
package com.obdenia.mm.bdmap;

import com.baidu.location.BDLocation;

/**
 * 定位结果回调，在UI线程调用
 */
public interface LocationResultListener {

    void setLocation(BDLocation location);

    void setLocationFail();
}
