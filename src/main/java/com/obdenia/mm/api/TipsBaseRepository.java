/*
 * Base API for tip requests; each getProtocol call returns a new TipsProtocol with includeTag set
 * to true.
 */
package com.obdenia.mm.api;

import com.oblatia.sdk.common.http.HttpBizProtocol;

public class TipsBaseRepository extends com.oblatia.framework.biz.c.BaseApi {

    public TipsBaseRepository() {

    }

    @Override
    public HttpBizProtocol getProtocol() {
        return new TipsProtocol(true);
    }
}
